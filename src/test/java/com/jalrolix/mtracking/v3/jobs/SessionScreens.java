package com.jalrolix.mtracking.v3.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.api.WebServiceConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** What the session-job tests read off the screen, and the device state they set. */
final class SessionScreens {
    private SessionScreens() {
    }

    /** The dialog fragment of that type the activity shows now, or null. */
    static <T extends DialogFragment> T shownDialog(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Text of the TextView with that id inside the fragment's view. */
    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** True when a visible TextView of the activity's window (snackbars included) shows the text. */
    static boolean shows(Activity activity, String text) {
        return viewWithText(activity, text) != null;
    }

    /** The visible TextView of the activity's window that shows the text, or null. */
    static TextView viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the permission request the activity made last as the system's permission screen
     * does, every permission asked with the same answer; returns the permissions asked.
     */
    static String[] answerPermissionRequest(Activity activity, int answer) {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] answers = new int[asked.length];
        Arrays.fill(answers, answer);
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", answers);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        return asked;
    }

    /** Mobile data and Wi-Fi both connected, or both disconnected. */
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState detailed = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(detailed, type, 0, true, state));
        }
    }

    /** The resultCode the back-end gives to a call of the app-info API with that token. */
    static int appInfoResult(String token, int userId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(WebServiceConfig.API + "appinfo?userId=" + userId).openConnection();
        c.setRequestProperty("user-token", token);
        InputStream in = c.getInputStream();
        try {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new org.json.JSONObject(body).getInt("resultCode");
        } finally {
            in.close();
        }
    }
}
