package com.jalrolix.mtracking.v3.api;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Addresses of the tracking back-end. Every one is built from one server address, the system
 * property "mtracking.server" (default: this machine, port 9115, no trailing slash); the TCP
 * SIM-info line goes to the same host on the port of "mtracking.tcpport" (default 9116).
 */
public class WebServiceConfig {
    public static final String SERVER = System.getProperty("mtracking.server", "http://127.0.0.1:9115");

    /** Base of the JSON API, ends with "/". */
    public static final String API = SERVER + "/mtapi/";

    /** Login, POST JSON {username, password, captcha}; the old GET form appends user + "/" + password. */
    public static final String URL_AUTHEN_HTTPS = API + "login/";
    /** Logout, POST JSON {userId}; the old GET form appends userId + "/" + password. */
    public static final String URL_LOGOUT_HTTPS = API + "logout/";
    public static final String CAPCHA_URL = API + "captcha";
    /** Forgot password, POST form phone=&captcha= (the in-app dialog). */
    public static final String URL_FORGOT_PASSWORD = API + "fogetpassword";
    /** Top-up of the device SIM with a scratch card, POST JSON. */
    public static final String PARAM_CREATE_CHARGING_PARAM = API + "charging/card";
    /** Top-up of the device SIM from the owner's phone balance, POST JSON. */
    public static final String PARAM_CREATE_CHARGING_URL = API + "charging/owner";
    /** Change of the account password, POST JSON {userId, oldpassword, newpassword}. */
    public static final String PARAM_CREATE_CHANGE_PASSWORD = API + "changepassword";

    /** Web pages opened in the browser from the login screen. */
    public static final String FORGET_PASS = SERVER + "/forgotpassword.html";
    public static final String DETAIL_MAP = SERVER + "/register.html";

    /** SOAP command channel (doCommand); the SOAP action is WSDL_NAME_SPACE + "doCommand". */
    public static final String WSDL_URL = SERVER + "/ws/command";
    public static final String WSDL_NAME_SPACE = "http://ws.mtracking/";

    /** Raw TCP SIM-info line. */
    public static final String TCP_SERVER = hostOf(SERVER);
    public static final int TCP_PORT = Integer.getInteger("mtracking.tcpport", 9116);

    private static String hostOf(String url) {
        String host = null;
        try {
            host = new URI(url).getHost();
        } catch (URISyntaxException e) {
            host = null;
        }
        return host != null ? host : "127.0.0.1";
    }
}
