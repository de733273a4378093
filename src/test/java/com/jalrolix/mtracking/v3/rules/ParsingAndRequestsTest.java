/*
 * Feeds hand-written server replies through ParserUtility into TransportModel and
 * TransportReviewModel lists, checking both the raw fields and the derived status text,
 * time-in-state and date text. It then checks the URLs and SOAP object that ParameterFactory
 * builds. Each test runs after appContext has set the application context, and the expected status
 * strings are read from that same application's resources. The query helper turns a built URL into
 * decoded parameters, so the tests compare values rather than encoded text.
 */
package com.jalrolix.mtracking.v3.rules;

import android.app.Application;

import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.utils.ParserUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server's replies as the app reads them (ParserUtility into the models) and the requests
 * ParameterFactory builds for the vehicle list, the journey and a command.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingAndRequestsTest {

    /**
     * Robolectric's application, kept so the assertions can resolve the expected R.string texts.
     */
    private Application app;

    /**
     * Runs before every test, so the context is in place before any reply is parsed into a model.
     */
    @Before
    public void appContext() {
        app = RuntimeEnvironment.getApplication();
        // as HomeActivity and BaseActivity do before any reply is read
        GlobalInfo.getInstance().setAppContext(app);
    }

    @Test
    public void vehicleListReplyBecomesVehicles() throws Exception {
        // The array has five entries: a full vehicle, a null, a bare number, a vehicle written
        // with text values, and one with a null state. Only the three objects should become
        // vehicles. timeState is in seconds: 420 / 60 = 7 minutes, which the running vehicle shows
        // as 00:07:00.
        String reply = "{\"resultCode\":1,\"total\":3,\"data\":["
                + "{\"id\":1001,\"regNo\":\"29A-123.45\",\"sim\":\"0961000001\",\"state\":1,\"lat\":21.0287,"
                + "\"lng\":105.85,\"gpsSpeed\":32,\"deviceType\":1,\"isForbidden\":false,\"sosState\":1,"
                + "\"gpsDate\":\"2024-05-01T08:30:00+07:00\",\"timeState\":420},"
                + "null, 7,"
                // numbers as text and a text boolean, as some back-ends write them
                + "{\"id\":\"1008\",\"regNo\":\"29K-135.79\",\"state\":\"3\",\"lat\":\"21.0318\",\"gpsSpeed\":\"0\","
                + "\"isForbidden\":\"true\",\"deviceTypeIdOrginal\":1500},"
                + "{\"id\":1009,\"state\":null,\"deviceType\":0,\"isForbidden\":1}]}";
        // as MotorManagerFragment.processData reads it
        JSONObject json = new JSONObject(reply);
        assertEquals(1, ParserUtility.getIntValue(json, "resultCode"));
        assertEquals(3, ParserUtility.getIntValue(json, "total"));
        // The data array is passed on as a string, so the list parser does its own JSON parsing of
        // it.
        ArrayList<TransportModel> list = ParserUtility.getAllTransportFromJSON(ParserUtility.getStringValue(json, "data"));

        assertEquals("the null and the number are no vehicles", 3, list.size());
        TransportModel running = list.get(0);
        assertEquals(1001, running.getId());
        assertEquals("29A-123.45", running.getRegisterNo());
        assertEquals("0961000001", running.getDevicePhoneNo());
        assertEquals(21.0287, running.getLat(), 1e-9);
        assertEquals(105.85, running.getLng(), 1e-9);
        assertEquals(32, running.getGpsSpeed());
        assertEquals(1, running.getSosState());
        assertFalse(running.isForbidden());
        assertEquals(app.getString(R.string.RUNNING), running.getVehicleStatus());
        assertEquals("00:07:00", running.getTimeStateDes());

        // Values given as text ("1008", "3", "21.0318", "true") must read as their number or
        // boolean. State 3 together with deviceTypeIdOrginal 1500 gives the ACC-off park text.
        TransportModel forbidden = list.get(1);
        assertEquals(1008, forbidden.getId());
        assertEquals(3, forbidden.getState());
        assertEquals(21.0318, forbidden.getLat(), 1e-9);
        assertTrue(forbidden.isForbidden());
        assertEquals(app.getString(R.string.ACC_OFF_PARK), forbidden.getVehicleStatus());

        // A null state reads as 0 and isForbidden 1 reads as true. With no timeState the time
        // reads 00:00:00.
        TransportModel bare = list.get(2);
        assertEquals("a null state is no information", 0, bare.getState());
        assertEquals(app.getString(R.string.NO_INFO), bare.getVehicleStatus());
        assertEquals(0, bare.getDeviceType());
        assertTrue(bare.isForbidden());
        assertEquals("00:00:00", bare.getTimeStateDes());
    }

    @Test
    public void malformedOrMissingListsGiveNoVehicleAndNoCrash() throws Exception {
        // a reply cut short, a reply whose data is no list, a reply without data
        assertTrue(ParserUtility.getAllTransportFromJSON("[{\"id\":1001,\"regNo\":\"29A").isEmpty());
        // An object where an array is expected gives an empty list, not an exception.
        assertTrue(ParserUtility.getAllTransportFromJSON("{\"id\":1001}").isEmpty());
        JSONObject noData = new JSONObject("{\"resultCode\":-2}");
        // With no data key, whatever getStringValue returns must still parse to an empty list, and
        // the missing total reads as 0.
        assertTrue(ParserUtility.getAllTransportFromJSON(ParserUtility.getStringValue(noData, "data")).isEmpty());
        assertEquals(0, ParserUtility.getIntValue(noData, "total"));
        // The review parser behaves the same on text that is not JSON and on an empty string.
        assertTrue(ParserUtility.getAllTransportReviewFromJSON("not json").isEmpty());
        assertTrue(ParserUtility.getAllTransportReviewFromJSON("").isEmpty());
        // a field of the wrong kind reads as nothing
        JSONObject odd = new JSONObject("{\"resultCode\":\"x1\",\"isForbidden\":\"no\",\"gpsSpeed\":{}}");
        // "x1" is not a number, "no" is not a boolean text, and {} is an object, so each reads as
        // the type's zero value.
        assertEquals(0, ParserUtility.getIntValue(odd, "resultCode"));
        assertFalse(ParserUtility.getBooleanValue(odd, "isForbidden"));
        assertEquals(0, ParserUtility.getLongValue(odd, "gpsSpeed"));
    }

    @Test
    public void journeyReplyKeepsItsPointsInOrder() {
        // Three points of one vehicle in time order, with states 3, 1 and 2. The middle point has
        // no timeState.
        String data = "[{\"id\":1001,\"lat\":21.02,\"lng\":105.84,\"state\":3,\"gpsSpeed\":0,\"motoSpeed\":0,"
                + "\"gpsDate\":\"2024-05-01T07:00:00+07:00\",\"timeState\":3600},"
                + "{\"id\":1001,\"lat\":21.03,\"lng\":105.85,\"state\":1,\"gpsSpeed\":35,\"motoSpeed\":38,"
                + "\"gpsDate\":\"2024-05-01T07:00:30+07:00\"},"
                + "{\"id\":1001,\"lat\":21.04,\"lng\":105.86,\"state\":2,\"gpsSpeed\":0,\"motoSpeed\":0,"
                + "\"gpsDate\":\"2024-05-01T07:01:00+07:00\",\"timeState\":65}]";
        ArrayList<TransportReviewModel> points = ParserUtility.getAllTransportReviewFromJSON(data);

        assertEquals(3, points.size());
        assertEquals(21.02, points.get(0).getLat(), 1e-9);
        assertEquals(21.04, points.get(2).getLat(), 1e-9);
        assertEquals(app.getString(R.string.PARK), points.get(0).getVehicleStatus());
        // 3600 s is exactly 1 h, giving 01:00:00.
        assertEquals("01:00:00", points.get(0).getTimeStateDes());
        assertEquals(35, points.get(1).getGpsSpeed());
        assertEquals("the engine speed comes from motoSpeed", 38, points.get(1).getMotoreSpeed());
        assertEquals(app.getString(R.string.RUNNING), points.get(1).getVehicleStatus());
        assertEquals(app.getString(R.string.str_stop), points.get(2).getVehicleStatus());
        // 65 s = 1 min + 5 s, giving 00:01:05.
        assertEquals("00:01:05", points.get(2).getTimeStateDes());
        // the time the replay and the point list show
        assertEquals("07:00:30 01/05/2024", points.get(1).getFormattedDateTime());
    }

    @Test
    public void listHistoryAndCommandRequests() throws Exception {
        // The list call with a typed search text that holds spaces, '&' and Vietnamese
        String keyword = "29A 123&xe máy";
        // The keyword must come back unchanged after URL-decoding. That requires the '&' inside it
        // to be encoded, because query splits on raw '&'.
        String list = ParameterFactory.createGetListFilterTransport(101, 0, 1, keyword, "0123456", "", 10, 2);
        assertTrue(list, list.startsWith(WebServiceConfig.API));
        Map<String, String> q = query(list);
        assertEquals(keyword, q.get("keyword"));
        assertEquals("0123456", q.get("states"));
        assertEquals("101", q.get("userId"));
        assertEquals("10", q.get("pageSize"));
        assertEquals("2", q.get("page"));
        // Null for both the keyword and the sixth argument must still build a URL whose keyword
        // decodes to an empty string.
        assertEquals("a null keyword asks for every vehicle", "",
                query(ParameterFactory.createGetListFilterTransport(101, 0, 1, null, "0123456", null, 10, 1)).get("keyword"));

        // The journey between two instants, in milliseconds
        long from = 1714496400000L;
        // 24 * 3600 * 1000 = 86,400,000 ms, one day. Minus 1000 puts the end one second before a
        // full day after from. The 1000L keeps the arithmetic in long.
        long to = from + 24 * 3600 * 1000L - 1000;
        Map<String, String> h = query(ParameterFactory.createGetTransportReview(101, 1001, from, to));
        assertEquals("1001", h.get("transportId"));
        assertEquals(String.valueOf(from), h.get("from"));
        assertEquals(String.valueOf(to), h.get("to"));

        // The GPRS command, its arguments in the order doCommand takes them
        SoapObject soap = ParameterFactory.createRequestCommandSoap("tok-1", 101, 1001, 5, "lock");
        assertEquals(WebServiceConfig.WSDL_NAME_SPACE, soap.getNamespace());
        assertEquals("doCommand", soap.getName());
        List<PropertyInfo> args = soap.getProperties();
        assertEquals(5, args.size());
        // The ints are autoboxed, so each property value must be an Integer equal to the number
        // (not a String or a Long) for assertEquals to pass.
        Object[] expected = {"tok-1", 101, 1001, 5, "lock"};
        for (int i = 0; i < args.size(); i++) {
            assertEquals("arg" + i, args.get(i).name);
            assertEquals("arg" + i, expected[i], args.get(i).value);
        }
    }

    /**
     * Takes everything after the first '?' and splits it on '&'. If there is no '?', indexOf gives
     * -1, +1 makes 0, and the whole string is parsed. Each name and value is URL-decoded as UTF-8.
     * Every pair needs an '=', and a repeated name keeps its last value.
     */
    private static Map<String, String> query(String url) throws Exception {
        Map<String, String> map = new HashMap<>();
        String q = url.substring(url.indexOf('?') + 1);
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
