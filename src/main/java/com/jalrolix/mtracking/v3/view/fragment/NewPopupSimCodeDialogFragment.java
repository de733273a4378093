/*
 * Shows a full-screen dialog where the user types a numeric card code and a captcha read from an
 * image fetched from the server, then hands both to a DialogPopupListener. onCreateView inflates
 * the layout into the static binding. onViewCreated sets up both input rows, their clear icons,
 * the buttons and auto-scroll, then loads the captcha. onLoadData checks that both fields are
 * non-empty before calling doAccept, and results can come back through errorCapCha,
 * showNotification and the show/gone validate methods, which all work on the shared binding. Both
 * fields ignore touch focus until the first tap or failed submit, which switches them once to
 * keyboard mode with Next/Done actions.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.databinding.NewPopupCardCodeDialogBinding;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;

public class NewPopupSimCodeDialogFragment extends DialogFragment  {
    /**
     * Root view of this instance's binding, set in onCreateView; onDestroyView compares it with
     * the static binding's root so only the instance that owns the current binding clears it.
     */
    private View v;
    /**
     * The binding is static, so every instance shares it and each onCreateView replaces it. The
     * static errorCapCha and getBinding always act on the most recently inflated dialog view while
     * that view exists.
     */
    private static NewPopupCardCodeDialogBinding binding;
    /**
     * Static, so the last listener set by any instance is the one every instance calls, including
     * an instance the system recreates without going through newInstances.
     */
    private static DialogPopupListener dialogPopupListener;
    /**
     * Assigned in onViewCreated; resetField and loadCaptch use it, so they need onViewCreated to
     * have run first.
     */
    ImageView imageViewCapcha;
    /**
     * Kept in a field so the retry callback created in loadCaptch can dismiss the same dialog it
     * belongs to.
     */
    private CheckInternet checkInternet;
    VehicleLocationMapActivity vehicleLocationMapActivity;
    private String devicePhone;
    /**
     * Key under which newInstances stores the phone and onCreate reads it back from the arguments.
     */
    private static final String ARG_DEVICE_PHONE = "devicePhone";
    LinearLayout content;

    int retry = 0;

    public NewPopupCardCodeDialogBinding getBinding() {
        return binding;
    }

    /**
     * Last empty-field message chosen by onLoadData.
     */
    private String message;
    /**
     * False until the first tap on either field or the first failed submit; once true, the
     * focusable-in-touch-mode and IME action setup is not repeated for this instance.
     */
    private boolean checkEditorInfo;

    public String getDevicePhone() {
        return devicePhone;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    /**
     * Focuses the card-code field, clears both inputs, then performClick on the captcha image,
     * which runs its click listener and fetches a new captcha image.
     */
    public void resetField() {
        binding.layoutEdt1.edtInput.requestFocus();
        binding.layoutEdt2.edtInput.setText("");
        binding.layoutEdt1.edtInput.setText("");
        imageViewCapcha.performClick();
    }

    /**
     * setDialogListener routes through this, so instance and static callers both write the one
     * shared listener field.
     */
    public static void setDialogListenerRef(DialogPopupListener dialogListenerRef) {
        NewPopupSimCodeDialogFragment.dialogPopupListener = dialogListenerRef;
    }

    public void setDialogListener(DialogPopupListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public VehicleLocationMapActivity getVehicleLocationMapActivity() {
        return vehicleLocationMapActivity;
    }

    public void setVehicleLocationMapActivity(VehicleLocationMapActivity vehicleLocationMapActivity) {
        this.vehicleLocationMapActivity = vehicleLocationMapActivity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle has to run before the dialog is created, which is why it sits in onCreate;
        // cancelable lets the back key close the dialog, while touch outside is turned off later
        // in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // Fields set by newInstances are lost when the system recreates the fragment; the phone is
        // then restored from the arguments, and the activity is taken from getActivity when it is
        // a VehicleLocationMapActivity.
        if (devicePhone == null && getArguments() != null) {
            devicePhone = getArguments().getString(ARG_DEVICE_PHONE);
        }
        if (vehicleLocationMapActivity == null && getActivity() instanceof VehicleLocationMapActivity) {
            vehicleLocationMapActivity = (VehicleLocationMapActivity) getActivity();
        }
    }




    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All setup runs inside one try, so an exception in any step skips every later step, such
        // as attaching listeners, loading the captcha and wiring the buttons, and is only logged.
        try {
            getDialog().setCanceledOnTouchOutside(false);
            // The keyboard stays hidden when the dialog opens; it is shown explicitly through
            // BaseActivity.showKeyBoard on the first tap or on a failed check.
            getDialog().getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            final ScrollView scrollSimCard = (ScrollView) v.findViewById(R.id.scrollSimCard);
            binding.titlePopupDialog.setText(getString(R.string.text_payment_via_card));
            binding.layoutValidate.txtNoti.setTextSize(16);
            binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
            binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   dismiss();
                }
            });
            binding.layoutEdt1.icon.setVisibility(View.GONE);
            binding.layoutEdt2.icon.setVisibility(View.GONE);
            binding.layoutEdt1.icondelete.setVisibility(View.GONE);
            binding.layoutEdt2.icondelete.setVisibility(View.GONE);
            binding.layoutEdt1.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
            binding.layoutEdt2.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));

            binding.layoutEdt1.textHeader.setText(getString(R.string.str_title_card_charging2));
            binding.layoutEdt2.textHeader.setText(getString(R.string.text_hint_captcha_input2));
            binding.layoutEdt2.edtInput.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.layoutEdt1.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            TextView title= (TextView)  v.findViewById(R.id.txtSimDevice);
            // Concatenating with an empty string turns the formatCurrency result into a String for
            // setText.
            title.setText(""+ UtilsView.formatCurrency(devicePhone));
            // Makes both fields non-focusable in touch mode, so the first tap reaches their click
            // listeners instead of focusing directly.
            onClickEditext();
            // The clear icon shows only while the field has focus and text; on focus loss it is
            // hidden even if text remains.
            binding.layoutEdt1.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Nếu có focus.
                    if(b) {
                        if(binding.layoutEdt1.edtInput.getText().length() > 0){
                            binding.layoutEdt1.icondelete.setVisibility(View.VISIBLE);
                        }

                    } else {
                        binding.layoutEdt1.icondelete.setVisibility(View.GONE);
                    }
                }
            });
            binding.layoutEdt1.edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Keeps the icon in step with content, for example typing "1" shows it and
                    // deleting back to empty hides it.
                    if( editable.length() == 0 ){
                        binding.layoutEdt1.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.layoutEdt1.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });
            // XỬ lý xóa item trong edittext.
            binding.layoutEdt1.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.layoutEdt1.edtInput.setText("");
                    // Hidden here as well, although afterTextChanged on the emptied text already
                    // hides it.
                    binding.layoutEdt1.icondelete.setVisibility(View.GONE);
                }
            });

            binding.layoutEdt2.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Nếu có focus.
                    if(b) {
                        if(binding.layoutEdt2.edtInput.getText().length() > 0){
                            binding.layoutEdt2.icondelete.setVisibility(View.VISIBLE);
                        }

                    } else {
                        binding.layoutEdt2.icondelete.setVisibility(View.GONE);
                    }
                }
            });
            binding.layoutEdt2.edtInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if( editable.length() == 0 ){
                        binding.layoutEdt2.icondelete.setVisibility(View.GONE);
                    } else {
                        binding.layoutEdt2.icondelete.setVisibility(View.VISIBLE);
                    }
                }
            });
            binding.layoutEdt2.icondelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.layoutEdt2.edtInput.setText("");
                    binding.layoutEdt2.icondelete.setVisibility(View.GONE);
                }
            });
            // Must be assigned before loadCaptch below, which loads the image into this view.
            imageViewCapcha = (ImageView) v.findViewById(R.id.imageCapcha);
            // Reset before every captcha load, here and in the image's click listener.
            retry = 0;
            loadCaptch();

            // Tapping the captcha image fetches a new one; resetField triggers the same path
            // through performClick.
            imageViewCapcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry = 0;
                    loadCaptch();
                }
            });
            // A null transformation shows the typed digits as they are, without masking.
            binding.layoutEdt1.edtInput.setTransformationMethod(null);
            // Runs on every layout pass, for example when the keyboard resizes the window, and
            // posts the scroll so it happens after layout finishes, keeping the bottom of the form
            // and its buttons in view.
            scrollSimCard.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollSimCard.post(new Runnable() {
                                public void run() {
                                    scrollSimCard.scrollTo(0, scrollSimCard.getBottom());

                                }
                            });
                        }
                    });
            final Button buttonLoadData = (Button) v.findViewById(R.id.buttonLoadData);
            buttonLoadData.setText(this.getResources().getString(R.string.text_payment));
            final Button buttonQuit = (Button) v.findViewById(R.id.buttonQuit);
            buttonQuit.setText(this.getResources().getString(R.string.cancel));
            buttonLoadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /* Handle when clicked to buttonLoadData */
                    onLoadData();
                }
            });
            buttonQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doCancel is sent only when a listener exists; the dialog is dismissed either
                    // way. The back header at the top dismisses without calling doCancel.
                    if (dialogPopupListener != null)
                        dialogPopupListener.doCancel();

                    dismiss();
                }
            });


        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }


    }
    /**
     * Does nothing while no listener is set. The card code is checked first and the captcha
     * second, so at most one empty-field error shows at a time. Example: card "  " trims to empty
     * and shows the row-1 error; card "123" with captcha "" hides row 1 and shows the row-2 error;
     * both filled calls doAccept("123", captcha).
     */
    private void onLoadData() {
        if (dialogPopupListener != null) {
            String simCode = binding.layoutEdt1.edtInput.getEditableText().toString().trim();

            if (simCode.length() == 0) {

                // Same one-time setup as the field click listeners, since the Pay button can be
                // pressed before either field was tapped and the fields would otherwise stay
                // non-focusable in touch mode.
                if (!checkEditorInfo) {
                    checkEditorInfo  = true;
                    binding.layoutEdt2.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }

                ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt1.edtInput);

                // Hides the general notification so only the field error is visible.
                goneLayoutNotifi();
                message = getResources().getString(R.string.text_card_code_empty);
                binding.layoutEdt1.validation.setText(getString(R.string.text_card_code_empty));
                binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
                binding.layoutEdt2.validation.setVisibility(View.GONE);
                binding.layoutEdt1.edtInput.requestFocus();

            } else {
                binding.layoutEdt1.validation.setVisibility(View.GONE);
                String captChart = binding.layoutEdt2.edtInput.getEditableText().toString().trim();

                if (captChart.length() == 0) {
                    if (!checkEditorInfo) {
                        checkEditorInfo = true;
                        binding.layoutEdt1.edtInput.setFocusableInTouchMode(true);
                        binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    }

                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt2.edtInput);

                    goneLayoutNotifi();

                    message = getResources().getString(R.string.text_captcha_empty);
                    binding.layoutEdt2.validation.setText(getString(R.string.text_captcha_empty));
                    binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
                    binding.layoutEdt2.edtInput.requestFocus();
                } else {
                    binding.layoutEdt2.validation.setVisibility(View.GONE);
                    // Both values are trimmed before being handed to the listener; the validation
                    // text is not cleared until this success path.
                    dialogPopupListener.doAccept(simCode, captChart);
                }
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent and not attached, since the DialogFragment places the returned
        // root in its own window.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.new_popup_card_code_dialog, null, false);
        v = binding.getRoot();
        return v;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared binding only while it still belongs to this instance's view, so
        // destroying an older instance does not null the binding a newer dialog is using.
        if (binding != null && binding.getRoot() == v) {
            binding = null;
        }
    }
    /**
     * With a network, shows the captcha area and loads CAPCHA_URL bypassing memory and disk
     * caches, so each call asks the server for a new image. Without one, the area is made
     * INVISIBLE, which keeps its space, and a CheckInternet dialog is shown.
     */
    public void loadCaptch(){
        if (!NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
            binding.relativeLayout.setVisibility(View.INVISIBLE);
            checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                @Override
                public void onClick() {
                    // Retry reloads only once the network is back; otherwise the CheckInternet
                    // dialog stays open for another try.
                    if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
                       checkInternet.dismiss();
                        binding.relativeLayout.setVisibility(View.VISIBLE);
                        PicassoTrust.getInstance(getActivity().getApplicationContext())
                                .load(WebServiceConfig.CAPCHA_URL)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imageViewCapcha);

                    }
                }
            });
            checkInternet.show(getFragmentManager(), null);
        }else {
            binding.relativeLayout.setVisibility(View.VISIBLE);
            PicassoTrust.getInstance(getActivity().getApplicationContext())
                    .load(WebServiceConfig.CAPCHA_URL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageViewCapcha);
        }
    }

    public interface GetHeightListener {
        void onFinish(int heightOfContent);
    }
    /**
     * Delegates to newInstances with the same arguments.
     */
    public static NewPopupSimCodeDialogFragment newInstance(VehicleLocationMapActivity vehicleLocationMapActivity, String devicePhone, DialogPopupListener dialogPopupListener) {
        return newInstances(vehicleLocationMapActivity, devicePhone, dialogPopupListener);
    }
    /**
     * The values are stored on fields, and the phone is also kept in the arguments Bundle so a
     * recreated instance gets it back.
     */
    public static NewPopupSimCodeDialogFragment newInstances(VehicleLocationMapActivity vehicleLocationMapActivity, String devicePhone, DialogPopupListener dialogPopupListener) {
        NewPopupSimCodeDialogFragment fragment = new NewPopupSimCodeDialogFragment();
        fragment.setDialogListener(dialogPopupListener);
        fragment.setVehicleLocationMapActivity(vehicleLocationMapActivity);
        fragment.setDevicePhone(devicePhone);
        Bundle args = new Bundle();
        args.putString(ARG_DEVICE_PHONE, devicePhone);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Static so callers without a reference to the instance can show results; it returns early
     * when no view exists. Code -8 puts the message under the card field; -3 and -2 put it under
     * the captcha field and also clear the captcha input; any other code is ignored.
     */
    public static void errorCapCha(final String message,final int error){
        if (binding == null) return;
        switch (error){
            case -8:
                binding.layoutEdt1.validation.setText(message);binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
                break;
            case -3:
                binding.layoutEdt2.validation.setText(message);binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
                binding.layoutEdt2.edtInput.setText("");
                break;
            case -2:
                binding.layoutEdt2.validation.setText(message);binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
                binding.layoutEdt2.edtInput.setText("");
                break;
            default:break;
        }
    }
    /**
     * Needs a live binding; errorCapCha is the only method here that checks for null first.
     */
    public void showNotification(String messages) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(messages);
    }

    public void goneLayoutNotifi() {
        binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
    }
    public void goneValidate1()
    {
        binding.layoutEdt1.validation.setVisibility(View.GONE);
    }
    public void goneValidate2()
    {
        binding.layoutEdt2.validation.setVisibility(View.GONE);
    }
    public void showValidate1(String messages)
    {
        binding.layoutEdt1.validation.setText(messages);binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
    }
    public void showValidate2(String messages)
    {
        binding.layoutEdt2.validation.setText(messages);binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
    }
    /**
     * Both fields start non-focusable in touch mode, so a tap arrives as a click. The first click
     * on either field makes the other field touch-focusable, sets Next on the card field and Done
     * on the captcha field, and opens the keyboard on the tapped field.
     */
    private void onClickEditext(){
        binding.layoutEdt1.edtInput.setFocusableInTouchMode(false);
        binding.layoutEdt2.edtInput.setFocusableInTouchMode(false);
        binding.layoutEdt1.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEditorInfo) {
                    checkEditorInfo  = true;
                    binding.layoutEdt2.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt1.edtInput);
                }
            }
        });
        binding.layoutEdt2.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutEdt1.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt2.edtInput);
                }


            }
        });
        // Done on the captcha keyboard submits the same way as the Pay button; returning true
        // consumes the action, while other actions fall through to default handling.
        binding.layoutEdt2.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_DONE)
                {
                    onLoadData();
                    return true;
                }
                return false;
            }
        });

    }

}
