/*
 * Shows a full-screen dialog that charges a chosen number of months at monthlyFee each, and guards
 * the request with a server captcha image. A factory sets the phones, IMEI, register number, fee
 * and the host activity. onCreateView fills the description, loads the captcha and wires the input
 * field, then recomputes the total whenever the month spinner changes. The confirm button or the
 * keyboard DONE action runs onClickCharging, which checks the captcha and opens a confirmation
 * dialog. Accepting it calls doCharging, which posts the request through ApiControllerV3 and turns
 * the returned resultCode into either a dismissal with a snackbar or an orange banner, often
 * followed by a fresh captcha.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.SourceSpineAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.databinding.NewPopupPhoneBalanceDialogBinding;
import com.jalrolix.mtracking.v3.listener.AsyncTaskListener;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.UnitChange;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class NewPopupPhoneBalanceDialogFragment2 extends DialogFragment {
    LinearLayout content;
    private Spinner sourceSpinnerMonths;

    private SourceSpineAdapter sourceAdapterMonths;

    private LayoutInflater layoutInflater;
    private NewPopupPhoneBalanceDialogBinding binding;
    ImageView imageViewCapcha;
    /**
     * Static, so every instance shares one listener: each factory call replaces it and onDestroy
     * of any instance sets it back to null.
     */
    private static DialogPopupListener dialogPopupListener;
    /**
     * One-time flag shared by onClickEditext and onClickCharging, so the field is made focusable,
     * given IME_ACTION_DONE and shown the keyboard only once. Whichever runs first does the setup.
     */
    private boolean checkEditorInfo;
    /**
     * Holds the computed months × monthlyFee text, rewritten on every spinner selection.
     */
    TextView txtTotalMoney;
    /**
     * Set only while the no-network dialog exists; its retry callback dismisses it through this
     * field.
     */
    private CheckInternet checkInternet;
    /**
     * Source of resources, inflater, image fetcher and curTransportModel; onCreateView
     * dereferences it, so it must be set before the view is built.
     */
    private NewJouneyHistoryActivity newJouneyHistoryActivity;

    private String ownerPhone;
    private String devicePhone;
    private String imei;
    private String registerNo;
    /**
     * Price of one month in the same unit as the total sent to the server; a fee of 0 makes every
     * total 0.
     */
    private int monthlyFee;

    public int getMonthlyFee() {
        return monthlyFee;
    }

    public void setMonthlyFee(int monthlyFee) {
        this.monthlyFee = monthlyFee;
    }

    public String getDevicePhone() {
        return devicePhone;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public interface GetHeightListener {

        void onFinish(int height);
    }

    /**
     * Writes the shared static field, so it affects every open instance of this dialog as well as
     * the one being built.
     */
    public static void setDialogListenerRef(DialogPopupListener listener) {
        dialogPopupListener = listener;
    }

    public void setDialogListener(DialogPopupListener listener) {
        setDialogListenerRef(listener);
    }

    /**
     * All state is passed through setters, and also kept in the arguments so a recreated instance
     * gets it back. newJouneyHistoryActivity must be non-null before the view is created, because
     * onCreateView and the request code read it directly.
     */
    public static NewPopupPhoneBalanceDialogFragment2 newInstances(LayoutInflater layoutInflater, NewJouneyHistoryActivity newJouneyHistoryActivity, String ownerPhone, String devicePhone, String imei, String registerNo, int monthlyFee, DialogPopupListener dialogListener) {
        // Setters run before setArguments, so a freshly built instance already has non-null fields
        // when onCreate checks them and skips the argument restore.
        NewPopupPhoneBalanceDialogFragment2 f = new NewPopupPhoneBalanceDialogFragment2();
        f.setDialogListener(dialogListener);
        f.setNewJouneyHistoryActivity(newJouneyHistoryActivity);
        f.setDevicePhone(devicePhone);
        f.setOwnerPhone(ownerPhone);
        f.setImei(imei);
        f.setRegisterNo(registerNo);
        f.setMonthlyFee(monthlyFee);
        Bundle args = new Bundle();
        args.putString("ownerPhone", ownerPhone);
        args.putString("devicePhone", devicePhone);
        args.putString("imei", imei);
        args.putString("registerNo", registerNo);
        args.putInt("monthlyFee", monthlyFee);
        f.setArguments(args);
        return f;
    }

    public NewJouneyHistoryActivity getNewJouneyHistoryActivity() {
        return newJouneyHistoryActivity;
    }

    public void setNewJouneyHistoryActivity(NewJouneyHistoryActivity newJouneyHistoryActivity) {
        this.newJouneyHistoryActivity = newJouneyHistoryActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to come before super.onCreate and before the dialog is created for the
        // frameless full-screen theme to apply.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // A null activity reference means the instance was recreated by the framework and not by
        // the factory, so fields come back from the arguments. The cast assumes the host is a
        // NewJouneyHistoryActivity; any other host throws ClassCastException here.
        if (newJouneyHistoryActivity == null && getArguments() != null) {
            newJouneyHistoryActivity = (NewJouneyHistoryActivity) getActivity();
            ownerPhone = getArguments().getString("ownerPhone");
            devicePhone = getArguments().getString("devicePhone");
            imei = getArguments().getString("imei");
            registerNo = getArguments().getString("registerNo");
            monthlyFee = getArguments().getInt("monthlyFee");
        }


    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static listener when this instance is destroyed, so the cancel button
        // of any later dialog does nothing until a factory call sets it again.
        dialogPopupListener = null;
    }


    /**
     * Inflates the layout with the host activity's inflater and not the one passed in, then sets
     * up the captcha, the input field, the buttons and the month spinner. It returns the
     * data-binding root view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        layoutInflater = newJouneyHistoryActivity.getLayoutInflater();
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.new_popup_phone_balance_dialog, container, false);
        final View view = binding.getRoot();
        // Keeps the soft keyboard hidden when the dialog opens; onClickEditext raises it only on
        // the first tap on the field.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ScrollView scrollSimBalance = (ScrollView) view.findViewById(R.id.scrollSimBalance);

        TextView txtHeaderTitleHelp = (TextView) view.findViewById(R.id.title_popup_dialog);
        txtHeaderTitleHelp.setText(getResources().getString(R.string.text_payment_via_balance_title2));
        binding.layoutValidate.txtNoti.setTextSize(16);

        binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
        binding.bgCapcha.icondelete.setVisibility(View.GONE);
        binding.bgCapcha.icon.setVisibility(View.GONE);
        binding.bgCapcha.edtInput.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.bgCapcha.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        TextView txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        txtTotalMoney = (TextView) view.findViewById(R.id.totalMoney);

        // formatCurrency is applied to phone-number strings here, only for display in the
        // description; the raw values stay in the fields.
        String ownerPhoneFormat = UtilsView.formatCurrency(ownerPhone);
        String devicePhoneFormat = UtilsView.formatCurrency(devicePhone);


        // The format resource takes four arguments in this order: formatted owner phone, formatted
        // device phone, IMEI, register number. Changing the order breaks the message.
        txtDescription.setText("" + String.format(newJouneyHistoryActivity.getResources().getString(R.string.text_payment_via_phone_balance_des), ownerPhoneFormat,devicePhoneFormat,imei,registerNo));
        imageViewCapcha = (ImageView) view.findViewById(R.id.imageCapcha);

        // The captcha is fetched as soon as the view exists, so the image is in place before the
        // user can type.
        retry = 0;
        loadCaptch();


        // Tapping the captcha image fetches a new one directly, without the cache clearing that
        // reloadCaptcha does.
        imageViewCapcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry = 0;
                loadCaptch();
            }
        });

        binding.bgCapcha.textHeader.setText(getText(R.string.text_hint_captcha_input2));

        // Must run before the listeners below because it turns off touch focus, which decides when
        // the keyboard first shows.
        onClickEditext();

        // The delete icon shows on focus gain only if the field already has text, and always hides
        // on focus loss.
        binding.bgCapcha.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (binding.bgCapcha.edtInput.getText().length() > 0)
                        binding.bgCapcha.icondelete.setVisibility(View.VISIBLE);
                } else {
                    binding.bgCapcha.icondelete.setVisibility(View.GONE);
                }

            }
        });
        // Only afterTextChanged acts. It shows the delete icon for any non-empty text and hides it
        // when the text becomes empty, including the clear done by reloadCaptcha.
        binding.bgCapcha.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    binding.bgCapcha.icondelete.setVisibility(View.GONE);
                } else {
                    binding.bgCapcha.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clearing the text already triggers the watcher, which hides the icon; hiding it here as
        // well keeps it hidden even if the watcher is changed.
        binding.bgCapcha.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.bgCapcha.edtInput.setText("");
                binding.bgCapcha.icondelete.setVisibility(View.GONE);
            }
        });

        // keep the scroll view pinned to the bottom whenever the layout changes
        scrollSimBalance.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Posting defers the scroll until after the current layout pass, so getBottom
                // reflects the new size; scrolling straight from the callback can use stale
                // bounds.
                scrollSimBalance.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollSimBalance.scrollTo(0, scrollSimBalance.getBottom());
                    }
                });

            }
        });


        Button btnVerify = (Button) view.findViewById(R.id.buttonLoadData);
        // buttonLoadData acts as the confirm button in this dialog.
        btnVerify.setText(getResources().getString(R.string.CONFIRM));

        Button btnRegistry = (Button) view.findViewById(R.id.buttonQuit);
        btnRegistry.setText(getResources().getString(R.string.cancel));

        // Confirming goes through onClickCharging, the same path as the keyboard DONE action, so
        // the empty-captcha check runs for both.
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCharging();
            }
        });
        // buttonQuit is the cancel button. Unlike the back header, which only dismisses, it also
        // notifies the shared listener.
        btnRegistry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPopupListener != null) {
                    dialogPopupListener.doCancel();
                }
                dismiss();
            }
        });

        // Entries come from DataManager.genListMonths; each UnitChange value is a month count
        // multiplied by monthlyFee.
        sourceSpinnerMonths = (Spinner) view.findViewById(R.id.SpinnerSelectDeviceType);
        sourceAdapterMonths = new SourceSpineAdapter(newJouneyHistoryActivity, R.layout.item_spinner);
        sourceAdapterMonths.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sourceSpinnerMonths.setAdapter(sourceAdapterMonths);
        ArrayList<UnitChange> unitChanges = DataManager.genListMonths();
        sourceAdapterMonths.setListData(unitChanges);
        sourceSpinnerMonths.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UnitChange active = (UnitChange) sourceAdapterMonths.getUnitSelected(position);
                // For example, a selected value of 3 with monthlyFee 50000 gives 150000, which is
                // converted through StringUtility.convertIntToString and shown with a " VNĐ"
                // suffix. doCharging repeats the same product for the request.
                int resultMoney = active.getValue() * monthlyFee;
                txtTotalMoney.setText(StringUtility.convertIntToString(resultMoney) + " VNĐ");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Validates the captcha text and asks for confirmation; the request itself is sent only from
     * the confirmation dialog's accept callback.
     */
    private void onClickCharging() {
        // Surrounding whitespace is trimmed, so a captcha made only of spaces counts as empty.
        final String captcha = binding.bgCapcha.edtInput.getEditableText().toString().trim();

        // With an empty captcha, the field is made editable if it was not yet, the keyboard is
        // raised, any server banner is hidden in favour of the inline validation text, and focus
        // moves to the field. Nothing is sent.
        if (captcha.length() == 0) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.bgCapcha.edtInput.setFocusableInTouchMode(true);
                binding.bgCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
            }

            ((BaseActivity) (getActivity())).showKeyBoard(binding.bgCapcha.edtInput);
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            binding.bgCapcha.validation.setText(getString(R.string.text_captcha_empty));
            binding.bgCapcha.validation.setVisibility(View.VISIBLE);
            binding.bgCapcha.edtInput.requestFocus();

            return;
        } else {
            // A non-empty captcha clears an earlier inline validation message before the
            // confirmation step.
            binding.bgCapcha.validation.setVisibility(View.GONE);
        }

        // The confirmation text names the device phone, formatted the same way as in the
        // description.
        String messageConfirm = String.format(newJouneyHistoryActivity.getResources().getString(R.string.text_message_confirm_charging), UtilsView.formatCurrency(devicePhone));
        // The captcha is captured now as a final local. Accept therefore sends the text as it was
        // when confirmation opened, even if the field changes meanwhile.
        NewPopupDialogConfirm.newInstances(2, getResources().getString(R.string.str_nap_tien), messageConfirm, "", "", false,getActivity().getLayoutInflater(),getActivity(),  new NewPopupDialogConfirm.DialogConfirmListener() {
            @Override
            public void doAccept() {
                doCharging(captcha);
            }

            @Override
            public void doCancel() {
                // Cancelling only resets the static click flag on MainHomeFragmentNew; the captcha
                // text and this dialog stay as they are.
                MainHomeFragmentNew.setIsClick(false);
            }

        }).show(getActivity().getSupportFragmentManager(), "");


    }

    /**
     * Builds the charging request from the current spinner selection and the given captcha, shows
     * a progress dialog and sends it. The response listener updates the banner or dismisses the
     * dialog.
     */
    private void doCharging(String captcha) {
        // The spinner is read at acceptance time, so the amount sent matches the total currently
        // displayed.
        int position = sourceSpinnerMonths.getSelectedItemPosition();
        UnitChange unitSelect = sourceAdapterMonths.getUnitSelected(position);
        // Total and month count are sent as decimal strings built by concatenating with "", for
        // example "150000" and "3".
        String totalMoney = "" + (unitSelect.getValue() * monthlyFee);

        UtilsView.showProgressDialog(getActivity(), getResources().getString(R.string.TEXT_LOADING), "");
        final SafeOneSharePreference preference = SafeOneSharePreference.getInstance(newJouneyHistoryActivity);
        // The request carries the stored request token and user id, the id of the activity's
        // current transport model, the amount, the month count, the captcha and the device IP, in
        // that order.
        ApiControllerV3.charginOwnerPhone(newJouneyHistoryActivity, preference.getRequestToken(), preference.getUserId(),
                newJouneyHistoryActivity.curTransportModel.getId(), totalMoney, "" + unitSelect.getValue(), captcha, ConfigUtility.getDeviceIp(), new ResponseListener() {
                    @Override
                    public void processResponse(int resultCode) {
                        UtilsView.closeProgressDialog();
                        String messageError = getResources().getString(R.string.text_message_charging_fail_error_connect);
                        binding.bgCapcha.validation.setVisibility(View.GONE);
                        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                        binding.layoutValidate.txtNoti.setText(messageError);
                        reloadCaptcha();
                    }

                    @Override
                    public void processResponse(String response) {
                        UtilsView.closeProgressDialog();

                        try {
                            JSONObject jsData = new JSONObject(response);
                            int retIDResponse = ParserUtility.getIntValue(jsData, "resultCode");

                            switch (retIDResponse) {
                                // Code 1 is the only case that closes the dialog: it dismisses
                                // first, then shows the snackbar on the host, casting getActivity
                                // to NewJouneyHistoryActivity.
                                case 1:
                                    String messageWithdrawal = getResources().getString(R.string.text_message_charging_owner_success);

                                    NewPopupPhoneBalanceDialogFragment2.this.dismiss();
                                    ((NewJouneyHistoryActivity) getActivity()).showSlackBar(messageWithdrawal);
                                    break;

                                // Code -1 shows the banner with the numeric code but keeps the
                                // current captcha and its input text.
                                case -1:
                                    String messageSuccess = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageSuccess);
                                    break;

                                // Codes -2, -5, -6, -7, -9, -11 and -12 use the same format string
                                // with the code and also fetch a new captcha.
                                case -2:
                                    String messageCaptcha = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageCaptcha);
                                    reloadCaptcha();
                                    break;


                                // Code -3 uses the str_require_condition message, not the generic
                                // one, and then reloads the captcha.
                                case -3:
                                    String messageRegister = String.format(getResources().getString(R.string.str_require_condition), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageRegister);
                                    reloadCaptcha();
                                    break;

                                // Like -1, code -4 leaves the captcha untouched, so the user can
                                // resend with the same input.
                                case -4:
                                    String messageHave = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageHave);
                                    break;

                                case -5:
                                    String messageBalance = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageBalance);
                                    reloadCaptcha();
                                    break;
                                case -6:
                                    String messageError = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageError);
                                    reloadCaptcha();
                                    break;

                                case -7:
                                    String messageDealed = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageDealed);
                                    reloadCaptcha();
                                    break;

                                // Code -8 is the only case that reports in the inline validation
                                // text under the captcha field instead of the banner; it hides the
                                // banner and reloads the captcha.
                                case -8:
                                    String messageCapChaNot = String.format(getResources().getString(R.string.str_incorrect_captcha), String.valueOf(retIDResponse));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                                    binding.bgCapcha.validation.setText(messageCapChaNot);
                                    binding.bgCapcha.validation.setVisibility(View.VISIBLE);
                                    reloadCaptcha();
                                    break;

                                case -9:
                                    String messageErroeCancel = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageErroeCancel);
                                    reloadCaptcha();
                                    break;

                                case -10:
                                    // the "value" field carries the error code of the inner service call
                                    String messageReturn = "";
                                    try {
                                        // A missing or non-numeric "value" throws; the catch below
                                        // falls back to the generic unsuccessful message instead
                                        // of leaving messageReturn empty.
                                        int valueCode = Integer.parseInt(ParserUtility.getStringValue(jsData, "value"));
                                        // Each listed inner code (401, 402, 403, 404, 409, 501,
                                        // 201) is printed into the same format string; any other
                                        // number gets the generic unsuccessful message. For
                                        // example, a value of "409" shows the message with 409.
                                        switch (valueCode) {
                                            case 401:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;
                                            case 402:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;
                                            case 403:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;
                                            case 404:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;

                                            case 409:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;

                                            case 501:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;
                                            case 201:
                                                messageReturn = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(valueCode));
                                                break;
                                            default:
                                                messageReturn = newJouneyHistoryActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
                                                break;

                                        }


                                    } catch (Exception e) {
                                        SmartLog.logExeption(e);
                                        messageReturn = newJouneyHistoryActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_sub);
                                    }

                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageReturn);
                                    // Whatever the inner code, the -10 branch ends by clearing the
                                    // input and fetching a new captcha.
                                    reloadCaptcha();

                                    break;

                                case -11:
                                    String messageErrorGPS = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageErrorGPS);
                                    reloadCaptcha();
                                    break;

                                case -12:
                                    String messageErrorSIM = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageErrorSIM);
                                    reloadCaptcha();
                                    break;

                                // Code -13 uses the str_cannot_charging message and, like -14,
                                // keeps the current captcha.
                                case -13:
                                    String messageErrorMove = String.format(getResources().getString(R.string.str_cannot_charging), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageErrorMove);
                                    break;

                                case -14:
                                    String messageErrorCO = String.format(getResources().getString(R.string.str_charging_not_successful), String.valueOf(retIDResponse));
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageErrorCO);
                                    break;

                                // Any resultCode not listed above, including 0 or a field that
                                // ParserUtility resolves to a default, shows the
                                // connection-failure banner and reloads the captcha.
                                default:
                                    String messageDefault = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                    binding.bgCapcha.validation.setVisibility(View.GONE);
                                    binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                                    binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                                    binding.layoutValidate.txtNoti.setText(messageDefault);
                                    reloadCaptcha();
                                    break;
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);

                            String messageError = getResources().getString(R.string.text_message_charging_fail_error_connect);
                            binding.bgCapcha.validation.setVisibility(View.GONE);
                            binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.vivid_orange));
                            binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
                            binding.layoutValidate.txtNoti.setText(messageError);
                            reloadCaptcha();
                        }
                        UtilsView.closeProgressDialog();
                    }
                });
    }

    /**
     * Reset to 0 before each manual captcha load in onCreateView and on image taps; the methods
     * shown here never read it.
     */
    int retry = 0;

    /**
     * Clears the captcha input at once. A new image is requested only when the host's
     * mImageFetcher exists, and then only after its cache clear finishes asynchronously. With no
     * fetcher, the old image stays while the text is emptied.
     */
    private void reloadCaptcha() {
        if (newJouneyHistoryActivity.mImageFetcher != null) {
            newJouneyHistoryActivity.mImageFetcher.clearMemoryCache();
            newJouneyHistoryActivity.mImageFetcher.clearCache(new AsyncTaskListener() {
                @Override
                public void doBeforeProgress() {

                }

                @Override
                public void doOnProgress(Integer mProgress) {

                }

                @Override
                public void doFinishProgress() {
                    // Runs once the fetcher reports the cache clear is done, so the new image is
                    // requested after the clear.
                    loadCaptch();
                }
            });
        }

        if (binding.bgCapcha.edtInput != null)
            binding.bgCapcha.edtInput.setText("");
    }

    /**
     * Loads the captcha image from WebServiceConfig.CAPCHA_URL into imageViewCapcha. If the
     * network is down, it hides the captcha area and shows a retry dialog instead.
     */
    public void loadCaptch() {
        if (!NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
            // INVISIBLE keeps the captcha area's space in the layout, so the dialog does not jump
            // when it reappears.
            binding.relativeLayout.setVisibility(View.INVISIBLE);

            checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                @Override
                public void onClick() {
                    // Retry loads the image only if the network is back; otherwise the dialog
                    // stays open and nothing changes.
                    if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                        checkInternet.dismiss();
                        binding.relativeLayout.setVisibility(View.VISIBLE);
                        PicassoTrust.getInstance(getActivity().getApplicationContext()).load(WebServiceConfig.CAPCHA_URL)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageViewCapcha);
                    }

                }
            });
            checkInternet.show(getFragmentManager(), null);

        } else {
            binding.relativeLayout.setVisibility(View.VISIBLE);
            // Both cache policies are off, so every call downloads a new image from the server
            // rather than reusing the last captcha.
            PicassoTrust.getInstance(getActivity().getApplicationContext()).load(WebServiceConfig.CAPCHA_URL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewCapcha);
        }
    }

    /**
     * Same as newInstances but typed as DialogFragment, for callers that only need to show it.
     */
    public static DialogFragment newInstance(LayoutInflater layoutInflater, NewJouneyHistoryActivity newJouneyHistoryActivity, String ownerPhone, String devicePhone, String imei, String registerNo, int monthlyFee, DialogPopupListener dialogListener) {
        return newInstances(layoutInflater, newJouneyHistoryActivity, ownerPhone, devicePhone, imei, registerNo, monthlyFee, dialogListener);
    }

    /**
     * Sets up the captcha field so the keyboard stays down until the user taps the field, and so
     * the DONE action submits the form.
     */
    private void onClickEditext() {
        // With touch focus off, the first tap fires the click listener instead of focusing the
        // field, which is where the keyboard is raised explicitly.
        binding.bgCapcha.edtInput.setFocusableInTouchMode(false);
        binding.bgCapcha.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Later taps find the flag set and do nothing extra, because the field is by then
                // focusable in touch mode and behaves normally.
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.bgCapcha.edtInput.setFocusableInTouchMode(true);
                    binding.bgCapcha.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) (getActivity())).showKeyBoard(binding.bgCapcha.edtInput);
                }
            }
        });

        binding.bgCapcha.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning true consumes DONE after submitting; other actions return false so the
                // default handling still runs.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    onClickCharging();
                    return true;
                }
                return false;
            }
        });


    }


}
