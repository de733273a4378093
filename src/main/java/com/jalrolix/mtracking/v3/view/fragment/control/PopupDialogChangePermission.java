/*
 * Shows a frameless dialog that collects a new owner phone number, plus the device password when
 * sending by SMS, and hands a comma-joined command to a listener. newInstances stores the listener
 * and title in static fields, and onCreateView builds the form with GPRS selected. resetCheckbox
 * keeps the two radio buttons exclusive and sets isSMS and typeMsg. The send button runs
 * checkInput, dismisses the dialog and calls doAccept with "password,phone,typeMsg". The activity
 * captured in onCreate is later used by checkInput for the phone-number toast.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;

/**
 * @description Dialog for changing the owner phone number of the device
 */
public class PopupDialogChangePermission extends DialogFragment {
    // Listener for dialog
    private static DialogChangePasswordListener dialogPopupListener;
    /**
     * Static, so the title from the most recent setTitle or newInstances call is the one every
     * instance shows.
     */
    private static volatile String title;
    private View container_device_pass;
    private ImageButton buttonLoadOldPass, buttonLoadNewPass;
    private boolean isShowOldPass, isShowNewPass, isShowNewRepeatPass;
    private EditText editTextOldPass, editTextNewPhonenumber;
    /**
     * Becomes false once the GPRS default is applied in onCreateView; checkInput skips the
     * device-password checks when it is false.
     */
    private boolean isSMS = true;
    private RadioGroup rdoGroup;
    private RadioButton chk_sms, chk_gprs;
    private String typeMsg;
    /**
     * Captured in onCreate and used by checkInput for the invalid-phone toast, so checkInput must
     * not run before onCreate.
     */
    private Activity activity;

    /**
     * @description Create dialog popup
     */
    public static PopupDialogChangePermission newInstances(LayoutInflater inflater, Activity activity, String title, DialogChangePasswordListener dialogListener) {
        // The inflater and activity arguments go unused; only the listener and title are stored.
        PopupDialogChangePermission popup = new PopupDialogChangePermission();
        popup.setDialogListener(dialogListener);
        popup.setTitle(title);
        return popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal path resets the setting list's click flag.
        PopupDialogSetting.resetIsItemClicked();
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        PopupDialogChangePermission.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so the dialog is built frameless with the
        // translucent theme.
        this.setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        activity = getActivity();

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
        View v = BaseDialogFragment.getM_inflater().inflate(R.layout.popup_dialog_change_permission, null, false);
        // An outside touch does not close the dialog, while the back key still cancels it.
        getDialog().setCanceledOnTouchOutside(false);

        container_device_pass = v.findViewById(R.id.container_device_pass);

        TextView titlePop = (TextView) v.findViewById(R.id.title_popup_dialog);
        titlePop.setText(title);

        final Button buttonSend = (Button) v.findViewById(R.id.buttonLoadData);
        Button buttonCancel = (Button) v.findViewById(R.id.buttonQuit);

        buttonSend.setText(getResources().getString(R.string.send));
        buttonCancel.setText(getResources().getString(R.string.cancel));
        buttonLoadOldPass = (ImageButton) v.findViewById(R.id.buttonLoadOldPass);
        buttonLoadNewPass = (ImageButton) v.findViewById(R.id.buttonLoadNewPass);

        editTextOldPass = (EditText) v.findViewById(R.id.edtOlaPass);
        editTextNewPhonenumber = (EditText) v.findViewById(R.id.edtNewPass);
        // Shows the typed phone number as plain text, and the selection call places the cursor
        // after any existing text.
        editTextNewPhonenumber.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        editTextNewPhonenumber.setSelection(editTextNewPhonenumber.getText().length());


        buttonSend.setOnClickListener(onClickListener);
        buttonCancel.setOnClickListener(onClickListener);
        buttonLoadOldPass.setOnClickListener(onClickListener);
        buttonLoadNewPass.setOnClickListener(onClickListener);

        chk_sms = (RadioButton) v.findViewById(R.id.chk_sms);
        chk_gprs = (RadioButton) v.findViewById(R.id.chk_gprs);

        // Fires on both check and uncheck; resetCheckbox ignores the event from the button that
        // was just unchecked.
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
                editTextNewPhonenumber.requestFocus();
            }
        });
        // Selects GPRS by default; if this changes the check state, the listener hides the
        // device-password section and sets typeMsg to the GPRS value.
        chk_gprs.setChecked(true);

        // Waits 200 ms before asking for the keyboard. Any exception, such as one from the
        // fragment being detached by then, is logged and ignored rather than raised.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    UtilsView.showKeyboard(getActivity(), editTextNewPhonenumber);
                } catch (Exception ex) {
                    CommonLogger.logError(ex.getMessage());
                }

            }
        }, 200);

        return v;
    }

    /**
     * @description Reset checkbox
     */
    private void resetCheckbox(int typeClick) {
        // Trace: checking SMS calls resetCheckbox(0), which shows the device-password section and
        // unchecks GPRS. The resulting GPRS listener call does nothing because GPRS is no longer
        // checked, and focus ends on the password field.
        if ((typeClick == 0) && (chk_sms.isChecked())) {
            isSMS = true;
            container_device_pass.setVisibility(View.VISIBLE);
            chk_sms.setChecked(true);
            chk_gprs.setChecked(false);
            typeMsg = "send_param_by_sms";
        }
        if ((typeClick == 1) && (chk_gprs.isChecked())) {
            isSMS = false;
            container_device_pass.setVisibility(View.GONE);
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
                    if (checkInput()) {
                        // Dismissal happens first, so the dialog is already closing when the
                        // listener receives the command.
                        dismiss();
                        // Example: password "123456", phone "0123456789" and SMS give
                        // "123456,0123456789,send_param_by_sms". In GPRS mode the password is not
                        // required and may be empty, giving ",0123456789,send_param_by_gprs".
                        String finalCmd = editTextOldPass.getEditableText().toString() + "," + editTextNewPhonenumber.getEditableText().toString() + "," + typeMsg;
                        // The mode travels inside the command string itself, so the second
                        // argument is left empty.
                        dialogPopupListener.doAccept(finalCmd, "");
                    }
                    break;
                case R.id.buttonQuit:
                    UtilsView.forceHideKeyboard(getActivity());
                    dismiss();
                    dialogPopupListener.doCancel();
                    break;
                case R.id.buttonLoadConfirmNewPass:
                    String passText2 = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText2 != null && !passText2.isEmpty()) {

                    }
                    break;
                case R.id.buttonLoadNewPass:
                    // Copies the stored device password into the phone-number field, replacing its
                    // contents.
                    String passText3 = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText3 != null && !passText3.isEmpty()) {
                    }
                    editTextNewPhonenumber.setText("" + passText3);
                    break;
                case R.id.buttonLoadOldPass:
                    // Fills the device-password field from the value stored in
                    // SafeOneSharePreference.
                    String passText = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (passText != null && !passText.isEmpty()) {
                    }
                    editTextOldPass.setText("" + passText);
                    break;
            }
        }
    };

    public boolean checkInput() {
        // the device password is only needed when sending by SMS
        if (isSMS) {
            // As in the password dialog, the first failed check shows a toast, focuses the field
            // and returns false.
            if (StringUtility.isEmptyPass(editTextOldPass)) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_password_device));
                editTextOldPass.requestFocus();
                return false;
            }
            if (!StringUtility.isLenPass(editTextOldPass)) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password_device_oldpass));
                editTextOldPass.requestFocus();
                return false;
            }
        }

        if (StringUtility.isEmptyPass(editTextNewPhonenumber)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_new_phonenumber));
            editTextNewPhonenumber.requestFocus();
            return false;
        }

        // The format check uses StringUtil.isValidPhone. Unlike the other checks, a failure here
        // leaves focus where it was and shows its toast through the activity captured in onCreate.
        if (!StringUtil.isValidPhone(editTextNewPhonenumber.getText().toString())) {
            SmartLog.toast(activity, activity.getResources().getString(R.string.text_set_owner_number_not_correct));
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

        // Stored statically, so the latest listener set on any instance receives doAccept and
        // doCancel.
        PopupDialogChangePermission.dialogPopupListener = dialogPopupListener;
    }

    public void setDialogListener(DialogChangePasswordListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }
}
