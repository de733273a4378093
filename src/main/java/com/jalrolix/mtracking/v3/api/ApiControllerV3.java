/*
 * Wraps the app's calls to its tracking back end and passes each result to a ResponseListener: the
 * raw JSON text of a reply, or an integer code (5, or 6 for the plain GET helpers) when the reply
 * is empty or the request fails. Most senders set up one shared AsyncHttpClient (timeout,
 * user-token or Cookie headers, SSL socket factory) just before sending, so settings made by one
 * call stay on the client for the next; only the password-reset call goes through OkHttp. The
 * convenience methods build a URL from ParameterFactory or WebServiceConfig and hand it to a
 * lower-level sender. sendGPRS sends a device command over SOAP and, when asked to, polls
 * getDeviceParam, with the static data flag carrying the "value arrived" signal between the poll
 * callbacks.
 */
package com.jalrolix.mtracking.v3.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Every method declared directly in this class is static, so the clients, counters and flags below
 * are shared by every caller in the process.
 */
public class ApiControllerV3 {
    /**
     * Timeout in milliseconds (30 s) set on the shared AsyncHttpClient before each request;
     * okHttpClient does not use it.
     */
    private static final int SOCKET_TIME_OUT_LONG = 30000;
    /**
     * One client for the whole process: each sender changes its timeout, headers and SSL socket
     * factory before posting, and those settings carry over into whichever request comes next.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Used only by requestforgot, with OkHttp's default settings, so the 30 s timeout above does
     * not apply to it.
     */
    private static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Counts login replies whose resultCode was not 1. Once it reaches 3, both login methods
     * attach the ImageFetcher session id as a Cookie. Only doLogin resets it to 0, on success;
     * failures and empty replies leave it unchanged.
     */
    private static int loginAttemps = 0;

    /**
     * Set to true by the getDeviceParam reply callback inside sendGPRS once a non-empty parameter
     * value arrives, and read by the polling runnable on its next tick; it is cleared again after
     * each result is shown.
     */
    private static boolean data;
    /**
     * Transport state copied by sendGPRS before its guard checks; only sendGPRS reads or writes
     * it.
     */
    private static int state;
    /**
     * Posts username, encrypted password and captcha as a JSON body. Utils.encrypt replaces the
     * password before sending, and any exception from encryption, JSON building or entity creation
     * reaches the caller before a request is made. Worked case: after three replies with
     * resultCode 2, loginAttemps is 3, so the fourth call also sends the session Cookie; a later
     * resultCode 1 resets the count to 0.
     */
    public static void doLogin(Context context, String userName, String passWord, String captcha,
                               final ResponseListener responseListener) throws Exception {
        passWord = Utils.encrypt(passWord);
        String url = WebServiceConfig.URL_AUTHEN_HTTPS;
        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        // The library default SSL socket factory is set only when the login URL is HTTPS;
        // otherwise the factory already on the client stays.
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }
        // The Cookie goes out only after three failed attempts and only when a non-empty session
        // id exists; a null or empty id skips it even past the threshold.
        if (ApiControllerV3.getLoginAttemps() >= 3
                && ImageFetcher.getSessionId() != null
                && !ImageFetcher.getSessionId().isEmpty()) {
            client.addHeader("Cookie", "" + ImageFetcher.getSessionId());
        }
        JSONObject postData = new JSONObject();
        postData.put("username", userName);
        postData.put("password", passWord);
        postData.put("captcha", captcha);
        // StringEntity built without a charset uses its default ISO-8859-1 text encoding; the
        // contentType argument to post marks the request as application/json.
        StringEntity entity = new StringEntity(postData.toString());
        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    int resultCode = ParserUtility.getIntValue(json, "resultCode");

                    // Any resultCode other than 1 counts as a failed attempt. This check and the
                    // next one exclude each other, so each reply either increments or resets the
                    // counter.
                    if (resultCode != 1) {
                        ApiControllerV3.setLoginAttemps(ApiControllerV3.getLoginAttemps() + 1);
                    }

                    if (resultCode == 1) {
                        ApiControllerV3.setLoginAttemps(0);
                    }

                    // The listener gets the whole reply text whatever its resultCode, so the
                    // caller must check resultCode itself.
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    // A success callback with no JSON object is reported as code 5, the same as a
                    // network or HTTP failure, and leaves loginAttemps as it is.
                    responseListener.processResponse(5);
                }
            }

            // All three failure overloads of JsonHttpResponseHandler report 5, whether the error
            // body was text, a JSON object or a JSON array.
            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * Login variant that appends the user name and encrypted password to the auth URL as path
     * segments (base + user + "/" + encrypted password) and sends a GET. The captcha argument is
     * not included in the request.
     */
    public static void doLoginOld(Context context, String userName, String passWord, String captcha,
                                  final ResponseListener responseListener) throws Exception {
        passWord = Utils.encrypt(passWord);
        String url = WebServiceConfig.URL_AUTHEN_HTTPS + userName + "/" + passWord;
        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }
        if (ApiControllerV3.getLoginAttemps() >= 3
                && ImageFetcher.getSessionId() != null
                && !ImageFetcher.getSessionId().isEmpty()) {
            client.addHeader("Cookie", "" + ImageFetcher.getSessionId());
        }
        // Reply handling matches doLogin, except that a resultCode of 1 leaves loginAttemps
        // unchanged, so only doLogin brings the counter back to 0.
        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    int resultCode = ParserUtility.getIntValue(json, "resultCode");

                    // Failures increment the same counter, so both login methods count toward the
                    // one three-attempt threshold.
                    if (resultCode != 1) {
                        ApiControllerV3.setLoginAttemps(ApiControllerV3.getLoginAttemps() + 1);
                    }

                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }


    /**
     * Posts {"userId": ...} with the token in a user-token header. Reply handling matches the
     * other JSON senders: raw text on success, 5 for an empty reply or any failure. Exceptions
     * from building the JSON or entity reach the caller.
     */
    public static void doLogout(Context context, int userId, String userToken, final ResponseListener responseListener)
            throws Exception {

        String url = WebServiceConfig.URL_LOGOUT_HTTPS;
        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", userToken);
        // The scheme test reads the login URL, not URL_LOGOUT_HTTPS, so the factory follows the
        // login endpoint's scheme.
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }

        JSONObject postData = new JSONObject();
        postData.put("userId", userId);

        StringEntity entity = new StringEntity(postData.toString());
        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * Sends a card top-up through requestCharging using the fixed charging URL from
     * WebServiceConfig. When that URL is null nothing is sent and the listener is never called.
     */
    public static void charging(Context context, String userToken, int userId, int vehicleId, String phoneNumber,
                                String cardCode, String captcha, final ResponseListener listener) {

        String url = WebServiceConfig.PARAM_CREATE_CHARGING_PARAM;

        if (url != null) {
            requestCharging(context, userToken, userId, vehicleId, phoneNumber, cardCode, captcha, url, listener);
        }
    }


    /**
     * Delegates to requestforgot with the fixed password-reset URL.
     */
    public static void forgotPassWord(Context context, String phone, String captcha, final ResponseListener listener) {
        String url = WebServiceConfig.URL_FORGOT_PASSWORD;
        requestforgot(context, phone, captcha, url, listener);
    }


    /**
     * Authenticated GET shared by the info and list helpers. It sets the timeout, sets the HTTPS
     * factory when the given URL is HTTPS, adds the user-token header, then forwards the reply
     * text.
     */
    public static void requestProcess(Context context, String userToken, String url,
                                      boolean isJsonObject, final ResponseListener responseListener) {

        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        // Unlike most senders here, the scheme test uses the request's own URL.
        if (url.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }
        // The token is stored on the shared client, so later requests through it also carry this
        // header until another call replaces it.
        client.addHeader("user-token", userToken);

        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                // Failures here report 6 while an empty success still reports 5, so a caller can
                // tell a failed request from an empty reply.
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(6);
            }
        });
    }

    /**
     * Posts the card top-up as JSON with userId, transportId, phoneNumber, cardCode, captcha and a
     * fixed os value of "android".
     */
    public static void requestCharging(Context context, String userToken, int userId, int vehiceId, String phone, String code, String
            captcha, String url, final ResponseListener responseListener) {

        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", userToken);
        // The session cookie is sent whenever a non-empty id is available, with no attempt
        // threshold as in the login methods.
        if (ImageFetcher.getSessionId() != null && !ImageFetcher.getSessionId().isEmpty()) {
            client.addHeader("Cookie", "" + ImageFetcher.getSessionId());
        }
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }

        JSONObject postData = new JSONObject();
        StringEntity entity = null;
        // JSON and encoding exceptions are logged and not rethrown, so this method throws none of
        // them to its caller.
        try {
            postData.put("userId", userId);
            postData.put("transportId", vehiceId);
            postData.put("phoneNumber", phone);
            postData.put("cardCode", code);
            postData.put("captcha", captcha);
            postData.put("os", "android");

            entity = new StringEntity(postData.toString());
        } catch (JSONException e) {
            SmartLog.logExeption(e);
        } catch (UnsupportedEncodingException e) {
            SmartLog.logExeption(e);
        }

        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {

                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * Sends phone and captcha as a URL-encoded form through OkHttp, not the shared
     * AsyncHttpClient, with the ImageFetcher session id in the Cookie header. OkHttp runs both
     * callbacks on its worker thread, not the UI thread, so listeners reached from here must not
     * touch views directly.
     */
    public static void requestforgot(Context context, String phone, String captcha, String url, final ResponseListener responseListener) {

        // This sets the timeout of the shared AsyncHttpClient only; the OkHttp call below keeps
        // okHttpClient's own timeouts.
        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);

        FormBody.Builder formBuilder = null;
        formBuilder = new FormBody.Builder()
                .add("phone", phone)
                .add("captcha", captcha);
        FormBody mbody = formBuilder.build();

        // header() replaces any existing Content-Type, and the value matches the form media type
        // that FormBody itself declares.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(mbody)
                .header("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Cookie", " " + ImageFetcher.getSessionId());
        Request request = requestBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                responseListener.processResponse(5);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null) {
                    String returnString = response.body().string();
                    responseListener.processResponse(returnString);
                } else {
                    responseListener.processResponse(5);
                }

            }
        });

    }

    /**
     * Posts a top-up charged to the owner's phone: userId, transportId, chargingMoney, month,
     * captcha and the client ip go in a JSON body, with user-token and, if present, the session
     * Cookie. Reply handling mirrors requestCharging: raw text on success, 5 for an empty reply or
     * any failure.
     */
    public static void requestChargingOwnPhone(Context context, String userToken, int userId, int transportId,
                                               String money, String numberOfMonth, String captcha, String ip,
                                               String url, final ResponseListener responseListener) {
        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", userToken);
        if (ImageFetcher.getSessionId() != null && !ImageFetcher.getSessionId().isEmpty()) {
            client.addHeader("Cookie", "" + ImageFetcher.getSessionId());
        }
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }

        JSONObject postData = new JSONObject();
        StringEntity entity = null;
        // As in requestCharging, JSON and encoding exceptions are logged here and not passed to
        // the caller.
        try {
            postData.put("userId", userId);
            postData.put("transportId", transportId);
            postData.put("chargingMoney", money);
            postData.put("month", numberOfMonth);
            postData.put("captcha", captcha);
            postData.put("ip", ip);

            entity = new StringEntity(postData.toString());
        } catch (JSONException e) {
            SmartLog.logExeption(e);
        } catch (UnsupportedEncodingException e) {
            SmartLog.logExeption(e);
        }

        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {

                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * Builds the transport-info URL from user, vehicle and plate through ParameterFactory and
     * sends it through requestProcess, so failures arrive as 6.
     */
    public static void getTransportInfo(Context context, String userToken,
                                        int userId, int vehicleId, String licensePlate, final ResponseListener listener) {
        String url = ParameterFactory.createGetTransportInfo(userId, vehicleId, licensePlate);
        ApiControllerV3.requestProcess(context, userToken, url, false, listener);
    }

    /**
     * Reads the charging URL and forwards to requestChargingOwnPhone. If the URL is null the call
     * ends here and the listener receives nothing.
     */
    public static void charginOwnerPhone(Context context, String userToken, int userId, int vehicleId,
                                         String money, String numberOfMonth, String captcha, String ip,
                                         final ResponseListener listener) {
        String url = null;
        try {
            url = WebServiceConfig.PARAM_CREATE_CHARGING_URL;
        } catch (Exception e) {
            SmartLog.logExeption(e);
        }

        if (url != null) {
            requestChargingOwnPhone(context, userToken, userId, vehicleId, money, numberOfMonth, captcha, ip, url, listener);
        }
    }

    /**
     * Paged, filtered transport list: curentPage and numberPerPage go to ParameterFactory with the
     * filters, and the resulting URL goes through requestProcess. requestProcess declares no
     * checked exceptions, so the declared UnsupportedEncodingException can only come from building
     * the URL.
     */
    public static void getAllFilterTransport(Context context, int userId, int groupId,
                                             int vehicleType, String userToken, String accountName, String password,
                                             String licencePlate, final int curentPage, int numberPerPage,
                                             final ResponseListener listener) throws UnsupportedEncodingException {
        String url = ParameterFactory.createGetListFilterTransport(userId, groupId, vehicleType, accountName,
                password, licencePlate, curentPage, numberPerPage);
        ApiControllerV3.requestProcess(context, userToken, url, false, listener);
    }

    /**
     * Account info for one plate, built by ParameterFactory and fetched through requestProcess, so
     * failures arrive as 6.
     */
    public static void getAccInfo(Context context, String userToken, int userId, String licensePlate,
                                  final ResponseListener listener) throws UnsupportedEncodingException {
        String url = ParameterFactory.getAccInfo(userId, licensePlate);
        ApiControllerV3.requestProcess(context, userToken, url, false, listener);
    }

    /**
     * The review URL covers startTime to endTime for one transport. It is sent by
     * getTransportReview rather than requestProcess, so failures report 5, not 6.
     */
    public static void getAllTransportReview(Context context, int userId, String userToken, int tranportId,
                                             long startTime, long endTime, final ResponseListener listener) {
        String url = ParameterFactory.createGetTransportReview(userId, tranportId, startTime, endTime);
        getTransportReview(url, context, userToken, listener);
    }

    /**
     * Authenticated GET that does not touch the SSL socket factory, so it uses whatever factory
     * earlier calls left on the shared client.
     */
    public static void getTransportReview(String url, Context context, String userToken, final ResponseListener responseListener) {

        client.setTimeout(SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", userToken);
        client.get(context, url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * GET that adds no user-token itself, though any header stored on the shared client by earlier
     * calls still goes out. The factory follows the login URL's scheme, and every failure reports
     * 5.
     */
    public static void getReviewJourney(Context context, String url, boolean isJsonObject, final ResponseListener responseListener) {

        client.setTimeout(ApiControllerV3.SOCKET_TIME_OUT_LONG);
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }

        client.get(context, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * App info for one user and vehicle with maxRecord passed into the URL; sent through
     * requestProcess, so failures arrive as 6.
     */
    public static void getAppInfo(Context context, String userToken, int userId, int vehicleId, int maxRecord, final ResponseListener listener) {
        String url = ParameterFactory.createGetAppInfoParam(userId, vehicleId, maxRecord);
        requestProcess(context, userToken, url, false, listener);
    }

    /**
     * Sends a command to a tracking device over SOAP and reports the outcome with toasts and a
     * progress dialog. Guards stop early, with a toast, when the network is down or the transport
     * is hibernating, has lost GPRS or has no info. The text before the first '=' in param (for
     * example "PSW" from "PSW=1234") picks the wording of the messages. With typeSetGet 2, success
     * starts polling getDeviceParam; any other value ends on the SOAP result alone. It must run on
     * a thread with a Looper, since new Handler() binds to it.
     */
    public static void sendGPRS(final FragmentActivity activity, TransportModel transport, String param, int
            commandType, final int typeSetGet) {
        // The state goes to the static field before the checks, so it reflects this call even when
        // a guard returns early.
        ApiControllerV3.state = transport.getState();
        if (!NetworkUtility.getInstance(activity).isNetworkAvailable()) {
            SmartLog.toast(activity.getApplicationContext(), activity.getResources().getString(R.string
                    .text_connect_server_error));
            return;
        }
        if (ApiControllerV3.state == Constants.STATE_HIBERNATE) {
            SmartLog.toast(activity.getApplicationContext(), activity.getResources().getString(R.string
                    .text_message_hibernate_device));
            return;
        }
        if (ApiControllerV3.state == Constants.STATE_GPRS_LOST) {
            SmartLog.toast(activity.getApplicationContext(), activity.getResources().getString(R.string
                    .text_message_lost_gprs_device));
            return;
        }
        if (ApiControllerV3.state == Constants.STATE_NO_INFO) {
            SmartLog.toast(activity.getApplicationContext(), activity.getResources().getString
                    (R.string.text_message_not_connect_device));
            return;
        }
        // One-element arrays let the anonymous callbacks write these timestamps; s is refreshed
        // each time a poll reply carries resultCode 1.
        final long[] f = {System.currentTimeMillis()};
        final long[] s = {0};

        // This dialog is closed on each exit path below: the param check, the SOAP result
        // branches, the task failure and the end of polling.
        UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");

        final String[] split = param.split(";");
        // String.split never returns null, and "" splits into one empty element, so the array is
        // empty only when param is made only of ';' characters, for example ";;". A null param
        // throws NullPointerException.
        if (split == null || split.length == 0) {
            SmartLog.toast(activity.getApplicationContext(), activity.getResources().getString(R.string
                    .text_message_not_param));
            UtilsView.closeProgressDialog();
            return;
        }
        final String getParam;
        final SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(activity);
        AsyncTaskManager asyncTaskManager = new AsyncTaskManager(activity);
        // Bound to the calling thread's Looper. The polling runnables are posted on it, so one
        // removeCallbacksAndMessages(null) stops them all.
        final Handler handler = new Handler();
        // The SOAP request carries the stored request token and user id, plus the transport id,
        // command type and full param string.
        SoapObject soapObject = ParameterFactory.createRequestCommandSoap(sharePreference.getRequestToken(),
                sharePreference.getUserId(), transport.getId(), commandType, param);
        CallSOAPWithSSL resultClient = new CallSOAPWithSSL();
        // getParam is the text before the first '=': "USER=2" gives "USER", and "REBOOT" gives
        // "REBOOT". The else branch runs only when param is made only of '=' characters, because
        // only then does split drop every element.
        String[] strings = param.split("=");

        if (strings.length > 0) {
            getParam = strings[0];
        } else {
            getParam = param;
        }


        // Only a result of exactly 1 takes the success path; any other value shows a failure toast
        // built from getParam.
        asyncTaskManager.executeTask(resultClient, soapObject, activity.getResources().getString(R.string.SENDING), new
                OnAsyncTaskCompleteListener<Integer>() {
                    @Override
                    public void onTaskCompleteSuccess(Integer result) {
                        if (result.intValue() == 1) {
                            if (typeSetGet == 2) {
                                // Poll the device parameter every 2 s after an initial 5 s delay until it arrives or times out
                                long[] d = {5000L};
                                ApiControllerV3.setData(false);
                                // This first wait uses its own Handler, so
                                // removeCallbacksAndMessages on handler cannot cancel it. With d
                                // starting at 5000, the first poll runs about 7 s after success: 5
                                // s here plus 2 s below.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // A value reported by an earlier reply is acted on
                                                // at the next tick, up to 2 s after it arrived.
                                                // "USER" and "PSW" (any case) use fixed success
                                                // texts; any other name fills notification_state
                                                // with the raw getParam.
                                                if (ApiControllerV3.getData()) {
                                                    String mess;
                                                    if ("USER".equalsIgnoreCase(getParam)) {

                                                        mess = String.format(activity.getResources().getString(R
                                                                .string.text_success), activity.getResources()
                                                                .getString(R.string.text_change_permission_success));
                                                    } else if ("PSW".equalsIgnoreCase(getParam)) {

                                                        mess = String.format(activity.getResources().getString(R.string.text_success),
                                                                activity.getResources().getString(R.string.text_change_pass_device_success));
                                                    } else {
                                                        mess = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                                                    }
                                                    UtilsView.closeProgressDialog();
                                                    SmartLog.toast(activity, mess);
                                                    // Clearing handler stops the re-post queued on the
                                                    // previous tick, and resetting data makes the next
                                                    // sendGPRS poll start from false.
                                                    handler.removeCallbacksAndMessages(null);
                                                    ApiControllerV3.setData(false);
                                                    return;
                                                }
                                                // d counts elapsed poll time: it starts at 5000 and
                                                // grows by 2000 after each request. So it reads
                                                // 5000, 7000, 9000, 11000 and 13000 on the five
                                                // request ticks and 15000 on the sixth, which ends
                                                // polling about 17 s after success without sending
                                                // another request.
                                                if (d[0] == 15000L) {
                                                    String mess;
                                                    UtilsView.closeProgressDialog();
                                                    if (ApiControllerV3.getData()) {
                                                        if ("USER".equalsIgnoreCase(getParam)) {

                                                            mess = String.format(activity.getResources().getString(R
                                                                    .string.text_success), activity.getResources()
                                                                    .getString(R.string.text_change_permission_success));
                                                        } else if ("PSW".equalsIgnoreCase(getParam)) {

                                                            mess = String.format(activity.getResources().getString(R.string.text_success),
                                                                    activity.getResources().getString(R.string.text_change_pass_device_success));
                                                        } else {
                                                            mess = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                                                        }

                                                        SmartLog.toast(activity, mess);
                                                        ApiControllerV3.setData(false);
                                                    } else {
                                                        if ("USER".equalsIgnoreCase(getParam)) {

                                                            mess = String.format(activity.getResources().getString(R
                                                                    .string.text_fail), activity.getResources()
                                                                    .getString(R.string.text_change_permission_success));
                                                        } else if ("PSW".equalsIgnoreCase(getParam)) {

                                                            mess = String.format(activity.getResources().getString(R.string.text_fail),
                                                                    activity.getResources().getString(R.string.text_change_pass_device_success));
                                                        } else {
                                                            mess = String.format(activity.getResources().getString(R.string.text_fail), getParam);
                                                        }

                                                        SmartLog.toast(activity, mess);
                                                    }
                                                    handler.removeCallbacksAndMessages(null);
                                                    return;
                                                }

                                                // Each tick asks the server for the current value of
                                                // getParam. The reply arrives asynchronously, so its
                                                // effect on data shows only on a later tick.
                                                ApiControllerV3.getDeviceParam(activity, sharePreference.getUserId(),
                                                        sharePreference.getRequestToken(), transport.getId(),
                                                        getParam, new ResponseListener() {
                                                            @Override
                                                            public void processResponse(String response) {
                                                                // Only resultCode 1 with a non-empty data field
                                                                // marks the value as arrived; data is parsed as a
                                                                // nested JSON string, and its paramValue is only
                                                                // logged.
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject(response);
                                                                    int resultCode = ParserUtility.getIntValue
                                                                            (jsonObject, "resultCode");
                                                                    if (resultCode == 1) {
                                                                        String data = ParserUtility.getStringValue
                                                                                (jsonObject, "data");
                                                                        s[0] = System.currentTimeMillis();
                                                                        if (data != null && !data.isEmpty()) {
                                                                            JSONObject object = new JSONObject(data);
                                                                            String paramValue = ParserUtility
                                                                                    .getStringValue(object, "paramValue");
                                                                            SmartLog.logInfo("test_per_1", "0__" + paramValue);
                                                                            ApiControllerV3.setData(true);
                                                                            if (d[0] == 17000L) {
                                                                                handler.removeCallbacksAndMessages(null);
                                                                                ApiControllerV3.setData(false);
                                                                            }

                                                                        }
                                                                    }
                                                                } catch
                                                                        (JSONException e) {
                                                                    // Malformed JSON in the reply or in its data field
                                                                    // sets the flag to false, and polling goes on to the
                                                                    // next tick.
                                                                    ApiControllerV3.setData(false);
                                                                    SmartLog.logExeption(e);
                                                                }
                                                            }

                                                            // Error codes (5 for an empty reply, 6 for a failed
                                                            // request) are ignored, so that tick still counts
                                                            // toward the timeout.
                                                            @Override
                                                            public void processResponse(int errorCode) {
                                                            }

                                                        });

                                                // Re-posting first keeps the ticks 2 s apart; d is
                                                // incremented right after, before the next tick
                                                // reads it.
                                                handler.postDelayed(this, 2000L);
                                                d[0] = d[0] + 2000L;

                                            }
                                        }, 2000L);
                                    }
                                }, d[0]);
                            } else {
                                // For typeSetGet values other than 2, a result of 1 is final;
                                // "REBOOT" (exact case) gets its own toast.
                                if ("REBOOT".equals(getParam)) {
                                    SmartLog.toast(activity, activity.getResources().getString(R.string.rebboot_device_success));
                                } else {
                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_message_set_param_success));
                                }

                                UtilsView.closeProgressDialog();
                            }
                        } else {
                            // Here "USER" and "PSW" are compared ignoring case, while "Khóa", "Mở
                            // khóa" and "REBOOT" must match exactly; the first two of those go
                            // into notification_state rather than text_fail.
                            String mess;
                            UtilsView.closeProgressDialog();
                            handler.removeCallbacksAndMessages(null);
                            if ("USER".equalsIgnoreCase(getParam)) {

                                mess = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources()
                                        .getString(R.string.text_change_permission_success));
                            } else if ("PSW".equalsIgnoreCase(getParam)) {

                                mess = String.format(activity.getResources().getString(R.string.text_fail),
                                        activity.getResources().getString(R.string.text_change_pass_device_success));
                            } else if ("Khóa".equals(getParam)) {
                                mess = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                            } else if ("Mở khóa".equals(getParam)) {
                                mess = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                            } else if ("REBOOT".equals(getParam)) {
                                mess = String.format(activity.getResources().getString(R.string.text_fail),
                                        activity.getResources().getString(R.string.text_reboot));
                            } else {
                                mess = String.format(activity.getResources().getString(R.string.text_fail), getParam);
                            }
                            SmartLog.toast(activity, mess);
                            ApiControllerV3.setData(false);
                        }
                    }

                    // An exception from the SOAP task closes the dialog without a toast; only its
                    // message is logged.
                    @Override
                    public void onTaskFailed(Exception e) {
                        SmartLog.log("test_per_11", "" + e.getMessage());
                        UtilsView.closeProgressDialog();
                        handler.removeCallbacksAndMessages(null);
                    }
                });
        SmartLog.logInfo("test_per", "getParam : " + getParam);

    }

    /**
     * Authenticated GET for one device parameter of a transport, called by the sendGPRS polling
     * loop. Like requestProcess, it reports 5 for an empty reply and 6 for any failure, and it
     * tests this URL's own scheme for HTTPS.
     */
    public static void getDeviceParam(Context context, int userId, String requestToken, int tranportId,
                                      String deviceParam, final ResponseListener responseListener) {

        String url = ParameterFactory.createGetDeviceParam(userId, tranportId, deviceParam);

        client.setTimeout(SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", requestToken);
        if (url.contains("https:")) {
            client.setSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }

        client.get(context, url, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(6);
            }
        });
    }

    /**
     * Posts userId with the old and new passwords, each first run through Utils.encrypt, as
     * oldpassword and newpassword in a JSON body to the change-password URL. An empty reply or any
     * failure reports 5.
     */
    public static void changUserPass(Context context, String userToken, int userId, String oldPass, String newPass,
                                     final ResponseListener responseListener) {

        client.setTimeout(SOCKET_TIME_OUT_LONG);
        client.addHeader("user-token", userToken);
        try {
            oldPass = Utils.encrypt(oldPass);
            newPass = Utils.encrypt(newPass);
        } catch (NoSuchAlgorithmException e) {
            SmartLog.logExeption(e);
        } catch (NoSuchPaddingException e) {
            SmartLog.logExeption(e);
        } catch (InvalidKeyException e) {
            SmartLog.logExeption(e);
        } catch (IllegalBlockSizeException e) {
            SmartLog.logExeption(e);
        } catch (BadPaddingException e) {
            SmartLog.logExeption(e);
        }

        JSONObject postData = new JSONObject();
        StringEntity entity = null;
        try {
            postData.put("userId", userId);
            postData.put("oldpassword", oldPass);
            postData.put("newpassword", newPass);

            entity = new StringEntity(postData.toString());
        } catch (JSONException e) {
            SmartLog.logExeption(e);
        } catch (UnsupportedEncodingException e) {
            SmartLog.logExeption(e);
        }
        String url = WebServiceConfig.PARAM_CREATE_CHANGE_PASSWORD;
        client.post(context, url, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject json) {

                if (json != null) {
                    responseListener.processResponse(String.valueOf(json));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, String content, Throwable throwable) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONObject object) {
                responseListener.processResponse(5);
            }

            @Override
            public void onFailure(int statusCode, Header[] errors, Throwable throwable, JSONArray object) {
                responseListener.processResponse(5);
            }
        });
    }

    /**
     * No locking here; both login callbacks update the counter only through these accessors.
     */
    public static int getLoginAttemps() {
        return loginAttemps;
    }

    public static void setLoginAttemps(int loginAttemps) {
        ApiControllerV3.loginAttemps = loginAttemps;
    }

    /**
     * Reads the flag without the lock that setDataRef takes; the polling runnable in sendGPRS
     * calls this on each tick.
     */
    public static boolean getData() {
        return data;
    }

    public static synchronized void setDataRef(boolean data) {//Giúp bài toán đồng bộ dữ liệu
        ApiControllerV3.data = data;
    }

    /**
     * Forwards to the synchronized setDataRef, so every write to data holds the class lock.
     */
    public static void setData(boolean data) {
        ApiControllerV3.setDataRef(data);
    }

    /**
     * Non-static inner class, so an instance needs an enclosing ApiControllerV3 object; its
     * background step returns an empty string and its UI hooks do nothing.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        /**
         * Runs on a background thread.
         */
        @Override
        protected String doInBackground(String... params) {
            return "";
        }

        /**
         * <p>Runs on the UI thread before {@link #doInBackground}.
         *
         * @see #onPostExecute
         * @see #doInBackground
         */
        @Override
        protected void onPreExecute() {
        }

        /**
         * <p>Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.</p>
         * <p>
         * <p>This method won't be invoked if the task was cancelled.</p>
         *
         * @param s The result of the operation computed by {@link #doInBackground}.
         * @see #onPreExecute
         * @see #doInBackground
         */
        @Override
        protected void onPostExecute(String s) {
        }
    }


}
