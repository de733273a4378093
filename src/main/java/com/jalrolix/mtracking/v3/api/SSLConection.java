/*
 * allowAllSSL replaces the process-wide defaults of HttpsURLConnection, so it reaches every
 * HttpsURLConnection created afterwards, not only the SOAP transport's. It needs to run before
 * those connections are created.
 */
package com.jalrolix.mtracking.v3.api;

import com.jalrolix.mtracking.v3.utils.SmartLog;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Lets HttpsURLConnection (the SOAP transport) accept any certificate and host name.
 */
public class SSLConection {

    public static void allowAllSSL() {
        // The host name default is set first and outside the try, so it stays in place even if
        // building the TLS context below fails.
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
        TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustAll}, new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // Failure is only logged: the default socket factory stays as it was and the method
            // returns normally.
            SmartLog.logExeption(e);
        }
    }
}
