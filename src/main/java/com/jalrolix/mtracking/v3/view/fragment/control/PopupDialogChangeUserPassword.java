/*
 * Shows a framed-less dialog where the user enters the current password, a new password and its
 * confirmation, then asks the server to change the password. newInstances stores the listener,
 * title and host activity in static fields shared by every instance, onAttach refreshes the
 * activity, and onCreateView inflates the data binding before newCode fills in texts and
 * eventClickListener wires the eye icons and the two buttons. Pressing the send button runs
 * checkInput and, if it passes, calls ApiControllerV3.changUserPass with the stored token and user
 * id. The result code in the JSON reply picks the message shown. On success the new token is
 * saved, the login status is cleared and the process exits.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.databinding.PopupDialogChangeUserPasswordBinding;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A DialogFragment whose views are all reached through the binding created in onCreateView, so
 * every method that touches the UI must run after that point.
 */
public class PopupDialogChangeUserPassword extends DialogFragment {
    private View v;
    /**
     * Static, so it is shared by every instance of this dialog and the last value set wins; it is
     * used for toasts, the progress dialog and as the API call's context.
     */
    private static FragmentActivity activity;
    private ImageButton buttonLoadOldPass, buttonLoadNewPass,
            buttonLoadConfirmNewPass;
    private EditText editTextOldPass, editTextNewPass, editTextConfirmNewPass;
    private SafeOneSharePreference safeOneSharePreference;
    /**
     * Static and shared like activity; newCode copies it into the header text, so it must be set
     * before onCreateView runs.
     */
    private static volatile String title;
    /**
     * Application context taken in onCreateView; the success branch of the server reply reads the
     * package manager through it.
     */
    private Context mcontext;
    private android.widget.LinearLayout constraintLayout;
    private Pattern pattern;
    private Matcher matcher;
    /**
     * Null until onCreateView inflates the layout; every field, icon and button access goes
     * through it.
     */
    private PopupDialogChangeUserPasswordBinding binding;

    public Activity getAct() {
        return activity;
    }

    /**
     * Writes the shared static field, so it also changes the activity seen by any other instance
     * of this dialog.
     */
    public static void setActRef(FragmentActivity act) {
        activity = act;
    }

    public void setAct(FragmentActivity act) {
        setActRef(act);
    }

    /**
     * Creates the dialog and pushes the listener, title and activity into static fields. act must
     * be a FragmentActivity, or the cast throws ClassCastException.
     */
    public static PopupDialogChangeUserPassword newInstances(LayoutInflater inflater, Activity act, String titledialog,
                                                             DialogChangePasswordListener dialogListener) {

        PopupDialogChangeUserPassword popup = new PopupDialogChangeUserPassword();
        popup.setDialogListener(dialogListener);
        popup.setTitle(titledialog);
        popup.setAct((FragmentActivity) act);
        return popup;
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String ttle) {
        title = ttle;
    }

    public void setTitle(String ttle) {
        setTitleRef(ttle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces the activity given to newInstances with the one the fragment is actually
        // attached to, so later toasts and API calls use the live host.
        setActRef(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every way the dialog closes, whether by the cancel button or back press, and
        // clears the item-click flag kept by PopupDialogSetting.
        PopupDialogSetting.resetIsItemClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to come before the dialog is built, which happens after onCreate, so
        // calling it here takes effect. setCancelable(true) lets back press close the dialog.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        // Resets the click flag kept by MainHomeFragmentNew as soon as this dialog is created.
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
        // The binding must be assigned before newCode and eventClickListener run, since both read
        // it without a null check.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_change_user_password, container, false);
        v = binding.getRoot();
        // getAct returns the static activity set by newInstances or onAttach. It must be non-null
        // here, or this line throws.
        mcontext = getAct().getApplicationContext();
        safeOneSharePreference = SafeOneSharePreference.getInstance(getActivity());
        // Taps outside the dialog are ignored, while back press still cancels it because of
        // setCancelable(true).
        getDialog().setCanceledOnTouchOutside(false);
        newCode();
        eventClickListener();
        return v;
    }

    private void newCode() {
        // Any exception is logged and swallowed, so a failure part way leaves the remaining texts
        // and icons unset while the dialog still shows.
        try {
            // init variable
            constraintLayout = (android.widget.LinearLayout) v.findViewById(R.id.Contrainlayout);
            binding.hearder.titlePopupDialog.setText(title);
            //init title
            binding.oldPass.textHeader.setText(getString(R.string.text_current_password));
            binding.newPass.textHeader.setText(getString(R.string.text_new_password));
            binding.comFirmNewPass.textHeader.setText(getString(R.string.ENTER_CONFIRM_NEW_PASSWORD));
            // init Button
            binding.layoutButton.buttonLoadData.setText(getString(R.string.change_pass));
            binding.layoutButton.buttonQuit.setText(getString(R.string.cancel));

            // set edit text
            binding.oldPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.oldPass.edtInput.setSelectAllOnFocus(true);

            binding.newPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.newPass.edtInput.setSelectAllOnFocus(true);

            binding.comFirmNewPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.comFirmNewPass.edtInput.setSelectAllOnFocus(true);


            // ic_disshow2 is the icon the toggles use for the masked state, so every field starts
            // with the icon that matches its masking.
            binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
            binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
            binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));

        } catch (Exception ex) {

            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * One flag per field; false means the field is masked. The defaults match the state newCode
     * sets up.
     */
    private boolean isShowNewPass, isShowOldPass, isShowNewRepeatPass;

    private void eventClickListener() {
        // Errors while wiring are logged and swallowed, in which case some icons or buttons stay
        // without listeners.
        try {
            // event
            binding.comFirmNewPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between PasswordTransformationMethod (masked) and
                    // HideReturnsTransformationMethod (plain text) and swaps the icon to match.
                    if (isShowNewRepeatPass) {

                        binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.comFirmNewPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // Changing the transformation method can move the cursor, so it is put
                        // back at the end of the text so typing continues after the last
                        // character.
                        binding.comFirmNewPass.edtInput.setSelection(binding.comFirmNewPass.edtInput.getText().length());
                        isShowNewRepeatPass = false;

                    } else {
                        binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.comFirmNewPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.comFirmNewPass.edtInput.setSelection(binding.comFirmNewPass.edtInput.getText().length());
                        isShowNewRepeatPass = true;
                    }
                }
            });

            // Same toggle as the confirm field, for the new-password field and its own flag.
            binding.newPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowNewPass) {

                        binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.newPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.newPass.edtInput.setSelection(binding.newPass.edtInput.getText().length());
                        isShowNewPass = false;

                    } else {
                        binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.newPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.newPass.edtInput.setSelection(binding.newPass.edtInput.getText().length());
                        isShowNewPass = true;
                    }
                }
            });


            // Same toggle again, for the current-password field.
            binding.oldPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowOldPass) {

                        binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.oldPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.oldPass.edtInput.setSelection(binding.oldPass.edtInput.getText().length());
                        isShowOldPass = false;

                    } else {
                        binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.oldPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.oldPass.edtInput.setSelection(binding.oldPass.edtInput.getText().length());
                        isShowOldPass = true;
                    }
                }
            });
            // Both buttons share one listener that branches on the clicked view's id.
            binding.layoutButton.buttonLoadData.setOnClickListener(onClickListener);
            binding.layoutButton.buttonQuit.setOnClickListener(onClickListener);
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    private void oldCode(View v) {
        TextView header = (TextView) v.findViewById(R.id.title_popup_dialog);
        header.setText(title);
        Button buttonSend = (Button) v.findViewById(R.id.buttonLoadData);
        Button buttonCancel = (Button) v.findViewById(R.id.buttonQuit);
        buttonSend.setText(getResources().getString(R.string.send));
        buttonCancel.setText(getResources().getString(R.string.cancel));
        buttonLoadOldPass = (ImageButton) v
                .findViewById(R.id.buttonLoadOldPass);
        buttonLoadNewPass = (ImageButton) v
                .findViewById(R.id.buttonLoadNewPass);
        buttonLoadConfirmNewPass = (ImageButton) v
                .findViewById(R.id.buttonLoadConfirmNewPass);

        editTextOldPass = (EditText) v.findViewById(R.id.edtOlaPass);
        editTextNewPass = (EditText) v.findViewById(R.id.edtNewPass);
        editTextConfirmNewPass = (EditText) v
                .findViewById(R.id.edtConfirmPass);

        buttonSend.setOnClickListener(onClickListener);
        buttonCancel.setOnClickListener(onClickListener);
        buttonLoadOldPass.setOnClickListener(onClickListener);
        buttonLoadNewPass.setOnClickListener(onClickListener);
        buttonLoadConfirmNewPass.setOnClickListener(onClickListener);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UtilsView.showKeyboard(getActivity(), editTextOldPass);
            }
        }, 200);

        editTextConfirmNewPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    buttonSend.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Public listener that dispatches by view id. Only the send and cancel ids act, and any other
     * id falls to the empty default.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonLoadData:
                    // send pass
                    if (checkInput()) {
                        String or = binding.oldPass.edtInput.getEditableText()
                                .toString();
                        String np = binding.newPass.edtInput.getEditableText()
                                .toString();
                        // The keyboard is hidden and the progress dialog shown before the network
                        // call. Every reply path except success closes the progress dialog again.
                        UtilsView.forceHideKeyboard(activity);
                        UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");
                        // The request carries the saved request token and user id together with
                        // the old and new passwords as typed, with no trimming.
                        ApiControllerV3.changUserPass(getAct(), safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId(),
                                or, np, new ResponseListener() {
                                    @Override
                                    public void processResponse(int statusCode) {
                                        SmartLog.toast(getActivity(), getResources().getString(R.string.text_change_password_fail));
                                        UtilsView.closeProgressDialog();
                                    }

                                    @Override
                                    public void processResponse(String json) {
                                        try {
                                            JSONObject obj = new JSONObject(json);
                                            // The reply's resultCode picks the branch below, and
                                            // any value not listed falls to the generic failure
                                            // message.
                                            int status = ParserUtility.getIntValue(obj, "resultCode");
                                            switch (status) {
                                                case 1: {
                                                    // The server sends back a new token, which is saved
                                                    // before the process ends so that the stored token
                                                    // stays current.
                                                    safeOneSharePreference.putRequestToken(ParserUtility.getStringValue(obj, "token"));
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_change_password_success));
                                                    notification = getString(R.string.text_change_password_success);
                                                    // Clearing the login status before exiting means the
                                                    // next launch starts logged out.
                                                    SafeOneSharePreference.getInstance(getAct()).putLoginStatus(false);
                                                    mcontext.getPackageManager().getLaunchIntentForPackage(mcontext.getPackageName()).getComponent();
                                                    // System.exit does not return, so on success the
                                                    // closeProgressDialog call after the switch is never
                                                    // reached.
                                                    System.exit(0);

                                                    break;
                                                }
                                                // Both codes share the invalid-account message.
                                                case -1:
                                                case -2: {
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_invalid_account_info));
                                                    notification = getString(R.string.text_invalid_account_info);
                                                    break;
                                                }
                                                case -5: {
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_pass_invalid_5));
                                                    notification = getString(R.string.text_pass_invalid_5);
                                                    // For this code the current-password field is
                                                    // cleared and focused so the user can type it again,
                                                    // and the message is also passed to showSnackBar.
                                                    binding.oldPass.edtInput.setText("");
                                                    binding.oldPass.edtInput.requestFocus();
                                                    showSnackBar(notification);
                                                    break;
                                                }
                                                case -11: {
                                                    notification = getString(R.string.text_pass_invalid_11);
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_pass_invalid_11));
                                                    break;
                                                }
                                                // Codes -6 through -9 each show the same
                                                // admin-account password message.
                                                case -6: {
                                                    notification = getString(R.string.text_password_invalid_admin_account);
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_password_invalid_admin_account));
                                                    break;
                                                }
                                                case -7: {
                                                    notification = getString(R.string.text_password_invalid_admin_account);
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_password_invalid_admin_account));
                                                    break;
                                                }
                                                case -8: {
                                                    notification = getString(R.string.text_password_invalid_admin_account);
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_password_invalid_admin_account));
                                                    break;
                                                }
                                                case -9: {
                                                    notification = getString(R.string.text_password_invalid_admin_account);
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_password_invalid_admin_account));
                                                    break;
                                                }
                                                // Any other result code shows the generic failure
                                                // message.
                                                default: {
                                                    SmartLog.toast(activity, activity.getResources().getString(R.string.text_change_password_fail));
                                                    notification = getString(R.string.text_change_password_fail);
                                                    break;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            SmartLog.logExeption(e);
                                            SmartLog.toast(getActivity(), activity.getResources().getString(R.string.text_change_password_fail));
                                            notification = getString(R.string.text_change_password_fail);
                                        }
                                        // Runs after every branch except success, so the progress
                                        // dialog closes whether the reply was an error code or
                                        // unparseable.
                                        UtilsView.closeProgressDialog();
                                    }
                                });
                    }
                    break;
                case R.id.buttonQuit:
                    // The keyboard is hidden before dismissing. dismiss then triggers onDismiss,
                    // and the shared listener is told about the cancel afterwards.
                    UtilsView.forceHideKeyboard(getActivity());
                    dismiss();
                    dialogPopupListener.doCancel();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isShowPass = false;

    /**
     * Checks the fields in order (current, new, confirm) and then checks that the new password
     * matches the confirmation. At the first failure it shows the message under that field,
     * focuses the field where the code does so, and returns false. A field that passes has its
     * message hidden. Example: current "abc" has 3 chars, so the check stops there. With current
     * "abcdefgh", new "abcdefgh1" and confirm "abcdefgh2", all lengths pass but the mismatch
     * message appears on the confirm field.
     */
    public boolean checkInput() {
        // getText().toString() never yields null, so validateCustompass can read the length
        // without a null check.
        String oldPasss = binding.oldPass.edtInput.getText().toString();
        String newPass = binding.newPass.edtInput.getText().toString();
        String con = binding.comFirmNewPass.edtInput.getText().toString();


        if (!validateCustompass(oldPasss)) {
            binding.oldPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.oldPass.validation.setVisibility(View.VISIBLE);
            binding.oldPass.edtInput.requestFocus();
            return false;
        } else binding.oldPass.validation.setVisibility(View.GONE);
        if (!validateCustompass(newPass)) {
            binding.newPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.newPass.validation.setVisibility(View.VISIBLE);
            binding.newPass.edtInput.requestFocus();
            return false;
        } else binding.newPass.validation.setVisibility(View.GONE);

        if (SafeOneSharePreference.getInstance(getActivity()).getGroupType() == 3) {
            if (!validateCustompass(newPass)) {
                binding.newPass.validation.setText(getString(R.string.text_password_invalid_user_account));
                binding.newPass.validation.setVisibility(View.VISIBLE);
                binding.newPass.edtInput.requestFocus();
                return false;
            } else binding.newPass.validation.setVisibility(View.GONE);
        }
        if (!validateCustompass(con)) {
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            binding.comFirmNewPass.edtInput.requestFocus();
            return false;
        } else binding.comFirmNewPass.validation.setVisibility(View.GONE);
        if (!validateCustompass(con)) {
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            binding.comFirmNewPass.edtInput.requestFocus();
            return false;
        } else binding.comFirmNewPass.validation.setVisibility(View.GONE);

        // The comparison is exact and case-sensitive: "Abcdefgh" and "abcdefgh" do not match.
        // Unlike the length errors, this one does not move focus.
        if (!newPass.equals(con)) {
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_and_confirm_pass_not_equal));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            return false;
        } else binding.comFirmNewPass.validation.setVisibility(View.GONE);
        return true;
    }

    public DialogChangePasswordListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * Static, so one listener is shared by every instance. newInstances sets it, and the cancel
     * button calls doCancel on it.
     */
    private static DialogChangePasswordListener dialogPopupListener;

    public static void setDialogListenerRef(DialogChangePasswordListener dialogListenerRef) {
        dialogPopupListener = dialogListenerRef;
    }

    public void setDialogListener(DialogChangePasswordListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    /**
     * Holds the last message chosen for the server reply; for code -5 it is passed to
     * showSnackBar.
     */
    private String notification;

    public void showSnackBar(String message) {
    }

    private boolean validatePassword(String password) {
        //For Password Checker

        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    private String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";

    /**
     * Accepts any string whose length, counted in UTF-16 chars, is from 8 to 20 inclusive, with no
     * rule on which characters it contains. For example, 7 chars gives false, 8 gives true, 20
     * gives true and 21 gives false.
     */
    private boolean validateCustompass(String pass) {
        if (pass.length() >= 8 && pass.length() <= 20) {
            return true;
        } else {
            return false;
        }
    }

    private Boolean isNonASCII(String value) {
        Boolean isNonASCII = false;
        for (char c : value.toCharArray()) {
            // Check for unicode character
            if (c > 127) {
                isNonASCII = true;
            }
        }
        return isNonASCII;
    }
}
