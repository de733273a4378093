package com.jalrolix.mtracking.v3.api.http;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the outcome of an AsyncHttpClient request on the main thread: onSuccess with the body
 * text for a 2xx reply, onFailure otherwise (with the body text when the server sent one).
 */
public class AsyncHttpResponseHandler {
    private final Handler handler;

    public AsyncHttpResponseHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }

    void sendSuccessMessage(final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(content);
            }
        });
    }

    void sendFailureMessage(final Throwable error, final String content) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(error, content);
            }
        });
    }
}
