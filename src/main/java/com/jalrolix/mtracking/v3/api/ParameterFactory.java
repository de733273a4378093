package com.jalrolix.mtracking.v3.api;

import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.ksoap2.serialization.SoapObject;

/**
 * Builds the GET addresses of the JSON API (WebServiceConfig.API + path + query) and the SOAP
 * doCommand request. Text values are URL-encoded (UTF-8).
 */
public class ParameterFactory {

    /** App info and notices: appinfo?userId=&groupRoot=&roleId= */
    public static String createGetAppInfoParam(int userId, int groupRoot, int roleId) {
        return WebServiceConfig.API + "appinfo?userId=" + userId + "&groupRoot=" + groupRoot
                + "&roleId=" + roleId;
    }

    /**
     * Vehicles of a user, filtered and paged:
     * transports?userId=&groupRoot=&roleId=&keyword=&states=&extra=&pageSize=&page=
     * (states: the state codes to include, e.g. "0123456"; page counts from 1).
     */
    public static String createGetListFilterTransport(int userId, int groupRoot, int roleId,
                                                      String keyword, String states, String extra,
                                                      int pageSize, int page)
            throws UnsupportedEncodingException {
        return WebServiceConfig.API + "transports?userId=" + userId + "&groupRoot=" + groupRoot
                + "&roleId=" + roleId + "&keyword=" + StringUtility.encode(orEmpty(keyword))
                + "&states=" + StringUtility.encode(orEmpty(states))
                + "&extra=" + StringUtility.encode(orEmpty(extra))
                + "&pageSize=" + pageSize + "&page=" + page;
    }

    /** Journey points of a vehicle between two instants (epoch ms): review?userId=&transportId=&from=&to= */
    public static String createGetTransportReview(int userId, int transportId, long startTime, long endTime) {
        return WebServiceConfig.API + "review?userId=" + userId + "&transportId=" + transportId
                + "&from=" + startTime + "&to=" + endTime;
    }

    /** Last value a device reported for a parameter: deviceparam?userId=&transportId=&param= */
    public static String createGetDeviceParam(int userId, int transportId, String param) {
        return WebServiceConfig.API + "deviceparam?userId=" + userId + "&transportId=" + transportId
                + "&param=" + encodeValue(param);
    }

    /** Balances of a device SIM: accinfo?userId=&phone= */
    public static String getAccInfo(int userId, String phone) throws UnsupportedEncodingException {
        return WebServiceConfig.API + "accinfo?userId=" + userId + "&phone="
                + StringUtility.encode(orEmpty(phone));
    }

    /** Owner top-up check of a vehicle, with the phone's IP address: transportinfo?userId=&transportId=&ip= */
    public static String createGetTransportInfo(int userId, int vehicleId, String ip) {
        return WebServiceConfig.API + "transportinfo?userId=" + userId + "&transportId=" + vehicleId
                + "&ip=" + encodeValue(ip);
    }

    /**
     * SOAP doCommand: arg0 token, arg1 userId, arg2 vehicleId, arg3 command type, arg4 command
     * parameters (the shape of CallSOAPWithSSL.createRequest).
     */
    public static SoapObject createRequestCommandSoap(String token, int userId, int vehicleId,
                                                      int commandRequest, String xmlParams) {
        SoapObject request = new SoapObject(WebServiceConfig.WSDL_NAME_SPACE, "doCommand");
        request.addProperty("arg0", token);
        request.addProperty("arg1", userId);
        request.addProperty("arg2", vehicleId);
        request.addProperty("arg3", commandRequest);
        request.addProperty("arg4", xmlParams);
        return request;
    }

    /** Legacy: one vehicle, the token in the address: v1/transport?userId=&token=&transportId=&groupRoot=&roleId= */
    public static String createGetTransportInfoByTransportId(int userId, String token, int transportId,
                                                             int groupRoot, int roleId) {
        return WebServiceConfig.API + "v1/transport?userId=" + userId + "&token=" + encodeValue(token)
                + "&transportId=" + transportId + "&groupRoot=" + groupRoot + "&roleId=" + roleId;
    }

    /** Legacy: paged vehicles of a user: v1/transports?userId=&page=&pageSize=&sort= */
    public static String createGetTransportByUserId(int userId, int page, int recordPerPage, String sortEdge) {
        return WebServiceConfig.API + "v1/transports?userId=" + userId + "&page=" + page
                + "&pageSize=" + recordPerPage + "&sort=" + encodeValue(sortEdge);
    }

    /** Legacy: commands of a vehicle: v1/commands?type=&transportId= */
    public static String getListCommands(int type, String transportId) {
        return WebServiceConfig.API + "v1/commands?type=" + type + "&transportId=" + encodeValue(transportId);
    }

    /** Legacy: accessory maintenance warnings: v1/accessorywarning?transportId=&type=&page=&pageSize= */
    public static String createGetWarningAccessory(String transportId, int type, int page, int recordPerPage) {
        return WebServiceConfig.API + "v1/accessorywarning?transportId=" + encodeValue(transportId)
                + "&type=" + type + "&page=" + page + "&pageSize=" + recordPerPage;
    }

    /**
     * Legacy: change of the account password, both passwords encrypted as at login:
     * v1/changepassword?token=&userId=&old=&new=
     */
    public static String createChangePassword(String token, int userId, String oldPassword, String newPassword)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        return WebServiceConfig.API + "v1/changepassword?token=" + encodeValue(token) + "&userId=" + userId
                + "&old=" + encodeValue(Utils.encrypt(oldPassword))
                + "&new=" + encodeValue(Utils.encrypt(newPassword));
    }

    /** Legacy: places of a type around a point (radius in metres): places?type=&radius=&lat=&lng= */
    public static String createGetPlacesUrl(String code, int radius, double lat, double lng)
            throws UnsupportedEncodingException {
        return WebServiceConfig.API + "places?type=" + StringUtility.encode(orEmpty(code)) + "&radius=" + radius
                + "&lat=" + lat + "&lng=" + lng;
    }

    private static String orEmpty(String value) {
        return value != null ? value : "";
    }

    /** URL-encodes where the caller cannot take UnsupportedEncodingException (UTF-8 always exists). */
    private static String encodeValue(String value) {
        try {
            return StringUtility.encode(orEmpty(value));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
