/*
 * Shows a confirm popup with a title, a message and one or two buttons, and reports the user's
 * choice to a DialogConfirmListener. newInstances writes every setting, the listener included,
 * into static fields through synchronized setters, and onCreateView reads them back when it builds
 * the view. All instances therefore share one set of values, and the last newInstances call
 * decides what any later view shows. onCreate must run before onCreateView because it stores the
 * host activity that onCreateView reads. Each button calls the listener, when one is set, and then
 * dismisses the dialog.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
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
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogLoadAppInfo extends DialogFragment {

    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    private static boolean isOneAction;
    private static String title;
    private static String content;
    private static String cancelText;
    private static String agreeText;

    private static DialogConfirmListener dialogConfirmListener;
    private Context context;
    private FragmentActivity activity;


    /**
     * Only the returned fragment is new. Title, texts, the one-action flag and the listener are
     * static, so calling this again before an earlier dialog builds its view changes what that
     * dialog shows.
     */
    public static PopupDialogLoadAppInfo newInstances(
            String mTitle, String mContent, String mCancelText,
            String mAgreeText, boolean mIsOneAction, LayoutInflater mLayoutInflater, Activity activity,
            DialogConfirmListener myDialogListener) {

        PopupDialogLoadAppInfo newFragment = new PopupDialogLoadAppInfo();
        newFragment.setDialogListener(myDialogListener);
        setTitle(mTitle);
        setContent(mContent);
        setOneAction(mIsOneAction);
        setCancelText(mCancelText);
        setagreeText(mAgreeText);
        return newFragment;
    }

    public String getagreeText() {
        return agreeText;
    }

    public static synchronized void setagreeTextRef(String val) {
        PopupDialogLoadAppInfo.agreeText = val;
    }

    public static void setagreeText(String val) {
        setagreeTextRef(val);
    }

    public String getCancelText() {
        return cancelText;
    }

    public static synchronized void setCancelTextRef(String val) {
        PopupDialogLoadAppInfo.cancelText = val;
    }

    public static void setCancelText(String val) {
        setCancelTextRef(val);
    }

    /**
     * Returns the stored one-action flag; it takes no argument and changes nothing.
     */
    public boolean setOneAction() {
        return isOneAction;
    }

    public static synchronized void setOneActionRef(boolean val) {
        PopupDialogLoadAppInfo.isOneAction = val;
    }

    public static void setOneAction(boolean val) {
        setOneActionRef(val);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String val) {
        PopupDialogLoadAppInfo.title = val;
    }

    public static void setTitle(String val) {
        setTitleRef(val);
    }

    public String getContent() {
        return content;
    }

    public static synchronized void setContentRef(String val) {
        PopupDialogLoadAppInfo.content = val;
    }

    public static void setContent(String val) {
        setContentRef(val);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        activity = getActivity();
        // Not cancelable, so the back key and outside taps do not close it. Within this class only
        // the two button handlers close it, and each reports to the listener first.
        setCancelable(false);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_dialog_translucent_confirm, container, false);
        context = activity.getApplicationContext();
        TextView titleLayout = (TextView) rootView.findViewById(R.id.title_popup_dialog);
        titleLayout.setText(getTitle());
        TextView contentTv = (TextView) rootView.findViewById(R.id.tv_content_confirm);
        contentTv.setText(getContent());

        // buttonSend is bound to the quit view, starts with the R.string.no label and reports
        // doCancel. buttonCancel is bound to the load-data view, starts with R.string.yes and
        // reports doAccept.
        final Button buttonSend = (Button) rootView.findViewById(R.id.buttonQuit);
        buttonSend.setText(getResources().getString(R.string.no));
        Button buttonCancel = (Button) rootView.findViewById(R.id.buttonLoadData);
        buttonCancel.setText(getResources().getString(R.string.yes));

        // With the one-action flag set the accepting button is hidden, so the dialog can only be
        // closed through the doCancel path.
        if (isOneAction) buttonCancel.setVisibility(View.GONE);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the dialog still showing; with a
                // null listener the tap just closes the dialog.
                if (PopupDialogLoadAppInfo.dialogConfirmListener != null) PopupDialogLoadAppInfo.dialogConfirmListener.doAccept();
                dismiss();
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so a custom text replaces the yes/no default
        // only when it holds at least one character; a null cancel text, for example, keeps the
        // R.string.no label on the quit button.
        if (!TextUtils.isEmpty(getCancelText())) {
            buttonSend.setText(getCancelText());
        }
        if (!TextUtils.isEmpty(getagreeText())) {
            buttonCancel.setText(getagreeText());
        }
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PopupDialogLoadAppInfo.dialogConfirmListener != null) PopupDialogLoadAppInfo.dialogConfirmListener.doCancel();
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

    public DialogConfirmListener getDialogListener() {
        return dialogConfirmListener;
    }

    public static synchronized void setDialogListenerRef(DialogConfirmListener dialogListener) {
        PopupDialogLoadAppInfo.dialogConfirmListener = dialogListener;
    }

    /**
     * Instance method that writes the static listener, so it replaces the listener for every
     * instance.
     */
    public void setDialogListener(DialogConfirmListener l) {
        setDialogListenerRef(l);
    }

    /**
     * doAccept is called by the accepting button and doCancel by the other one.
     */
    public interface DialogConfirmListener {
        void doAccept();

        void doCancel();
    }
}
