/*
 * Shows a translucent, frameless popup with the app name as its title, a message, and an OK button
 * that calls the listener's after() and then closes the dialog. newInstances stores the message
 * and the listener in static fields, and onCreateView reads them, so newInstances must run before
 * the view is built. Because the fields are static, every instance shares them, and a later
 * newInstances call replaces what an earlier dialog shows or calls.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogListener;

public class PopupDialogAlertsAccessoryFrangment extends DialogFragment {

    /**
     * Static, so the listener set for the most recent dialog is the one that every instance calls.
     */
    private volatile static DialogListener dialogListener;
    private volatile static String content;

    /**
     * Only content and dialogListener are kept; the inflater and activity arguments are not
     * stored.
     */
    public static PopupDialogAlertsAccessoryFrangment newInstances(LayoutInflater m_inflater, Activity m_activity,
                                                                   String content, DialogListener dialogListener) {
        PopupDialogAlertsAccessoryFrangment fragment = new PopupDialogAlertsAccessoryFrangment();
        fragment.setDialogListener(dialogListener);
        setContent(content);
        return fragment;
    }


    public static String getContent() {
        return content;
    }

    public static void setContent(String content) {
        PopupDialogAlertsAccessoryFrangment.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set here, before the dialog is created, so that it takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater i = inflater;
        View v = i.inflate(R.layout.popup_dialog_alerts_accessory, container, false);
        Button buttonOK = (Button) v.findViewById(R.id.btnOk);
        TextView title_popup_dialog = (TextView) v.findViewById(R.id.title_popup_dialog);
        TextView txt_content = (TextView) v.findViewById(R.id.txt_content);
        title_popup_dialog.setText(getResources().getString(R.string.APP_NAME));
        txt_content.setText(getContent());
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, OK does nothing and the dialog stays open until it is
                // cancelled by back or by an outside touch.
                if (getDialogListener() != null) {
                    getDialogListener().after();
                    dismiss();
                }
            }
        });
        return v;
    }

    public DialogListener getDialogListener() {
        return dialogListener;
    }

    /**
     * Locks on the class, so concurrent writers of the shared listener are serialized.
     */
    public synchronized static void setDialogListenerRef(DialogListener dialogListener) {
        PopupDialogAlertsAccessoryFrangment.dialogListener = dialogListener;
    }

    public void setDialogListener(DialogListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public interface GetHeightListener {
        public void onFinish(int height);

    }


}
