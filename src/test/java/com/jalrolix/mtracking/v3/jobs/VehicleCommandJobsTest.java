package com.jalrolix.mtracking.v3.jobs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirmGps;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirmGps;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSendParam;
import com.jalrolix.mtracking.v3.view.popup.PopupDistance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.BackendData;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Lock/unlock, find, my location, back, on both vehicle screens. */
@RunWith(RobolectricTestRunner.class)
public class VehicleCommandJobsTest extends VehicleControlTestBase {

    /** Presses the lock/unlock button, picks GPRS or SMS in its dialog and sends. */
    private static NewPopupDialogSendParam lockDialog(FragmentActivity a, boolean sms) {
        // The bottom-sheet lock button opens the send dialog whichever way the vehicle's lock
        // state points; the dialog text then says whether it locks or unlocks.
        button(a, R.id.layoutBottom, R.id.imv_bot_lock).performClick();
        NewPopupDialogSendParam d = shown(a, NewPopupDialogSendParam.class);
        // GPRS is the dialog's default, so only the SMS case needs a click on the SMS choice.
        if (sms) {
            d.getView().findViewById(R.id.chk_sms).performClick();
        }
        return d;
    }

    /**
     * The count is the total the server has recorded in this test, not the number added by this
     * send: a second send in the same test waits for 2.
     */
    private void sendAndAwaitReport(final FragmentActivity a, NewPopupDialogSendParam d, final int commands) throws Exception {
        d.getView().findViewById(R.id.buttonLoadData).performClick();
        // The request runs off the main thread, so the wait polls the server's record rather than
        // the screen.
        waitFor("doCommand", new Callable<Boolean>() {
            public Boolean call() {
                return server.getCommands().size() == commands;
            }
        });
        // The report arrives only after the answer is handled on the main looper, so simulated
        // seconds are run until a snackbar shows, for at most 20.
        passTime(20, new Callable<Boolean>() {
            public Boolean call() {
                return snackbar(a) != null;
            }
        });
    }

    @Test
    public void lockOnVtMapThenUnlockOnGoogleMapByGprs() throws Exception {
        final FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        NewPopupDialogSendParam d = lockDialog(vt, false);
        assertEquals("Lock vehicle 29A-123.45 via GPRS?", text(d.getView(), R.id.tv_content_confirm));
        sendAndAwaitReport(vt, d, 1);
        BackendServer.Command lock = server.getLastCommand();
        assertEquals(1001, lock.vehicleId);
        // Lock is recorded as command type 5 and unlock as type 6 in the test below.
        assertEquals(5, lock.commandType);
        assertEquals("LOCK", lock.params);
        assertEquals("The LOCK command has been sent to the device", snackbar(vt));

        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        final FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        // The 10 s refresh brings the tracker's locked state: the button now unlocks.
        passTime(25, new Callable<Boolean>() {
            public Boolean call() {
                return "Unlock".equals(text(google.findViewById(R.id.layoutBottom), R.id.tv_action_bot_lock));
            }
        });
        // passTime returns quietly when its time runs out, so this assert is what turns a missing
        // refresh into a failure.
        assertEquals("Unlock", text(google.findViewById(R.id.layoutBottom), R.id.tv_action_bot_lock));
        sendAndAwaitReport(google, lockDialog(google, false), 2);
        BackendServer.Command unlock = server.getLastCommand();
        assertEquals(6, unlock.commandType);
        // The unlock command carries the screen's own label text as its params, and the snackbar
        // at 100 echoes that same text.
        assertEquals("Mở khóa", unlock.params);
        // A result of 1 marks a command the server accepted; the rejected case below expects 0.
        assertEquals(1, unlock.result);
        assertEquals("The Mở khóa command has been sent to the device", snackbar(google));
    }

    @Test
    public void lockAndUnlockBySms() throws Exception {
        // Changed on the back-end data before any screen opens.
        vehicle(1010).sosState = 1;
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        lockDialog(vt, true).getView().findViewById(R.id.buttonLoadData).performClick();
        // The shadow SmsManager keeps the last text sent, so each read sees only the newest
        // message.
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0961000001", sent.getDestinationAddress());
        assertEquals("LOCK", sent.getText());

        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        FragmentActivity google = openVehicle("30G-975.31", GOOGLE_MAP);
        NewPopupDialogSendParam d = lockDialog(google, true);
        assertEquals("Unlock vehicle 30G-975.31 via SMS?", text(d.getView(), R.id.tv_content_confirm));
        d.getView().findViewById(R.id.buttonLoadData).performClick();
        sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("0961000010", sent.getDestinationAddress());
        assertEquals("UNLOCK", sent.getText());
        // SMS goes straight from the phone to the tracker, so the server records no command at
        // all.
        assertEquals(0, server.getCommands().size());
    }

    @Test
    public void lockRejectedByTheServerIsReportedAsFailed() throws Exception {
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // Set after the screen has loaded, so only the command meets the server's refusal.
        vehicle(1001).isForbidden = true;
        lockDialog(vt, false).getView().findViewById(R.id.buttonLoadData).performClick();
        passTime(5, new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(0, server.getLastCommand().result);
        // The VT map screen reports a failed command by toast, the Google map screen by snackbar.
        assertEquals("LOCK failed", ShadowToast.getTextOfLatestToast());

        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        // The flag is off while the row is tapped and the screen loads, then on again before the
        // send, so again only the command is refused.
        vehicle(1001).isForbidden = false;
        final FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        vehicle(1001).isForbidden = true;
        lockDialog(google, false).getView().findViewById(R.id.buttonLoadData).performClick();
        passTime(5, new Callable<Boolean>() {
            public Boolean call() {
                return snackbar(google) != null;
            }
        });
        assertEquals(0, server.getLastCommand().result);
        // The failure text is built from the command's label, which differs between the two
        // screens.
        assertEquals("Khóa failed", snackbar(google));
    }

    @Test
    public void controlRefusedByRoleAndByDeviceState() {
        // With the call permission already granted, find would go straight to its confirm dialog,
        // so an absent dialog here comes from the role refusal and not from a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        FragmentActivity vt = openVehicle("29H-864.20", VT_MAP);
        assertRefused(vt);
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        FragmentActivity google = openVehicle("29H-864.20", GOOGLE_MAP);
        assertRefused(google);
        // GPRS commands are refused, before any request, to a hibernating or unreachable tracker.
        google.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        vt = openVehicle("29D-555.66", VT_MAP);
        lockDialog(vt, false).getView().findViewById(R.id.buttonLoadData).performClick();
        assertEquals("The device is hibernating", snackbar(vt));
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        google = openVehicle("30F-246.80", GOOGLE_MAP);
        lockDialog(google, false).getView().findViewById(R.id.buttonLoadData).performClick();
        assertEquals("Cannot connect to the device", snackbar(google));
        // Neither the server nor the SMS manager saw anything, so the refusals happened before any
        // send.
        assertEquals(0, server.getCommands().size());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
    }

    /** Lock, settings and find each answer "not allowed" and open nothing. */
    private static void assertRefused(FragmentActivity a) {
        // Each pair is a bottom-sheet row and the button inside it, as button() expects.
        int[][] controls = {{R.id.layoutBottom, R.id.imv_bot_lock}, {R.id.layoutBottom, R.id.imgSetting},
                {R.id.funtion, R.id.imv_bot_search}};
        for (int[] control : controls) {
            button(a, control[0], control[1]).performClick();
            idle();
            assertEquals("You are not allowed to control this vehicle", snackbar(a));
            // Looking up the base DialogFragment type catches a dialog of any kind.
            assertNull(shown(a, DialogFragment.class));
            // snackbar() reads whichever snackbar is on screen, so without this removal the next
            // loop pass would read the previous refusal.
            removeSnackbar(a);
        }
    }

    @Test
    public void findCallsTheTrackerSim() {
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        button(vt, R.id.funtion, R.id.imv_bot_search).performClick();
        // Android asks for the call permission; the user allows it.
        ShadowActivity.PermissionsRequest asked = shadowOf(vt).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The grant goes to the app's shadow before the result callback, so a permission check
        // inside that callback passes.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        vt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertCalls(vt, "tel:0961000001");

        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        FragmentActivity google = openVehicle("30G-975.31", GOOGLE_MAP);
        // The permission is still granted from the first screen, so no prompt comes before the
        // confirm dialog.
        button(google, R.id.funtion, R.id.imv_bot_search).performClick();
        assertCalls(google, "tel:0961000010");
    }

    private void assertCalls(FragmentActivity a, String uri) {
        NewPopupDialogConfirm confirm = shown(a, NewPopupDialogConfirm.class);
        confirm.getView().findViewById(R.id.buttonLoadData).performClick();
        // The call intent is read from the application's started-activity queue.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
    }

    @Test
    public void myLocationAndDistance() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(lm);
        // The VT map's my-location button only asks and closes: nothing more happens there.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // The VT map's my-location control is found by content description.
        findByDescription(vt.findViewById(R.id.content_frame), "Current position").performClick();
        shown(vt, PopupDialogConfirmGps.class).getView().findViewById(R.id.buttonLoadData).performClick();
        // After the confirm, the VT screen shows no further dialog, such as a distance popup.
        assertNull(shown(vt, DialogFragment.class));
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        // GPS off: the app offers the location settings.
        button(google, R.id.funtion, R.id.imgSetting).performClick();
        // With GPS off, the setting button on the Google map screen gives the GPS-off question
        // instead of the my-location one.
        PopupDialogConfirm gpsOff = shown(google, PopupDialogConfirm.class);
        gpsOff.getView().findViewById(R.id.buttonLoadData).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(google).getNextStartedActivity().getAction());
        // The settings screen covered the vehicle screen, so it is paused, stopped, restarted and
        // resumed before the next step.
        comeBackToScreen();

        // GPS on, here 500 m north of the vehicle (21.0287, 105.85).
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // 21.0332 − 21.0287 = 0.0045° of latitude, and at about 111 km per degree that is 0.0045 ×
        // 111 000 ≈ 500 m, the figure the popup must show.
        here.setLatitude(21.0332);
        here.setLongitude(105.85);
        // The fix carries the current time.
        here.setTime(System.currentTimeMillis());
        location.simulateLocation(here);
        button(google, R.id.funtion, R.id.imgSetting).performClick();
        shown(google, NewPopupDialogConfirmGps.class).getView().findViewById(R.id.buttonLoadData).performClick();
        // The distance popup is shown after the location is handled on the main looper, so the
        // queue is drained before looking.
        idle();
        PopupDistance distance = shown(google, PopupDistance.class);
        assertEquals("Distance to the vehicle: 500 m", text(distance.getView(), R.id.tv_distance));
    }

    @Test
    public void myLocationQuestionClosesWhenTheScreenIsRecreated() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        findByDescription(vt.findViewById(R.id.content_frame), "Current position").performClick();
        assertNotNull(shown(vt, PopupDialogConfirmGps.class));
        vt = recreateScreen();
        // Recreating the screen closes the question instead of restoring it.
        assertNull(shown(vt, PopupDialogConfirmGps.class));
        // asked again, it answers the screen now shown
        findByDescription(vt.findViewById(R.id.content_frame), "Current position").performClick();
        shown(vt, PopupDialogConfirmGps.class).getView().findViewById(R.id.buttonLoadData).performClick();
        assertNull(shown(vt, DialogFragment.class));
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();

        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        button(google, R.id.funtion, R.id.imgSetting).performClick();
        assertNotNull(shown(google, NewPopupDialogConfirmGps.class));
        google = recreateScreen();
        // The same holds on the Google map screen: the rebuilt activity shows no question until
        // the button is pressed again.
        assertNull(shown(google, NewPopupDialogConfirmGps.class));
        button(google, R.id.funtion, R.id.imgSetting).performClick();
        assertNotNull(shown(google, NewPopupDialogConfirmGps.class));
    }

    /**
     * Depth-first search for the first view, in child order, whose content description matches;
     * null when none does.
     */
    private static View findByDescription(View v, String description) {
        if (description.equals(v.getContentDescription())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) v).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backReturnsToTheList() {
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // Only ACTION_DOWN is sent, and the screen must already be finishing for backToList to
        // pass.
        vt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backToList();
        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        google.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        backToList();
        // The list takes the next tap.
        assertEquals(VehicleLocationMapActivity.class, openVehicle("30G-975.31", GOOGLE_MAP).getClass());
    }

    /**
     * Linear search of the server's vehicles by id; an unknown id fails the test with a message
     * rather than a null.
     */
    private BackendData.Vehicle vehicle(int id) {
        for (BackendData.Vehicle v : server.getData().vehicles) {
            if (v.id == id) {
                return v;
            }
        }
        throw new AssertionError("no vehicle " + id);
    }
}
