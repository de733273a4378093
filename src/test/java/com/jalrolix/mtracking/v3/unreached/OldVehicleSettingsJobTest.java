/*
 * Drives the legacy home's vehicle settings menu under Robolectric as a person would. Each menu
 * test starts the legacy home for vehicle 1001, opens PopupDialogSetting with showSettings, picks
 * rows with row, fills the dialog that shown returns and taps its send button. Results are read
 * from what leaves the app: the last SmsManager text, toasts, texts in the dialog, and the
 * commands recorded by server. The other tests check the intro fragments, the two address modes of
 * MTrackingController.sendSMS, and that the menu closes on a recreate once its shared vehicle is
 * cleared.
 */
package com.jalrolix.mtracking.v3.unreached;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.model.IntroModel;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.fragment.FragmentIntro;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old vehicle settings menu (PopupDialogSetting and the dialogs it opens) shown on the legacy
 * home for its vehicle, the intro pages and the SMS command of MTrackingController.
 */
@RunWith(RobolectricTestRunner.class)
public class OldVehicleSettingsJobTest extends LegacyHomeTestBase {

    @Test
    public void deviceRowsSendActivationPasswordPermissionAndReset() {
        MTrackingActivityNew home = startLegacyHome(1001);
        Dialog settings = showSettings(home);
        // The header is the str_config_vehicle text, one space, then 29A-123.45, the label the
        // menu shows for vehicle 1001.
        assertEquals(home.getString(R.string.str_config_vehicle) + " 29A-123.45", text(settings, R.id.textviewHeader));

        row(settings, 0);                                              // activate the device
        Dialog activate = shown();
        type(activate, R.id.edtOlaPass, "123456");
        type(activate, R.id.edtNewPass, "654321");
        type(activate, R.id.edtConfirmPass, "654321");
        tap(activate, R.id.buttonLoadData);
        // lastSms joins destination and text with one space: the text goes to 0961000001 as START,
        // old password, new password and that same number again.
        assertEquals("0961000001 START,123456,654321,0961000001", lastSms());

        row(settings, 2);                                              // device password, over GPRS
        Dialog password = shown();
        type(password, R.id.edtNewPass, "222333");
        type(password, R.id.edtConfirmPass, "222333");
        tap(password, R.id.buttonLoadData);
        // Over GPRS the confirmation arrives only after the app's polls, so the looper clock must
        // keep running rather than just drain once.
        final String done = String.format(home.getString(R.string.text_success), home.getString(R.string.text_change_pass_device_success));
        whileTimePasses("the device reports its new password", new Callable<Boolean>() {
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The recorded list is compared as a string, so exactly one command must have reached the
        // server: type 3 with PSW= the new password and a semicolon, answered with 1.
        assertEquals("[doCommand(user 101, vehicle 1001, type 3, \"PSW=222333;\") = 1]", server.getCommands().toString());

        row(settings, 3);                                              // control permission, by SMS
        Dialog permission = shown();
        // Checking chk_sms switches this dialog to SMS; the expected USER text shows the
        // old-password field carries the device password and the new-password field the phone
        // number.
        permission.findViewById(R.id.chk_sms).performClick();
        type(permission, R.id.edtOlaPass, "222333");
        type(permission, R.id.edtNewPass, "0987654321");
        tap(permission, R.id.buttonLoadData);
        assertEquals("0961000001 USER,222333,0987654321", lastSms());

        row(settings, 6);                                              // reset the configuration
        tap(shown(), R.id.buttonLoadData);
        assertEquals("0961000001 FORMAT", lastSms());
    }

    @Test
    public void activationRefusesAConfirmationThatDiffersInCase() {
        MTrackingActivityNew home = startLegacyHome(1001);
        row(showSettings(home), 0);                                    // activate the device
        Dialog activate = shown();
        type(activate, R.id.edtOlaPass, "123456");
        type(activate, R.id.edtNewPass, "abcdef");
        type(activate, R.id.edtConfirmPass, "ABCDEF");
        tap(activate, R.id.buttonLoadData);
        // Passwords compare with case, so abcdef against ABCDEF is refused with a toast before any
        // SMS.
        assertEquals(home.getString(R.string.text_password_and_confirm_pass_not_equal), ShadowToast.getTextOfLatestToast());
        // Null because no SMS was sent during this test.
        assertEquals(null, lastSms());
    }

    @Test
    public void accountPasswordAndAlertRowsReachServerAndDevice() {
        MTrackingActivityNew home = startLegacyHome(1001);
        Dialog settings = showSettings(home);

        row(settings, 1);                                              // account password, wrong old one
        Dialog account = shown();
        // The account dialog's fields are labelled input blocks, so each edit field is found as
        // edtInput inside its block, as the two-argument type helper also does.
        EditText old = (EditText) account.findViewById(R.id.oldPass).findViewById(R.id.edtInput);
        old.setText("wrong123");
        type(account.findViewById(R.id.newPass), "newpass123");
        type(account.findViewById(R.id.comFirmNewPass), "newpass123");
        tap(account, R.id.buttonLoadData);
        final String refused = home.getString(R.string.text_pass_invalid_5);
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return refused.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the server refuses the old password, the dialog empties that field.
        assertEquals("", old.getText().toString());
        tap(account, R.id.buttonQuit);

        // Alarm settings > over-speed: every alert way on, limit 80, with the device password.
        Dialog speed = openSpeedAlarm(settings);
        // findViewById gives the first chk_sms among the list's rows; after this click the four
        // flags of the SPEED command all read 1.
        speed.findViewById(R.id.lsvSetting).findViewById(R.id.chk_sms).performClick();
        type(speed.findViewById(R.id.layoutBotSetting), "80");
        tap(speed, R.id.buttonLoadData);
        // Submitting the limit sends nothing yet: a second dialog asks for the device password,
        // and only its send button produces the SMS.
        Dialog pin = shown();
        type(pin.findViewById(R.id.layoutPassword), "123456");
        tap(pin, R.id.buttonLoadData);
        // Traced: password 123456 from the second dialog, four alert flags, then the limit 80 from
        // layoutBotSetting.
        assertEquals("0961000001 SPEED,123456,1,1,1,1,80", lastSms());

        // Send command (the reboot row of that dialog): by SMS to the device, then over GPRS.
        row(speed, 3);
        Dialog reboot = shown();
        tap(reboot, R.id.buttonSMS);
        tap(reboot, R.id.buttonLoadData);
        assertEquals("0961000001 REBOOT", lastSms());
        row(openSpeedAlarm(settings), 3);
        reboot = shown();
        tap(reboot, R.id.buttonGPRS);
        tap(reboot, R.id.buttonLoadData);
        final String accepted = home.getString(R.string.text_message_set_param_success);
        // The GPRS result is a text inside the dialog shown last, not a toast, so that dialog's
        // whole view tree is searched.
        waitFor("reboot accepted", new Callable<Boolean>() {
            public Boolean call() {
                return texts(latestDialog().getWindow().getDecorView()).contains(accepted);
            }
        });
        // getLastCommand holds only the newest command: type 8 with the plain REBOOT text,
        // answered with 1.
        assertEquals("doCommand(user 101, vehicle 1001, type 8, \"REBOOT\") = 1", server.getLastCommand().toString());
    }

    @Test
    public void introPagesShowTheirTextAndImage() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        for (IntroModel page : DataManager.genIntroModels(host)) {
            host.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, FragmentIntro.newsInstance(host, page)).commitNow();
            assertEquals(page.getDescription(), ((TextView) host.findViewById(R.id.txtDescript)).getText().toString());
            ImageView image = (ImageView) host.findViewById(R.id.image);
            // The image's drawable must have been created from the page's resource id, as
            // Robolectric's shadow records it.
            assertEquals(page.getResourceId(), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The last page stays shown after the loop, so its text must be splash_descript3; with no
        // pages at all findViewById gives null and the test fails.
        assertEquals(host.getString(R.string.splash_descript3), ((TextView) host.findViewById(R.id.txtDescript)).getText().toString());
    }

    @Test
    public void smsCommandGoesToTheShortNumberWithTheVehicleOrToTheDevice() {
        MTrackingActivityNew home = startLegacyHome(1001);
        TransportModel vehicle = home.currentTransportModel;
        // Mode 2 sends to 6000, puts MTRACKING and the vehicle id 1001 ahead of the command, and
        // replaces {MK} with 123456.
        MTrackingController.getInstance().sendSMS(home, 2, vehicle, "LOCK,{MK}", home.sentPI, home.deliveredPI);
        assertEquals("6000 MTRACKING 1001 LOCK,123456", lastSms());
        MTrackingController.getInstance().sendSMS(home, 1, vehicle, "STATUS", home.sentPI, home.deliveredPI);
        // Mode 1 sends to the device number; the double space shows the text itself starts with a
        // space after the one lastSms adds.
        assertEquals("0961000001  STATUS", lastSms());
    }

    @Test
    public void settingsMenuClosesWhenANewProcessRecreatesIt() {
        showSettings(startLegacyHome(1001));
        // a new process: the menu's shared vehicle is gone
        PopupDialogSetting.setTransportModelRef(null);
        // recreate takes the restore path, in which the fragment manager brings the menu back and
        // the menu must then close itself.
        started.recreate();
        idle();
        for (Fragment f : ((FragmentActivity) started.get()).getSupportFragmentManager().getFragments()) {
            assertFalse("the menu is still shown", f instanceof PopupDialogSetting && f.isAdded());
        }
    }

    // ------------------------------------------------------------------ helpers

    private static Dialog showSettings(MTrackingActivityNew home) {
        PopupDialogSetting.newInstances(home.getLayoutInflater(), home, new PopupDialogSetting.DialogPickDateListener() {
            public void doAccept(ArrayList<TransportReviewModel> listReview) {
            }

            public void doCancel() {
            }
        }, home.currentTransportModel).show(home.getSupportFragmentManager(), null);
        // shown lets one second of main looper time pass and returns the dialog shown last.
        return shown();
    }

    /** Settings row "alarm settings", then its over-speed row. */
    private static Dialog openSpeedAlarm(Dialog settings) {
        row(settings, 5);
        row(shown(), 3);
        return shown();
    }

    /** The edit field of one of the app's labelled input blocks (layout_validate_global). */
    private static void type(android.view.View block, String text) {
        ((EditText) block.findViewById(R.id.edtInput)).setText(text);
    }

    /** Lets the app's clock run on while its polls go to the stand-in and come back. */
    private static void whileTimePasses(String what, Callable<Boolean> condition) {
        // A real-time limit of 15 seconds; each pass moves the looper clock 500 ms and sleeps 50
        // ms so work on other threads can finish, which gives at most about 300 passes.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // AssertionError is an Error, not an Exception, so a timeout passes through the
                // catch below unchanged.
                assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // A failure of the condition or of the sleep becomes an AssertionError named after the
            // awaited event.
            throw new AssertionError(what, e);
        }
    }
}
