/*
 * Writes error messages to the Android log under one fixed tag.
 */
package com.jalrolix.mtracking.v3.utils;

import android.util.Log;

public class CommonLogger {
    public static void logError(String msg) {
        Log.e("Smart Motor", msg);
    }
}
