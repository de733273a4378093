/*
 * Drives the legacy home screen MTrackingActivityNew for one vehicle and checks what each tile and
 * dialog sends: doCommand entries the test server records, SMS composer intents addressed to the
 * device SIM, top-up and fee requests, SIM info, and notice and advert popups. Each test starts
 * the screen with a vehicle id, taps views and dialog buttons, and waits on the server or on
 * dialogs, because answers arrive asynchronously. Steps within a test must keep their order: a
 * dialog is closed before the next tile opens, and assertSms consumes started intents one at a
 * time.
 */
package com.jalrolix.mtracking.v3.unreached;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsAccessoryFrangment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsSimInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy home MTrackingActivityNew with MainHomeFragmentNew and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHomeJobTest extends LegacyHomeTestBase {

    @Test
    public void takesItsVehicleFromTheIntent() {
        MTrackingActivityNew home = startLegacyHome(1001);
        // The header shows the plate of the vehicle whose id the screen was started with.
        assertEquals("29A-123.45", ((TextView) home.findViewById(R.id.textviewHeader)).getText().toString());
    }

    @Test
    public void alarmsSwitchOverGprsAndSms() {
        MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.buttonSetting).performClick();      // android:onClick="onClickSetting"
        idle();
        // Confirms the settings tap took effect before any row is clicked.
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.layoutControl).getVisibility());

        // Protection on, over GPRS: the tracker gets command 5.
        home.findViewById(R.id.layoutProtectTitle).performClick();
        idle();
        Dialog protect = latestDialog();
        // Flipping the toggle turns protection on. The command expected is type 5 with an empty
        // argument.
        protect.findViewById(R.id.toggle).performClick();
        tap(protect, R.id.buttonSend);
        waitForAlert(home.getString(R.string.text_message_set_param_success));
        assertEquals("[doCommand(user 101, vehicle 1001, type 5, \"\") = 1]", server.getCommands().toString());
        // Closes the success alert before the next step, so later dialog lookups do not land on
        // it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Vibration alarm on, by SMS with the device password: the SMS composer opens.
        home.findViewById(R.id.expand_vibra_toggle).performClick();
        // The vibration row is expanded first so its alarm button can be clicked.
        home.findViewById(R.id.buttonVibrateAlarm).performClick();
        idle();
        Dialog vibrate = latestDialog();
        // SMS is picked before the password and toggle are set. The result is checked as a
        // composer intent, not as a server command.
        tap(vibrate, R.id.buttonSMS);
        ((EditText) vibrate.findViewById(R.id.edtCurrentpass)).setText("123456");
        vibrate.findViewById(R.id.toggle).performClick();
        tap(vibrate, R.id.buttonSend);
        assertSms(home, "SET,123456,VIBALARMON=1");
    }

    @Test
    public void sosRebootAndResetOpenTheirDialogsAndFreeTheTilesWhenTheyClose() {
        MTrackingActivityNew home = startLegacyHome(1001);

        // SOS popup: the hotline in its text is a link that calls after a confirmation.
        home.findViewById(R.id.layoutSOS).performClick();
        idle();
        Dialog sos = latestDialog();
        TextView content = (TextView) sos.findViewById(R.id.tv_content_confirm);
        // The popup text must carry exactly one ClickableSpan. Calling its onClick does what a tap
        // on the hotline link does.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(content);
        idle();
        Dialog confirm = latestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(home.getString(R.string.str_call_confirm)));
        // Confirming starts an ACTION_CALL to the hotline number.
        tap(confirm, R.id.buttonLoadData);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18001234", call.getDataString());
        // SOS is closed here because the following rows open only once the dialog before them has
        // closed.
        tap(sos, R.id.buttonQuit);

        // Reboot by SMS, then reset over GPRS: each row opens once the dialog before has closed.
        home.findViewById(R.id.buttonSetting).performClick();
        home.findViewById(R.id.layoutReboot).performClick();
        Dialog reboot = shown();
        tap(reboot, R.id.buttonSMS);
        // Reboot goes by SMS, so it adds a composer intent and no doCommand entry.
        tap(reboot, R.id.buttonLoadData);
        assertSms(home, "REBOOT");
        home.findViewById(R.id.layoutResetConfig).performClick();
        Dialog reset = shown();
        tap(reset, R.id.buttonGPRS);
        tap(reset, R.id.buttonLoadData);
        waitForAlert(home.getString(R.string.text_message_set_param_success));
        // The list holds only the reset, type 8 with FORMAT, because the reboot went by SMS.
        assertEquals("[doCommand(user 101, vehicle 1001, type 8, \"FORMAT\") = 1]", server.getCommands().toString());
    }

    @Test
    public void registerDeviceAndDevicePasswordOpenTheSmsComposer() {
        MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.buttonSetting).performClick();

        home.findViewById(R.id.layoutRegister).performClick();
        Dialog register = shown();
        // The dialog prefills the device SIM that the SMS is later addressed to.
        assertEquals("0961000001", ((TextView) register.findViewById(R.id.edtSimDevice)).getText().toString());
        type(register, R.id.edtOlaPass, "123456");
        type(register, R.id.edtNewPass, "654321");
        // 654322 differs from the new password 654321 in its last digit, which exercises the
        // mismatch guard.
        type(register, R.id.edtConfirmPass, "654322");
        tap(register, R.id.buttonLoadData);
        assertTrue("a mismatched confirmation keeps the dialog open", register.isShowing());
        // Nothing was started, so the intent queue stays empty for the next assertSms.
        assertNull(shadowOf(home).getNextStartedActivity());
        type(register, R.id.edtConfirmPass, "654321");
        tap(register, R.id.buttonLoadData);
        // The body carries the old password, the new password and the SIM, in that order.
        assertSms(home, "START,123456,654321,0961000001");

        home.findViewById(R.id.layoutChangePass).performClick();
        Dialog password = shown();
        // GPRS is the default (see the next test), so SMS must be ticked to get the CP composer
        // intent.
        password.findViewById(R.id.chk_sms).performClick();
        type(password, R.id.edtOlaPass, "123456");
        type(password, R.id.edtNewPass, "222333");
        type(password, R.id.edtConfirmPass, "222333");
        tap(password, R.id.buttonLoadData);
        assertSms(home, "CP,123456,222333");
    }

    @Test
    public void devicePasswordOverGprsIsSetAsParameterPsw() {
        MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.buttonSetting).performClick();
        home.findViewById(R.id.layoutChangePass).performClick();
        Dialog password = shown();                                  // GPRS is the dialog's default
        // No old password is typed over GPRS. The new one goes out as parameter PSW with command
        // type 3.
        type(password, R.id.edtNewPass, "222333");
        type(password, R.id.edtConfirmPass, "222333");
        tap(password, R.id.buttonLoadData);
        waitForAlert(home.getString(R.string.text_message_set_param_success));
        assertEquals("[doCommand(user 101, vehicle 1001, type 3, \"PSW=222333;\") = 1]", server.getCommands().toString());
    }

    @Test
    public void deviceParameterSetOverGprsIsReadBackAfterTheDeviceAnswers() {
        MTrackingActivityNew home = startLegacyHome(1010);          // device type 2
        home.findViewById(R.id.buttonSetting).performClick();

        // Set: pick the vibration group, switch its alarm off, send over GPRS.
        home.findViewById(R.id.layoutSetupParams).performClick();
        // Picking the group opens the set dialog for it; the vibration child layout is expected to
        // be visible.
        pickGroup(shown(), home.getString(R.string.text_get_param_vibrate_alert));
        Dialog set = shown();
        assertEquals(android.view.View.VISIBLE, set.findViewById(R.id.layoutVibrateChild).getVisibility());
        // No toggle is tapped, so the dialog's default state goes out as VIB=0.
        tap(set, R.id.buttonSend);
        waitForAlert(home.getString(R.string.text_message_set_param_success));
        assertEquals("[doCommand(user 101, vehicle 1010, type 3, \"VIB=0;\") = 1]", server.getCommands().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Get: the same group is read back; the value is fetched 10 s after the command's answer.
        assertEquals(home.getString(R.string.STATE) + ": " + home.getString(R.string.text_get_param_result_off),
                readVibrationAlarm(home, 2));
        // The read goes out as type 4 with just the group name. It is the second command, after
        // the set.
        assertEquals("doCommand(user 101, vehicle 1010, type 4, \"VIB;\") = 1", server.getLastCommand().toString());
        // Closes the result dialog so the next read waits for a new one.
        latestDialog().dismiss();

        // The alarm switched on at the device reads back as on.
        server.getData().vehicleOf(server.getData().accountByName(USER), 1010).deviceParams.put("VIB", "1");
        // With the device's VIB stored as 1 on the server, the next read (the third command) must
        // show on.
        assertEquals(home.getString(R.string.STATE) + ": " + home.getString(R.string.text_get_param_result_on),
                readVibrationAlarm(home, 3));
    }

    /** Reads the vibration group back over GPRS, the commands sent so far counted; gives the value shown. */
    private String readVibrationAlarm(MTrackingActivityNew home, final int commands) {
        // Tile, group picker and send dialog in turn. The group must match the one expected in the
        // title check below.
        home.findViewById(R.id.layoutCheckParams).performClick();
        pickGroup(shown(), home.getString(R.string.text_get_param_vibrate_alert));
        tap(shown(), R.id.buttonSend);
        // The back-end records the command a moment before its answer reaches the app, which then
        // schedules the fetch (a posted Runnable is a message 0 of its handler): the clock moves on
        // only once the fetch is scheduled.
        final MainHomeFragmentNew fragment = homeFragment(home);
        // commands is the running total, 2 on the first read and 3 on the second, so the wait
        // cannot pass on commands sent earlier.
        waitFor("read command answered", new Callable<Boolean>() {
            public Boolean call() {
                return server.getCommands().size() == commands && fragment.getDeviceParamHandler.hasMessages(0);
            }
        });
        // Moves the main looper clock 10 s forward so the fetch, scheduled 10 s after the answer,
        // runs.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        // Waits until the latest dialog is showing and holds txt_content; the title check then
        // confirms it is the vibration group's result.
        waitFor("parameter value", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog().isShowing()
                        && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)) != null;
            }
        });
        Dialog result = latestDialog();
        assertEquals(home.getString(R.string.text_get_param_vibrate_alert),
                ((TextView) result.findViewById(R.id.title_popup_dialog)).getText().toString());
        return ((TextView) result.findViewById(R.id.txt_content)).getText().toString();
    }

    @Test
    public void topUpByScratchCardReachesTheBackend() {
        // Billing is marked paid on the server, the case in which the card top-up is expected to
        // succeed.
        server.setBillingPaid(true);
        final MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.layoutTopUp).performClick();
        tap(shown(), R.id.layoutPayByCard);
        Dialog card = shown();
        assertEquals("0961000001", ((TextView) card.findViewById(R.id.txtSimDevice)).getText().toString());
        // The captcha is issued by the server after the card dialog opens; its value is read back
        // from the server and typed in.
        waitFor("captcha", new Callable<Boolean>() {
            public Boolean call() {
                return server.getLastCaptcha() != null;
            }
        });
        type(card, R.id.edtPopup, "111122223333");
        type(card, R.id.edtCapcha, server.getLastCaptcha());
        tap(card, R.id.buttonLoadData);
        // Submitting first asks for a confirmation naming the SIM. The success alert is awaited
        // only after POSITIVE is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(home.getString(R.string.text_message_confirm_charging), "0961000001"),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success text is formatted with the amount 50000 and the SIM.
        waitForAlert(String.format(home.getString(R.string.text_message_charging_success), "50000", "0961000001"));
        // The request the server received carries the typed card code and vehicle 1001.
        assertEquals("111122223333", server.getLastChargingRequest().get("cardCode").getAsString());
        assertEquals(1001, server.getLastChargingRequest().get("transportId").getAsInt());
    }

    @Test
    public void monthlyFeeFromThePhoneBalanceIsAskedOfTheBackend() {
        final MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.layoutTopUp).performClick();
        tap(shown(), R.id.layoutPayByBalance);
        // The captcha input sits inside a bgCapcha container in this dialog. The wait needs both
        // that container and a captcha issued by the server.
        waitFor("phone-balance dialog and its captcha", new Callable<Boolean>() {
            public Boolean call() {
                return latestDialog().findViewById(R.id.bgCapcha) != null && server.getLastCaptcha() != null;
            }
        });
        final Dialog fee = latestDialog();
        ((EditText) fee.findViewById(R.id.bgCapcha).findViewById(R.id.edtInput)).setText(server.getLastCaptcha());
        tap(fee, R.id.buttonLoadData);
        tap(shown(), R.id.buttonLoadData);                          // the confirmation
        // The refusal shows inline, by making layoutValidate visible in the same dialog.
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return fee.findViewById(R.id.layoutValidate).getVisibility() == android.view.View.VISIBLE;
            }
        });
        // Billing is not marked paid in this test, and the refusal text expected carries 402.
        assertEquals(String.format(home.getString(R.string.str_charging_not_successful), "402"), text(fee, R.id.txtNoti));
        // The fee request is of kind owner for vehicle 1001.
        assertEquals("owner", server.getLastChargingRequest().get("kind").getAsString());
        assertEquals(1001, server.getLastChargingRequest().get("transportId").getAsInt());
    }

    @Test
    public void simInfoArrivesOverTheTcpLine() {
        final MTrackingActivityNew home = startLegacyHome(1001);
        home.findViewById(R.id.layoutSimInfo).performClick();
        // The answer arrives asynchronously, so the wait polls the fragment manager until a SIM
        // info popup fragment is present. idle then lets its dialog lay out.
        waitFor("SIM info", new Callable<Boolean>() {
            public Boolean call() {
                for (Object f : home.getSupportFragmentManager().getFragments()) {
                    if (f instanceof PopupDialogAlertsSimInfoFrangment) return true;
                }
                return false;
            }
        });
        idle();
        Dialog sim = latestDialog();
        assertEquals("25000", text(sim, R.id.valueBasicBalance));
        assertEquals("50", text(sim, R.id.valueFreeSMS));
        assertEquals("500MB", text(sim, R.id.valueFreeData));
        assertEquals("30 ngày", text(sim, R.id.valueTimePromotion));
    }

    @Test
    public void noticeOptOutHoldsWhileANewerAdvertShowsAndAccessoryMaintenanceIsListed() {
        // Notice and adsVersion 1 are set on the server before the screen starts, so the first
        // app-info load shows the notice.
        server.getData().appInfo.addProperty("isHasNotice", 1);
        server.getData().appInfo.addProperty("noticeMessage", "Bảo trì hệ thống lúc 22h");
        server.getData().appInfo.addProperty("adsVersion", 1);
        MTrackingActivityNew home = startLegacyHome(1001);

        // Passing null as previous accepts the first app-info dialog.
        AlertDialog notice = waitForAppInfo(null);
        assertEquals("Bảo trì hệ thống lúc 22h", text(notice, R.id.textViewNoticeInfo));
        notice.findViewById(R.id.checkBoxNotice).performClick();          // do not show again
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        server.getData().appInfo.addProperty("adsInfo", "Khuyến mãi;Tháng 5");
        server.getData().appInfo.addProperty("adsVersion", 2);
        // Loads app info again to get the advert popup. The notice dialog is passed so the wait
        // skips it.
        homeFragment(home).loadAppInfo();
        AlertDialog ads = waitForAppInfo(notice);
        // The advert text is split on ';', each piece ending in a newline: "Khuyến mãi;Tháng 5"
        // becomes two lines.
        assertEquals("Khuyến mãi\nTháng 5\n", text(ads, R.id.textViewAdsInfo));
        // The notice stays hidden because it was opted out, while the newer advert still shows.
        assertEquals(android.view.View.GONE, ads.findViewById(R.id.layoutNoticeInfo).getVisibility());
        ads.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accessory maintenance: the header button (android:onClick) lists the warnings by group.
        home.setListAccessoryData(DataManager.genListAccessories());
        home.showButtonHeaderRight();
        home.findViewById(R.id.buttonHeaderRight).performClick();
        idle();
        ExpandableListView groups = (ExpandableListView) latestDialog().findViewById(R.id.lvExp);
        // That list has four groups, one of them named Linh kiện 2.
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        assertTrue(texts(groups).contains("Linh kiện 2"));
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        final boolean[] after = {false};
        PopupDialogAlertsAccessoryFrangment.newInstances(home.getLayoutInflater(), home,
                String.format(home.getString(R.string.HAVE_WARNING_ACCESSORY), "8"), new DialogListener() {
                    public void after() {
                        after[0] = true;
                    }
                }).show(home.getSupportFragmentManager(), null);
        Dialog warning = shown();
        // OK must both call after() and dismiss the warning.
        tap(warning, R.id.btnOk);
        assertTrue(after[0]);
        assertFalse(warning.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    private static AlertDialog waitForAppInfo(final Dialog previous) {
        // previous lets the wait skip a dialog already seen. checkBoxNotice marks the app-info
        // layout, which the notice and the advert popups share.
        waitFor("app info popup", new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d != previous && d.isShowing() && d.findViewById(R.id.checkBoxNotice) != null;
            }
        });
        return (AlertDialog) latestDialog();
    }

    /** The SMS composer the app opened, addressed to the device's SIM. */
    private static void assertSms(MTrackingActivityNew home, String body) {
        // Takes the next started intent off the activity's queue, so each call checks one SMS and
        // calls must follow the order the app started them.
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // Every SMS here goes to 0961000001, the SIM of vehicle 1001 that these tests use.
        assertEquals("smsto:0961000001", sms.getDataString());
        assertEquals(body, sms.getStringExtra("sms_body"));
    }

    /** Ticks the group of that name in the parameter picker and presses its send button. */
    private static void pickGroup(Dialog picker, String name) {
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.lvExp);
        // Only rows currently laid out are child views, so the group must be on screen. Every row
        // whose texts contain the name gets ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
            }
        }
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
