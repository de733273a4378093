package com.jalrolix.mtracking.v3.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrolix.mtracking.v3.GlobalInfo;

/**
 * Network state of the device.
 */
public class NetworkUtility {
    private final Context context;

    private NetworkUtility(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkUtility getInstance(Context context) {
        return new NetworkUtility(context);
    }

    /**
     * True when mobile data or Wi-Fi is connected or connecting (GlobalUtil.checkNetworkAccess,
     * which reads the application context GlobalInfo holds).
     */
    public boolean isNetworkAvailable() {
        if (GlobalInfo.getInstance().getAppContext() == null) {
            GlobalInfo.getInstance().setAppContext(context);
        }
        return GlobalUtil.getInstance().checkNetworkAccess();
    }

    /**
     * True when the active connection is mobile data.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnectedMobile(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
