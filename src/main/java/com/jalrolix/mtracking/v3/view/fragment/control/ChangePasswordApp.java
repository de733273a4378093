/*
 * Shows a dialog where the user enters the current password, a new password and its confirmation,
 * checks them locally, and sends the change to the server through ApiControllerV3.changUserPass.
 * newInstances stores the title and the cancel listener in static fields and the activity in the
 * instance. onCreate takes the parent fragment as the ShowSlackbar callback, and onCreateView
 * inflates the binding before wiring the fields. Submitting through the button or the confirmation
 * field's done action runs loadData, which calls the server only after checkInput passes. The
 * reply's resultCode picks the field or banner that shows the message, and code 1 stores the new
 * token, marks the user logged out and ends the process.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.AccountFragment;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordApp extends DialogFragment {
    private SafeOneSharePreference safeOneSharePreference;
    private View rootView;
    private FragmentActivity activity;
    /**
     * Static, so every instance shares one title and the most recent setTitle or newInstances call
     * wins; newCode copies it into the header when the view is built.
     */
    private static volatile String title;
    /**
     * Static like title, so it belongs to whichever dialog was created last; the cancel button
     * calls doCancel on it.
     */
    private static DialogChangePasswordListener dialogPopupListener;
    private Context context;
    private Pattern pattern;
    private Matcher matcher;
    /**
     * The three isShow flags record whether each field currently shows its text in the clear,
     * starting false to match the masked input set in newCode. checkEditorInfo makes the one-time
     * focus and IME setup in onClickEditext and checkInput run only on the first tap or failed
     * check.
     */
    private boolean isShowOldPass, isShowNewPass, isShowComfNewpass, checkEditorInfo;
    private String notification;
    private PopupDialogChangeUserPasswordBinding binding;
    /**
     * Set in onCreate from the parent fragment and used only on a successful change to pass the
     * success message on after the dialog is dismissed.
     */
    private ChangePasswordApp.ShowSlackbar showSlackbar;

    /**
     * Android recreates fragments through this constructor, and an instance made that way has no
     * activity set, so onCreateView takes it from getActivity(). Create dialogs through newInstances.
     */
    public ChangePasswordApp() {
    }

    public Activity getAct() {
        return activity;
    }

    private void setActRef(FragmentActivity act) {
        this.activity = act;
    }

    public void setAct(FragmentActivity act) {
        setActRef(act);
    }

    /**
     * The inflater argument is not used. The cast to FragmentActivity throws ClassCastException if
     * act is a plain Activity. Because title and listener are static, calling this again before an
     * earlier dialog is shown changes what that dialog displays and notifies.
     */
    public static ChangePasswordApp newInstances(LayoutInflater inflater, Activity act, String title, DialogChangePasswordListener dialogChangePasswordListener) {
        ChangePasswordApp dialogPopupV2 = new ChangePasswordApp();
        dialogPopupV2.setDialogListener(dialogChangePasswordListener);
        dialogPopupV2.setTitle(title);
        dialogPopupV2.setAct((FragmentActivity) act);
        return dialogPopupV2;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the shared static title, which affects every instance, not only the one the public
     * setTitle is called on.
     */
    public static void setTitleRef(String title) {
        ChangePasswordApp.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from the cancel button, a back press (the dialog is
        // cancelable) or the dismiss() in the success branch.
        AccountFragment.resetIsItemClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before the dialog is created, which is why it comes first here.
        // STYLE_NO_FRAME with the translucent theme leaves all drawing to the inflated layout.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        // Clears the home screen's click flag as soon as the dialog is created, before any input
        // is taken.
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
        try {
            // A parent fragment that does not implement ShowSlackbar makes the cast fail and is
            // reported with a clearer message. A dialog shown directly by an activity has a null
            // parent, which casts without error and leaves showSlackbar null.
            showSlackbar = (ChangePasswordApp.ShowSlackbar) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement Callback interface");
        }
    }

    /**
     * All three fields start not focusable in touch mode, so the first tap on any of them reaches
     * its click listener instead of just taking focus. That first tap makes the other two fields
     * focusable, sets NEXT on the first two fields and DONE on the confirmation field, and asks
     * BaseActivity to show the keyboard on the tapped field. checkEditorInfo stops this from
     * running again, and checkInput shares the same flag.
     */
    private void onClickEditext() {
        binding.oldPass.edtInput.setFocusableInTouchMode(false);
        binding.newPass.edtInput.setFocusableInTouchMode(false);
        binding.comFirmNewPass.edtInput.setFocusableInTouchMode(false);
        binding.oldPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.newPass.edtInput.setFocusableInTouchMode(true);
                    binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.comFirmNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    // The tapped field gets its IME action here but keeps
                    // setFocusableInTouchMode(false); showKeyBoard receives it directly.
                    binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.oldPass.edtInput);
                }

            }
        });
        binding.newPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.oldPass.edtInput.setFocusableInTouchMode(true);
                    binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.comFirmNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

                    binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.newPass.edtInput);
                }
            }
        });
        binding.comFirmNewPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.oldPass.edtInput.setFocusableInTouchMode(true);
                    binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.newPass.edtInput.setFocusableInTouchMode(true);
                    binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                    binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.comFirmNewPass.edtInput);
                }
            }
        });
        // Only the confirmation field submits from the keyboard. Returning true for DONE consumes
        // the action so the keyboard does not also run its default handling, and any other action
        // id is passed on by returning false.
        binding.comFirmNewPass.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                    return true;
                }
                return handled;
            }
        });

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Adds nothing to the bundle, so a recreated dialog starts with all three fields masked
        // and the eye flags false, while title and listener survive only because they are static.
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before anything below runs, because newCode, onClickEditext and
        // eventClickListener all reach the views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_change_user_password, container, false);
        rootView = binding.getRoot();
        // An instance that Android rebuilt through the no-argument constructor has no activity
        // yet, so it is taken from the host here before context is read from it.
        if (activity == null) {
            setActRef(getActivity());
        }
        context = activity.getApplicationContext();
        safeOneSharePreference = SafeOneSharePreference.getInstance(getActivity());
        // Touches outside the dialog do not close it, although back still does because
        // setCancelable(true) was set in onCreate.
        getDialog().setCanceledOnTouchOutside(false);
        // Keeps the keyboard hidden when the dialog opens; it is shown later only by the tap
        // handlers or a failed check in checkInput.
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        newCode();
        onClickEditext();
        eventClickListener();
        return rootView;
    }

    private String PASSWORD_PATTERN = "((?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%]).{8,20})";

    /**
     * Fills in the header, field labels and button texts, sets password input types and the
     * masked-eye icon on all three fields, and hides the clear icons until text is typed. Any
     * exception is logged and the rest of this method is skipped.
     */
    private void newCode() {
        try {
            binding.layoutValidate.txtNoti.setTextSize(16);
            binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
            binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
            binding.hearder.titlePopupDialog.setText(title);
            binding.oldPass.textHeader.setText(getString(R.string.text_current_password));
            binding.newPass.textHeader.setText(getString(R.string.text_new_password));
            binding.comFirmNewPass.textHeader.setText(getString(R.string.ENTER_CONFIRM_NEW_PASSWORD));
            binding.layoutButton.buttonLoadData.setText(getString(R.string.change_pass));
            binding.layoutButton.buttonQuit.setText(getString(R.string.cancel));
            binding.oldPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.newPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.comFirmNewPass.edtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            //icon
            binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
            binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
            binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));

            binding.oldPass.icondelete.setVisibility(View.GONE);
            binding.oldPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
            binding.newPass.icondelete.setVisibility(View.GONE);
            binding.newPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
            binding.comFirmNewPass.icondelete.setVisibility(View.GONE);
            binding.comFirmNewPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }

    }

    /**
     * Wires the same four behaviours on each of the three fields: focus change, text watcher,
     * clear icon and eye toggle. It then points both buttons at the shared onClickListener. As in
     * newCode, an exception is logged and leaves the remaining listeners unset.
     */
    private void eventClickListener() {
        try {
            binding.oldPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the field gains focus, the clear icon appears only if the field already
                    // holds text; losing focus always hides it. For example, focusing an empty
                    // field leaves the icon hidden.
                    if (hasFocus) {
                        if (binding.oldPass.edtInput.getText().length() > 0) {
                            binding.oldPass.icondelete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.oldPass.icondelete.setVisibility(View.GONE);
                    }

                }
            });
            binding.oldPass.edtInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // After every edit the clear icon follows whether the field has text, whether
                    // or not it has focus.
                    if (s.length() == 0) {
                        binding.oldPass.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.oldPass.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });

            binding.oldPass.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text also fires the watcher above, which hides the icon; the
                    // explicit hide just sets the same end state.
                    binding.oldPass.edtInput.setText("");
                    binding.oldPass.icondelete.setVisibility(View.GONE);
                }
            });
            binding.newPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (binding.newPass.edtInput.getText().length() > 0) {
                            binding.newPass.icondelete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.newPass.icondelete.setVisibility(View.GONE);
                    }

                }
            });
            binding.newPass.edtInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() == 0) {
                        binding.newPass.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.newPass.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });

            binding.newPass.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.newPass.edtInput.setText("");
                    binding.newPass.icondelete.setVisibility(View.GONE);
                }
            });
            binding.comFirmNewPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (binding.comFirmNewPass.edtInput.getText().length() > 0) {
                            binding.comFirmNewPass.icondelete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.comFirmNewPass.icondelete.setVisibility(View.GONE);
                    }

                }
            });

            binding.comFirmNewPass.edtInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() == 0) {
                        binding.comFirmNewPass.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.comFirmNewPass.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });

            binding.comFirmNewPass.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.comFirmNewPass.edtInput.setText("");
                    binding.comFirmNewPass.icondelete.setVisibility(View.GONE);
                }
            });
            binding.comFirmNewPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between masked (PasswordTransformationMethod) and plain
                    // (HideReturnsTransformationMethod) display and swaps the icon to match. The
                    // cursor is put back at the end of the text and the field takes focus, so
                    // typing continues where it left off. The flag holds the current state, so
                    // each tap flips it.
                    if (isShowComfNewpass) {

                        binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.comFirmNewPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.comFirmNewPass.edtInput.setSelection(binding.comFirmNewPass.edtInput.getText().length());
                        binding.comFirmNewPass.edtInput.requestFocus();
                        isShowComfNewpass = false;
                    } else {

                        binding.comFirmNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.comFirmNewPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.comFirmNewPass.edtInput.setSelection(binding.comFirmNewPass.edtInput.getText().length());
                        binding.comFirmNewPass.edtInput.requestFocus();
                        isShowComfNewpass = true;
                    }
                }
            });
            binding.newPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowNewPass) {
                        binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.newPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.newPass.edtInput.setSelection(binding.newPass.edtInput.getText().length());
                        binding.newPass.edtInput.requestFocus();
                        isShowNewPass = false;
                    } else {
                        binding.newPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.newPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.newPass.edtInput.setSelection(binding.newPass.edtInput.getText().length());
                        binding.newPass.edtInput.requestFocus();
                        isShowNewPass = true;
                    }
                }
            });
            binding.oldPass.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isShowOldPass) {
                        binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                        binding.oldPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        binding.oldPass.edtInput.setSelection(binding.oldPass.edtInput.getText().length());
                        binding.oldPass.edtInput.requestFocus();
                        isShowOldPass = false;
                    } else {

                        binding.oldPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                        binding.oldPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        binding.oldPass.edtInput.setSelection(binding.oldPass.edtInput.getText().length());
                        binding.oldPass.edtInput.requestFocus();
                        isShowOldPass = true;
                    }
                }
            });
            // Both buttons share one listener that tells them apart by view id.
            binding.layoutButton.buttonLoadData.setOnClickListener(onClickListener);
            binding.layoutButton.buttonQuit.setOnClickListener(onClickListener);

        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * Does nothing unless checkInput passes, and checkInput has already shown the reason under a
     * field when it fails. On success it reads the old and new passwords, hides the keyboard,
     * shows a loading dialog and sends the request with the stored token and user id. Each reply
     * path closes the loading dialog.
     */
    private void loadData() {
        if (checkInput()) {
            String oldPass = binding.oldPass.edtInput.getEditableText().toString();
            String newPass = binding.newPass.edtInput.getEditableText().toString();
            UtilsView.forceHideKeyboard(activity);
            UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");
            ApiControllerV3.changUserPass(getAct(), safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId(), oldPass, newPass, new ResponseListener() {
                @Override
                public void processResponse(int resultCode) {
                    UtilsView.closeProgressDialog();
                    showNotification(getString(R.string.text_change_password_fail));
                }

                @Override
                public void processResponse(String output) {
                    try {
                        JSONObject jsonObject = new JSONObject(output);
                        // Each resultCode picks where the message goes. -11 and -9 to -6 put the
                        // server message under the new-password field and focus it. -5 puts it
                        // under the current-password field and reopens the keyboard there. -1, -2
                        // and any other code show it in the banner through showNotification.
                        int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                        String message = ParserUtility.getStringValue(jsonObject, "message");
                        switch (resultCode) {
                            case -11:
                                notification = getString(R.string.text_pass_invalid_11);
                                binding.oldPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setVisibility(View.VISIBLE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setText(message);
                                binding.newPass.edtInput.requestFocus();
                                break;
                            case -9:
                                notification = getString(R.string.text_password_invalid_admin_account2);
                                binding.oldPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setVisibility(View.VISIBLE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setText(message);
                                binding.newPass.edtInput.requestFocus();
                                break;
                            case -8:
                                notification = getString(R.string.text_password_invalid_admin_account2);
                                binding.oldPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setVisibility(View.VISIBLE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setText(message);
                                binding.newPass.edtInput.requestFocus();
                                break;
                            case -7:
                                notification = getString(R.string.text_password_invalid_admin_account2);
                                binding.oldPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setVisibility(View.VISIBLE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setText(message);
                                binding.newPass.edtInput.requestFocus();

                                break;
                            case -6:
                                notification = getString(R.string.text_password_invalid_admin_account2);
                                binding.newPass.validation.setText(message);
                                binding.newPass.edtInput.requestFocus();

                                binding.oldPass.validation.setVisibility(View.GONE);
                                binding.newPass.validation.setVisibility(View.VISIBLE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);

                                break;
                            case -5:
                                notification = getString(R.string.text_pass_invalid_5);
                                binding.oldPass.validation.setVisibility(View.VISIBLE);
                                binding.newPass.validation.setVisibility(View.GONE);
                                binding.comFirmNewPass.validation.setVisibility(View.GONE);

                                binding.oldPass.validation.setText(message);
                                binding.oldPass.edtInput.requestFocus();
                                ((BaseActivity) getActivity()).showKeyBoard(binding.oldPass.edtInput);

                                break;
                            // Success: the returned token replaces the stored one, a toast
                            // confirms the change, the dialog closes and the parent fragment is
                            // handed the success text. The login status is then set to false and
                            // System.exit(0) ends the process, so nothing after it in this method
                            // runs.
                            case 1:
                                safeOneSharePreference.putRequestToken(ParserUtility.getStringValue(jsonObject, "token"));
                                SmartLog.toast(activity, activity.getResources().getString(R.string.text_change_password_success));
                                notification = getString(R.string.text_change_password_success);
                                dismiss();
                                showSlackbar.showSlackBar(notification);
                                SafeOneSharePreference.getInstance(getAct()).putLoginStatus(false);
                                final PackageManager pm = context.getPackageManager();
                                final Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                                final ComponentName componentName = intent.getComponent();
                                System.exit(0);
                                break;
                            case -2:
                            case -1:
                                notification = getString(R.string.text_invalid_account_info);
                                showNotification(message);
                                break;
                            default:
                                notification = getString(R.string.text_change_password_fail);
                                showNotification(message);
                                break;
                        }
                    } catch (JSONException e) {
                        showNotification(getString(R.string.text_change_password_fail));

                    }
                    UtilsView.closeProgressDialog();
                }
            });
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonLoadData:
                    loadData();
                    break;
                case R.id.buttonQuit:
                    ChangePasswordApp.this.dismiss();
                    // Calls the static listener, so the callback comes from whichever caller last
                    // set it, not necessarily the one that opened this dialog.
                    dialogPopupListener.doCancel();
                    break;
            }
        }
    };

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its message under
     * that field and hiding messages that earlier checks cleared. The order is: current password
     * not empty, new password not empty and 8 to 20 characters, confirmation not empty and 8 to 20
     * characters, then new and confirmation equal. For example, new "abcdefgh" with confirmation
     * "abcdefg" fails on the confirmation's length, not on the mismatch. A confirmation of
     * "abcdefgX" fails only at the equality check.
     */
    public boolean checkInput() {
        boolean isValidate = true;
        String oldPass = binding.oldPass.edtInput.getText().toString();
        String newPass = binding.newPass.edtInput.getText().toString();
        String comFirmNewPass = binding.comFirmNewPass.edtInput.getText().toString();

        // An empty field triggers the same one-time setup as the first tap in onClickEditext, in
        // case no field was tapped yet. The keyboard is then opened on the empty field.
        if (oldPass.length() == 0) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.newPass.edtInput.setFocusableInTouchMode(true);
                binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.comFirmNewPass.edtInput.setFocusableInTouchMode(true);
                binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.oldPass.edtInput);

            binding.oldPass.validation.setText(getString(R.string.text_empty_old_password));
            binding.oldPass.validation.setVisibility(View.VISIBLE);
            isValidate = false;
            return isValidate;
        }
        binding.oldPass.validation.setVisibility(View.GONE);

        if (newPass.length() == 0) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.oldPass.edtInput.setFocusableInTouchMode(true);
                binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.comFirmNewPass.edtInput.setFocusableInTouchMode(true);
                binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.newPass.edtInput);

            binding.newPass.validation.setText(getString(R.string.text_empty_new_password));
            binding.newPass.validation.setVisibility(View.VISIBLE);
            isValidate = false;
            return isValidate;
        }
        binding.newPass.validation.setVisibility(View.GONE);
        if (!validateCustompass(newPass)) {
            isValidate = false;
            binding.newPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.newPass.validation.setVisibility(View.VISIBLE);
            binding.newPass.edtInput.requestFocus();
            return isValidate;
        }
        binding.newPass.validation.setVisibility(View.GONE);
        if (SafeOneSharePreference.getInstance((getActivity())).getGroupType() == 3) {
            if (!validateCustompass(newPass)) {
                isValidate = false;
                binding.newPass.validation.setText(getString(R.string.text_password_invalid_user_account));
                binding.newPass.validation.setVisibility(View.VISIBLE);
                binding.newPass.edtInput.requestFocus();
                return isValidate;
            }
            binding.newPass.validation.setVisibility(View.GONE);

        }
        if (comFirmNewPass.length() == 0) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.oldPass.edtInput.setFocusableInTouchMode(true);
                binding.oldPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.newPass.edtInput.setFocusableInTouchMode(true);
                binding.newPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.comFirmNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.comFirmNewPass.edtInput);
            isValidate = false;
            binding.comFirmNewPass.validation.setText(getString(R.string.text_empty_confirm_password));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            return isValidate;

        }
        binding.comFirmNewPass.validation.setVisibility(View.GONE);
        if (!validateCustompass(comFirmNewPass)) {
            isValidate = false;
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            binding.comFirmNewPass.edtInput.requestFocus();
            return isValidate;
        }
        binding.comFirmNewPass.validation.setVisibility(View.GONE);

        if (!validateCustompass(comFirmNewPass)) {
            isValidate = false;
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_invalid_user_account));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            binding.comFirmNewPass.edtInput.requestFocus();
            return isValidate;
        }
        binding.comFirmNewPass.validation.setVisibility(View.GONE);
        // Compared exactly, so case and surrounding spaces count; "Abcdefgh" and "abcdefgh" do not
        // match.
        if (!newPass.equals(comFirmNewPass)) {
            isValidate = false;
            binding.comFirmNewPass.validation.setText(getString(R.string.text_password_and_confirm_pass_not_equal));
            binding.comFirmNewPass.validation.setVisibility(View.VISIBLE);
            binding.comFirmNewPass.edtInput.requestFocus();

            return false;
        }
        binding.comFirmNewPass.validation.setVisibility(View.GONE);


        return isValidate;
    }

    public DialogChangePasswordListener getDialogListener() {
        return dialogPopupListener;
    }

    public static void setDialogListenerRef(DialogChangePasswordListener listener) {
        dialogPopupListener = listener;
    }

    public void setDialogListener(DialogChangePasswordListener listener) {
        setDialogListenerRef(listener);
    }

    private boolean validatePassword(String password) {
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Only the length is checked, both ends inclusive, counted in Java chars. "abcdefgh" (8) and a
     * 20-char string pass; 7 or 21 chars fail.
     */
    private boolean validateCustompass(String password) {
        if (password.length() >= 8 && password.length() <= 20) {

            return true;
        }
        return false;
    }

    private Boolean isNonASCII(String input) {
        Boolean result = false;
        char[] chars = input.toCharArray();
        for (char aChar : chars) {
            if (aChar > 128)
                result = true;
        }

        return result;
    }

    /**
     * Hides all three per-field messages so only the banner shows. No other code shown here hides
     * the banner again, so it stays visible with the latest text until the dialog closes.
     */
    public void showNotification(String mess) {
        binding.oldPass.validation.setVisibility(View.GONE);
        binding.newPass.validation.setVisibility(View.GONE);
        binding.comFirmNewPass.validation.setVisibility(View.GONE);
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(mess);

    }

    /**
     * The parent fragment must implement this for onCreate to accept it. It is called once, on a
     * successful change, with the success text.
     */
    public interface ShowSlackbar {
        void showSlackBar(String s);
    }
}
