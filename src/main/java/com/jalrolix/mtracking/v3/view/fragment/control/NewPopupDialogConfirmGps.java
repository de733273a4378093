/*
 * Shows a confirmation dialog for the vehicle map screen with fixed yes/no default labels, using
 * the same static-field state as the general confirm dialog. newInstances writes the title, body,
 * custom labels, one-action flag and listener into statics. onCreate records which listener was
 * current so that onDismiss can clear the shared listener only when no newer dialog has replaced
 * it. onDismiss also casts the host activity to VehicleLocationMapActivity to clear its
 * item-clicked flag, so the dialog must be hosted by that activity.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class NewPopupDialogConfirmGps extends DialogFragment {

    private static String title;
    private static String cancelText;
    private static String agreeText;
    private static String content;

    private static boolean isOneAction;

    private Context context;
    private Activity activity;
    /**
     * Snapshot of the static listener taken in onCreate; onDismiss compares the static against it.
     */
    private DialogConfirmListener ownListener;

    private static DialogConfirmListener dialogConfirmListener;

    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;


    /**
     * Unlike the general confirm dialog there is no label type; the defaults are always yes and
     * no.
     */
    public static NewPopupDialogConfirmGps newInstances(
            String title, String content, String cancelText, String agreeText,
            boolean isOneAction, final LayoutInflater inflater,
            Activity activity, final DialogConfirmListener dialogAlertListener) {
        NewPopupDialogConfirmGps f = new NewPopupDialogConfirmGps();
        f.setDialogListener(dialogAlertListener);
        setTitle(title);
        setContent(content);
        f.setM_activity(activity);
        setOneAction(isOneAction);
        setCancelText(cancelText);
        setagreeText(agreeText);
        return f;
    }

    public String getagreeText() {

        return agreeText;
    }

    public static synchronized void setagreeTextRef(String str) {
        agreeText = str;
    }

    public static void setagreeText(String str) {
        setagreeTextRef(str);
    }

    public String getCancelText() {

        return cancelText;
    }

    public static synchronized void setCancelTextRef(String str) {
        cancelText = str;
    }

    public static void setCancelText(String str) {
        setCancelTextRef(str);
    }

    public boolean setOneAction() {

        return isOneAction;
    }

    public static synchronized void setOneActionRef(boolean str) {
        isOneAction = str;
    }

    public static void setOneAction(boolean str) {
        setOneActionRef(str);
    }


    public String getTitle() {

        return title;
    }

    public static synchronized void setTitleRef(String str) {
        title = str;
    }

    public static void setTitle(String str) {
        setTitleRef(str);
    }

    public String getContent() {

        return content;
    }

    public static synchronized void setContentRef(String str) {
        content = str;
    }

    public static void setContent(String str) {
        setContentRef(str);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public void setM_activity(Activity m_activity) {
        this.activity = m_activity;
    }

    public Activity getM_activity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Overwrites the activity given to newInstances; onDismiss later casts this value.
        activity = getActivity();
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
        // Taken after super.onCreate, so it is the listener from the newInstances call that
        // preceded this dialog's creation.
        ownListener = dialogConfirmListener;
        // A recreated dialog has no caller-supplied listener or texts of its own, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_dialog_translucent_confirm_gps, container, false);
        // Outside taps do not close the dialog, but the back key still does because
        // setCancelable(true) was set in onCreate.
        getDialog().setCanceledOnTouchOutside(false);
        context = activity.getApplicationContext();

        TextView title = view
                .findViewById(R.id.title_popup_dialog);
        title.setText(getTitle());

        TextView content = view
                .findViewById(R.id.tv_content_confirm);
        content.setText(getContent());

        final Button btnCancel = view.findViewById(R.id.buttonQuit);
        // Default labels are set first so that the non-empty custom texts below can replace them.
        btnCancel.setText(getResources().getString(R.string.no));

        final Button btnAgree = view.findViewById(R.id.buttonLoadData);
        btnAgree.setText(getResources().getString(R.string.yes));


        // In one-action mode only cancel remains, so only doCancel can be triggered.
        if (isOneAction) {
            btnAgree.setVisibility(View.GONE);
        }

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static listener at click time, then dismisses, which in turn runs
                // onDismiss.
                dialogConfirmListener.doAccept();
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(getCancelText())) {
            btnCancel.setText(getCancelText());
        }

        if (!TextUtils.isEmpty(getagreeText())) {
            btnAgree.setText(getagreeText());
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogConfirmListener.doCancel();
                dismiss();
            }
        });
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public interface DialogConfirmListener {
        public void doCancel();

        public void doAccept();

    }

    public DialogConfirmListener getDialogListener() {
        return dialogConfirmListener;
    }

    public static synchronized void setDialogListenerRef(DialogConfirmListener str) {
        dialogConfirmListener = str;
    }

    public void setDialogListener(DialogConfirmListener str) {
        setDialogListenerRef(str);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((VehicleLocationMapActivity)getM_activity()).setItemClicked(false);
        // Example: dialog A is created with listener L1, then B with L2; when A is dismissed the
        // static holds L2, which is not L1, so B keeps its listener, and only B's own dismissal
        // clears it.
        if (dialogConfirmListener == ownListener)
            setDialogListenerRef(null);
    }

}
