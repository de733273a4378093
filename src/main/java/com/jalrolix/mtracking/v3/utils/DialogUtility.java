/*
 * Shows four kinds of AlertDialog on an activity, all in the device-default light dialog theme and
 * titled with the app name unless a title is given. The exit, confirm and reload dialogs have two
 * buttons whose clicks are passed to a DialogListener or ConfirmListener. The alert variants have
 * one button and cannot be dismissed by back or an outside touch. The confirm and reload dialogs
 * return early when the activity is finishing, and the alerts are built but only shown when it is
 * not.
 */
package com.jalrolix.mtracking.v3.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.view.ContextThemeWrapper;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;

public class DialogUtility {
    /**
     * Callback that receives the index of a chosen item.
     */
    public interface FilterDialogListener {
        public void process(int which);
    }

    /**
     * Asks whether to quit. Only the yes button calls dialogListener.after(); no, or a back press,
     * just closes the dialog. There is no isFinishing check here, so the dialog is shown whatever
     * the activity's state.
     */
    public static void showDialogExit(Activity activity, final DialogListener dialogListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
        builder.setMessage(activity.getResources().getString(R.string.text_quit_app));
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });

        builder.setPositiveButton(activity.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int ard1) {
                dialogListener.after();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);

        alert.show();
    }

    /**
     * Yes calls doAccept and no calls doCancel. Because the dialog is cancelable, a back press or
     * an outside touch closes it without calling either. Nothing is shown when the activity is
     * finishing.
     */
    public static void showDialogConfirm(Activity activity, String msg,
                                         final ConfirmListener confirmListener) {
        if (activity.isFinishing()) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
        builder.setMessage(msg);
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getResources().getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        confirmListener.doCancel();
                    }
                });

        builder.setPositiveButton(activity.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int ard1) {
                        confirmListener.doAccept();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);

        alert.show();
    }

    /**
     * Offers reload or quit: reload calls doAccept, quit calls doCancel, and a back press calls
     * neither. The message shown is the ERROR_LOAD_DATA resource string.
     */
    public static void showDialogReload(Activity activity, String msg,
                                        final ConfirmListener confirmListener) {
        if (activity.isFinishing()) {
            return;
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
        builder.setMessage(activity.getResources().getString(R.string.ERROR_LOAD_DATA));
        builder.setCancelable(true);
        builder.setNegativeButton(activity.getResources().getString(R.string.quit),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        confirmListener.doCancel();
                    }
                });

        builder.setPositiveButton(activity.getResources().getString(R.string.RELOAD),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int ard1) {
                        confirmListener.doAccept();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(true);

        alert.show();
    }

    /**
     * When isShowTittle is false, no title is set at all. When it is true, a null or empty title
     * falls back to the app name.
     */
    public static void showDialogAlert(Activity activity, boolean isShowTittle, String title,
                                       String message, String titleBtn, final DialogListener dialogListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog));
        if (isShowTittle) {
            if (title != null && title.length() != 0) {
                builder.setTitle(title);
            } else {
                builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
            }
        }
        builder.setMessage(message);
        // The dialog is not cancelable, so its single button is the only way for the user to close
        // it, and that button runs dialogListener.after() when a listener is given.
        builder.setCancelable(false);
        // A null or empty titleBtn falls back to the close_button string.
        builder.setPositiveButton((titleBtn != null && titleBtn.length() != 0)
                        ? titleBtn : activity.getResources().getString(R.string.close_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int ard1) {
                        if (dialogListener != null) {
                            dialogListener.after();
                        }
                    }
                });
        // On a finishing activity nothing is shown, so the listener never runs.
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Behaves like the other showDialogAlert with isShowTittle true: a title is always set,
     * falling back to the app name when title is null or empty.
     */
    public static void showDialogAlert(Activity activity, String title, String message,
                                       String titleBtn, final DialogListener dialogListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light_Dialog));
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        } else {
            builder.setTitle(activity.getResources().getString(R.string.APP_NAME));
        }
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton((titleBtn != null && titleBtn.length() != 0)
                        ? titleBtn : activity.getResources().getString(R.string.close_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int ard1) {
                        if (dialogListener != null) {
                            dialogListener.after();
                        }
                    }
                });
        if (!activity.isFinishing()) {
            builder.show();
        }
    }
}
