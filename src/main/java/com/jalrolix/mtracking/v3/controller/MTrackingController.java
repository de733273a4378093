/*
 * Builds device command texts and sends them either as SMS through the platform SmsManager or
 * through ApiController. sendSMS fills the "{MK}" placeholder with the vehicle's device PIN, then
 * hands the text to sendSMSFeedBack. sendGPRS reads the session token and user id from
 * SafeOneSharePreference before delegating. A single shared instance is reached through
 * getInstance.
 */
package com.jalrolix.mtracking.v3.controller;

import android.app.Activity;
import android.app.PendingIntent;
import android.telephony.SmsManager;

import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;

public class MTrackingController extends AbstractController {
    static volatile MTrackingController instanceMainHomeController;

    public static MTrackingController getInstance() {
        if (instanceMainHomeController == null) {
            instanceMainHomeController = new MTrackingController();
        }
        return instanceMainHomeController;
    }

    public void sendSMS(MTrackingActivityNew activity, int type, TransportModel transportModel, String smsBody, PendingIntent sentPI, PendingIntent deliveredPI) {
        String command;
        // String.replace substitutes every "{MK}", and a null PIN becomes an empty substitution,
        // so "{MK}STOP" turns into "STOP".
        if (smsBody.contains("{MK}")) {
            if (transportModel.getDevicePin() != null)
                command = smsBody.replace("{MK}", transportModel.getDevicePin());
            else
                command = smsBody.replace("{MK}", "");
        } else command = smsBody;
        // The leading space separates the command from the "MTRACKING <id>" prefix, e.g. id 15 and
        // "1234STOP" give "MTRACKING 15 1234STOP"; the direct send keeps the space too.
        command = " " + command;
        // Type 2 sends the prefixed text to 6000; any other type sends the bare command to the
        // device's own phone number.
        if (type == 2) {
            sendSMSFeedBack("6000", "MTRACKING " + transportModel.getId() + command, sentPI, deliveredPI);
        } else {
            sendSMSFeedBack(transportModel.getDevicePhoneNo(), command, sentPI, deliveredPI);
        }
    }

    public void sendGPRS(Activity activity, TransportModel transportModel, int type, String command, OnAsyncTaskCompleteListener<Integer> listener) {
        // Token and user id are read at call time, so the request carries whatever session is
        // currently stored.
        SafeOneSharePreference prefs = SafeOneSharePreference.getInstance(activity);
        ApiController.doRequestCommand(activity, prefs.getRequestToken(), prefs.getUserId(), transportModel.getId(),
                type,
                command, listener);
    }

    public String updateMsgBody(String msgBody, String imsi) {

        StringBuilder buff = new StringBuilder(msgBody);
        // Only the first "MK" is replaced, and only when "MK*" appears somewhere; "#MK*1" with
        // imsi "123" gives "#123*1". If an earlier "MK" without a star exists, that earlier one is
        // replaced.
        if (msgBody.contains("MK*")) {
            buff.replace(buff.indexOf("MK"), buff.indexOf("MK") + 2, imsi);
        }
        return buff.toString();
    }

    public void sendSMSFeedBack(final String phoneNumber, final String message, PendingIntent sentPI, PendingIntent deliveredPI) {
        SmsManager smsManager = SmsManager.getDefault();
        // The null service-center argument uses the default; sentPI and deliveredPI fire on the
        // send and delivery outcomes.
        smsManager.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
    }
}
