package com.jalrolix.mtracking.v3.controller;

import android.app.Activity;

import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.utils.DialogUtility;

/**
 * Dialogs the controllers' screens open.
 */
public class DialogController {

    /**
     * Yes/No confirmation: Yes calls doAccept(), No calls doCancel().
     */
    public static void showDialogConfirm(Activity activity, String message, ConfirmListener listener) {
        DialogUtility.showDialogConfirm(activity, message, listener);
    }
}
