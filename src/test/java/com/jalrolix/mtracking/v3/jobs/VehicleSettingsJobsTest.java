/*
 * Drives the vehicle settings menu through its dialogs and checks that each setting leaves either
 * as SMS text to the device number or as a command recorded by the backend server. item() opens
 * the menu when needed, taps a row and returns the dialog that row opened; type() fills one input.
 * The SMS tests read the last message from Robolectric's SmsManager shadow. The GPRS tests wait
 * for the server's command count, then for the confirmation toast. Alert dialogs go through
 * alert(), switchOn() and apply(), and apply() answers the device password dialog that Apply
 * opens.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogChangePassword;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogChangePermission;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogRegistDevice;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSMS;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogPassword;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSendParam;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.backend.BackendData;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings menu (activate, device password, owner phone, reboot, alerts, reset) on both vehicle screens. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSettingsJobsTest extends VehicleControlTestBase {

    /** Opens the settings menu (if it is not open) and taps its item; returns the dialog that item opens. */
    private static <T extends DialogFragment> View item(FragmentActivity a, int position, Class<T> opens) {
        // The menu is opened only when no settings dialog is shown, so consecutive item calls
        // reuse the menu that is already open.
        if (shown(a, NewPopupDialogSetting.class) == null) {
            button(a, R.id.layoutBottom, R.id.imgSetting).performClick();
        }
        ListView menu = (ListView) shown(a, NewPopupDialogSetting.class).getView().findViewById(R.id.lsvSetting);
        // The row view is built from the adapter, so the tap does not depend on which rows the
        // list has laid out; the position also serves as the item id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // If the expected dialog did not open, shown gives null and this call fails at once, at
        // the step that went wrong.
        return shown(a, opens).getView();
    }

    /**
     * Each input is a container whose inner edtInput takes the text, so the field ids passed here
     * name containers.
     */
    private static void type(View dialog, int field, String text) {
        ((EditText) dialog.findViewById(field).findViewById(R.id.edtInput)).setText(text);
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        // Null until something has been sent, which the check after the refused activation relies
        // on.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void settingsBySms() {
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // a) activate: the confirmation must match the new password.
        View activate = item(vt, 0, NewPopupDialogRegistDevice.class);
        type(activate, R.id.edtOlaPass, "123456");
        type(activate, R.id.edtNewPass, "654321");
        // The confirmation differs from the new password by one digit, so the dialog must refuse
        // and send nothing.
        type(activate, R.id.edtConfirmPass, "654320");
        activate.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("The password and its confirmation do not match", text(activate.findViewById(R.id.edtConfirmPass), R.id.validation));
        assertNull(lastSms());
        type(activate, R.id.edtConfirmPass, "654321");
        activate.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("0961000001", lastSms().getDestinationAddress());
        // Traced: START, then old password 123456, new password 654321, and the owner number that
        // is also the destination.
        assertEquals("START,123456,654321,0961000001", lastSms().getText());

        // b) device password by SMS.
        View password = item(vt, 1, NewPopupDialogChangePassword.class);
        // Ticking chk_sms sends the change by SMS; sendDevicePassword leaves it unticked, and the
        // same dialog then produces a server command.
        password.findViewById(R.id.chk_sms).performClick();
        type(password, R.id.editOlpass, "123456");
        type(password, R.id.edtNewPass, "111111");
        type(password, R.id.edtConfirmPass, "111111");
        password.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("CP,123456,111111", lastSms().getText());

        // c) owner phone by SMS.
        View owner = item(vt, 2, NewPopupDialogChangePermission.class);
        owner.findViewById(R.id.chk_sms).performClick();
        type(owner, R.id.containerDevicePass, "123456");
        type(owner, R.id.edtNewPhone, "0987654321");
        owner.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("USER,123456,0987654321", lastSms().getText());

        // d) reboot by SMS.
        View reboot = item(vt, 3, PopupDialogSendParam.class);
        reboot.findViewById(R.id.chk_sms).performClick();
        reboot.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("REBOOT", lastSms().getText());

        // f) reset, after its confirmation.
        View reset = item(vt, 5, PopupDialogConfirm.class);
        // Item 5 opens a confirmation first; its load button sends FORMAT. Item 4, the alert menu,
        // is covered in alertSettingsWithRangeChecks.
        reset.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("FORMAT", lastSms().getText());
        assertEquals("0961000001", lastSms().getDestinationAddress());
        // The SMS steps must not have reached the server, so its command list is still empty.
        assertEquals(0, server.getCommands().size());
    }

    private void awaitToast(final String text) throws Exception {
        // Lets time pass, within the bound of 20 given to passTime, until the latest toast shows
        // the text. The assertion after it reports the toast actually shown if the wait ran out.
        passTime(20, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The command count only grows during a test, so each step waits for exactly one more command
     * than the step before.
     */
    private void awaitCommand(final int count) {
        waitFor("doCommand", new Callable<Boolean>() {
            public Boolean call() {
                return server.getCommands().size() == count;
            }
        });
    }

    /** Device password 222222 over GPRS (settings item 1). */
    private static void sendDevicePassword(FragmentActivity a) {
        // No chk_sms tick and no old password typed, so the change is sent over GPRS.
        View password = item(a, 1, NewPopupDialogChangePassword.class);
        type(password, R.id.edtNewPass, "222222");
        type(password, R.id.edtConfirmPass, "222222");
        password.findViewById(R.id.buttonLoadData).performClick();
    }

    /** Owner phone 0987654321 over GPRS (settings item 2). */
    private static void sendOwnerPhone(FragmentActivity a) {
        View owner = item(a, 2, NewPopupDialogChangePermission.class);
        type(owner, R.id.edtNewPhone, "0987654321");
        owner.findViewById(R.id.buttonLoadData).performClick();
    }

    @Test
    public void settingsByGprs() throws Exception {
        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        // b) device password: PSW, answered by the tracker through the parameter poll.
        sendDevicePassword(google);
        awaitCommand(1);
        BackendServer.Command psw = server.getLastCommand();
        assertEquals(3, psw.commandType);
        // Parameters go as KEY=value; pairs, and PSW is command type 3.
        assertEquals("PSW=222222;", psw.params);
        awaitToast("Change device password succeeded");
        // The server's record of vehicle 1001 holds the new password only after the tracker
        // answered, and by then the dialog has closed.
        assertEquals("222222", vehicle(1001).deviceParams.get("PSW"));
        assertNull(shown(google, NewPopupDialogChangePassword.class));

        // c) owner phone: USER.
        sendOwnerPhone(google);
        awaitCommand(2);
        assertEquals("USER=0987654321;", server.getLastCommand().params);
        awaitToast("Change control permission succeeded");
        assertEquals("0987654321", vehicle(1001).deviceParams.get("USER"));

        // d) reboot: command 8, done at once.
        View reboot = item(google, 3, PopupDialogSendParam.class);
        reboot.findViewById(R.id.buttonLoadData).performClick();
        awaitCommand(3);
        // Unlike PSW and USER, reboot needs no parameter answer before the toast.
        assertEquals(8, server.getLastCommand().commandType);
        assertEquals("REBOOT", server.getLastCommand().params);
        awaitToast("Device rebooted successfully");
    }

    @Test
    public void passwordAndOwnerPhoneConfirmedWhileTheScreenIsInTheBackground() throws Exception {
        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        sendDevicePassword(google);
        awaitCommand(1);
        // Leaving right after the command is recorded means the toast and the closing of the
        // dialog must both happen while the screen is in the background.
        leaveScreen();
        awaitToast("Change device password succeeded");
        assertNull(shown(google, NewPopupDialogChangePassword.class));
        // item() taps the screen's own buttons, so the screen must be in front again before the
        // next setting.
        returnToScreen();

        sendOwnerPhone(google);
        awaitCommand(2);
        leaveScreen();
        awaitToast("Change control permission succeeded");
        assertNull(shown(google, NewPopupDialogChangePermission.class));
    }

    @Test
    public void settingsDialogsCloseWhenANewProcessRecreatesThem() {
        FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        item(google, 1, NewPopupDialogChangePassword.class);
        // a new process: the dialogs' shared models and listener are gone
        NewPopupDialogChangePassword.setTransportModelRef(null);
        NewPopupDialogChangePassword.setDialogListenerRef(null);
        NewPopupDialogSetting.setTransportModelRef(null);
        google = recreateScreen();
        assertNull(shown(google, NewPopupDialogChangePassword.class));
        assertNull(shown(google, NewPopupDialogSetting.class));
    }

    /** Opens an alert of the alert menu (settings item 4). */
    private static View alert(FragmentActivity a, int position) {
        // The alert menu opens through settings item 4 only when it is not already shown.
        // Successive alerts reuse it after the previous alert is left through its back header.
        if (shown(a, NewPopupDialogAlert.class) == null) {
            item(a, 4, NewPopupDialogAlert.class);
        }
        ListView alerts = (ListView) shown(a, NewPopupDialogAlert.class).getView().findViewById(R.id.lsvSetting);
        alerts.performItemClick(alerts.getAdapter().getView(position, null, alerts), position, position);
        // Every alert row opens the same SMS dialog, filled for that alert.
        return shown(a, NewPopupDialogSMS.class).getView();
    }

    private static void switchOn(View sms, int row) {
        // getChildAt counts only rows the list has laid out, so row must be visible.
        ListView rows = (ListView) sms.findViewById(R.id.lsvSetting);
        ((SwitchButton) rows.getChildAt(row).findViewById(R.id.switch_button)).setChecked(true);
    }

    /** Apply, then the device password the app asks for. */
    private static void apply(FragmentActivity a, View sms, String devicePassword) {
        sms.findViewById(R.id.buttonLoadData).performClick();
        // Apply opens the device password dialog; the password goes into layoutPassword's inner
        // input, and that dialog's own load button sends the SMS.
        View password = shown(a, PopupDialogPassword.class).getView();
        type(password, R.id.layoutPassword, devicePassword);
        password.findViewById(R.id.buttonLoadData).performClick();
    }

    @Test
    public void alertSettingsWithRangeChecks() {
        FragmentActivity a = openVehicle("29A-123.45", VT_MAP);
        // ACC unlock: "turn on" switches every row on.
        View acc = alert(a, 0);
        assertEquals("ACC unlock alert", text(acc, R.id.title_popup_dialog));
        switchOn(acc, 0);
        // Five characters are refused, the dialog stays open, and it is looked up again below.
        apply(a, acc, "12345");
        View password = shown(a, PopupDialogPassword.class).getView();
        assertEquals("The device password must be 6 characters", text(password.findViewById(R.id.layoutPassword), R.id.validation));
        type(password, R.id.layoutPassword, "123456");
        password.findViewById(R.id.buttonLoadData).performClick();
        // Turning on row 0 set all four flags, giving ACCALARM, the password and 1,1,1,1.
        assertEquals("ACCALARM,123456,1,1,1,1", lastSms().getText());
        assertEquals("0961000001", lastSms().getDestinationAddress());
        acc.findViewById(R.id.rlt_back_header).performClick();

        // Vibration: the query.
        View vibration = alert(a, 1);
        // In this alert the quit button sends the query VIB? to the device.
        vibration.findViewById(R.id.buttonQuit).performClick();
        assertEquals("VIB?", lastSms().getText());
        vibration.findViewById(R.id.rlt_back_header).performClick();

        // Radius: 100-10000 m.
        View radius = alert(a, 2);
        // 50 is under the 100 m minimum, and the check runs before any password is asked, so no
        // password dialog appears.
        type(radius, R.id.layoutBotSetting, "50");
        radius.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("The radius must be between 100 and 10000 m", text(radius.findViewById(R.id.layoutBotSetting), R.id.validation));
        assertNull(shown(a, PopupDialogPassword.class));
        type(radius, R.id.layoutBotSetting, "500");
        switchOn(radius, 1);
        apply(a, radius, "123456");
        // Only row 1 is on, so the flags read 0,1,0,0, then the radius 500.
        assertEquals("RADIUS,123456,0,1,0,0,500", lastSms().getText());
        radius.findViewById(R.id.rlt_back_header).performClick();

        // Over-speed: 20-150 km/h.
        View speed = alert(a, 3);
        type(speed, R.id.layoutBotSetting, "200");
        speed.findViewById(R.id.buttonLoadData).performClick();
        assertEquals("The speed must be between 20 and 150 km/h", text(speed.findViewById(R.id.layoutBotSetting), R.id.validation));
        type(speed, R.id.layoutBotSetting, "80");
        apply(a, speed, "123456");
        // No row was switched on, so all flags are 0, then the speed 80.
        assertEquals("SPEED,123456,0,0,0,0,80", lastSms().getText());
    }

    /**
     * Searches the server's data by id and fails the test rather than returning null when no
     * vehicle matches.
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
