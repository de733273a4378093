/*
 * Requests are queued on one shared cached pool, so they may run in parallel and finish in any
 * order. sendRequest snapshots the client headers and socket factory on the caller's thread. The
 * worker then opens the connection, writes any entity and reads the body. It hands the result to
 * the handler's sendSuccessMessage or sendFailureMessage.
 */
package com.jalrolix.mtracking.v3.api.http;

import android.content.Context;

import com.jalrolix.mtracking.v3.api.MySSLSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

/**
 * The app's own asynchronous HTTP client (the older loopj API): each request runs on a background
 * thread over HttpURLConnection, and its handler is called on the main thread with the body text.
 * Headers added with addHeader go with every later request of this client.
 */
public class AsyncHttpClient {
    /**
     * Ten seconds, used as both the connect and the read timeout of every request.
     */
    private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded";

    /**
     * Cached pool: idle threads are reused, and new ones are created when all are busy, with no
     * upper bound.
     */
    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "AsyncHttpClient");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Insertion-ordered; a repeated addHeader replaces the earlier value for that name.
     */
    private final Map<String, String> clientHeaderMap = new LinkedHashMap<>();
    private SSLSocketFactory sslSocketFactory;

    public AsyncHttpClient() {
    }

    /**
     * Used for https addresses; a MySSLSocketFactory makes them trust any certificate.
     */
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public void addHeader(String header, String value) {
        clientHeaderMap.put(header, value);
    }

    public void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, null, responseHandler);
    }

    public void get(Context context, String url, Header[] headers, RequestParams params,
                    AsyncHttpResponseHandler responseHandler) {
        String query = params != null ? params.getParamString() : "";
        if (!query.isEmpty()) {
            // Joins with & when the address already has a query, e.g. "a?x=1" plus "y=2" gives
            // "a?x=1&y=2".
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        sendRequest("GET", url, headers, null, null, responseHandler);
    }

    /**
     * Form POST of the parameters.
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Null params send a POST with no body, and then no Content-Type is set even though the
        // form type is passed.
        HttpEntity entity = params != null
                ? new StringEntity(params.getParamString(), Charset.forName("UTF-8")) : null;
        sendRequest("POST", url, null, entity, FORM_CONTENT_TYPE, responseHandler);
    }

    /**
     * POST of the entity; a null contentType keeps the entity's own.
     */
    public void post(Context context, String url, HttpEntity entity, String contentType,
                     AsyncHttpResponseHandler responseHandler) {
        sendRequest("POST", url, null, entity, contentType, responseHandler);
    }

    private void sendRequest(final String method, final String url, final Header[] headers,
                             final HttpEntity entity, final String contentType,
                             final AsyncHttpResponseHandler responseHandler) {
        // Copied on the calling thread so later addHeader calls do not change queued requests;
        // per-request headers override client headers with the same name.
        final Map<String, String> requestHeaders = new LinkedHashMap<>(clientHeaderMap);
        if (headers != null) {
            for (Header header : headers) {
                requestHeaders.put(header.getName(), header.getValue());
            }
        }
        // Read once here so that a later setSSLSocketFactory does not affect this request.
        final SSLSocketFactory socketFactory = sslSocketFactory;
        THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Only a MySSLSocketFactory is applied; with any other factory, or for plain
                    // http, the connection keeps the HttpsURLConnection defaults.
                    if (connection instanceof HttpsURLConnection && socketFactory instanceof MySSLSocketFactory) {
                        HttpsURLConnection https = (HttpsURLConnection) connection;
                        https.setSSLSocketFactory(((MySSLSocketFactory) socketFactory).getSSLContext().getSocketFactory());
                        // Apache's X509HostnameVerifier extends javax.net.ssl.HostnameVerifier, so
                        // it can be set on the connection directly.
                        HostnameVerifier verifier = socketFactory.getHostnameVerifier();
                        if (verifier != null) {
                            https.setHostnameVerifier(verifier);
                        }
                    }
                    connection.setConnectTimeout(DEFAULT_SOCKET_TIMEOUT);
                    connection.setReadTimeout(DEFAULT_SOCKET_TIMEOUT);
                    connection.setUseCaches(false);
                    connection.setRequestMethod(method);
                    for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    if (entity != null) {
                        String type = contentType;
                        // Example: post with a null contentType and a StringEntity whose type was
                        // set sends that type; with neither, no Content-Type header is written.
                        if (type == null && entity.getContentType() != null) {
                            type = entity.getContentType().getValue();
                        }
                        if (type != null) {
                            connection.setRequestProperty("Content-Type", type);
                        }
                        connection.setDoOutput(true);
                        // Closed in finally, so a failing writeTo still releases the stream before
                        // its exception reaches the catch below.
                        OutputStream out = connection.getOutputStream();
                        try {
                            entity.writeTo(out);
                        } finally {
                            out.close();
                        }
                    }
                    int status = connection.getResponseCode();
                    // Statuses from 400 up read the error stream, which can be null; readBody then
                    // returns a null body.
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    String body = readBody(in, connection.getContentType());
                    // Any status outside 200-299, such as 304 or 404, goes to sendFailureMessage
                    // with an IOException naming the status and address, plus whatever body was
                    // read.
                    if (status >= 200 && status < 300) {
                        responseHandler.sendSuccessMessage(body);
                    } else {
                        responseHandler.sendFailureMessage(new IOException("HTTP " + status + " from " + url), body);
                    }
                } catch (IOException | RuntimeException e) {
                    // Connection, write and read errors end here with a null body. Runtime ones do
                    // too, such as a non-HTTP scheme failing the cast above.
                    responseHandler.sendFailureMessage(e, null);
                } finally {
                    if (connection != null) {
                        // Runs on success and failure alike, so every request releases its
                        // connection.
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * The body in the charset the Content-Type names (UTF-8 when it names none); null without a
     * stream.
     */
    private static String readBody(InputStream in, String contentType) throws IOException {
        if (in == null) {
            return null;
        }
        // Uses the last charset= part of the Content-Type. Example: text/html;
        // charset="ISO-8859-1" gives ISO-8859-1 once the quotes are stripped. An unknown or
        // malformed name throws an IllegalArgumentException subclass, and that resets to UTF-8.
        Charset charset = Charset.forName("UTF-8");
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String item = part.trim();
                if (item.toLowerCase().startsWith("charset=")) {
                    try {
                        charset = Charset.forName(item.substring(8).replace("\"", "").trim());
                    } catch (IllegalArgumentException e) {
                        charset = Charset.forName("UTF-8");
                    }
                }
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[4096];
            // Loops until read returns -1; with a non-empty buffer a blocking read never returns
            // 0.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        // An empty body gives an empty string, not null.
        return new String(buffer.toByteArray(), charset);
    }
}
