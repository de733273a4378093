// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): the SDK entry point.
package com.jalrolix.vtmsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Holds the application context and the access token of the map SDK. getInstance must run before
 * a map or a map service is used.
 */
public final class MapVT {

    private static MapVT instance;

    private final Context context;
    private String accessToken;

    private MapVT(Context context, String accessToken) {
        this.context = context.getApplicationContext();
        this.accessToken = accessToken;
    }

    /**
     * Keeps the application context and the token; a later call replaces the token.
     */
    public static synchronized MapVT getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new MapVT(context, accessToken);
        } else {
            instance.accessToken = accessToken;
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }

    public static String getAccessToken() {
        return instance == null ? null : instance.accessToken;
    }

    /**
     * True when the app is a debuggable build; the map services then use the test server.
     */
    public static boolean getDebugMode() {
        return instance != null
                && (instance.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The app's package name, which the map services send as package_id.
     */
    public static String getPackageName() {
        return instance == null ? null : instance.context.getPackageName();
    }
}
