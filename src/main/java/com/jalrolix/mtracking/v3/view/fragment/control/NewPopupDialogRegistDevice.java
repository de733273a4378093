/*
 * Collects a current PIN, a new PIN and a confirmation in a frameless dialog, then hands a
 * comma-separated START command to a DialogRegisterListener. newInstances stores the title, phone
 * and listener in static fields, so every instance reads the same values, and onCreateView reads
 * them to fill the header and phone line. Each of the three fields gets the same wiring: numeric
 * masked input, a delete icon driven by text and focus, and an eye icon that flips masking. The
 * Active button and the Done key on the confirm field run loadData, which calls checkInput and,
 * only on success, dismisses and calls doAccept. Cancel dismisses and calls doCancel.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogRegistDeviceBinding;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;

import java.util.Objects;

/**
 * Must be shown as a dialog, because onCreateView calls getDialog() to configure the window and
 * outside-touch behaviour.
 */
public class NewPopupDialogRegistDevice extends DialogFragment {

    /**
     * Eye-toggle state for the current-PIN field. False means masked, which matches the
     * icon_showpassword drawable set in onCreateView, and each tap on the icon flips it.
     */
    private boolean isShowOldPass;
    /**
     * Same eye-toggle state for the new-PIN field, flipped by its icon's click handler.
     */
    private boolean isShowNewPass;
    /**
     * Same eye-toggle state for the confirm field, flipped by its icon's click handler.
     */
    private boolean isShowComfNewpass;
    /**
     * One-shot flag that stays false until the first tap on a field or the first empty-field error
     * in checkInput. The block it guards turns on touch focus and sets IME options, and it never
     * runs again for this instance.
     */
    private boolean checkEditorInfo;

    private NewPopupDialogRegistDeviceBinding binding;
    /**
     * Static, so all instances share it. A later newInstances call overwrites it for any dialog
     * not yet built, and it is read only when onCreateView runs.
     */
    private static String title;
    /**
     * Static like title. It holds the unformatted number that loadData puts into the command,
     * while the screen shows a formatted copy.
     */
    private static String phoneNumber;
    /**
     * Static listener shared by all instances. Cancel and a successful loadData both call it, so
     * it must be set through newInstances before the user taps either button.
     */
    private static DialogRegisterListener dialogPopupListener;

    /**
     * Public no-arg constructor for the fragment framework to use when it recreates the dialog.
     * The data lives in the static fields, not in an arguments Bundle.
     */
    public NewPopupDialogRegistDevice() {
    }

    /**
     * Returns a new, unshown dialog that the caller must show. The three values pass through
     * instance setters that forward to static setters.
     */
    public static NewPopupDialogRegistDevice newInstances(LayoutInflater inflater, Activity activity, String title, String phone, DialogRegisterListener dialogPopupListener) {
        NewPopupDialogRegistDevice dialogRegistDevice = new NewPopupDialogRegistDevice();
        dialogRegistDevice.setDialogListener(dialogPopupListener);
        dialogRegistDevice.setTitle(title);
        dialogRegistDevice.setPhoneNumber(phone);
        return dialogRegistDevice;
    }

    public  String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The instance setPhoneNumber delegates here, so setting the number through any instance
     * changes it for all of them.
     */
    public static void setPhoneNumberRef(String phoneNumber) {
        NewPopupDialogRegistDevice.phoneNumber = phoneNumber;
    }

    public  void setPhoneNumber(String phoneNumber) {
        NewPopupDialogRegistDevice.setPhoneNumberRef(phoneNumber);
    }


    public  String getTitle() {
        return title;
    }

    /**
     * Static write behind setTitle, so the last title set wins for every instance.
     */
    public static void setTitleRef(String title) {
        NewPopupDialogRegistDevice.title = title;
    }

    public  void setTitle(String title) {
        NewPopupDialogRegistDevice.setTitleRef(title);
    }



    /**
     * Besides the normal dismiss, this clears a flag in NewPopupDialogSetting. It runs after
     * Cancel, after loadData's dismiss, and after a back-key cancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        NewPopupDialogSetting.resetIsItemClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle belongs in onCreate because DialogFragment builds its Dialog later, and the
        // style must already be set by then. STYLE_NO_FRAME leaves the look to the layout and the
        // translucent theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        // Clears a click flag on MainHomeFragmentNew as soon as this dialog is created.
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every listener, checkInput and loadData reach the
        // views through it. attachToRoot is false because the DialogFragment attaches the root
        // itself.
        binding = DataBindingUtil.inflate(
                inflater, R.layout.new_popup_dialog_regist_device, container, false);
        View view = binding.getRoot();

        // Together with setCancelable(true) in onCreate, the back key still cancels the dialog but
        // taps outside it do not.
        this.getDialog().setCanceledOnTouchOutside(false);

        // Keeps the soft keyboard hidden when the dialog opens. The keyboard comes up only through
        // showKeyBoard, after a tap or a validation error.
        Objects.requireNonNull(this.getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding.edtOlaPass.textHeader.setText(getText(R.string.text_first_password));
        binding.edtNewPass.textHeader.setText(getText(R.string.text_new_password));
        binding.edtConfirmPass.textHeader.setText(getText(R.string.ENTER_CONFIRM_NEW_PASSWORD));
        // Must run after the binding is inflated. It turns off touch focus on all three fields and
        // installs the first-tap handlers.
        onClickEditext();
        // On each field setInputType comes before setTransformationMethod, because setInputType
        // can replace the transformation. Reversing the order could leave the digits unmasked.
        binding.edtOlaPass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.edtOlaPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.edtNewPass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.edtNewPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.edtConfirmPass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.edtConfirmPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // All three eye icons start as icon_showpassword to match the show flags, which start
        // false.
        binding.edtOlaPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        binding.edtNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        binding.edtConfirmPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        // Delete icons start hidden because the fields start empty. Their drawable is set even
        // while hidden, so they are ready when shown.
        binding.edtOlaPass.icondelete.setVisibility(View.GONE);
        binding.edtOlaPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.edtNewPass.icondelete.setVisibility(View.GONE);
        binding.edtNewPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
        binding.edtConfirmPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        // Looked up by id rather than through the binding, and shows the static title set in
        // newInstances.
        TextView titlePopup = view.findViewById(R.id.title_popup_dialog);
        titlePopup.setText(title);

        // Focus rule for the delete icon: on gaining focus it appears only if the field has text,
        // and on losing focus it hides. That way only the focused field offers clearing.
        binding.edtOlaPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.edtOlaPass.edtInput.getText().length() > 0) {
                        binding.edtOlaPass.icondelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.edtOlaPass.icondelete.setVisibility(View.GONE);

                }
            }
        });
        // Icon visibility follows the text length after each edit: "" gives GONE and "1" gives
        // VISIBLE. This also fires on programmatic setText.
        binding.edtOlaPass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.edtOlaPass.icondelete.setVisibility(View.GONE);
                } else {
                    binding.edtOlaPass.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // setText("") also fires the watcher with length 0. The explicit hide below then leaves
        // the icon gone.
        binding.edtOlaPass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtOlaPass.edtInput.setText("");
                binding.edtOlaPass.icondelete.setVisibility(View.GONE);
            }
        });
        // Same focus, text and delete rules as the current-PIN field, applied to the new-PIN
        // field.
        binding.edtNewPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.edtNewPass.edtInput.getText().length() > 0) {
                        binding.edtNewPass.icondelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.edtNewPass.icondelete.setVisibility(View.GONE);

                }
            }
        });
        binding.edtNewPass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.edtNewPass.icondelete.setVisibility(View.GONE);

                } else {
                    binding.edtNewPass.icondelete.setVisibility(View.VISIBLE);

                }
            }
        });
        binding.edtNewPass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtNewPass.edtInput.setText("");
                binding.edtNewPass.icondelete.setVisibility(View.GONE);

            }
        });
        // Same focus, text and delete rules again, applied to the confirm field.
        binding.edtConfirmPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.edtConfirmPass.edtInput.getText().length() > 0) {
                        binding.edtConfirmPass.icondelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
                }
            }
        });
        binding.edtConfirmPass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
                } else {
                    binding.edtConfirmPass.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.edtConfirmPass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.edtConfirmPass.edtInput.setText("");
                binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
            }
        });
        // Eye toggle: a revealed field is masked with PasswordTransformationMethod and
        // icon_showpassword, and a masked one is revealed with HideReturnsTransformationMethod and
        // ic_disshow2. setSelection at the text length puts the cursor after the last digit, and
        // requestFocus moves focus to this field.
        binding.edtConfirmPass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowComfNewpass) {
                    binding.edtConfirmPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                    binding.edtConfirmPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.edtConfirmPass.edtInput.setSelection(binding.edtConfirmPass.edtInput.getText().length());
                    binding.edtConfirmPass.edtInput.requestFocus();
                    isShowComfNewpass = false;

                } else {
                    binding.edtConfirmPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                    binding.edtConfirmPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.edtConfirmPass.edtInput.setSelection(binding.edtConfirmPass.edtInput.getText().length());
                    binding.edtConfirmPass.edtInput.requestFocus();
                    isShowComfNewpass = true;
                }
            }
        });
        // Same toggle pattern for the new-PIN field, driven by isShowNewPass.
        binding.edtNewPass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowNewPass) {
                    binding.edtNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                    binding.edtNewPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.edtNewPass.edtInput.setSelection(binding.edtNewPass.edtInput.getText().length());
                    binding.edtNewPass.edtInput.requestFocus();
                    isShowNewPass = false;
                } else {
                    binding.edtNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                    binding.edtNewPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.edtNewPass.edtInput.setSelection(binding.edtNewPass.edtInput.getText().length());
                    binding.edtNewPass.edtInput.requestFocus();
                    isShowNewPass = true;
                }
            }
        });
        // Same toggle pattern for the current-PIN field, driven by isShowOldPass.
        binding.edtOlaPass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowOldPass) {
                    binding.edtOlaPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                    binding.edtOlaPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.edtOlaPass.edtInput.setSelection(binding.edtOlaPass.edtInput.getText().length());
                    binding.edtOlaPass.edtInput.requestFocus();
                    isShowOldPass = false;

                } else {
                    binding.edtOlaPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                    binding.edtOlaPass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.edtOlaPass.edtInput.setSelection(binding.edtOlaPass.edtInput.getText().length());
                    binding.edtOlaPass.edtInput.requestFocus();
                    isShowOldPass = true;
                }


            }
        });

        // The shared button layout is relabeled here as Active and Cancel.
        binding.layoutRegistDevice.buttonLoadData.setText(getResources().getString(R.string.active));
        binding.layoutRegistDevice.buttonQuit.setText(getResources().getString(R.string.cancel));
        // Submitting always goes through loadData, so the button cannot bypass checkInput.
        binding.layoutRegistDevice.buttonLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        binding.layoutRegistDevice.buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss runs first, which triggers onDismiss, and then the listener's doCancel
                // is called. No command string is built on this path.
                dismiss();
                dialogPopupListener.doCancel();
            }
        });

        // The displayed number is passed through UtilsView.formatCurrency and given a leading
        // space. loadData still sends the raw phoneNumber.
        String phone = UtilsView.formatCurrency(getPhoneNumber());
        binding.edtSimDevice.setText(" " + phone);
        // Replaces the editor action listener set in onClickEditext()
        binding.edtConfirmPass.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done presses the Active button, so the Done key follows the same loadData path
                // as a tap.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.layoutRegistDevice.buttonLoadData.performClick();
                }
                // Returning false leaves the action unconsumed, so the platform's default handling
                // for it still runs after the click.
                return false;
            }
        });
        return view;
    }

    /**
     * Checks the current, new and confirm fields in that order and stops at the first problem. On
     * a problem it shows that field's message, focuses the field, hides the other two messages and
     * returns false. It returns true only when every check passes. The empty and length rules for
     * the first two fields come from StringUtility. The confirm field is checked here for exactly
     * six characters and then for equality with the new PIN.
     */
    public boolean checkInput() {
        if (StringUtility.isEmptyPass(binding.edtOlaPass.edtInput)) {
            // On an empty field, the one-shot setup from a first tap runs if no tap has happened
            // yet, so all fields become touch-focusable. The keyboard is then shown on the empty
            // field.
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                binding.edtNewPass.edtInput.setImeOptions(5);
                binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                binding.edtConfirmPass.edtInput.setImeOptions(6);
                binding.edtOlaPass.edtInput.setImeOptions(5);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.edtOlaPass.edtInput);
            binding.edtOlaPass.validation.setText(getString(R.string.text_no_input_password));
            binding.edtOlaPass.validation.setVisibility(View.VISIBLE);
            binding.edtOlaPass.edtInput.requestFocus();
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtOlaPass.validation.setVisibility(View.GONE);
            // A length failure focuses the field but, unlike the empty case, does not call
            // showKeyBoard.
            if (!StringUtility.isLenPass(binding.edtOlaPass.edtInput)) {
                binding.edtOlaPass.validation.setText(getString(R.string.text_six_character_length_password_oldpass));
                binding.edtOlaPass.validation.setVisibility(View.VISIBLE);
                binding.edtOlaPass.edtInput.requestFocus();
                binding.edtConfirmPass.validation.setVisibility(View.GONE);
                binding.edtNewPass.validation.setVisibility(View.GONE);
                return false;
            } else {
                binding.edtOlaPass.validation.setVisibility(View.GONE);
                // Reached only when the current PIN has passed both its checks.
                if (StringUtility.isEmptyPass(binding.edtNewPass.edtInput)) {
                    if (!checkEditorInfo) {
                        checkEditorInfo = true;
                        binding.edtOlaPass.edtInput.setFocusableInTouchMode(true);
                        binding.edtOlaPass.edtInput.setImeOptions(5);
                        binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                        binding.edtConfirmPass.edtInput.setImeOptions(6);
                        binding.edtNewPass.edtInput.setImeOptions(5);
                    }
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPass.edtInput);
                    binding.edtNewPass.validation.setText(getString(R.string.text_no_input_new_password));
                    binding.edtNewPass.validation.setVisibility(View.VISIBLE);
                    binding.edtNewPass.edtInput.requestFocus();
                    binding.edtConfirmPass.validation.setVisibility(View.GONE);
                    binding.edtOlaPass.validation.setVisibility(View.GONE);
                    return false;
                } else {
                    binding.edtNewPass.validation.setVisibility(View.GONE);
                    if (!StringUtility.isLenPass(binding.edtNewPass.edtInput)) {
                        binding.edtNewPass.validation.setText(getString(R.string.text_six_character_length_password_newpass));
                        binding.edtNewPass.validation.setVisibility(View.VISIBLE);
                        binding.edtNewPass.edtInput.requestFocus();
                        binding.edtConfirmPass.validation.setVisibility(View.GONE);
                        binding.edtOlaPass.validation.setVisibility(View.GONE);
                        return false;
                    } else {
                        binding.edtNewPass.validation.setVisibility(View.GONE);
                        // Reached only when the current and new PINs have passed all their checks.
                        if (StringUtility.isEmptyPass(binding.edtConfirmPass.edtInput)) {
                            if (!checkEditorInfo) {
                                checkEditorInfo = true;
                                binding.edtOlaPass.edtInput.setFocusableInTouchMode(true);
                                binding.edtOlaPass.edtInput.setImeOptions(5);
                                binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                                binding.edtNewPass.edtInput.setImeOptions(5);
                                binding.edtConfirmPass.edtInput.setImeOptions(6);
                            }
                            ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                            binding.edtConfirmPass.validation.setText(getString(R.string.text_no_input_confirm_new_password));
                            binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
                            binding.edtConfirmPass.edtInput.requestFocus();
                            binding.edtNewPass.validation.setVisibility(View.GONE);
                            binding.edtOlaPass.validation.setVisibility(View.GONE);
                            return false;
                        } else {
                            binding.edtConfirmPass.validation.setVisibility(View.GONE);
                            String newpass = binding.edtNewPass.edtInput.getEditableText().toString();
                            String comfPass = binding.edtConfirmPass.edtInput.getEditableText().toString();
                            // Requires exactly six characters: "12345" (5) or "1234567" (7) fails
                            // with this message, while "123456" moves on to the equality check.
                            if (comfPass.length() != 6) {
                                binding.edtConfirmPass.validation.setText(getString(R.string.text_six_character_length_password));
                                binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
                                binding.edtConfirmPass.edtInput.requestFocus();
                                binding.edtNewPass.validation.setVisibility(View.GONE);
                                binding.edtOlaPass.validation.setVisibility(View.GONE);
                                return false;
                            } else {
                                binding.edtConfirmPass.validation.setVisibility(View.GONE);
                                // This comparison is case-sensitive.
                                if (!newpass.equals(comfPass)) {
                                    // Example: a new PIN of "123456" and a confirmation of
                                    // "123465" pass the length check but fail here.
                                    binding.edtConfirmPass.validation.setText(getString(R.string.text_password_and_confirm_pass_not_equal));
                                    binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
                                    binding.edtConfirmPass.edtInput.requestFocus();
                                    binding.edtNewPass.validation.setVisibility(View.GONE);
                                    binding.edtOlaPass.validation.setVisibility(View.GONE);
                                    return false;
                                } else {
                                    binding.edtConfirmPass.validation.setVisibility(View.GONE);
                                    // Success. loadData, the only caller shown, then dismisses and
                                    // sends the command.
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the static listener shared by all instances.
     */
    public DialogRegisterListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * Static write, so the last listener set wins for every instance.
     */
    public static  void setDialogListenerRef(DialogRegisterListener _dialogPopupListener) {
        dialogPopupListener = _dialogPopupListener;

    }

    public void setDialogListener(DialogRegisterListener _dialogPopupListener) {
        NewPopupDialogRegistDevice.setDialogListenerRef(_dialogPopupListener);

    }


    /**
     * Makes all three fields ignore touch focus at first, so the first tap reaches a click handler
     * instead of focusing the field. Each handler, guarded by checkEditorInfo, runs the setup only
     * once: it turns touch focus on for the other two fields, sets IME options and shows the
     * keyboard on the tapped field. After that, taps no longer reach this setup.
     */
    private void onClickEditext() {
        binding.edtOlaPass.edtInput.setFocusableInTouchMode(false);
        binding.edtNewPass.edtInput.setFocusableInTouchMode(false);
        binding.edtConfirmPass.edtInput.setFocusableInTouchMode(false);
        binding.edtOlaPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPass.edtInput.setImeOptions(5);
                    binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtConfirmPass.edtInput.setImeOptions(6);
                    binding.edtOlaPass.edtInput.setImeOptions(5);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtOlaPass.edtInput);

                }
            }
        });
        binding.edtNewPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtOlaPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtOlaPass.edtInput.setImeOptions(5);
                    binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtConfirmPass.edtInput.setImeOptions(6);
                    binding.edtNewPass.edtInput.setImeOptions(5);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPass.edtInput);
                }
            }
        });

        binding.edtConfirmPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtOlaPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtOlaPass.edtInput.setImeOptions(5);
                    binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPass.edtInput.setImeOptions(5);
                    binding.edtConfirmPass.edtInput.setImeOptions(6);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                }
            }
        });

        // Done here calls loadData directly and consumes the action by returning true. Other
        // actions return false and are left to the platform.
        binding.edtConfirmPass.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                    return true;
                }
                return false;
            }


        });

    }

    // Validates the input and passes the command to the listener
    private void loadData() {
        // checkInput handles every error display, so loadData acts only when all three fields
        // pass.
        boolean isEntered = checkInput();
        if (isEntered) {
            // dismiss comes before the listener call, so the dialog is already closing when
            // doAccept runs. The binding field still holds the views read below.
            dismiss();
            String messageInputData;
            //START,oldpass,pass,phone
            messageInputData ="START,"+ binding.edtOlaPass.edtInput.getEditableText().toString()+","+ binding.edtNewPass.edtInput.getEditableText().toString()+","+phoneNumber;
            // The listener receives only this string. The confirmation value is not sent, since it
            // matched the new PIN.
            dialogPopupListener.doAccept(messageInputData);
        }
    }
}
