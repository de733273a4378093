/*
 * Shows a device registration form with fields for the old password, the new password and its
 * confirmation, plus the SIM phone number. A valid entry becomes a START command text for a
 * DialogRegisterListener. newInstances stores the title, phone number and listener in static
 * fields, which onCreateView and the click handler read later, so the latest call decides the
 * values for every instance. onCreateView wires all five buttons to one id-keyed handler; the send
 * button runs checkInput and, only on success, dismisses the dialog, builds the command and calls
 * doAccept. Every dismissal, however it happens, ends in onDismiss resetting the item-click state
 * of PopupDialogSetting.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.BaseDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;

public class PopupDialogRegistDevice extends DialogFragment {
    private static String title;
    private static String phoneNumber;
    private static DialogRegisterListener dialogPopupListener;

    private EditText editTextOldPass;
    private EditText editTextNewPass;
    private EditText editTextConfirmNewPass;
    private TextView editTextSimDevice;
    private ImageButton buttonLoadOldPass;
    private ImageButton buttonLoadNewPass;
    private ImageButton buttonLoadConfirmNewPass;

    public static PopupDialogRegistDevice newInstances(LayoutInflater mLayoutInflater, Activity activity,
                                                    String mTitle, String mPhoneNumber, DialogRegisterListener myDialogListener) {
        PopupDialogRegistDevice newFragment = new PopupDialogRegistDevice();
        newFragment.setDialogListener(myDialogListener);
        newFragment.setTitle(mTitle);
        newFragment.setPhoneNumber(mPhoneNumber);
        return newFragment;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPhoneNumberRef(String val) {
        PopupDialogRegistDevice.phoneNumber = val;
    }

    public void setPhoneNumber(String val) {
        setPhoneNumberRef(val);
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String val) {
        PopupDialogRegistDevice.title = val;
    }

    public void setTitle(String val) {
        setTitleRef(val);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PopupDialogSetting.resetIsItemClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable, so the back key closes the dialog, while the
        // setCanceledOnTouchOutside(false) call in onCreateView stops outside taps from doing so.
        // Neither path calls doCancel.
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.popup_dialog_regist_device, null, false);
        // getDialog() is already available here because the fragment builds its dialog before it
        // asks for the view.
        getDialog().setCanceledOnTouchOutside(false);
        TextView titleLayout = (TextView) rootView.findViewById(R.id.title_popup_dialog);
        titleLayout.setText(title);

        // buttonSend is bound to the load-data view with the send label, and buttonCancel to the
        // quit view with the cancel label; both ids lead into onClickListener below.
        final Button buttonSend = (Button) rootView.findViewById(R.id.buttonLoadData);
        Button buttonCancel = (Button) rootView.findViewById(R.id.buttonQuit);
        buttonSend.setText(getResources().getString(R.string.send));
        buttonCancel.setText(getResources().getString(R.string.cancel));

        buttonLoadOldPass = (ImageButton) rootView.findViewById(R.id.buttonLoadOldPass);
        buttonLoadNewPass = (ImageButton) rootView.findViewById(R.id.buttonLoadNewPass);
        buttonLoadConfirmNewPass = (ImageButton) rootView.findViewById(R.id.buttonLoadConfirmNewPass);

        editTextOldPass = (EditText) rootView.findViewById(R.id.edtOlaPass);
        editTextNewPass = (EditText) rootView.findViewById(R.id.edtNewPass);
        editTextConfirmNewPass = (EditText) rootView.findViewById(R.id.edtConfirmPass);
        editTextSimDevice = (TextView) rootView.findViewById(R.id.edtSimDevice);
        editTextSimDevice.setText("" + getPhoneNumber());

        buttonSend.setOnClickListener(onClickListener);
        buttonCancel.setOnClickListener(onClickListener);
        buttonLoadOldPass.setOnClickListener(onClickListener);
        buttonLoadNewPass.setOnClickListener(onClickListener);
        buttonLoadConfirmNewPass.setOnClickListener(onClickListener);
        editTextConfirmNewPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the confirmation field runs the same path as tapping send,
                // validation included. Returning false leaves the event unconsumed, so the default
                // editor action still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buttonSend.performClick();
                }
                return false;
            }
        });

        // Posted on a Handler for the current thread's looper with a 200 ms delay, so the keyboard
        // request runs after onCreateView has returned its view rather than during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UtilsView.showKeyboard(getActivity(), editTextOldPass);
            }
        }, 200);

        return rootView;
    }


    /**
     * One handler serves every button and chooses by view id; ids not listed fall through and do
     * nothing.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonQuit:
                    // The keyboard is hidden and the dialog dismissed before doCancel, so the
                    // listener runs while the dialog is already closing.
                    UtilsView.forceHideKeyboard(getActivity());
                    dismiss();
                    dialogPopupListener.doCancel();
                    break;
                case R.id.buttonLoadData:
                    // When validation fails, checkInput has already shown a toast and the dialog
                    // stays open. On success, with old password 123456, new password 654321 and
                    // stored phone number p, the text becomes START,123456,654321,p. The
                    // confirmation field is not part of the command.
                    if (checkInput()) {
                        dismiss();
                        String mSentCommandGetParam = "START," +
                                editTextOldPass.getEditableText().toString() + "," + editTextNewPass.getEditableText().toString() +
                                "," + phoneNumber /*START, Mật khẩu cũ
                                , Mật khẩu mới
                                , Số điện thoại sim card*/;
                        dialogPopupListener.doAccept(mSentCommandGetParam);
                    }
                    break;
                case R.id.buttonLoadOldPass:
                    // Fills a field from the device password kept by SafeOneSharePreference; all
                    // three load buttons read the same stored value, each into its own field.
                    String oldPass = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (oldPass != null && !oldPass.isEmpty()) {

                    }
                    editTextOldPass.setText(oldPass + "");
                    break;
                case R.id.buttonLoadNewPass:
                    String newPass = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (newPass != null && !newPass.isEmpty()) {

                    }
                    editTextNewPass.setText(newPass + "");
                    break;
                case R.id.buttonLoadConfirmNewPass:
                    String confirmNewPass = SafeOneSharePreference.getInstance(BaseDialogFragment.getM_activity()).getPasswordDevice();
                    if (confirmNewPass != null && !confirmNewPass.isEmpty()) {

                    }
                    editTextConfirmNewPass.setText(confirmNewPass + "");
                    break;
            }
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure: old password empty, old length,
     * new empty, new length, confirmation empty, confirmation length, and finally equality. Each
     * failure shows a toast and, except for the final mismatch, moves focus to the field at fault.
     */
    public boolean checkInput() {
        // The emptiness and length rules for the old and new passwords come from
        // StringUtility.isEmptyPass and isLenPass.
        if (StringUtility.isEmptyPass(editTextOldPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_password));
            editTextOldPass.requestFocus();
            return false;
        } else if (!StringUtility.isLenPass(editTextOldPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password_oldpass));
            editTextOldPass.requestFocus();
            return false;
        } else if (StringUtility.isEmptyPass(editTextNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_new_password));
            editTextNewPass.requestFocus();
            return false;
        } else if (!StringUtility.isLenPass(editTextNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password_newpass));
            editTextNewPass.requestFocus();
            return false;
        } else if (StringUtility.isEmptyPass(editTextConfirmNewPass)) {
            SmartLog.toast(getContext(), getResources().getString(R.string.text_no_input_confirm_new_password));
            editTextConfirmNewPass.requestFocus();
            return false;
        } else {
            String passNew = editTextNewPass.getEditableText().toString();
            String confirm = editTextConfirmNewPass.getEditableText().toString();
            // Only the confirmation is measured here, against exactly 6 characters. Because it
            // must then equal the new password, a passing entry always has a 6-character new
            // password. For example, new 1234567 with confirmation 1234567 fails here, and with
            // confirmation 123456 it fails at the equality check.
            if (confirm.length() != 6) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_six_character_length_password));
                editTextConfirmNewPass.requestFocus();
                return false;
            }
            // The comparison is case-sensitive, so "abcdef" and "ABCDEF" differ. On a mismatch
            // the focus stays where it is.
            if (!passNew.equals(confirm)) {
                SmartLog.toast(getContext(), getResources().getString(R.string.text_password_and_confirm_pass_not_equal));
                return false;
            }
            return true;
        }
    }

    public DialogRegisterListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * Plain static write that replaces the listener for every instance of this dialog.
     */
    public static void setDialogListenerRef(DialogRegisterListener dialogListener) {
        PopupDialogRegistDevice.dialogPopupListener = dialogListener;
    }

    public void setDialogListener(DialogRegisterListener l) {
        setDialogListenerRef(l);
    }

}
