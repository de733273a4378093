/*
 * Drives the top-up flows of one vehicle through its screens and checks what reaches the server
 * and what the user sees back. Each test runs its flow first on the VT_MAP screen, then goes back
 * to the list and repeats it on the GOOGLE_MAP screen, where the dialog class without the 2 suffix
 * is expected. The payment helpers read the server's last captcha and charging request before
 * opening a dialog, then wait for values that differ from them, so an earlier payment cannot
 * satisfy a later wait. In each payment test the first attempt is expected to fail as unpaid, and
 * setBillingPaid(true) is called before the second screen opens so that the second attempt
 * succeeds.
 */
package com.jalrolix.mtracking.v3.jobs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.fragment.NewPickTopupTypeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupPhoneBalanceDialogFragment2;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupPhoneBalanceDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupSimCodeDialogFragment2;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupSimCodeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsSimInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SIM balances, scratch-card top-up, monthly fee from the owner's balance, on both vehicle screens. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTopupJobsTest extends VehicleControlTestBase {

    /**
     * Waits until a dialog of the given class is shown in the activity, then looks it up again and
     * returns it; the class's simple name labels the wait.
     */
    private <T extends DialogFragment> T await(final FragmentActivity a, final Class<T> type) {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return shown(a, type) != null;
            }
        });
        return shown(a, type);
    }

    @Test
    public void simBalances() {
        // The same balances must appear on both map screens; the back header and backToList return
        // to the vehicle list between them.
        FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        assertBalances(vt);
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        assertBalances(openVehicle("29A-123.45", GOOGLE_MAP));
    }

    /** The SIM-info button shows the tracker SIM's account (stand-in data: 25000, 10000, 50, 10, 500MB, 30 ngày). */
    private void assertBalances(FragmentActivity a) {
        // The button is looked up inside layoutBottom, and its click is expected to open
        // PopupDialogAlertsSimInfoFrangment.
        button(a, R.id.layoutBottom, R.id.imv_bot_unlock).performClick();
        View info = await(a, PopupDialogAlertsSimInfoFrangment.class).getView();
        assertEquals("Account information", text(info, R.id.title_popup_dialog));
        assertEquals("25000", text(info, R.id.valueBasicBalance));
        assertEquals("10000", text(info, R.id.valueFreeMoney));
        assertEquals("50", text(info, R.id.valueFreeSMS));
        assertEquals("10", text(info, R.id.valueSmsNgoaiMang));
        assertEquals("500MB", text(info, R.id.valueFreeData));
        assertEquals("30 ngày", text(info, R.id.valueTimePromotion));
        // Closing the popup and idling lets the dismissal finish before the caller leaves the
        // screen.
        info.findViewById(R.id.buttonQuit).performClick();
        idle();
    }

    /** Picks the scratch card, types the code and the captcha the server drew, and confirms. */
    private String payByCard(FragmentActivity a, Class<? extends DialogFragment> type, String card) {
        // Both values are read before anything is clicked, so the waits below can tell this
        // payment's captcha and request from those of an earlier payment.
        String captchaBefore = server.getLastCaptcha();
        JsonObject requestBefore = server.getLastChargingRequest();
        button(a, R.id.layoutBottom, R.id.imv_bot_search).performClick();
        // The pick dialog is read without waiting, so it must already be shown once the click
        // returns.
        shown(a, NewPickTopupTypeDialogFragment.class).getView().findViewById(R.id.layoutPayByCard).performClick();
        View dialog = await(a, type).getView();
        // The dialog is expected to show the SIM number with dots, while the request checked in
        // scratchCardTopUp carries it without them.
        assertEquals("0961.000.001", text(dialog, R.id.txtSimDevice));
        // The typed captcha is whatever the server last drew; layoutEdt1 takes the card code and
        // layoutEdt2 the captcha.
        String captcha = awaitCaptcha(captchaBefore);
        ((EditText) dialog.findViewById(R.id.layoutEdt1).findViewById(R.id.edtInput)).setText(card);
        ((EditText) dialog.findViewById(R.id.layoutEdt2).findViewById(R.id.edtInput)).setText(captcha);
        // The first click on buttonLoadData opens NewPopupDialogConfirm, and that dialog's own
        // buttonLoadData sends the charge.
        dialog.findViewById(R.id.buttonLoadData).performClick();
        shown(a, NewPopupDialogConfirm.class).getView().findViewById(R.id.buttonLoadData).performClick();
        // Returns once a request unlike the earlier one is recorded; the captcha is handed back so
        // the caller can check the request carried it.
        awaitCharging(requestBefore);
        return captcha;
    }

    /** The captcha the server draws for this dialog: a new one, not that of an earlier payment. */
    private String awaitCaptcha(final String before) {
        // A null captcha means none has been drawn yet, and requiring a value unequal to before
        // skips one left over from an earlier dialog.
        waitFor("captcha", new Callable<Boolean>() {
            public Boolean call() {
                return server.getLastCaptcha() != null && !server.getLastCaptcha().equals(before);
            }
        });
        return server.getLastCaptcha();
    }

    private void awaitCharging(final JsonObject before) {
        waitFor("charging request", new Callable<Boolean>() {
            public Boolean call() {
                // Gson's JsonObject equality compares members, so a request counts as new only if
                // some field differs from the previous one, which the fresh captcha ensures here.
                return server.getLastChargingRequest() != null && !server.getLastChargingRequest().equals(before);
            }
        });
    }

    @Test
    public void scratchCardTopUp() throws Exception {
        final FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // The first attempt, on VT_MAP, pays with card code 111122223333 while billing is still
        // unpaid.
        String captcha = payByCard(vt, NewPopupSimCodeDialogFragment2.class, "111122223333");
        JsonObject request = server.getLastChargingRequest();
        // Kind "card" marks the scratch-card path, against "owner" for the balance path below;
        // transportId 1001 is the opened vehicle.
        assertEquals("card", request.get("kind").getAsString());
        assertEquals(1001, request.get("transportId").getAsInt());
        assertEquals("0961000001", request.get("phoneNumber").getAsString());
        assertEquals("111122223333", request.get("cardCode").getAsString());
        assertEquals(captcha, request.get("captcha").getAsString());
        // Billing answers unpaid: the dialog stays and tells so.
        final View dialog = shown(vt, NewPopupSimCodeDialogFragment2.class).getView();
        waitFor("failure shown", new Callable<Boolean>() {
            public Boolean call() {
                return dialog.findViewById(R.id.layoutValidate).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Giao dịch chưa được thanh toán", text(dialog, R.id.txtNoti));

        // The refused dialog stays open, so it is dismissed by hand before going back.
        shown(vt, NewPopupSimCodeDialogFragment2.class).dismiss();
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        // Billing is marked paid only after leaving the VT_MAP screen, so the attempt on
        // GOOGLE_MAP is the one that succeeds.
        server.setBillingPaid(true);
        final FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        payByCard(google, NewPopupSimCodeDialogFragment.class, "111122223333");
        waitFor("success", new Callable<Boolean>() {
            public Boolean call() {
                return snackbar(google) != null;
            }
        });
        // On success the message comes as a snackbar, and the card dialog is expected to be
        // closed.
        assertEquals("Topped up 50000 to 0961000001 successfully", snackbar(google));
        assertNull(shown(google, NewPopupSimCodeDialogFragment.class));
    }

    /** Picks the owner's balance, takes the months, types the captcha and confirms. */
    private View payMonthlyFee(FragmentActivity a, Class<? extends DialogFragment> type, int monthsPosition) {
        // Same before-and-after bookkeeping as payByCard, here for the balance path.
        String captchaBefore = server.getLastCaptcha();
        JsonObject requestBefore = server.getLastChargingRequest();
        button(a, R.id.layoutBottom, R.id.imv_bot_search).performClick();
        // layoutPayByBalance, not layoutPayByCard, opens the monthly-fee dialog; on Wi-Fi the same
        // click shows a confirm prompt instead, as the test below shows.
        shown(a, NewPickTopupTypeDialogFragment.class).getView().findViewById(R.id.layoutPayByBalance).performClick();
        View dialog = await(a, type).getView();
        ((Spinner) dialog.findViewById(R.id.SpinnerSelectDeviceType)).setSelection(monthsPosition);
        // The spinner position picks the months, and idling lets the selection be handled before
        // the captcha is read.
        idle();
        String captcha = awaitCaptcha(captchaBefore);
        ((EditText) dialog.findViewById(R.id.bgCapcha).findViewById(R.id.edtInput)).setText(captcha);
        dialog.findViewById(R.id.buttonLoadData).performClick();
        shown(a, NewPopupDialogConfirm.class).getView().findViewById(R.id.buttonLoadData).performClick();
        awaitCharging(requestBefore);
        // The dialog is returned so the caller can read its description, total and failure text
        // after the request.
        assertEquals(captcha, server.getLastChargingRequest().get("captcha").getAsString());
        return dialog;
    }

    @Test
    public void monthlyFeeFromTheOwnersBalance() throws Exception {
        // Robolectric's shadow of the connectivity service lets the test choose which network the
        // app sees as active.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both networks are built connected and differ only in type; Wi-Fi is made active first
        // and mobile later.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        network.setActiveNetworkInfo(wifi);
        final FragmentActivity vt = openVehicle("29A-123.45", VT_MAP);
        // On Wi-Fi the app asks for mobile data and sends nothing.
        button(vt, R.id.layoutBottom, R.id.imv_bot_search).performClick();
        shown(vt, NewPickTopupTypeDialogFragment.class).getView().findViewById(R.id.layoutPayByBalance).performClick();
        PopupDialogConfirm ask = shown(vt, PopupDialogConfirm.class);
        assertEquals("Please turn on mobile data (3G) to top up", text(ask.getView(), R.id.tv_content_confirm));
        // Confirming the prompt sends no charge; the active network is switched to mobile only
        // afterwards, and comeBackToScreen then returns to the vehicle screen so the next attempt
        // runs on mobile data.
        ask.getView().findViewById(R.id.buttonLoadData).performClick();
        network.setActiveNetworkInfo(mobile);
        comeBackToScreen();

        // Position 2 is expected to mean three months: the request carries month 3 and
        // chargingMoney 90000, that is 3 × 30000, which matches the 30000 for position 0 further
        // down.
        final View dialog = payMonthlyFee(vt, NewPopupPhoneBalanceDialogFragment2.class, 2);
        assertEquals("The amount is taken from the balance of 0912.345.678 and credited to SIM 0961.000.001 of the device (IMEI 868000000001001) on vehicle 29A-123.45.",
                text(dialog, R.id.txtDescription));
        assertEquals("90.000 VNĐ", text(dialog, R.id.totalMoney));
        JsonObject request = server.getLastChargingRequest();
        assertEquals("owner", request.get("kind").getAsString());
        assertEquals(1001, request.get("transportId").getAsInt());
        assertEquals("90000", request.get("chargingMoney").getAsString());
        assertEquals("3", request.get("month").getAsString());
        waitFor("failure shown", new Callable<Boolean>() {
            public Boolean call() {
                return dialog.findViewById(R.id.layoutValidate).getVisibility() == View.VISIBLE;
            }
        });
        // With billing unpaid, the balance path shows a code 402 message in the dialog, where the
        // card path showed its own unpaid text.
        assertEquals("Top-up not successful (code 402)", text(dialog, R.id.txtNoti));

        shown(vt, NewPopupPhoneBalanceDialogFragment2.class).dismiss();
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        // As in the card test, billing is paid only for the GOOGLE_MAP attempt.
        server.setBillingPaid(true);
        final FragmentActivity google = openVehicle("29A-123.45", GOOGLE_MAP);
        // Position 0 charges 30000, the one-month price implied by 90000 for three months.
        payMonthlyFee(google, NewPopupPhoneBalanceDialogFragment.class, 0);
        assertEquals("30000", server.getLastChargingRequest().get("chargingMoney").getAsString());
        waitFor("success", new Callable<Boolean>() {
            public Boolean call() {
                return snackbar(google) != null;
            }
        });
        assertEquals("The top-up request has been sent", snackbar(google));
        // The expected 170000 is the first account's balance in the server data once the paid
        // charge is done.
        assertEquals(170000L, server.getData().accounts.get(0).balance);
    }

    @Test
    public void monthlyFeeDialogKeepsItsVehicleWhenTheScreenIsRecreated() {
        // The dialog on each screen must survive recreation; the returned activity is the new one,
        // so the dismissal and the back click go to it.
        FragmentActivity vt = recreatedWithMonthlyFee(openVehicle("29A-123.45", VT_MAP), NewPopupPhoneBalanceDialogFragment2.class);
        shown(vt, NewPopupPhoneBalanceDialogFragment2.class).dismiss();
        vt.findViewById(R.id.rlt_back_header).performClick();
        backToList();
        recreatedWithMonthlyFee(openVehicle("29A-123.45", GOOGLE_MAP), NewPopupPhoneBalanceDialogFragment.class);
    }

    /** Opens the monthly fee, Android recreates the screen, and the dialog still tells its vehicle. */
    private FragmentActivity recreatedWithMonthlyFee(FragmentActivity a, Class<? extends DialogFragment> type) {
        button(a, R.id.layoutBottom, R.id.imv_bot_search).performClick();
        shown(a, NewPickTopupTypeDialogFragment.class).getView().findViewById(R.id.layoutPayByBalance).performClick();
        // Waiting here makes sure the dialog is shown before recreateScreen, so the recreation has
        // a dialog to restore.
        await(a, type);
        // The restored dialog belongs to the new activity returned here, so the old reference is
        // replaced and the dialog is looked up again.
        a = recreateScreen();
        assertEquals("The amount is taken from the balance of 0912.345.678 and credited to SIM 0961.000.001 of the device (IMEI 868000000001001) on vehicle 29A-123.45.",
                text(await(a, type).getView(), R.id.txtDescription));
        return a;
    }
}
