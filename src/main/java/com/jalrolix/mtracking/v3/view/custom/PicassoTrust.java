package com.jalrolix.mtracking.v3.view.custom;

import android.content.Context;
import android.net.Uri;

import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The Picasso that loads the captcha images. The server's certificate is self-signed, so its
 * downloader accepts any certificate and host name. The captcha belongs to the HTTP session:
 * the session cookie is sent with the request, and when the app has none yet, the one the server
 * sets with the image becomes the app's session.
 */
public class PicassoTrust {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new TrustAllDownloader(context.getApplicationContext()))
                    .build();
        }
        return instance;
    }

    private static class TrustAllDownloader extends UrlConnectionDownloader {

        /**
         * The connection of the load running on this thread (Picasso loads on several threads).
         */
        private final ThreadLocal<HttpURLConnection> connection = new ThreadLocal<>();
        private final SSLSocketFactory sslSocketFactory = trustAllSocketFactory();

        TrustAllDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection openConnection(Uri path) throws IOException {
            HttpURLConnection conn = super.openConnection(path);
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                if (sslSocketFactory != null) {
                    https.setSSLSocketFactory(sslSocketFactory);
                }
                https.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return true;
                    }
                });
            }
            String sessionId = ImageFetcher.getSessionId();
            if (sessionId != null && !sessionId.isEmpty()) {
                conn.setRequestProperty("Cookie", sessionId);
            }
            connection.set(conn);
            return conn;
        }

        @Override
        public Response load(Uri uri, int networkPolicy) throws IOException {
            try {
                Response response = super.load(uri, networkPolicy);
                HttpURLConnection conn = connection.get();
                if (conn != null) {
                    keepSessionCookie(conn);
                }
                return response;
            } finally {
                connection.remove();
            }
        }

        /**
         * Same rule as ApiController.getCurrentSession: the name=value parts of the Set-Cookie
         * headers (the name in any case) joined with ";", kept only while the app has no session.
         */
        private static void keepSessionCookie(HttpURLConnection conn) {
            String current = ImageFetcher.getSessionId();
            if (current != null && !current.isEmpty()) {
                return;
            }
            List<String> headerCookies = null;
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    headerCookies = header.getValue();
                }
            }
            if (headerCookies == null || headerCookies.isEmpty()) {
                return;
            }
            StringBuilder sessionCookie = new StringBuilder();
            for (String headerCookie : headerCookies) {
                if (headerCookie == null) {
                    continue;
                }
                if (sessionCookie.length() > 0) {
                    sessionCookie.append(";");
                }
                sessionCookie.append(headerCookie.split(";")[0]);
            }
            ImageFetcher.setSessionId(sessionCookie.toString());
        }

        private static SSLSocketFactory trustAllSocketFactory() {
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
                context.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                return context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                SmartLog.logExeption(e);
                return null;
            }
        }
    }
}
