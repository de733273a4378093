/*
 * Static entry points that turn app requests into HTTP or SOAP calls and report each result to a
 * listener. Most GET helpers build a URL through ParameterFactory and hand it to requestProcess.
 * requestProcess switches to a custom SSL socket factory when the URL contains "https:", then maps
 * the outcome to the response string or to a numeric code. Login, logout and the two posts use the
 * project's own AsyncHttpClient directly, while the charging calls use the loopj client and expect
 * JSON objects. Shared static state links the calls: a login-attempt counter that failed logins
 * raise, and a session cookie held by ImageFetcher that getCurrentSession fills and that later
 * logins and charging requests send back.
 */
package com.jalrolix.mtracking.v3.api;

import android.app.Activity;
import android.content.Context;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.utils.bitmap.AsyncTask;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ApiController {
    private static volatile String currentSession;

    /**
     * Builds the transport-info query URL from the identifier and the three flags, then runs it
     * through requestProcess. The listener gets the raw response text, 5 for an empty body or 6 on
     * failure.
     */
    public static void getTransportInfo(Context context, int imeistatus, String imei, int
            getslatlon, int
            getstaticinfo, int getWayInfo, final ResponseListener responseListener) {

        String url = ParameterFactory.createGetTransportInfoByTransportId(imeistatus, imei,
                getslatlon, getstaticinfo, getWayInfo);
        // gọi thực thi API
        requestProcess(context, url, false, responseListener);
    }

    /**
     * Same path as getTransportInfo: a paged, sorted per-user query URL is built and fetched
     * through requestProcess.
     */
    public static void getAllTransportBuUserId(Context context, int userCode, int page, int
            recordPerPage, String sortEdge, final ResponseListener responseListener) {
        String url = ParameterFactory.createGetTransportByUserId(userCode, page, recordPerPage,
                sortEdge);
        // gọi thực thi API
        requestProcess(context, url, false, responseListener);
    }

    public static void charging(Context context, String startDate, int period, int userId,
                                String token, String transportId, String reviewType, ResponseListener
                                        responseListener) {
    }

    public static void charginOwnerPhone(Context context, String userCode, int periodType, int
            recordPerPage, String startDate, String typeTransport, String startValue, String
                                                 endValue, ResponseListener responseListener) {
    }


    public static void getAllTransportReview(Context context, int user_name, String
            transport_id, int record, long starttime, long endtime, final ResponseListener
                                                     responseListener) {
    }


    /**
     * Fetches the command list for one transport through requestProcess; imeistatus and
     * transportId only shape the URL.
     */
    public static void getListCommands(Context context, int imeistatus, String transportId, final
    ResponseListener responseListener) {

        String url = ParameterFactory.getListCommands(imeistatus, transportId);
        // gọi thực thi API
        requestProcess(context, url, false, responseListener);
    }


    /**
     * Pages through accessory warnings for one transport. ParameterFactory takes transportId
     * before dinhdanhxe, the reverse of this method's parameter order, so keep both argument lists
     * in step when changing either.
     */
    public static void getAccessoryWarning(Context context, int dinhdanhxe, String transportId,
                                           int page, int recordPerPage, final ResponseListener
                                                   responseListener) {

        String url = ParameterFactory.createGetWarningAccessory(transportId, dinhdanhxe, page,
                recordPerPage);
        // gọi thực thi API
        requestProcess(context, url, false, responseListener);
    }

    /**
     * Fetches device parameters for one page and vehicle type through requestProcess, with the
     * usual string, 5 or 6 results.
     */
    public static void getDeviceParam(Context context, int imeistatus, String transportId, int
            page, String vehicleType, final ResponseListener
                                              responseListener) {

        String url = ParameterFactory.createGetDeviceParam(imeistatus, page, vehicleType);
        // gọi thực thi API
        requestProcess(context, url, false, responseListener);
    }


    /**
     * Building the places URL can throw UnsupportedEncodingException while it encodes the
     * arguments. In that case the error is logged, url stays null and no request is sent.
     */
    public static void getPlaces(Context context, String code, int radius, double lat, double lng,
                                 final ResponseListener responseListener) {
        String url = null;
        try {
            url = ParameterFactory.createGetPlacesUrl(code, radius, lat, lng);
        } catch (UnsupportedEncodingException e) {
            SmartLog.logExeption(e);
        }
        // The null check keeps a failed encoding from reaching requestProcess, whose first step
        // calls url.contains and would throw on null.
        if (url != null) {
            // gọi thực thi API
            requestProcess(context, url, false, responseListener);
        }
    }

    /**
     * The URL for this call is built with a cipher step inside ParameterFactory, hence the
     * javax.crypto checked exceptions. Each of them is only logged, so on any of them no request
     * is sent and the listener gets no callback.
     */
    public static void doChangePassword(Context context, String name, int record, String
            transport_id, String arg0, final ResponseListener responseListener) {
        try {
            String url = ParameterFactory.createChangePassword(name, record, transport_id, arg0);
            requestProcess(context, url, false, responseListener);
        } catch (InvalidKeyException e) {
            SmartLog.logExeption(e);
        } catch (NoSuchAlgorithmException e) {
            SmartLog.logExeption(e);
        } catch (NoSuchPaddingException e) {
            SmartLog.logExeption(e);
        } catch (IllegalBlockSizeException e) {
            SmartLog.logExeption(e);
        } catch (BadPaddingException e) {
            SmartLog.logExeption(e);
        }
    }

    /**
     * Shared GET path: a new client per call, optional SSL setup, then one handler that turns the
     * outcome into exactly one listener result. A non-empty body string is passed through, a null
     * or empty body gives 5, and any transport or HTTP failure gives 6.
     */
    public static void requestProcess(Context context, String url, boolean cached,
                                      final ResponseListener responseListener) {

        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient client = new com.jalrolix.mtracking.v3
                .api
                .http.AsyncHttpClient();
        // This is a substring test, so a URL containing "https:" anywhere, not only as its scheme,
        // gets the custom socket factory.
        if (url.contains("https:")) {
            try {
                KeyStore trustStore = null;
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null, null) initialises an empty key store; KeyStore methods throw
                // KeyStoreException when the store was never loaded.
                trustStore.load(null, null);
                SSLSocketFactory factory = new MySSLSocketFactory(trustStore);
                factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

                client.setSSLSocketFactory(factory);
            } catch (KeyStoreException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (NoSuchAlgorithmException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (CertificateException e) {
                SmartLog.logExeption(e);
            } catch (IOException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (KeyManagementException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (UnrecoverableKeyException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            }
        }
        com.jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler asyncHttpResponseHandler
                = new com.jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // A zero-length body counts as missing: an empty string reaches the listener as 5,
                // not as "".
                if (response != null && response.length() != 0) {
                    responseListener.processResponse(response);
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Every failure, whatever its cause or HTTP status, collapses to the single code
                // 6; the error and content are dropped.
                responseListener.processResponse(6);
            }
        };
        client.get(context, url, asyncHttpResponseHandler);

    }

    /**
     * Variant of requestProcess on the loopj client with a JSON handler: the body must parse as a
     * JSON object, and the listener receives its text through String.valueOf. An empty object such
     * as {} has length() 0 and yields 5. Each failure overload yields 6, whether the error body
     * came as text, a JSON object or a JSON array.
     */
    public static void requestChargingInfo(Context context, String url, boolean cached,
                                           final ResponseListener responseListener) {

        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http
                .AsyncHttpClient();
        if (url.contains("https:")) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                // The fully qualified cz.msebera types are needed because the loopj client takes
                // that SSLSocketFactory, not the org.apache one imported for the project's own
                // client.
                cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory factory = com.loopj
                        .android
                        .http.MySSLSocketFactory.getFixedSocketFactory();
                factory.setHostnameVerifier(cz.msebera.android.httpclient
                        .conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

                client.setSSLSocketFactory(factory);
            } catch (KeyStoreException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (NoSuchAlgorithmException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (CertificateException e) {
                SmartLog.logExeption(e);
            } catch (IOException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            }
        }
        com.loopj.android.http.JsonHttpResponseHandler asyncHttpResponseHandler = new com.loopj
                .android.http.JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.length() != 0) {
                    responseListener.processResponse(String.valueOf(response));
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                    throwable) {
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray
                    errorResponse) {
                responseListener.processResponse(6);
            }
        };
        client.get(context, url, asyncHttpResponseHandler);
    }

    /**
     * The only instance method here. A null input returns "" without calling StringUtility.encode;
     * any other input is encoded by it and may throw UnsupportedEncodingException.
     */
    public String encode(String str) throws UnsupportedEncodingException {
        String result = "";
        if (str != null) result = StringUtility.encode(str);
        return result;
    }

    /**
     * Posts form parameters with the project's client. Unlike requestProcess, any non-null body,
     * even an empty one, goes to the listener as a string, and failures report 5 instead of 6.
     */
    public static void postRequest(com.jalrolix.mtracking.v3.api.http.RequestParams postData,
                                   String url, final ResponseListener responseListener) {

        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient simpleHttpRequestAsync = new com
                .jalrolix
                .mtracking.v3.api.http.AsyncHttpClient();

        com.jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler asyncHttpResponseHandler = new
                com
                        .jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null) {
                            responseListener.processResponse(response);
                        } else {
                            responseListener.processResponse(5);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {

                        responseListener.processResponse(5);
                    }

                };

        simpleHttpRequestAsync.post(url, postData, asyncHttpResponseHandler);
    }

    /**
     * Same result mapping as the RequestParams overload, but it sends a prepared entity and passes
     * null as the content-type argument.
     */
    public static void postRequest(Context context, HttpEntity entity,
                                   String url, final ResponseListener responseListener) {

        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient simpleHttpRequestAsync = new com
                .jalrolix
                .mtracking.v3.api.http.AsyncHttpClient();

        com.jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler asyncHttpResponseHandler = new
                com
                        .jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {

                        if (response != null) {
                            responseListener.processResponse(response);
                        } else {
                            responseListener.processResponse(5);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        responseListener.processResponse(5);
                    }

                };

        simpleHttpRequestAsync.post(context, url, entity, null, asyncHttpResponseHandler);
    }

    /**
     * Posts username, encrypted password and captcha as a JSON body to URL_AUTHEN_HTTPS and counts
     * failed attempts. Key store, encryption and JSON setup errors are not caught here; they leave
     * through throws Exception before any request starts. Failures report 5, as in the post
     * helpers.
     */
    public static void doLogin(Context context, String username, String passowrd, String captcha,
                               final ResponseListener responseListener) throws Exception {
        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient client = new com.jalrolix.mtracking.v3
                .api
                .http.AsyncHttpClient();

        // Only the value returned by Utils.encrypt goes into the body; the plain password is not
        // sent.
        final String encryptedPassword = Utils.encrypt(passowrd);
        String url = WebServiceConfig.URL_AUTHEN_HTTPS;
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory factory = new MySSLSocketFactory(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            client.setSSLSocketFactory(factory);
        }
        // After three or more counted failures, the stored session cookie (the one taken from
        // CAPCHA_URL by getCurrentSession) is attached so the server can match this login to its
        // captcha. The header is added only when a non-empty session ID exists.
        if (getLoginAttemps() >= 3 && (ImageFetcher.getSessionId() != null && !ImageFetcher
                .getSessionId().isEmpty())) {
            client.addHeader("Cookie", ImageFetcher.getSessionId() + "");
        }

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("username", username);
        jsonParams.put("password", encryptedPassword);
        jsonParams.put("captcha", captcha);

        // The JSON text is sent as the entity with an explicit "application/json" content type.
        client.post(context, url, new StringEntity(jsonParams.toString()), "application/json",
                new com
                        .jalrolix.mtracking.v3.api.http.AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        SmartLog.log("Post onSuccess", response + "");
                        if (response != null) {
                            //get error
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(jsonResponse,
                                        "resultCode");

                                // Any parsed resultCode other than 1 counts as a failed attempt.
                                // For example, after two earlier failures a reply with resultCode
                                // 0 raises the counter to 3, so the next doLogin or doLoginOld
                                // sends the cookie. A body that is not JSON leaves the counter
                                // unchanged and is still passed on below.
                                if (resultCode != 1) {
                                    int retries = getLoginAttemps();
                                    retries++;
                                    setLoginAttemps(retries);
                                }
                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                            }

                            responseListener.processResponse(response);
                        } else {
                            responseListener.processResponse(5);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        SmartLog.log("Post Failure", content + "");
                        responseListener.processResponse(5);
                    }

                });
    }

    /**
     * Older GET form of login: username and encrypted password are appended to URL_AUTHEN_HTTPS as
     * path segments, e.g. base + "u1" + "/" + cipher text. It uses doLogin's cookie rule after
     * three failures but does not change the counter itself. It shows the response or the failure
     * content in a toast before notifying the listener.
     */
    public static void doLoginOld(Context context, String username, String passowrd, String
            captcha, final ResponseListener responseListener) throws Exception {
        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient client = new com.jalrolix.mtracking.v3
                .api
                .http.AsyncHttpClient();

        final String encryptedPassword = Utils.encrypt(passowrd);
        String url = WebServiceConfig.URL_AUTHEN_HTTPS + username + "/" + encryptedPassword;
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory factory = new MySSLSocketFactory(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            client.setSSLSocketFactory(factory);
        }
        if (getLoginAttemps() >= 3 && ImageFetcher.getSessionId() != null && !ImageFetcher
                .getSessionId().isEmpty()) {
            client.addHeader("Cookie", ImageFetcher.getSessionId() + "");
        }

        client.get(context, url, new com.jalrolix.mtracking.v3.api.http
                .AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                SmartLog.toast(context, response);
                if (response != null) {
                    responseListener.processResponse(response);
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                SmartLog.toast(context, content);
                responseListener.processResponse(5);
            }

        });
    }

    /**
     * Lấy cookie
     */
    public static void getCurrentSession() {
        // Fetches CAPCHA_URL off the main thread and stores its cookies in ImageFetcher as the
        // session ID. doLogin, doLoginOld and requestCharging later send that ID as a Cookie
        // header. The call returns at once, and the task result is always null, so callers get no
        // completion signal.
        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {

                HttpURLConnection conn = null;
                try {
                    URL url = new URL(WebServiceConfig.CAPCHA_URL);
                    conn = (HttpURLConnection) url.openConnection();
                    if (conn != null) {
                        // Timeouts are in milliseconds, 10 s to connect and 20 s to read. They
                        // must be set before getHeaderFields, which opens the connection and
                        // performs the request.
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(20000);

                        // get Cookie from HEADER
                        List<String> headerCookies = conn.getHeaderFields().get("Set-Cookie");
                        // A response with no Set-Cookie header gives size 0, so the loop is
                        // skipped and the cookie string stays empty.
                        int sizeHeaderCookies = (headerCookies != null) ? headerCookies.size() : 0;
                        String SESSION_COOKIE = "";
                        // Example: headers "A=1; Path=/" and "B=2; HttpOnly" add "A=1", then ";"
                        // because it is not the last entry, then "B=2", giving "A=1;B=2".
                        for (int i = 0; i < sizeHeaderCookies; i++) {
                            if (headerCookies != null && headerCookies.get(i) != null) {
                                String headerCookie = headerCookies.get(i);
                                // keep only the name=value part of each cookie
                                String[] cookies = headerCookie.split(";");
                                if (cookies.length > 0) {
                                    SESSION_COOKIE += cookies[0];
                                }
                                if (i < headerCookies.size() - 1) {
                                    SESSION_COOKIE += ";";
                                }

                            }
                        }

                        // An existing non-empty session ID is kept, so only a fetch made while
                        // none is stored sets it. An empty string from a reply without cookies is
                        // also stored in that case.
                        if (ImageFetcher.getSessionId() == null || ImageFetcher.getSessionId()
                                .isEmpty
                                        ()) {
                            ImageFetcher.setSessionId(SESSION_COOKIE);
                        }
                    }
                } catch (IOException e) {
                    // Network errors are only logged; the stored session ID stays as it was.
                    SmartLog.logExeption(e);
                } finally {
                    if (conn != null) {
                        // disconnect runs in finally, so the connection is released on the success
                        // path and on the error path alike.
                        conn.disconnect();
                    }
                }
                return null;
            }
        };

        task.execute("");
    }

    /**
     * request charging
     *
     * @param context
     * @param url
     * @param responseListener
     */
    public static void requestCharging(final Context context, String url, final ResponseListener
            responseListener) {
        // Like requestChargingInfo, but it sends the stored session cookie whenever one exists,
        // whatever the login-attempt count. It also logs each failure's message and body before
        // reporting 6. A JSON object with at least one key reaches the listener as text; {} gives
        // 5.
        com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http
                .AsyncHttpClient();
        if (ImageFetcher.getSessionId() != null && !ImageFetcher.getSessionId().isEmpty()) {
            client.addHeader("Cookie", ImageFetcher.getSessionId() + "");
        }
        if (url.contains("https:")) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null, null);
                client.setSSLSocketFactory(com.loopj.android.http.MySSLSocketFactory
                        .getFixedSocketFactory());
            } catch (KeyStoreException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (NoSuchAlgorithmException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            } catch (CertificateException e) {
                SmartLog.logExeption(e);
            } catch (IOException e) {
                SmartLog.logExeption(e);
                responseListener.processResponse(6);
            }
        }
        com.loopj.android.http.JsonHttpResponseHandler asyncHttpResponseHandler = new com.loopj
                .android.http.JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.length() != 0) {
                    responseListener.processResponse(String.valueOf(response));
                } else {
                    responseListener.processResponse(5);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                SmartLog.log("requestProcess", "onFailure " + throwable.getMessage() + " " + responseString);
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject
                    errorResponse) {
                SmartLog.log("requestProcess", "onFailure " + throwable.getMessage() + " " +
                        errorResponse);
                responseListener.processResponse(6);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray
                    errorResponse) {
                SmartLog.log("requestProcess", "onFailure " + throwable.getMessage() + " " +
                        errorResponse);
                responseListener.processResponse(6);
            }
        };

        client.get(context, url, asyncHttpResponseHandler);

    }

    /**
     * GET logout with username and passowrd appended as path segments to URL_LOGOUT_HTTPS, e.g.
     * base + 42 + "/" + value; the int username becomes text through string concatenation. A
     * non-null body is passed on, while a null body or any failure gives 5. Key store errors are
     * thrown to the caller.
     */
    public static void doLogout(Context context, int username, String passowrd,
                                final ResponseListener responseListener) throws Exception {
        com.jalrolix.mtracking.v3.api.http.AsyncHttpClient client = new com.jalrolix.mtracking.v3
                .api
                .http.AsyncHttpClient();
        String url = WebServiceConfig.URL_LOGOUT_HTTPS + username + "/" + passowrd;
        if (WebServiceConfig.URL_AUTHEN_HTTPS.contains("https:")) {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SSLSocketFactory factory = new MySSLSocketFactory(trustStore);
            factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            client.setSSLSocketFactory(factory);
        }
        client.get(context, url, null, null, new com.jalrolix.mtracking.v3.api.http
                .AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    responseListener.processResponse(response);
                } else {
                    responseListener.processResponse(5);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                responseListener.processResponse(5);
            }

        });
    }


    /**
     * Sends a device command over SOAP. ParameterFactory builds the request, and an
     * AsyncTaskManager bound to the activity runs CallSOAPWithSSL with the localized SENDING text
     * as its message. The wrapper logs the integer return code or the exception message and
     * forwards each to the caller's listener; on failure it forwards first, then logs.
     */
    public static void doRequestCommand(final Activity mActivity,
                                        String token,
                                        int userId,
                                        int vehicleId,
                                        int commandRequest,
                                        String xmlParams,
                                        final OnAsyncTaskCompleteListener<Integer>
                                                onAsyncTaskCompleteListener) {
        // A new manager per call, so each command builds its own progress dialog from this
        // activity.
        AsyncTaskManager asyncTaskManager = new AsyncTaskManager(mActivity);
        SoapObject request = ParameterFactory.createRequestCommandSoap(token,
                userId,
                vehicleId,
                commandRequest,
                xmlParams);
        asyncTaskManager.executeTask(new CallSOAPWithSSL(), request, mActivity.getResources()
                .getString
                        (R.string.SENDING), new OnAsyncTaskCompleteListener<Integer>() {
            @Override
            public void onTaskCompleteSuccess(Integer returnCode) {
                SmartLog.log("onTaskCompleteSuccess", returnCode + "");
                onAsyncTaskCompleteListener.onTaskCompleteSuccess(returnCode);
            }

            @Override
            public void onTaskFailed(Exception e) {
                onAsyncTaskCompleteListener.onTaskFailed(e);
                SmartLog.log("Exception", e.getMessage() + "");
            }
        });
    }

    /**
     * Process-wide count of login replies whose resultCode was not 1. It lives only in memory,
     * starting at 0 with each process, and doLogin and doLoginOld read it to decide whether to
     * send the cookie.
     */
    private static int loginAttemps;

    public static int getLoginAttemps() {
        return loginAttemps;
    }

    /**
     * doLogin stores its incremented count through this setter after reading the old value with
     * getLoginAttemps.
     */
    public static void setLoginAttemps(int loginAttemps) {
        ApiController.loginAttemps = loginAttemps;
    }
}
