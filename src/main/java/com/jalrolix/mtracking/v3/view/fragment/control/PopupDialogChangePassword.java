/*
 * Shows a frameless dialog that collects a new device password (plus the old one when sending by
 * SMS) and passes it to a listener. newInstances stores the listener and title in static fields,
 * and onCreateView builds the form and selects GPRS by default. The two radio buttons are kept
 * mutually exclusive by resetCheckbox, which sets isSMS and typeMsg. The send button runs
 * checkInput, then dismisses the dialog and calls doAccept. The payload depends on typeMsg: an SMS
 * "CP,old,new" command, or just the new password for GPRS.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;

/**
 * @description Dialog for changing the device password
 */
public class PopupDialogChangePassword extends DialogFragment {
    // Listener for dialog
    private static DialogChangePasswordListener dialogPopupListener;
    /**
     * Static, so every instance shares it; the most recent setTitle or newInstances call decides
     * what onCreateView shows.
     */
    private static volatile String title;
    private ImageButton buttonLoadOldPass, buttonLoadNewPass, buttonLoadConfirmNewPass;
    private boolean isShowOldPass, isShowNewPass, isShowNewRepeatPass;
    private EditText editTextOldPass, editTextNewPass, editTextConfirmNewPass;
    /**
     * Starts as true, but the GPRS default chosen in onCreateView turns it false; checkInput reads
     * it to decide whether the old password is required.
     */
    private boolean isSMS = true;
    private RadioButton chk_sms, chk_gprs;
    /**
     * Holds "send_param_by_sms" or "send_param_by_gprs" as set by resetCheckbox; the send branch
     * compares it to choose the command format.
     */
    private String typeMsg;
    private LinearLayout rdoGroup;
    private View container_chk_sms;

    /**
     * @description Create dialog popup
     */
    public static PopupDialogChangePassword newInstances(LayoutInflater inflater, Activity activity, String title, DialogChangePasswordListener dialogListener) {
        // The inflater and activity arguments are not used; the layout is inflated later from
        // BaseDialogFragment's shared inflater.
        PopupDialogChangePassword popup = new PopupDialogChangePassword();
        popup.setDialogListener(dialogListener);
        popup.setTitle(title);
        return popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal (send, cancel or back key), so the setting list's click flag is
        // always cleared when the dialog closes.
        PopupDialogSetting.resetIsItemClicked();
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        PopupDialogChangePassword.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate so that the frameless translucent theme is
        // applied when the dialog is built.
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmartLog.forceLog("onDestroy", "OK");
    }

    @Override
    public void onDestroyView() {
        SmartLog.forceLog("onDestroyView", "OK");
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_change_password, null, false);
        // Touching outside does not close the dialog, but the back key still cancels it because
        // setCancelable(true) was set in onCreate.
        getDialog().setCanceledOnTouchOutside(false);

        TextView titlePop = (TextView) v.findViewById(R.id.title_popup_dialog);
        titlePop.setText(title);

        final Button buttonSend = (Button) v.findViewById(R.id.buttonLoadData);
        rdoGroup = (LinearLayout) v.findViewById(R.id.chk_group_sender);
        Button buttonCancel = (Button) v.findViewById(R.id.buttonQuit);

        container_chk_sms = v.findViewById(R.id.container_chk_sms);

        buttonSend.setText(getResources().getString(R.string.send));
        buttonCancel.setText(getResources().getString(R.string.cancel));
        buttonLoadOldPass = (ImageButton) v.findViewById(R.id.buttonLoadOldPass);
        buttonLoadNewPass = (ImageButton) v.findViewById(R.id.buttonLoadNewPass);
        buttonLoadConfirmNewPass = (ImageButton) v.findViewById(R.id.buttonLoadConfirmNewPass);
        editTextOldPass = (EditText) v.findViewById(R.id.edtOlaPass);
        editTextNewPass = (EditText) v.findViewById(R.id.edtNewPass);
        editTextConfirmNewPass = (EditText) v.findViewById(R.id.edtConfirmPass);


        buttonSend.setOnClickListener(onClickListener);
        buttonCancel.setOnClickListener(onClickListener);
        buttonLoadOldPass.setOnClickListener(onClickListener);
        buttonLoadNewPass.setOnClickListener(onClickListener);
        buttonLoadConfirmNewPass.setOnClickListener(onClickListener);

        chk_sms = (RadioButton) v.findViewById(R.id.chk_sms);
        chk_gprs = (RadioButton) v.findViewById(R.id.chk_gprs);

        // Fires on both check and uncheck; resetCheckbox acts only for the button that is now
        // checked, so the uncheck event it triggers on the other button changes nothing.
        chk_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetCheckbox(0);
                editTextOldPass.requestFocus();
            }
        });

        chk_gprs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetCheckbox(1);
                editTextNewPass.requestFocus();
            }
        });
        // Makes GPRS the default; if this changes the check state, the listener runs
        // resetCheckbox(1), which hides the SMS-only section and sets typeMsg to the GPRS value.
        chk_gprs.setChecked(true);

        // Waits 200 ms so the view is attached before the keyboard is requested for the
        // new-password field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UtilsView.showKeyboard(getActivity(), editTextNewPass);
            }
        }, 200);

        // The keyboard's Done action on the last field goes through the same validation and send
        // path as the send button. Returning false lets the default editor handling continue.
        editTextConfirmNewPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buttonSend.performClick();
                }
                return false;
            }
        });
        return v;
    }

    /**
     * @description Reset checkbox
     */
    private void resetCheckbox(int typeClick) {
        // Trace: checking SMS calls resetCheckbox(0), which sets isSMS, shows the old-password
        // section and unchecks GPRS. That uncheck fires the GPRS listener, whose resetCheckbox(1)
        // does nothing because GPRS is no longer checked.
        if ((typeClick == 0) && (chk_sms.isChecked())) {
            isSMS = true;
            container_chk_sms.setVisibility(View.VISIBLE);
            chk_sms.setChecked(true);
            chk_gprs.setChecked(false);
            typeMsg = "send_param_by_sms";
        }
        if ((typeClick == 1) && (chk_gprs.isChecked())) {
            isSMS = false;
            container_chk_sms.setVisibility(View.GONE);
            chk_sms.setChecked(false);
            chk_gprs.setChecked(true);
            typeMsg = "send_param_by_gprs";
        }
    }

    /**
     * @description create instance of click listener
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonLoadData:

                    // The dialog is dismissed before the listener is called, so onDismiss has
                    // already reset the click flag when doAccept runs.
                    if (checkInput()) {
                        dismiss();
                        if (typeMsg.equalsIgnoreCase("send_param_by_sms")) {
                            // Example: old "123456" and new "654321" give "CP,123456,654321".
                            String finalCmd = "CP," + editTextOldPass.getEditableText().toString() + "," + editTextNewPass.getEditableText().toString();
                            dialogPopupListener.doAccept(finalCmd, "send_param_by_sms");
                        } else {
                            // GPRS sends only the new password; the old-password field is ignored
                            // even if it was filled.
                            dialogPopupListener.doAccept(editTextNewPass.getEditableText().toString(), "send_param_by_gprs");
                        }

                    }
                    break;
                case R.id.buttonQuit:
                    UtilsView.forceHideKeyboard(getActivity());
                    dismiss();
                    dialogPopupListener.doCancel();
                    break;
                case R.id.buttonLoadConfirmNewPass:
                    // All three load buttons copy the device password stored in
                    // SafeOneSharePreference into their own field, overwriting what was typed.
                    String passText2 = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText2 != null && !passText2.isEmpty()) {
                    }
                    editTextConfirmNewPass.setText("" + passText2);
                    break;
                case R.id.buttonLoadNewPass:
                    String passText3 = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText3 != null && !passText3.isEmpty()) {
                    }
                    editTextNewPass.setText("" + passText3);
                    break;
                case R.id.buttonLoadOldPass:
                    String passText = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText != null && !passText.isEmpty()) {
                    }
                    editTextOldPass.setText("" + passText);
                    break;
            }
        }
    };

    /**
     * @description Check input
     */
    public boolean checkInput() {
        // the old password is only needed when sending by SMS
        if (isSMS) {
            // Checks run in a fixed order, and the first failure shows a toast, moves focus to the
            // failing field and returns false. Later fields are not checked.
            if (StringUtility.isEmptyPass(editTextOldPass)) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_password));
                editTextOldPass.requestFocus();
                return false;
            }
            if (!StringUtility.isLenPass(editTextOldPass)) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password_oldpass));
                editTextOldPass.requestFocus();
                return false;
            }
        }

        if (StringUtility.isEmptyPass(editTextNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_new_password));
            editTextNewPass.requestFocus();
            return false;
        }
        if (!StringUtility.isLenPass(editTextNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password_newpass));
            editTextNewPass.requestFocus();
            return false;
        }
        if (StringUtility.isEmptyPass(editTextConfirmNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_confirm_new_password));
            editTextConfirmNewPass.requestFocus();
            return false;
        }

        String newpass = editTextNewPass.getEditableText().toString();
        String confirmNewpass = editTextConfirmNewPass.getEditableText().toString();
        // Requires exactly 6 characters. Example: new "abc123" with confirm "abc12" fails here
        // with the length message before the two values are compared.
        if (confirmNewpass.length() != 6) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password));
            editTextConfirmNewPass.requestFocus();
            return false;
        }
        // Comparison is case-sensitive, so "abc123" and "ABC123" differ. On mismatch, focus is not moved.
        if (!newpass.equals(confirmNewpass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_password_and_confirm_pass_not_equal));
            return false;
        }

        return true;
    }

    /**
     * @return dialogPopupListener
     */
    public DialogChangePasswordListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * @param dialogPopupListener de gan dialogPopupListener
     */
    public static void setDialogListenerRef(DialogChangePasswordListener dialogPopupListener) {
        // Stored statically and shared by all instances, so doAccept and doCancel go to the most
        // recently set listener.
        PopupDialogChangePassword.dialogPopupListener = dialogPopupListener;
    }

    public void setDialogListener(DialogChangePasswordListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }
}
