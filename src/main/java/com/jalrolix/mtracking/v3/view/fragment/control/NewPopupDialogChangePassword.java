/*
 * Collects an old, new and confirmed numeric password for a tracked device, then sends the change
 * either as an SMS to the device's phone number or as a server command followed by polling for
 * confirmation. The caller builds the dialog through newInstances, which stores the model, phone
 * number, listener and title in static fields that the dialog reads later, so they must be set
 * before it is shown. The submit button calls loadData, which runs checkInput and then either
 * sends the SMS or calls sendGPRS. sendGPRS sends a SOAP command and, for a password change,
 * clears the shared flag in ApiControllerV3. It then polls the device parameter every two seconds
 * until that flag turns true or a deadline passes. GPRS mode is selected while the view is built,
 * which hides the editable old-password field.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.AsyncTaskManager;
import com.jalrolix.mtracking.v3.api.CallSOAPWithSSL;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogChangePasswordBinding;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The four values passed to newInstances live in static fields, so every instance of this dialog
 * shares them and the latest call wins; each instance setter only forwards to its static Ref
 * setter.
 */
public class NewPopupDialogChangePassword extends DialogFragment {
    /**
     * One-shot flag. The new and confirm fields start unfocusable by touch (see onClickEditext).
     * The first path that sets this flag makes them touch-focusable and assigns their IME actions,
     * and later paths skip that setup.
     */
    private boolean checkEditorInfo;

    private RadioButton chk_gprs;
    private RadioButton chk_sms;
    private LinearLayout rdoGroup;
    /**
     * Device state read from the model at the start of sendGPRS; it decides whether the command is
     * sent at all.
     */
    private int state;
    private NewPopupDialogChangePasswordBinding binding;
    private View view;

    private static String devicePhonenumber;
    private static DialogChangePasswordListener dialogPopupListener;
    /**
     * Starts true, but checking the GPRS button while the view is built can run resetCheckbox(1),
     * which sets it false. checkInput reads it to decide whether the old password is validated.
     */
    private boolean isSMS = true;
    /**
     * volatile, so the last title written is visible to other threads; onCreateView copies it into
     * the title view.
     */
    private static volatile String title;

    /**
     * Each flag is true while its field shows its digits in clear; the matching eye icon toggles
     * it.
     */
    private boolean isShowOldPass;
    private boolean isShowNewPass;

    private boolean isShowComfNewpass;
    private String typeMsg;

    /**
     * Model of the tracked device. sendGPRS reads its id and state, and onCreate dismisses a
     * restored dialog when this is null.
     */
    private static TransportModel transportModel;

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Class-level lock, the same one used by setDevicePhonenumberRef.
     */
    public synchronized static void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogChangePassword.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        setTransportModelRef(transportModel);
    }

    /**
     * Writes the flag kept by ApiControllerV3 that the polling in sendGPRS reads through
     * ApiControllerV3.getData. It is cleared before polling starts, set true when a poll returns
     * parameter data, and cleared again after a result is reported.
     */
    public static void setData(boolean value) {
        ApiControllerV3.setDataRef(value);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogChangePassword.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        setDevicePhonenumberRef(devicePhonenumber);
    }

    /**
     * Builds the dialog and fills the shared static fields. model must not be null, because its
     * phone number is read here, and that number is the SMS destination used by loadData.
     */
    public static NewPopupDialogChangePassword newInstances(LayoutInflater inflater, Activity activity, String sTitle, DialogChangePasswordListener popupListener, TransportModel model) {
        NewPopupDialogChangePassword dialogPopup = new NewPopupDialogChangePassword();

        dialogPopup.setTransportModel(model);
        dialogPopup.setDevicePhonenumber(model.getDevicePhoneNo());
        dialogPopup.setDialogListener(popupListener);

        dialogPopup.setTitle(sTitle);

        return dialogPopup;
    }

    /**
     * After this, the binding reference is null, so any posted handler code that reads binding
     * later sees null. The click state kept by NewPopupDialogSetting is reset here as well.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        binding = null;
        NewPopupDialogSetting.resetIsItemClicked();
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String sTitle) {
        title = sTitle;
    }

    public void setTitle(String sTitle) {
        setTitleRef(sTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate so that the frameless translucent theme applies
        // when the dialog is created. Because the dialog is cancelable, the back key closes it.
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
        // Recreated in a new process, the dialog has lost the model and listener it was given, so
        // it closes.
        if (savedInstanceState != null && transportModel == null) {
            dismiss();
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Data binding inflates the layout. Each included field block (editOlpass, editOlpass2,
        // edtNewPass, edtConfirmPass) exposes its own header, input, icons and validation text.
        binding = DataBindingUtil.inflate(inflater, R.layout.new_popup_dialog_change_password, container, false);
        view = binding.getRoot();
        // Touches outside the dialog do not close it, and the keyboard stays hidden when the
        // dialog first appears.
        getDialog().setCanceledOnTouchOutside(false);
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        binding.layoutValidate.txtNoti.setTextSize(16f);
        binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));

        TextView tvTitle = view.findViewById(R.id.title_popup_dialog);
        tvTitle.setText(title);
        binding.editOlpass.textHeader.setText(getText(R.string.text_first_password));
        // editOlpass2 carries the same header as editOlpass, but grayed. It is the read-only copy
        // of the old password shown in GPRS mode.
        binding.editOlpass2.textHeader.setText(getText(R.string.text_first_password));
        binding.editOlpass2.textHeader.setTextColor(getResources().getColor(R.color.divider_item));
        binding.edtNewPass.textHeader.setText(getText(R.string.text_new_password));
        binding.edtConfirmPass.textHeader.setText(getText(R.string.ENTER_CONFIRM_NEW_PASSWORD));

        // Runs before the setup below, so the new and confirm fields start unfocusable by touch.
        // Their first editor action listener is also installed here, before the one set later in
        // this method.
        onClickEditext();

        //set chế độ cho edittext
        binding.editOlpass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The number input class brings up a numeric keyboard, and the password transformation
        // masks the digits. The new and confirm fields get the same pair.
        binding.editOlpass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        binding.edtNewPass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.edtNewPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // editOlpass2 is display-only: disabled, not clickable and not focusable, with a fixed
        // note shown in its validation line.
        binding.editOlpass2.edtInput.setCursorVisible(false);
        binding.editOlpass2.edtInput.setClickable(false);
        binding.editOlpass2.edtInput.setEnabled(false);
        binding.editOlpass2.edtInput.setFocusable(false);
        binding.editOlpass2.edtInput.setFocusableInTouchMode(false);
        binding.editOlpass2.validation.setText(getString(R.string.notification10));
        binding.editOlpass2.validation.setTextColor(getResources().getColor(R.color.text_color_naptien));
        binding.editOlpass2.validation.setVisibility(View.VISIBLE);

        binding.edtConfirmPass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.edtConfirmPass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Each eye icon starts in the masked state, matching the show flags, which all start
        // false.
        binding.editOlpass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        binding.edtNewPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        binding.edtConfirmPass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));

        // The delete icons start hidden; the focus and text listeners below show one only when its
        // field holds text.
        binding.editOlpass.icondelete.setVisibility(View.GONE);
        binding.editOlpass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.edtNewPass.icondelete.setVisibility(View.GONE);
        binding.edtNewPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
        binding.edtConfirmPass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));

        binding.tvContentConfirm.setText(getString(R.string.notification7));

        // On focus gain, the delete icon appears only if the field has text. On focus loss, it is
        // hidden whatever the text.
        binding.editOlpass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (binding.editOlpass.edtInput.getText().length() > 0)
                        binding.editOlpass.icondelete.setVisibility(View.VISIBLE);
                } else
                    binding.editOlpass.icondelete.setVisibility(View.GONE);
            }
        });
        // Ties the delete icon to the text length after every change, including changes made while
        // the field has no focus, such as a programmatic setText.
        binding.editOlpass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0)
                    binding.editOlpass.icondelete.setVisibility(View.GONE);
                else
                    binding.editOlpass.icondelete.setVisibility(View.VISIBLE);
            }
        });
        // Empties the field; the text watcher would also hide the icon, and the explicit hide does
        // the same at once.
        binding.editOlpass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.editOlpass.edtInput.setText("");
                binding.editOlpass.icondelete.setVisibility(View.GONE);
            }
        });

        // The new password field gets the same focus, text and clear handling as the old password
        // field.
        binding.edtNewPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (binding.edtNewPass.edtInput.getText().length() > 0)
                        binding.edtNewPass.icondelete.setVisibility(View.VISIBLE);
                } else
                    binding.edtNewPass.icondelete.setVisibility(View.GONE);
            }
        });
        binding.edtNewPass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0)
                    binding.edtNewPass.icondelete.setVisibility(View.GONE);
                else
                    binding.edtNewPass.icondelete.setVisibility(View.VISIBLE);
            }
        });
        binding.edtNewPass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.edtNewPass.edtInput.setText("");
                binding.edtNewPass.icondelete.setVisibility(View.GONE);
            }
        });

        // On focus, besides the delete icon handling, BaseActivity is asked to show the keyboard.
        // When its receiver gets result code 0, the scroll view moves to the end of its content so
        // the confirm field is brought into view.
        binding.edtConfirmPass.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            if (resultCode == 0) {
                                // Distance from the visible bottom to the end of the content: the
                                // last child's bottom plus the bottom padding, minus the scroll
                                // offset plus the height. Example: bottom 1200, padding 20,
                                // scrollY 300 and height 800 give 1220 - 1100 = 120 pixels down.
                                int scrollAmount = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                                binding.scrollview.smoothScrollBy(0, scrollAmount);
                            }
                        }
                    });

                    if (binding.edtConfirmPass.edtInput.getText().length() > 0)
                        binding.edtConfirmPass.icondelete.setVisibility(View.VISIBLE);
                } else
                    binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
            }
        });
        binding.edtConfirmPass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0)
                    binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
                else
                    binding.edtConfirmPass.icondelete.setVisibility(View.VISIBLE);
            }
        });

        binding.edtConfirmPass.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.edtConfirmPass.edtInput.setText("");
                binding.edtConfirmPass.icondelete.setVisibility(View.GONE);
            }
        });

        // Eye icon toggle. Changing the transformation method can move the cursor, so the cursor
        // is put back at the end of the text and focus returns to the field before the flag flips.
        binding.edtConfirmPass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Same toggle for the new password, with its own flag.
        binding.edtNewPass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Same toggle for the old password, with its own flag.
        binding.editOlpass.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowOldPass) {
                    binding.editOlpass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                    binding.editOlpass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.editOlpass.edtInput.setSelection(binding.editOlpass.edtInput.getText().length());
                    binding.editOlpass.edtInput.requestFocus();
                    isShowOldPass = false;
                } else {
                    binding.editOlpass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                    binding.editOlpass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.editOlpass.edtInput.setSelection(binding.editOlpass.edtInput.getText().length());
                    binding.editOlpass.edtInput.requestFocus();
                    isShowOldPass = true;
                }
            }
        });

        // The field is typed as a LinearLayout, which gives the two radio buttons no exclusivity
        // of their own; resetCheckbox unchecks the other button by hand.
        rdoGroup = view.findViewById(R.id.chk_group_sender);

        binding.layoutChangePassword.buttonLoadData.setText(getResources().getString(R.string.change_pass));
        binding.layoutChangePassword.buttonQuit.setText(getResources().getString(R.string.cancel));

        // Runs checkInput and, if every check passes, sends the change through the selected
        // channel.
        binding.layoutChangePassword.buttonLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(view);
            }
        });
        // Closes the dialog first and then notifies the static listener set through newInstances.
        binding.layoutChangePassword.buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                dialogPopupListener.doCancel();
            }
        });

        chk_sms = view.findViewById(R.id.chk_sms);
        chk_gprs = view.findViewById(R.id.chk_gprs);
        // Selecting SMS calls resetCheckbox(0), which unchecks GPRS. That fires the GPRS listener;
        // its resetCheckbox(1) does nothing because GPRS is now unchecked, but it still moves
        // focus to the new password field. This listener also runs when SMS becomes unchecked. In
        // that case resetCheckbox(0) does nothing, while the editor setup and the keyboard call
        // below still run.
        chk_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resetCheckbox(0);
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.editOlpass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.editOlpass.edtInput);
            }
        });
        // Selecting GPRS switches the form through resetCheckbox(1) and moves focus to the new
        // password, the first field checkInput validates in this mode. On uncheck,
        // resetCheckbox(1) does nothing, but the focus request still runs.
        chk_gprs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                resetCheckbox(1);
                binding.edtNewPass.edtInput.requestFocus();
            }
        });
        // GPRS is the starting mode. If the layout leaves this button unchecked, this call fires
        // the listener above, which sets isSMS false and hides the editable old-password field.
        chk_gprs.setChecked(true);

        // A TextView keeps a single editor action listener, so this one, set after onClickEditext
        // ran, is the one in effect: Done clicks the submit button. Returning false leaves the
        // action to the default handling as well.
        binding.edtConfirmPass.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    binding.layoutChangePassword.buttonLoadData.performClick();
                }
                return false;
            }
        });
        // Any layout change, for example a window resize, scrolls to the end again while the
        // confirm field has focus, using the same distance as the focus handler.
        binding.scrollview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {

                if (binding.edtConfirmPass.edtInput.isFocused()) {
                    int scrollAmount = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                    binding.scrollview.smoothScrollBy(0, scrollAmount);
                }

            }
        });
        return view;
    }

    /**
     * kind 0 applies SMS mode and kind 1 applies GPRS mode, each only if that button is checked,
     * so a call from an unchecked button's listener leaves the form as it is. SMS mode shows the
     * editable old password and hides the read-only copy. GPRS mode does the reverse and copies
     * the typed old password into that copy.
     */
    private void resetCheckbox(int kind) {
        if (kind == 0)
            if (chk_sms.isChecked()) {
                isSMS = true;
                // INVISIBLE keeps the copy's space in the layout, whereas GPRS mode hides the
                // editable field with GONE, which collapses it.
                binding.editOlpass2.layoutContain.setVisibility(View.INVISIBLE);
                binding.editOlpass2.validation.setVisibility(View.GONE);
                binding.editOlpass.validation.setVisibility(View.GONE);
                binding.editOlpass.layoutContain.setVisibility(View.VISIBLE);
                // setChecked on a button that is already checked fires nothing. Unchecking the
                // other button fires its listener, which calls back here with a kind whose button
                // is no longer checked.
                chk_sms.setChecked(true);
                chk_gprs.setChecked(false);
                typeMsg = "send_param_by_sms";
            }
        if (kind == 1)
            if (chk_gprs.isChecked()) {
                isSMS = false;
                binding.editOlpass.layoutContain.setVisibility(View.GONE);
                binding.editOlpass2.edtInput.setText(binding.editOlpass.edtInput.getText());
                binding.editOlpass2.layoutContain.setVisibility(View.VISIBLE);
                binding.editOlpass2.validation.setVisibility(View.VISIBLE);
                chk_sms.setChecked(false);
                chk_gprs.setChecked(true);
                typeMsg = "send_param_by_gprs";
            }
    }


    /**
     * Checks fields in a fixed order and stops at the first failure. In SMS mode, the old password
     * is checked for empty, then for length. In both modes, the new password is checked for empty
     * and length, then the confirm field for empty, for exactly 6 characters, and for equality
     * with the new password. Each failure shows that field's message, hides the other two messages
     * and the notification bar, focuses the field and returns false.
     */
    public boolean checkInput() {
        if (isSMS) {
            if (StringUtility.isEmptyPass(binding.editOlpass.edtInput)) {
                // The first empty-field failure also makes the later fields touch-focusable and
                // sets their IME actions, the same one-shot setup that onClickEditext performs on
                // a tap.
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.editOlpass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.editOlpass.edtInput);
                binding.editOlpass.validation.setText(getString(R.string.text_no_input_password));
                binding.editOlpass.validation.setVisibility(View.VISIBLE);
                binding.edtNewPass.validation.setVisibility(View.GONE);
                binding.edtConfirmPass.validation.setVisibility(View.GONE);
                binding.editOlpass.edtInput.requestFocus();
                binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                return false;
            } else {
                binding.editOlpass.validation.setVisibility(View.GONE);
                binding.edtNewPass.validation.setVisibility(View.GONE);
                binding.edtConfirmPass.validation.setVisibility(View.GONE);
            }
            // The allowed length is decided by StringUtility.isLenPass; the new password goes
            // through the same check below.
            if (!StringUtility.isLenPass(binding.editOlpass.edtInput)) {
                binding.editOlpass.validation.setText(getString(R.string.text_six_character_length_password_oldpass));
                binding.editOlpass.validation.setVisibility(View.VISIBLE);
                binding.edtNewPass.validation.setVisibility(View.GONE);
                binding.edtConfirmPass.validation.setVisibility(View.GONE);
                binding.editOlpass.edtInput.requestFocus();
                binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                return false;
            } else {
                binding.editOlpass.validation.setVisibility(View.GONE);
                binding.edtNewPass.validation.setVisibility(View.GONE);
                binding.edtConfirmPass.validation.setVisibility(View.GONE);
            }
        }
        // Reached in both modes, so in GPRS mode this is the first check.
        if (StringUtility.isEmptyPass(binding.edtNewPass.edtInput)) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPass.edtInput);

            binding.edtNewPass.validation.setText(getString(R.string.text_no_input_new_password));
            binding.edtNewPass.validation.setVisibility(View.VISIBLE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.edtNewPass.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtNewPass.validation.setVisibility(View.GONE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
        }
        if (!StringUtility.isLenPass(binding.edtNewPass.edtInput)) {
            binding.edtNewPass.validation.setText(getString(R.string.text_six_character_length_password_newpass));
            binding.edtNewPass.validation.setVisibility(View.VISIBLE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.edtNewPass.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtNewPass.validation.setVisibility(View.GONE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
        }
        if (StringUtility.isEmptyPass(binding.edtConfirmPass.edtInput)) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            // The keyboard request is posted to the main looper so it runs after the current
            // event, by which point requestFocus below has already moved focus to the confirm
            // field.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                }
            });
            binding.edtConfirmPass.validation.setText(getString(R.string.text_no_input_confirm_new_password));
            binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
        }
        String pass = binding.edtNewPass.edtInput.getEditableText().toString();
        String cfPass = binding.edtConfirmPass.edtInput.getEditableText().toString();
        // The confirm field is tested here against exactly 6 characters directly, not through
        // isLenPass, so a 5-digit or 7-digit entry stops here before the match test.
        if (cfPass.length() != 6) {
            binding.edtConfirmPass.validation.setText(getString(R.string.text_six_character_length_password));
            binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                }
            });
            return false;
        } else {
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
        }
        // Compared case-sensitively.
        if (!pass.equals(cfPass)) {
            binding.edtConfirmPass.validation.setText(getString(R.string.text_password_and_confirm_pass_not_equal));
            binding.edtConfirmPass.validation.setVisibility(View.VISIBLE);
            binding.editOlpass.validation.setVisibility(View.GONE);
            binding.edtNewPass.validation.setVisibility(View.GONE);
            binding.edtConfirmPass.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                }
            });
            return false;
        } else {
            binding.edtConfirmPass.validation.setVisibility(View.GONE);
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
        }
        // Reaching here means every check for the selected mode passed and every validation
        // message is hidden.
        return true;
    }

    public DialogChangePasswordListener getDialogListener() {
        return dialogPopupListener;
    }

    /**
     * Static, so the listener is shared by every instance and stays until it is replaced.
     */
    public static void setDialogListenerRef(DialogChangePasswordListener listener) {
        dialogPopupListener = listener;
    }

    public void setDialogListener(DialogChangePasswordListener listener) {
        setDialogListenerRef(listener);
    }

    /**
     * Warning-colored banner inside the dialog, used for device-state problems and for a rejected
     * password change. It goes through binding, so it works only while the dialog's view exists.
     */
    private void showNotification(String msg) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(msg);
    }

    /**
     * Sends a command to the device and reports the outcome. A missing network, or a device that
     * is hibernating, has lost GPRS or has no info, ends the call with a banner and no request.
     * Otherwise it shows progress and sends a SOAP command built from the stored token and user
     * id, the model id, commandType and param. For typeSetGet 2 it then polls the parameter named
     * before '=' in param; any other value reports success as soon as the command is accepted.
     */
    private void sendGPRS(final FragmentActivity activity, final TransportModel mTransportModel, String param, final int commandType, final int typeSetGet) {
        // One-element arrays let the anonymous callbacks below write these timestamps, because
        // captured locals must be final.
        final long[] end_tests = new long[1];
        final long[] ls = new long[1];
        state = mTransportModel.getState();
        if (!NetworkUtility.getInstance(activity).isNetworkAvailable()) {
            showNotificationErr(getString(R.string.text_connect_server_error));
            return;
        } else {
            if (state == Constants.STATE_HIBERNATE) {
                showNotification(getString(R.string.text_message_hibernate_device));
                return;
            } else if (state == Constants.STATE_GPRS_LOST) {
                showNotification(getString(R.string.text_message_lost_gprs_device));
                return;
            } else if (state == Constants.STATE_NO_INFO) {
                showNotification(getString(R.string.text_message_not_connect_device));
                return;
            } else {
                ls[0] = System.currentTimeMillis();
                UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");
            }
        }

        // Example: "PSW=123456;" splits into the single part "PSW=123456".
        String[] splits = param.split(";");
        if (splits != null && splits.length != 0) {
            final SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
            final AsyncTaskManager asyncTaskManager = new AsyncTaskManager(activity);
            // Created on the calling thread, which is the main thread when loadData runs from a
            // click. Every poll is posted to this handler, so removeCallbacksAndMessages(null) on
            // it cancels the pending polls.
            final Handler handler = new Handler();
            SoapObject request = ParameterFactory.createRequestCommandSoap(safeOneSharePreference.getRequestToken(),
                    safeOneSharePreference.getUserId(),
                    mTransportModel.getId(),
                    commandType,
                    param);
            CallSOAPWithSSL rq = new CallSOAPWithSSL();

            // The parameter name is everything before the first '='. "PSW=123456;" splits into
            // "PSW" and "123456;", giving "PSW"; a param with no '=' yields the whole param.
            String[] splits0 = param.split("=");
            final String getParam = splits0.length > 0 ? splits0[0] : param;
            asyncTaskManager.executeTask(rq, request, activity.getResources().getString(R.string.SENDING),
                    new OnAsyncTaskCompleteListener<Integer>() {
                        @Override
                        public void onTaskCompleteSuccess(Integer result) {
                            // A result of 1 means the server accepted the command; any other value
                            // is handled as a failure in the else branch below.
                            if (result == 1) {
                                if (typeSetGet == 2) {
                                    // Poll timeline after acceptance: the first check runs at 5 s
                                    // plus 2 s, that is at 7 s, when default_time is 5000. Each
                                    // check that finds no data requests the parameter, reposts
                                    // itself 2 s later and adds 2000 ms. Checks at 7, 9, 11, 13
                                    // and 15 s send requests, and the check at 17 s sees 15000 and
                                    // takes the deadline branch.
                                    final long[] default_time = {5 * TIME_MIL_SECOND};
                                    // Clears the flag so that a value left from an earlier command
                                    // is not taken as confirmation of this one.
                                    setData(false);
                                    String finalGetParam = getParam;
                                    // The outer delay is default_time[0] as read now, 5000 ms.
                                    // This Handler belongs to the thread that runs the callback,
                                    // while the repeated polls use handler.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A poll response below sets this flag true. It is
                                                    // tested before another poll is sent, so a response
                                                    // is noticed at the next 2 s tick at the earliest.
                                                    if (ApiControllerV3.getData()) {
                                                        String message;
                                                        if ("USER".equalsIgnoreCase(finalGetParam))
                                                            message = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                        else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                            // Allowing state loss because this runs seconds
                                                            // after the send, possibly after the activity has
                                                            // saved its state, when a plain dismiss would throw.
                                                            dismissAllowingStateLoss();
                                                            message = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                        } else
                                                            message = String.format(activity.getResources().getString(R.string.text_success), finalGetParam);

                                                        // Success path: closes progress, shows the toast,
                                                        // cancels the remaining polls and clears the flag
                                                        // for the next command.
                                                        UtilsView.closeProgressDialog();
                                                        SmartLog.toast(activity, message);
                                                        handler.removeCallbacksAndMessages(null);
                                                        setData(false);
                                                    } else {
                                                        // Deadline reached. USER is reported as
                                                        // succeeded here even when no confirmation arrived.
                                                        // Any other parameter is reported with the failure
                                                        // text.
                                                        if (default_time[0] == 15 * TIME_MIL_SECOND) {
                                                            UtilsView.closeProgressDialog();
                                                            if (ApiControllerV3.getData()) {
                                                                String message;
                                                                if ("USER".equalsIgnoreCase(finalGetParam))
                                                                    message = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                                else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                                    dismissAllowingStateLoss();
                                                                    message = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                                } else
                                                                    message = String.format(activity.getResources().getString(R.string.text_success), finalGetParam);

                                                                SmartLog.toast(activity, message);
                                                                setData(false);
                                                            } else {
                                                                String message = "";
                                                                if ("USER".equalsIgnoreCase(finalGetParam))
                                                                    message = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                                else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                                    message = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                                } else
                                                                    message = String.format(activity.getResources().getString(R.string.text_fail), finalGetParam);
                                                                SmartLog.toast(activity, message);
                                                            }
                                                            handler.removeCallbacksAndMessages(null);
                                                        } else {
                                                            // Asks the server for the device's current value of
                                                            // the named parameter. The response arrives through
                                                            // the listener, possibly after this tick has
                                                            // reposted itself.
                                                            ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(), mTransportModel.getId(),
                                                                    getParam,
                                                                    new ResponseListener() {
                                                                        @Override
                                                                        public void processResponse(String response) {
                                                                            try {
                                                                                JSONObject json = new JSONObject(response);
                                                                                // Counts as confirmation only when resultCode is 1
                                                                                // and data is a non-empty string that parses as a
                                                                                // JSON object.
                                                                                int resultCode = ParserUtility.getIntValue(json, "resultCode");
                                                                                if (resultCode == 1) {
                                                                                    String data = ParserUtility.getStringValue(json, "data");
                                                                                    end_tests[0] = System.currentTimeMillis();
                                                                                    if (data != null && !data.isEmpty()) {
                                                                                        // the parameter value may be the device password, so it is not logged
                                                                                        new JSONObject(data);
                                                                                        SmartLog.logInfo("test_per_1", "0__");
                                                                                        // The next check on handler sees this flag and
                                                                                        // reports success.
                                                                                        setData(true);
                                                                                        if (default_time[0] == 17 * TIME_MIL_SECOND) {
                                                                                            handler.removeCallbacksAndMessages(null);
                                                                                            setData(false);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                // Malformed data clears the flag, so the checks go
                                                                                // on until success or the deadline.
                                                                                setData(false);
                                                                                SmartLog.logExeption(e);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void processResponse(int resultCode) {

                                                                        }
                                                                    });
                                                            // Reposts this same Runnable, forming a 2 s loop.
                                                            // The loop stops when a check reports success, when
                                                            // the deadline branch runs, or when the callbacks on
                                                            // handler are removed.
                                                            handler.postDelayed(this, 2 * TIME_MIL_SECOND);
                                                            // Example: after the first poll, default_time goes
                                                            // from 5000 to 7000; five polls bring it to 15000,
                                                            // which the deadline test matches at the next tick.
                                                            default_time[0] = default_time[0] + 2 * TIME_MIL_SECOND;
                                                        }
                                                    }
                                                }
                                            }, 2 * TIME_MIL_SECOND);
                                        }
                                    }, default_time[0]);
                                } else {
                                    // For other typeSetGet values, the server's acceptance alone
                                    // is reported as success, with no polling.
                                    if (getParam == "REBOOT")
                                        SmartLog.toast(activity, activity.getResources().getString(R.string.rebboot_device_success));
                                    else
                                        SmartLog.toast(activity, activity.getResources().getString(R.string.text_message_set_param_success));
                                    UtilsView.closeProgressDialog();
                                }
                            } else {
                                // Server rejected the command: progress closes, polls stop and the
                                // flag is cleared. USER gets no message, PSW shows the failure in
                                // the dialog banner, and other parameters get a toast.
                                UtilsView.closeProgressDialog();
                                handler.removeCallbacksAndMessages(null);
                                String message = "";
                                if ("USER".equalsIgnoreCase(getParam)) {
                                    // no notification for a failed permission change
                                } else if ("PSW".equalsIgnoreCase(getParam)) {
                                    message = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_pass_device_success));
                                    showNotification(message);
                                } else {
                                    message = String.format(activity.getResources().getString(R.string.text_fail), getParam);
                                    SmartLog.toast(activity, message);
                                }
                                setData(false);
                            }
                        }

                        @Override
                        public void onTaskFailed(Exception ex) {
                            // Task failure closes progress and stops polling. The user is told
                            // by a toast.
                            SmartLog.log("test_per_11", "" + ex.getMessage());
                            UtilsView.closeProgressDialog();
                            handler.removeCallbacksAndMessages(null);
                            SmartLog.toast(activity, String.format(activity.getResources().getString(R.string.text_fail), "PSW".equalsIgnoreCase(getParam) ? activity.getResources().getString(R.string.text_change_pass_device_success) : getParam));
                        }
                    });
            // Logged right after the task is started, before its result arrives.
            SmartLog.logInfo("test_per", "getParam : " + getParam);
        } else {
            // Reached when splitting param on ';' produces no parts.
            showNotification(getString(R.string.text_message_not_param));
            UtilsView.closeProgressDialog();
        }
    }

    /**
     * Static helper that hides the soft keyboard for the window that holds view. loadData calls it
     * before a GPRS send.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests the keyboard for the given field with SHOW_IMPLICIT. It reads getContext(), so it
     * needs the fragment to be attached.
     */
    private void showKeyboad(EditText editText) {
        Context context = getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Error-colored counterpart of showNotification, used when no network is available.
     */
    private void showNotificationErr(String msg) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.error));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(msg);
    }

    /**
     * Sets the starting focus rules: the new and confirm fields begin unfocusable by touch. A tap
     * on either of them therefore reaches its click listener, which makes both fields
     * touch-focusable, sets their IME actions and shows the keyboard, once per dialog through
     * checkEditorInfo.
     */
    private void onClickEditext() {
        binding.editOlpass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        binding.edtNewPass.edtInput.setFocusableInTouchMode(false);
        binding.edtConfirmPass.edtInput.setFocusableInTouchMode(false);

        binding.edtNewPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtConfirmPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPass.edtInput);
                }

            }
        });

        // Unlike the new-password listener, this one asks for the keyboard on every tap. It passes
        // a result receiver that scrolls to the end of the form when the result code is 0.
        binding.edtConfirmPass.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtNewPass.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.edtConfirmPass.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.edtConfirmPass.edtInput, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        // Same scroll distance as in onCreateView: the content bottom plus the
                        // bottom padding, minus the visible bottom.
                        if (resultCode == 0) {
                            int scrollAmount = (binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() + binding.scrollview.getPaddingBottom()) - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                            binding.scrollview.smoothScrollBy(0, scrollAmount);
                        }
                    }
                });
            }
        });

        binding.edtConfirmPass.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    NewPopupDialogChangePassword.this.loadData(NewPopupDialogChangePassword.this.getView());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The view is used only to hide the keyboard for its window in GPRS mode. When checkInput
     * fails, nothing is sent and its message stays on screen.
     */
    private void loadData(View view) {
        if (checkInput()) {

            // The SMS path closes the dialog first, then reads the old and new passwords from the
            // fields and passes the text to UtilsView.sendSMS with the stored phone number.
            if (chk_sms.isChecked()) {
                dismiss();

                // Message format is CP, the old password and the new password, separated by
                // commas: old 111111 and new 222222 give "CP,111111,222222".
                String content = "CP" + "," + binding.editOlpass.edtInput.getEditableText().toString() + "," + binding.edtNewPass.edtInput.getEditableText().toString();
                UtilsView.sendSMS(getActivity(), content, getDevicePhonenumber());
            } else {
                hideKeyboardFrom(getContext(), view);
                String pass = binding.edtNewPass.edtInput.getEditableText().toString();
                // The GPRS path sends "PSW=<new>;" with commandType 3 and typeSetGet 2, so
                // sendGPRS polls the PSW parameter. The dialog stays open, and sendGPRS dismisses
                // it when PSW is confirmed.
                sendGPRS(getActivity(), transportModel,
                        "PSW" + "=" + pass + ";",
                        3, 2);
            }
        }
    }

    /**
     * Milliseconds per second. sendGPRS builds its delays as multiples of it, for example 5 * 1000
     * = 5000 ms before the first wait.
     */
    private static final long TIME_MIL_SECOND = 1000;
}
