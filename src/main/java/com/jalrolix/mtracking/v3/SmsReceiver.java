package com.jalrolix.mtracking.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Hands an incoming SMS (a tracker's reply) to the open screen as the "SMS_RECEIVED_ACTION"
 * broadcast, with the message text in the "sms" extra.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.get("pdus") == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object pdu : (Object[]) extras.get("pdus")) {
            text.append(SmsMessage.createFromPdu((byte[]) pdu, extras.getString("format")).getMessageBody());
        }
        Intent broadcast = new Intent("SMS_RECEIVED_ACTION");
        broadcast.putExtra("sms", text.toString());
        broadcast.setPackage(context.getPackageName());
        context.sendBroadcast(broadcast);
    }
}
