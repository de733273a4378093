package com.jalrolix.mtracking.v3.unreached;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legacy home (MTrackingActivityNew with MainHomeFragmentNew) as Android starts it from its
 * Intent, after a login. No screen of the app opens it any more; the test hands it a vehicle of
 * the login's list in the Intent extra "mapactivity", as every vehicle screen takes its vehicle.
 */
public abstract class LegacyHomeTestBase extends AppTestBase {

    /** Process-wide state of the legacy dialogs that a new process would not have. */
    /** Logs in, then starts the legacy home by its Intent with the given vehicle of the list. */
    protected MTrackingActivityNew startLegacyHome(int vehicleId) {
        final HomeActivity home = loginToHome();
        final ListView list = waitForList(home);
        TransportModel vehicle = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof TransportModel && ((TransportModel) item).getId() == vehicleId) {
                vehicle = (TransportModel) item;
            }
        }
        assertNotNull("vehicle " + vehicleId + " in the list", vehicle);
        started = Robolectric.buildActivity(MTrackingActivityNew.class,
                new Intent(home, MTrackingActivityNew.class).putExtra("mapactivity", vehicle)).setup();
        idle();
        return (MTrackingActivityNew) started.get();
    }

    protected static MainHomeFragmentNew homeFragment(MTrackingActivityNew legacy) {
        return (MainHomeFragmentNew) legacy.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

    /** Clicks a view of the dialog shown last, as a person taps it. */
    protected static void tap(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        assertNotNull("no view " + id + " in the dialog", v);
        v.performClick();
        idle();
    }

    protected static Dialog shown() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);   // a person reads it
        return latestDialog();
    }

    protected static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    protected static void waitForAlert(final String message) {
        waitFor("alert \"" + message + "\"", new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
                return a != null && a.isShowing() && shadowOf(a).getMessage() != null
                        && message.equals(shadowOf(a).getMessage().toString());
            }
        });
    }


    /** Taps row pos of the dialog's list lsvSetting. */
    protected static void row(Dialog dialog, int pos) {
        ListView list = (ListView) dialog.findViewById(R.id.lsvSetting);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    /** "number text" of the last SMS the app sent through SmsManager. */
    protected static String lastSms() {
        ShadowSmsManager.TextSmsParams p = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        return p == null ? null : p.getDestinationAddress() + " " + p.getText();
    }

    /** All texts a view tree shows, joined by new lines. */
    protected static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
