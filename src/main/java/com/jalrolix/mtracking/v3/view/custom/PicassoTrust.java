package com.jalrolix.mtracking.v3.view.custom;

import android.content.Context;
import android.net.Uri;

import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The Picasso that loads the captcha images. The captcha belongs to the HTTP session:
 * the session cookie is sent with the request, and when the app has none yet, the one the server
 * sets with the image becomes the app's session.
 */
public class PicassoTrust {

    private static Picasso instance;

    public static synchronized Picasso getInstance(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new SessionDownloader(context.getApplicationContext()))
                    .build();
        }
        return instance;
    }

    private static class SessionDownloader extends UrlConnectionDownloader {

        /**
         * The connection of the load running on this thread (Picasso loads on several threads).
         */
        private final ThreadLocal<HttpURLConnection> connection = new ThreadLocal<>();

        SessionDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection openConnection(Uri path) throws IOException {
            HttpURLConnection conn = super.openConnection(path);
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
    }
}
