/*
 * Shows a dialog that asks for a numeric password, masks it behind a show/hide toggle and a clear
 * button, and hands it to a listener once it is non-empty and at least six characters long after
 * trimming. The listener and the title, transport, phone-number and type values sit in static
 * fields, so all instances share them and the last setter call wins. newInstances registers the
 * listener and marks the new instance as its owner. onDismiss clears the listener only while that
 * instance is still the owner and the activity is not being recreated for a configuration change.
 * The send button and the keyboard Done action both go through loadData, which dismisses the
 * dialog before calling doAccept.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentConfirmBinding;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

public class PopupDialogPassword extends DialogFragment implements View.OnClickListener {
    private PopupDialogTranslucentConfirmBinding binding;
    private FragmentActivity activity;
    /**
     * Stays false until the first tap on the field or the first failed send. It gates turning on
     * touch focus and the Done action, so that setup happens once per instance.
     */
    private boolean checkEditorInfo;

    private static DialogPasswordistener dialogPasswordListener;
    /**
     * The instance that last installed the static listener through setDialogListener.
     * setDialogListenerRef resets it to null, so a listener set by a direct static call has no
     * owner and no dismiss clears it.
     */
    private static PopupDialogPassword listenerOwner;
    private static String title;
    private static TransportModel transportModel;
    private static int transportID;
    private static String devicePhonenumber;
    private static int typeList;

    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    /**
     * The listener is kept in a static field rather than in the fragment arguments, so a recreated
     * instance reads the same listener for as long as the process lives.
     */
    public static PopupDialogPassword newInstances(DialogPasswordistener listener) {
        PopupDialogPassword f = new PopupDialogPassword();
        f.setDialogListener(listener);
        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        activity = getActivity();
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_translucent_confirm, container, false);
        // Tapping outside does not close the dialog, but because setCancelable(true) was set in
        // onCreate, the back key still does.
        getDialog().setCanceledOnTouchOutside(false);
        // The keyboard starts hidden. This matches onClickEditext, which disables touch focus
        // until the field's first tap.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View rootView = binding.getRoot();
        TextView title = (TextView) rootView.findViewById(R.id.title_popup_dialog);
        title.setText(getResources().getString(R.string.text_get_param_result_password));

        View content = rootView.findViewById(R.id.tv_content_confirm);
        content.setVisibility(View.GONE);

        rootView.findViewById(R.id.container_confirm_edt).setVisibility(View.VISIBLE);
        // Runs before the field is configured below, so the first tap on the field arrives as a
        // click instead of focusing it.
        onClickEditext();
        binding.layoutPassword.textHeader.setText(getString(R.string.PASS));
        binding.layoutPassword.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The number input type combined with the password transformation masks the digits. The
        // icon set next is the show icon, which matches isShowComfNewpass starting as false.
        binding.layoutPassword.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.layoutPassword.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        // The clear icon starts hidden; the focus and text listeners below decide when it appears.
        binding.layoutPassword.icondelete.setVisibility(View.GONE);
        binding.layoutPassword.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));


        binding.layoutPassword.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShowComfNewpass is true while the text is shown in plain form. Swapping the
                // transformation can move the cursor, so each branch puts it back at the end of
                // the text and refocuses the field.
                if (isShowComfNewpass) {
                    binding.layoutPassword.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                    binding.layoutPassword.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.layoutPassword.edtInput.setSelection(binding.layoutPassword.edtInput.getText().length());
                    binding.layoutPassword.edtInput.requestFocus();
                    isShowComfNewpass = false;
                } else {
                    binding.layoutPassword.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                    binding.layoutPassword.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.layoutPassword.edtInput.setSelection(binding.layoutPassword.edtInput.getText().length());
                    binding.layoutPassword.edtInput.requestFocus();
                    isShowComfNewpass = true;
                }
            }
        });

        binding.layoutPassword.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, the clear icon appears only if text exists. On losing
                    // focus it always hides.
                    if (binding.layoutPassword.edtInput.getText().length() > 0) {
                        binding.layoutPassword.icondelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.layoutPassword.icondelete.setVisibility(View.GONE);
                }
            }
        });

        binding.layoutPassword.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon whenever the text is non-empty, even if the field lacks
                // focus, and hides it when the text is empty.
                if (s.length() == 0) {
                    binding.layoutPassword.icondelete.setVisibility(View.GONE);
                } else
                    binding.layoutPassword.icondelete.setVisibility(View.VISIBLE);
            }
        });
        binding.layoutPassword.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which hides the icon, so the
                // explicit hide that follows gives the same end state.
                binding.layoutPassword.edtInput.setText("");
                binding.layoutPassword.icondelete.setVisibility(View.GONE);
            }
        });
        Button btnAccept = (Button) rootView.findViewById(R.id.buttonLoadData);
        Button btnCancel = (Button) rootView.findViewById(R.id.buttonQuit);
        btnAccept.setText(getResources().getString(R.string.send));
        btnCancel.setText(getResources().getString(R.string.cancel));
        btnAccept.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        NewPopupDialogSMS.resetIsItemClicked();
        // The static listener is cleared only if this instance installed it and the activity is
        // not merely rotating. A newer dialog's listener, or one needed after recreation,
        // therefore survives this dismiss.
        if (listenerOwner == this && (getActivity() == null || !getActivity().isChangingConfigurations())) {
            setDialogListenerRef(null);
        }
    }

    public DialogPasswordistener getDialogListener() {
        return dialogPasswordListener;
    }

    /**
     * Also resets the owner, so ownership exists only after setDialogListener sets it again.
     */
    public static synchronized void setDialogListenerRef(DialogPasswordistener dialogPasswordListener) {
        PopupDialogPassword.dialogPasswordListener = dialogPasswordListener;
        listenerOwner = null;
    }

    public void setDialogListener(DialogPasswordistener dialogPasswordListener) {
        PopupDialogPassword.setDialogListenerRef(dialogPasswordListener);
        // Must come after the static call, because setDialogListenerRef nulls listenerOwner.
        listenerOwner = this;
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogPassword.title = title;
    }

    public void setTitle(String title) {
        PopupDialogPassword.setTitleRef(title);
    }

    public int getTransportID() {
        return transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        PopupDialogPassword.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        PopupDialogPassword.setTransportIDRef(transportID);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        PopupDialogPassword.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        PopupDialogPassword.setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTypeList() {
        return PopupDialogPassword.typeList;
    }

    /**
     * Unlike the other setters this one is static, so it can be called before any instance exists.
     */
    public static void setTypeList(int typeList) {
        PopupDialogPassword.setTypeListRef(typeList);
    }

    public static synchronized void setTypeListRef(int typeList) {
        PopupDialogPassword.typeList = typeList;
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        PopupDialogPassword.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        PopupDialogPassword.setTransportModelRef(transportModel);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonLoadData) {
            loadData();
        } else if (v.getId() == R.id.buttonQuit) {
            dismiss();
        }
    }
    /**
     * True while the password is shown in plain text; the eye icon click toggles it.
     */
    private boolean isShowComfNewpass = false;

    private void onClickEditext() {
        // With touch focus off, the first tap is delivered as a click. That click enables focus
        // and the Done action and shows the keyboard. The host activity must be a BaseActivity, or
        // the cast fails.
        binding.layoutPassword.edtInput.setFocusableInTouchMode(false);
        binding.layoutPassword.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutPassword.edtInput.setFocusableInTouchMode(true);
                    binding.layoutPassword.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutPassword.edtInput);
                }
            }
        });
        binding.layoutPassword.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done starts the same validation and send path as the send button. Other editor
                // actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                    return true;
                }
                return false;
            }
        });

    }

    private void loadData() {
        String password = binding.layoutPassword.edtInput.getText().toString();
        // An empty password gets the same one-time editing setup as a first tap. The method then
        // opens the keyboard, shows the no-input message, focuses the field and returns without
        // dismissing.
        if (StringUtility.isEmptyPass(binding.layoutPassword.edtInput)) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.layoutPassword.edtInput.setFocusableInTouchMode(true);
                binding.layoutPassword.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            ((BaseActivity) getActivity()).showKeyBoard( binding.layoutPassword.edtInput);

            binding.layoutPassword.validation.setText(getString(R.string.text_no_input_password_device));
            binding.layoutPassword.validation.setVisibility(View.VISIBLE);

            binding.layoutPassword.edtInput.requestFocus();
            return;
        } else {
            binding.layoutPassword.validation.setVisibility(View.GONE);
        }

        // The length counts trimmed text, but the untrimmed string is what gets sent. For example,
        // "12345" shows the six-character message and stays open, while "123456" passes.
        if (password.trim().length() < 6) {
            binding.layoutPassword.validation.setVisibility(View.VISIBLE);
            binding.layoutPassword.validation.setText(getString(R.string.text_six_character_length_password_device_oldpass));
            return;

        } else
            binding.layoutPassword.validation.setVisibility(View.GONE);
        // The listener is captured before dismiss, so clearing done in onDismiss, whenever it
        // runs, cannot null the reference used for doAccept.
        DialogPasswordistener listener = dialogPasswordListener;
        dismiss();
        listener.doAccept(password);

    }


    /**
     * Callback pair for the caller. doAccept receives the raw entered text.
     */
    public interface DialogPasswordistener {
        void doAccept(String confirm);

        void doCancel();
    }
}
