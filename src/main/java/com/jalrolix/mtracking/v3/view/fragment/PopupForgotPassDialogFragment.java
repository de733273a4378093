/*
 * Runs a password-reset dialog where the user enters a phone number and the text of a captcha
 * image fetched from the server, then submits both. On view creation the fields are set up, touch
 * focus on both inputs is switched off until the first tap, the captcha is loaded, and tapping the
 * image reloads it. Submitting, from the send button or the keyboard's Done action on the captcha
 * field, goes through loadData, which calls checkInput and then ApiControllerV3.forgotPassWord.
 * The reply's resultCode decides whether the dialog closes with a snackbar on the login screen or
 * stays open for another captcha. The binding field and the checkEditorInfo flag are shared by all
 * these steps.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.databinding.PopupForgotPassDialogBinding;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.ForgotPassModel;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupForgotPassDialogFragment extends DialogFragment {

    private ForgotPassModel model;
    private boolean checkEditorInfo;  // biến check xem user có click vào ediText k?
    private View view;
    private PopupForgotPassDialogBinding binding;
    /**
     * Held in a field so the retry callback inside loadCaptch can close the same no-network dialog
     * it was created with.
     */
    private CheckInternet checkInternet;
    private int retry;
    private LoginActivity loginActivity;
    /**
     * Static, so it is shared by every instance: each call to newInstance replaces the listener
     * set by the previous one.
     */
    private static DialogPopupListener dialogPopupListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate so the frameless translucent theme is applied
        // when the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable lets the back key close the dialog, while the onViewCreated setting below
        // still keeps taps outside it from closing it.
        setCancelable(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field because every later method reaches the views through it.
        // attachToParent is false because the DialogFragment attaches the root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_forgot_pass_dialog, container, false);
        view = binding.getRoot();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);
        // The keyboard stays hidden when the dialog opens. Together with onClickEditext turning
        // off touch focus, no field takes focus until the user taps one.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initView must run before onClickEditext and loadCaptch, because they rely on the input
        // types, labels and listeners it sets up.
        initView();
        onClickEditext();
        retry = 0;
        loadCaptch();
        eventOnclick();

    }

    //khởi tạo view
    private void initView() {
        try {
            // Sets the header and field labels and the input types: the phone field takes only
            // digits, the captcha field takes plain text.
            binding.txtHeader.titlePopupDialog.setText(getString(R.string.give_password));
            binding.ediPhone.textHeader.setText(getString(R.string.User_phone_number));
            binding.editCapcha.textHeader.setText(getString(R.string.CAPCHA));
            binding.editCapcha.edtInput.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.ediPhone.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Both side icons are hidden for good. The delete icons start hidden and show only
            // when the field holds text.
            binding.ediPhone.icon.setVisibility(View.GONE);
            binding.editCapcha.icon.setVisibility(View.GONE);
            binding.ediPhone.icondelete.setVisibility(View.GONE);
            binding.editCapcha.icondelete.setVisibility(View.GONE);
            binding.ediPhone.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
            binding.editCapcha.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
            // On focus gain the clear icon shows only if the field already has text. On focus loss
            // it is hidden, so an unfocused field shows no clear icon.
            binding.ediPhone.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        if (binding.ediPhone.edtInput.getText().length() > 0)
                            binding.ediPhone.icondelete.setVisibility(View.VISIBLE);
                    } else {
                        binding.ediPhone.icondelete.setVisibility(View.GONE);
                    }
                }
            });
            // After each edit the clear icon follows the field's length, for example typing "0"
            // shows it and deleting back to "" hides it.
            binding.ediPhone.edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() == 0) {
                        binding.ediPhone.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.ediPhone.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Tapping the clear icon empties the phone field and hides the icon.
            binding.ediPhone.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.ediPhone.edtInput.setText("");
                    binding.ediPhone.icondelete.setVisibility(View.GONE);
                }
            });

            // Same focus, text and clear handling as the phone field, applied to the captcha
            // field.
            binding.editCapcha.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        if (binding.editCapcha.edtInput.getText().length() > 0)
                            binding.editCapcha.icondelete.setVisibility(View.VISIBLE);
                    } else {
                        binding.editCapcha.icondelete.setVisibility(View.GONE);
                    }
                }
            });
            binding.editCapcha.edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable.length() == 0) {
                        binding.editCapcha.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.editCapcha.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });
            binding.editCapcha.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.editCapcha.edtInput.setText("");
                    binding.editCapcha.icondelete.setVisibility(View.GONE);
                }
            });
            // The send button goes through loadData, so input is validated before any request is
            // made; the cancel button only dismisses.
            binding.linearActionSetting.buttonLoadData.setText(getResources().getString(R.string.send_pass));
            binding.linearActionSetting.buttonQuit.setText(getResources().getString(R.string.cancel));


            binding.linearActionSetting.buttonLoadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadData();
                }
            });
            binding.linearActionSetting.buttonQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    // click vào ảnh capcha để tải lại
    private void eventOnclick() {
        try {
            // Tapping the captcha image fetches a new one, for users who cannot read the current
            // picture.
            binding.imageCapcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retry = 0;
                    loadCaptch();
                }
            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    // load mã capcha
    public void loadCaptch() {
        try {
            // When there is no network, the captcha area is hidden and a CheckInternet dialog is
            // shown instead of loading the image.
            NetworkUtility networkUtility = NetworkUtility.getInstance(getContext());
            if (!networkUtility.isNetworkAvailable()) {
                binding.relativeLayout.setVisibility(View.INVISIBLE);
                checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                    @Override
                    public void onClick() {
                        // Retry checks the network again. Only when it is back does it close the
                        // dialog, show the captcha area and load the image; if still offline, the
                        // dialog stays open.
                        if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                            checkInternet.dismiss();
                            binding.relativeLayout.setVisibility(View.VISIBLE);
                            // NO_CACHE on both memory and network makes each load fetch a fresh
                            // image from CAPCHA_URL. Without it, a reload after a tap or a -2
                            // reply could show the old captcha.
                            PicassoTrust.getInstance(getActivity().getApplicationContext())
                                    .load(WebServiceConfig.CAPCHA_URL)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(binding.imageCapcha);
                        }
                    }
                });
                checkInternet.show(getFragmentManager(), null);
            } else {
                binding.relativeLayout.setVisibility(View.VISIBLE);
                PicassoTrust.getInstance(getActivity().getApplicationContext())
                        .load(WebServiceConfig.CAPCHA_URL)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(binding.imageCapcha);
            }

        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    // hàm khởi tạo đối tượng
    public static PopupForgotPassDialogFragment newInstances(LayoutInflater inflater, LoginActivity loginActivity,
                                                      DialogPopupListener dialogPopupListener) {
        // The listener and activity are set through plain setters, not an arguments Bundle. The
        // listener goes to the static field.
        PopupForgotPassDialogFragment fragment = new PopupForgotPassDialogFragment();
        fragment.setDialogListener(dialogPopupListener);
        fragment.setLoginActivity(loginActivity);
        return fragment;
    }

    // hàm khởi tạo đối tượng
    public static PopupForgotPassDialogFragment newInstance(LayoutInflater inflater, LoginActivity loginActivity,
                                                      DialogPopupListener dialogPopupListener) {
        // Delegates to newInstances with the same arguments.
        PopupForgotPassDialogFragment fragment = newInstances(inflater, loginActivity,  dialogPopupListener);
        return fragment;
    }

    public void setDialogListener(DialogPopupListener dialogPopupListener) {
        setDialogListenerRef(dialogPopupListener);
    }

    /**
     * Writing to the static field means the listener outlives this instance and is seen by any
     * other instance.
     */
    public static void setDialogListenerRef(DialogPopupListener dialogPopupListener) {
        PopupForgotPassDialogFragment.dialogPopupListener = dialogPopupListener;
    }

    public void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    //     ham dong dialog
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether from the cancel button, the back key or a server reply,
        // so LoginActivity's click flag is always reset when the dialog closes.
        LoginActivity.resetIsItemClicked();
    }


    // kiểm tra thông tin nhập
    public boolean checkInput() {

        // Checks run in a fixed order and stop at the first failure: empty phone, invalid phone,
        // then empty captcha. For example, with phone "" only the phone message appears; with a
        // valid phone and captcha "" only the captcha message appears. True is returned only when
        // all three pass.
        if (StringUtility.isEmptyPass(binding.ediPhone.edtInput)) {
            // If the user has not tapped a field yet, touch focus and the Next/Done keyboard
            // actions are still off from onClickEditext, so they are switched on here once before
            // the keyboard opens.
            if(!checkEditorInfo) {
                checkEditorInfo = true;
                binding.ediPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                binding.editCapcha.edtInput.setFocusableInTouchMode(true);
                binding.editCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.ediPhone.edtInput);
            binding.ediPhone.validation.setText(getString(R.string.text_set_owner_number_empty2));
            binding.ediPhone.validation.setVisibility(View.VISIBLE);
            return false;
        } else {
            // The empty-field message is hidden before the format check, so a stale message does
            // not stay next to a different error.
            binding.ediPhone.validation.setVisibility(View.GONE);
            // The format rule lives in StringUtil.isValidPhone; a non-empty but rejected number
            // gets its own message and the focus.
            if (!StringUtil.isValidPhone(binding.ediPhone.edtInput.getText().toString())) {
                binding.ediPhone.validation.setText(getString(R.string.text_set_owner_number_not_correct));
                binding.ediPhone.validation.setVisibility(View.VISIBLE);
                binding.ediPhone.edtInput.requestFocus();
                return false;
            } else {
                binding.ediPhone.validation.setVisibility(View.GONE);
                // The captcha is checked only after the phone passes, and its message is hidden
                // again on success so an old error does not remain.
                if (StringUtility.isEmptyPass(binding.editCapcha.edtInput)) {
                    if(!checkEditorInfo){
                        checkEditorInfo=true;
                        binding.ediPhone.edtInput.setFocusableInTouchMode(true);
                        binding.ediPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        binding.editCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }
                    ((BaseActivity) getActivity()).showKeyBoard(binding.editCapcha.edtInput);
                    binding.editCapcha.validation.setText(getString(R.string.text_captcha_empty));
                    binding.editCapcha.validation.setVisibility(View.VISIBLE);
                    binding.editCapcha.edtInput.requestFocus();
                    return false;
                } else {
                    binding.editCapcha.validation.setVisibility(View.GONE);
                    return true;
                }

            }

        }
    }

    // event click vào ediText
    private void onClickEditext() {

        // Both fields start unfocusable by touch, so the first tap goes to the click listeners
        // below instead of focusing the field directly.
        binding.ediPhone.edtInput.setFocusableInTouchMode(false);
        binding.editCapcha.edtInput.setFocusableInTouchMode(false);

        binding.ediPhone.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap on either field switches touch focus and keyboard actions on and
                // opens the keyboard. Setting checkEditorInfo makes this happen only once, whether
                // it starts here or in checkInput.
                if(!checkEditorInfo) {
                    checkEditorInfo=true;
                    binding.editCapcha.edtInput.setFocusableInTouchMode(true);
                    binding.editCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.ediPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.ediPhone.edtInput);
                }
            }
        });
        binding.editCapcha.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same one-time setup as for the phone field, started from the captcha field, with
                // the keyboard opened on the captcha input.
                if(!checkEditorInfo) {
                    checkEditorInfo=true;
                    binding.ediPhone.edtInput.setFocusableInTouchMode(true);
                    binding.ediPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.editCapcha.edtInput.setFocusableInTouchMode(true);
                    binding.editCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.editCapcha.edtInput);
                }
            }
        });

        // The Done key on the captcha field submits just like the send button. Returning true
        // consumes Done; any other action returns false so the default handling still runs.
        binding.editCapcha.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView parentView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                    return true;
                }
                return false;
            }
        });

    }

    // load data
    private void loadData(){
        // Both values are read and trimmed before validation, so spaces around the phone or
        // captcha are not sent.
        String phone = binding.ediPhone.edtInput.getEditableText().toString().trim();
        String capcha = binding.editCapcha.edtInput.getEditableText().toString().trim();

        if (checkInput()) {

            // The progress dialog opens before the request. Every branch of both callbacks,
            // including the JSON error path, closes it.
            UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
            // UI work in the callbacks is posted to the main looper, so it runs on the UI thread
            // whichever thread delivers the response.
            ApiControllerV3.forgotPassWord(getContext(), phone, capcha, new ResponseListener() {
                @Override
                public void processResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The code and message come from the reply JSON. The message is final so
                        // the posted Runnables can use it.
                        int resultCode = ParserUtility.getIntValue(json, "resultCode");
                        final String message = ParserUtility.getStringValue(json, "message");
                        switch (resultCode) {
                            // Code 1: the dialog closes and the server message appears in a
                            // snackbar over the login container in the success colour.
                            case 1:
                                UtilsView.closeProgressDialog();
                                Handler sucHandler = new Handler(Looper.getMainLooper());
                                sucHandler.post(new Runnable() {
                                    public void run() {
                                        dismiss();
                                        ((LoginActivity) getActivity()).showSlackBar(((LoginActivity) getActivity()).getView().findViewById(R.id.container_login), message, getResources().getColor(R.color.success));

                                    }
                                });
                                break;
                            // Code -2: the dialog stays open. The banner is hidden, a new captcha
                            // is loaded, and the captcha field is cleared and focused with the
                            // server message shown under it, so the user can retry with the new
                            // image.
                            case -2:
                                UtilsView.closeProgressDialog();
                                Handler sHandler = new Handler(Looper.getMainLooper());
                                sHandler.post(new Runnable() {
                                    public void run() {
                                        binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                                        loadCaptch();
                                        binding.editCapcha.edtInput.setText("");
                                        binding.editCapcha.edtInput.requestFocus();
                                        binding.editCapcha.validation.setText(message);
                                        binding.editCapcha.validation.setVisibility(View.VISIBLE);
                                    }
                                });
                                break;
                            // Any other code, including 0 or a missing value, closes the dialog
                            // and shows the server message in the warning colour.
                            default:
                                UtilsView.closeProgressDialog();
                                Handler Handler = new Handler(Looper.getMainLooper());
                                Handler.post(new Runnable() {
                                    public void run() {
                                        dismiss();
                                        ((LoginActivity) getActivity()).showSlackBar(((LoginActivity) getActivity()).getView().findViewById(R.id.container_login), message, getResources().getColor(R.color.waring));

                                    }
                                });
                                break;
                        }

                    } catch (JSONException e) {
                        UtilsView.closeProgressDialog();
                        SmartLog.logExeption(e);
                    }
                }

                @Override
                public void processResponse(int errorCode) {
                    UtilsView.closeProgressDialog();
                    Handler Handler = new Handler(Looper.getMainLooper());
                    Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.editCapcha.validation.setVisibility(View.GONE);
                            binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
                            binding.layoutValidate.txtNoti.setText(getString(R.string.text_no_network));
                            binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
                            binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

        }




    }

}
