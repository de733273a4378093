package com.jalrolix.mtracking.v3.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Logging and toast helpers. Debug and info lines are written only while DEBUG is set; forceLog
 * and the error lines always are.
 */
public class SmartLog {
    public static final String TAG = "Smart Motor";
    public static boolean DEBUG = true;

    public static void logExeption(Throwable e) {
        if (e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void log(String tag, String message, Throwable e) {
        Log.e(String.valueOf(tag), String.valueOf(message), e);
    }

    public static void logInfo(String tag, String message) {
        if (DEBUG) {
            Log.i(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void forceLog(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    /** Shows a short toast on the main thread, whichever thread calls it. */
    public static void toast(final Context context, final String message) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
