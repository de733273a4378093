/*
 * Shows a translucent confirmation dialog from its own layout, with a title, a message and up to
 * two buttons, and reports the choice to a DialogConfirmListener. As in PopupDialogConfirm, the
 * texts, the one-action flag and the listener sit in static fields filled by newInstances.
 * onCreate snapshots the listener so that onDismiss clears it only if no newer dialog has replaced
 * it. Nothing is carried across recreation: a recreated instance dismisses itself in onCreate, and
 * every close resets the map screen's item-clicked flag.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogConfirmGps extends DialogFragment {
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    /**
     * Shared by all instances and called by both buttons without a null check, so it must be set
     * before the user can press one.
     */
    private static DialogConfirmListener dialogConfirmListener;
    private static String title, content;
    private static String cancelText;
    private static String agreeText;
    /**
     * When true, only the cancel button remains visible.
     */
    private static boolean isOneAction;
    private Context context;
    private FragmentActivity activity;
    /**
     * The listener value seen in onCreate, compared against the static field in onDismiss.
     */
    private DialogConfirmListener ownListener;

    /**
     * All arguments are stored in static fields, so a later call overwrites them for any instance
     * whose view has not been built yet.
     */
    public static PopupDialogConfirmGps newInstances(String title,
                                                     String content, String cancelText, String agreeText, boolean oneAction,
                                                     LayoutInflater inflater,
                                                     Activity activity,
                                                     DialogConfirmListener dialogListener) {
        PopupDialogConfirmGps popupDialogConfirm = new PopupDialogConfirmGps();
        popupDialogConfirm.setDialogListener(dialogListener);
        PopupDialogConfirmGps.setTitle(title);
        PopupDialogConfirmGps.setContent(content);
        PopupDialogConfirmGps.setOneAction(oneAction);
        PopupDialogConfirmGps.setCancelText(cancelText);
        PopupDialogConfirmGps.setagreeText(agreeText);

        return popupDialogConfirm;
    }

    public String getagreeText() {
        return agreeText;
    }

    public static synchronized void setagreeTextRef(String agreeText) {
        PopupDialogConfirmGps.agreeText = agreeText;
    }

    public static void setagreeText(String agreeText) {
        setagreeTextRef(agreeText);
    }

    public String getCancelText() {
        return cancelText;
    }

    public static synchronized void setCancelTextRef(String cancelText) {
        PopupDialogConfirmGps.cancelText = cancelText;
    }

    public static void setCancelText(String cancelText) {
        setCancelTextRef(cancelText);
    }

    public boolean setOneAction() {
        return isOneAction;
    }

    public static synchronized void setOneActionRef(boolean isOneAction) {
        PopupDialogConfirmGps.isOneAction = isOneAction;
    }

    public static void setOneAction(boolean isOneAction) {
        setOneActionRef(isOneAction);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogConfirmGps.title = title;
    }

    public static void setTitle(String title) {
        setTitleRef(title);
    }

    public String getContent() {
        return content;
    }

    public static synchronized void setContentRef(String content) {
        PopupDialogConfirmGps.content = content;
    }

    public static void setContent(String content) {
        setContentRef(content);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Unlike PopupDialogConfirm, no texts are written to the bundle here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        activity = getActivity();
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
        // The snapshot is captured before the recreation check, so it exists even for an instance
        // that dismisses itself right away.
        ownListener = dialogConfirmListener;
        // A recreated dialog has no caller-supplied listener or texts of its own, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_dialog_translucent_confirm_gps,
                container, false);
        Dialog dialog = getDialog();
        // Outside touches are ignored; the back key still closes the dialog because onCreate
        // called setCancelable(true).
        dialog.setCanceledOnTouchOutside(false);
        context = activity.getApplicationContext();
        ((TextView) rootView.findViewById(R.id.title_popup_dialog))
                .setText(getTitle());
        ((TextView) rootView.findViewById(R.id.tv_content_confirm))
                .setText(getContent());
        // The buttons are looked up by id in this layout and show no and yes until non-empty
        // caller texts replace those labels.
        Button buttonQuit = (Button) rootView.findViewById(R.id.buttonQuit);
        buttonQuit.setText(getResources().getString(R.string.no));
        Button buttonLoadData = (Button) rootView.findViewById(R.id.buttonLoadData);
        buttonLoadData.setText(getResources().getString(R.string.yes));
        if (isOneAction)
            buttonLoadData.setVisibility(View.GONE);
        buttonLoadData.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Accept reaches the listener before dismiss runs onDismiss, which may set the
                // static listener to null.
                dialogConfirmListener.doAccept();
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(getCancelText()))
            buttonQuit.setText(getCancelText());
        if (!TextUtils.isEmpty(getagreeText()))
            buttonLoadData.setText(getagreeText());
        buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as accept: callback first, then dismiss.
                dialogConfirmListener.doCancel();
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Closing with the back key runs neither callback.
     */
    public interface DialogConfirmListener {
        void doCancel();

        void doAccept();
    }

    public DialogConfirmListener getDialogListener() {
        return dialogConfirmListener;
    }

    public static synchronized void setDialogListenerRef(DialogConfirmListener dialogConfirmListener) {
        PopupDialogConfirmGps.dialogConfirmListener = dialogConfirmListener;
    }

    public void setDialogListener(DialogConfirmListener dialogConfirmListener) {
        setDialogListenerRef(dialogConfirmListener);
    }

    /**
     * Clearing the item-clicked flag on any close lets the screen open this dialog again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        VehicleLocationMapActivity.resetIsItemClicked();
        // There is no configuration-change check here: the listener is dropped whenever it still
        // equals this dialog's snapshot. Example: dialog A snapshots LA, then dialog B is built
        // with LB; closing A leaves LB in place.
        if (dialogConfirmListener == ownListener)
            setDialogListenerRef(null);
    }
}
