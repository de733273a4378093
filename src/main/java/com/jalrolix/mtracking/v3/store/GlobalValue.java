/*
 * Shared constants: a display name and the preferences file name SafeOneSharePreference opens.
 */
package com.jalrolix.mtracking.v3.store;

public final class GlobalValue {

    public static final String APP_NAME = "Safe One";

    public static final String SO_ANDROID_PREFERENCES = "SO_ANDROID_PREFERENCES";
}
