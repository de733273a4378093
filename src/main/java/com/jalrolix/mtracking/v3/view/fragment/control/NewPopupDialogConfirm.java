/*
 * Shows a translucent yes/no style confirmation dialog whose title, body, button labels,
 * one-button mode, label type and listener all live in static fields, so every instance of the
 * class shares them. newInstances writes those fields, onCreate sets the style and closes a
 * recreated dialog, and onCreateView fills the layout from whatever the fields hold at that
 * moment. Button labels are chosen in two steps: first by resID, then replaced by any non-empty
 * custom text. Each button calls the shared listener and then dismisses, and onDismiss resets the
 * item-clicked flags of several screens.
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
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;

public class NewPopupDialogConfirm extends DialogFragment {

    /**
     * Static, so the last newInstances call wins: a dialog whose view is built after a second
     * newInstances call shows the second call's texts.
     */
    private static String title;
    private static String cancelText;
    private static String agreeText;
    private static String content;

    private static boolean isOneAction;

    private Context context;
    private Activity activity;

    /**
     * Read only by the label switch in onCreateView: 0 gives yes/no, 1 to 4 give a specific agree
     * label paired with cancel.
     */
    private static int resID;
    private static DialogConfirmListener dialogConfirmListener;

    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;


    /**
     * Every argument except the activity ends up in a static field, since the listener setter also
     * writes one; a null or empty cancelText or agreeText keeps the labels picked by resID.
     */
    public static NewPopupDialogConfirm newInstances(int resID, String title, String content, String cancelText,
                                                     String agreeText, boolean isOneAction, final LayoutInflater inflater,
                                                     Activity activity, final DialogConfirmListener dialogAlertListener) {
        NewPopupDialogConfirm f = new NewPopupDialogConfirm();
        f.setDialogListener(dialogAlertListener);
        f.setM_activity(activity);
        setTitle(title);
        setContent(content);
        setResID(resID);
        setOneAction(isOneAction);
        setCancelText(cancelText);
        setagreeText(agreeText);
        return f;
    }

    public int getResID() {
        return resID;
    }

    /**
     * Static synchronized, so the write holds the class lock; the getters read the fields without
     * it.
     */
    public static synchronized void setResIDRef(int resID) {
        NewPopupDialogConfirm.resID = resID;
    }

    public static void setResID(int resID) {
        setResIDRef(resID);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Resets the flag on each of the four listed screens, whichever one opened the dialog.
        NewPopupDialogSetting.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
        VehicleLocationMapActivity.resetIsItemClicked();
        LoginActivity.resetIsItemClicked();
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

    /**
     * Despite its name this reads the one-action flag; the boolean overload below writes it.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style has to be set before the framework builds the dialog, which happens after
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Replaces the activity passed to newInstances with the host activity.
        activity = getActivity();

        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
        // A recreated dialog has no caller-supplied listener or texts of its own, so it closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void setM_activity(Activity m_activity) {
        this.activity = m_activity;
    }

    public Activity getM_activity() {
        return activity;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popup_dialog_translucent_confirm, container, false);
        context = activity.getApplicationContext();
        // Combined with setCancelable(true), the back key still closes the dialog but a tap
        // outside does not; closing by back reaches onDismiss without calling either listener
        // method.
        getDialog().setCanceledOnTouchOutside(false);
        TextView title = (TextView) view.findViewById(R.id.title_popup_dialog);
        title.setText(getTitle());

        TextView content = (TextView) view.findViewById(R.id.tv_content_confirm);
        content.setText(getContent());

        final Button btnCancel = (Button) view.findViewById(R.id.buttonQuit);
        final Button btnAgree = (Button) view.findViewById(R.id.buttonLoadData);

        // Button labels depend on the dialog type; unknown types keep the layout's labels
        switch (resID) {
            case 1:
                btnAgree.setText(getResources().getString(R.string.str_send_to_call));
                btnCancel.setText(getResources().getString(R.string.cancel));
                break;

            case 2:
                btnAgree.setText(getResources().getString(R.string.str_nap_tien));
                btnCancel.setText(getResources().getString(R.string.cancel));
                break;

            case 3:
                btnAgree.setText(getResources().getString(R.string.call));
                btnCancel.setText(getResources().getString(R.string.cancel));
                break;

            case 4:
                btnAgree.setText(getResources().getString(R.string.LOGOUT));
                btnCancel.setText(getResources().getString(R.string.cancel));
                break;
            case 0:
                btnAgree.setText(getResources().getString(R.string.yes));
                btnCancel.setText(getResources().getString(R.string.no));
                break;
        }

        // With only the cancel button left, doAccept cannot be reached from the layout.
        if (isOneAction) {
            btnAgree.setVisibility(View.GONE);
        }

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the static field at click time, so it is the most
                // recently set one; it runs before dismiss, and the flag resets in onDismiss come
                // after it.
                dialogConfirmListener.doAccept();
                dismiss();
            }
        });

        // Applied after the switch so custom text wins: resID 4 with agreeText "OK" shows OK,
        // while agreeText null or "" keeps the LOGOUT label.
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

    /**
     * Static, so setting the listener through any instance replaces it for all of them.
     */
    public static synchronized void setDialogListenerRef(DialogConfirmListener str) {
        dialogConfirmListener = str;
    }

    public void setDialogListener(DialogConfirmListener str) {
        setDialogListenerRef(str);
    }

}
