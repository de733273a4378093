/*
 * Shows a full-screen dialog that takes a numeric card code and a captcha answer, and hands both
 * to a DialogPopupListener. The factory stores the listener in a static field, keeps the activity
 * and phone, and saves the phone in the arguments. onCreate sets the style and restores the phone,
 * onCreateView inflates the binding into a static field, and onViewCreated wires every view and
 * loads the captcha. The captcha image is fetched from WebServiceConfig.CAPCHA_URL with Picasso
 * caching off; when the network is down, a CheckInternet dialog is shown first. Because the
 * binding is static, errorCapCha can show server errors, and onDestroyView clears it only if this
 * instance still owns it.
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
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;

public class NewPopupSimCodeDialogFragment2 extends DialogFragment {
    private View v;
    /**
     * Kept in a field so that its retry callback can dismiss the same CheckInternet dialog it was
     * shown from.
     */
    private CheckInternet checkInternet;
    /**
     * Shared by all instances, so setting a listener on any instance replaces it for every open
     * dialog. The pay button, the Done key and the cancel button all read it.
     */
    private static DialogPopupListener dialogPopupListener;
    /**
     * Static so that errorCapCha can reach the fields without an instance. It is overwritten by
     * each onCreateView, so static callers act on the latest created view while that view exists.
     */
    private static NewPopupCardCodeDialogBinding binding;
    /**
     * Stays false until the first tap on either input or the first submit, and is never set back.
     * When it turns true, the IME actions are assigned (card NEXT, captcha DONE) and the fields
     * become focusable by touch.
     */
    private boolean     checkEditorInfo;
    /**
     * Assigned in onViewCreated. resetField clicks it to reload the captcha, so resetField must
     * not run before the view is wired.
     */
    ImageView imageViewCapcha;
    LinearLayout content;
    int retry=0;
    /**
     * Set by the factory and also saved in the arguments, so onCreate can recover it on an
     * instance that the system recreates with the no-argument constructor.
     */
    private String devicePhone;
    /**
     * Set only by the factory and not saved in the arguments, so it is null on a recreated
     * instance.
     */
    NewJouneyHistoryActivity newJouneyHistoryActivity;
    public interface GetHeightListener {
        void onFinish(int height );
    }

    /**
     * Returns the static binding, which is null after onDestroyView or belongs to a newer dialog
     * if one was created since.
     */
    public NewPopupCardCodeDialogBinding getBinding() {
        return binding;
    }

    /**
     * Sets the static listener, the activity and the phone. The phone is also written under
     * "devicePhone" so that it survives recreation.
     */
    public static NewPopupSimCodeDialogFragment2 newInstances(NewJouneyHistoryActivity newJouneyHistoryActivity, String sim, DialogPopupListener dialogListener) {

        NewPopupSimCodeDialogFragment2 simCodeDialogFragment = new NewPopupSimCodeDialogFragment2();
        simCodeDialogFragment.setDialogListener(dialogListener);
        simCodeDialogFragment.setNewJouneyHistoryActivity(newJouneyHistoryActivity);
        simCodeDialogFragment.setDevicePhone(sim);
        Bundle args = new Bundle();
        args.putString("devicePhone", sim);
        simCodeDialogFragment.setArguments(args);
        return simCodeDialogFragment;
    }

    public String getDevicePhone() {
        return devicePhone;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    /**
     * Focuses the card field, clears both inputs, then clicks the captcha image so that its
     * listener resets retry and fetches a fresh image.
     */
    public void resetField(){
        binding.layoutEdt1.edtInput.requestFocus();
        binding.layoutEdt2.edtInput.setText("");
        binding.layoutEdt1.edtInput.setText("");
        imageViewCapcha.performClick();
    }

    public static void setDialogListenerRef(DialogPopupListener dialogListener){
        dialogPopupListener = dialogListener;
    }

    public void setDialogListener(DialogPopupListener dialogListener){
       setDialogListenerRef(dialogListener);
    }

    public NewJouneyHistoryActivity getNewJouneyHistoryActivity() {
        return newJouneyHistoryActivity;
    }

    public void setNewJouneyHistoryActivity(NewJouneyHistoryActivity newJouneyHistoryActivity) {
        this.newJouneyHistoryActivity = newJouneyHistoryActivity;
    }

    public static NewPopupSimCodeDialogFragment2 newInstance(NewJouneyHistoryActivity newJouneyHistoryActivity, String sim, DialogPopupListener dialogListener) {

        return newInstances(newJouneyHistoryActivity,sim,dialogListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate builds the dialog. Theme_Light with
        // STYLE_NO_FRAME gives a frameless full-screen window.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // Falls back to the arguments only when the field is null, which happens when the system
        // recreated the fragment rather than the factory setting it.
        if (devicePhone == null && getArguments() != null) {
            devicePhone = getArguments().getString("devicePhone");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while wiring is logged by its message only, and every step after the
        // throwing line is skipped.
        try {
        // A touch outside does not close the dialog, but setCancelable(true) still lets the back
        // key cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        // The keyboard stays hidden on open and appears only through the tap handlers in
        // onClickEditext.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final ScrollView scrollSimCard = (ScrollView) v.findViewById(R.id.scrollSimCard);
        binding.layoutValidate.txtNoti.setTextSize(16);
        binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
        binding.titlePopupDialog.setText(getString(R.string.text_payment_via_card));
        binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewPopupSimCodeDialogFragment2.this.dismiss();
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

        final TextView txtSimDevice = (TextView) v.findViewById(R.id.txtSimDevice);
        // The phone is shown through formatCurrency; the empty-string concatenation turns the
        // result into a String for setText.
        txtSimDevice.setText(""+UtilsView.formatCurrency(devicePhone));


        onClickEditext();

        // While the card field has focus, the delete icon appears only if it already holds text;
        // losing focus always hides the icon.
        binding.layoutEdt1.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean vfocus) {
                if (vfocus) {

                    if (binding.layoutEdt1.edtInput.getText().length() > 0) {
                        binding.layoutEdt1.icondelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.layoutEdt1.icondelete.setVisibility(View.GONE);
                }
            }
        });
        // Once text changes, the icon follows the length alone, whatever the focus. For example,
        // clearing the field in code hides the icon.
        binding.layoutEdt1.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    binding.layoutEdt1.icondelete.setVisibility(View.GONE);
                } else {
                    binding.layoutEdt1.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clears the card code and hides its icon; the text watcher would also hide it on the now
        // empty text.
        binding.layoutEdt1.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutEdt1.edtInput.setText("");
                binding.layoutEdt1.icondelete.setVisibility(View.GONE);
            }
        });

        // Mirrors the card field's focus rule for the captcha field.
        binding.layoutEdt2.edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean vfocus) {
                if (vfocus) {

                    if (binding.layoutEdt2.edtInput.getText().length() > 0) {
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
                if (editable.length() == 0) {
                    binding.layoutEdt2.icondelete.setVisibility(View.GONE);
                } else {
                    binding.layoutEdt2.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Clears the captcha answer and hides its icon.
        binding.layoutEdt2.icondelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutEdt2.edtInput.setText("");
                binding.layoutEdt2.icondelete.setVisibility(View.GONE);
            }
        });

        imageViewCapcha = (ImageView)v.findViewById(R.id.imageCapcha);
        // retry is zeroed before the first load and before each reload on tap.
        retry =0;
        loadCaptch();
        imageViewCapcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry=0;
                loadCaptch();
            }
        });

        // A null transformation shows the card digits as typed.
        binding.layoutEdt1.edtInput.setTransformationMethod(null);
            // The listener fires on every layout pass, including when the keyboard resizes the
            // window, and is never removed. Posting the scroll runs it after that pass, when
            // getBottom reflects the new layout.
            scrollSimCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    scrollSimCard.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollSimCard.scrollTo(0, scrollSimCard.getBottom());

                        }
                    });
                }
            });
            Button btnLoadData = (Button) v.findViewById(R.id.buttonLoadData);
            btnLoadData.setText(getResources().getString(R.string.text_payment));
            Button btnQuit = (Button) v.findViewById(R.id.buttonQuit);
            btnQuit.setText(getResources().getString(R.string.cancel));
            btnLoadData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLoadData();
                }
            });
            // Only this button reports doCancel. The header back area and the back key dismiss
            // without calling the listener.
            btnQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialogPopupListener != null) {
                        dialogPopupListener.doCancel();
                    }
                    NewPopupSimCodeDialogFragment2.this.dismiss();
                }
            });
        }catch (Exception e){
            CommonLogger.logError(e.getMessage());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root gets no parent layout params. Each call overwrites
        // the static binding with this instance's views.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.new_popup_card_code_dialog, null, false);
        v = binding.getRoot();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Comparing roots keeps a newer dialog's binding in place when an older one is destroyed
        // after it.
        if (binding != null && binding.getRoot() == v) {
            binding = null;
        }
    }


    /**
     * Offline, the captcha area is hidden and CheckInternet is shown. Its retry reloads only if
     * the network is back, otherwise the dialog stays up. Online, the area is shown and the image
     * is fetched with memory and network caching disabled, so each call requests a new image
     * rather than reusing the last one.
     */
    public void loadCaptch() {
        if (!NetworkUtility.getInstance(getContext()).isNetworkAvailable()) {
            binding.relativeLayout.setVisibility(View.INVISIBLE);
            checkInternet = CheckInternet.newInstance(getLayoutInflater(), getActivity(), new CheckInternet.OnClickRetry() {
                @Override
                public void onClick() {
                    if (NetworkUtility.getInstance(getContext()).isNetworkAvailable()){
                        checkInternet.dismiss();
                        binding.relativeLayout.setVisibility(View.VISIBLE);
                        PicassoTrust.getInstance(getActivity().getApplicationContext())
                            .load(WebServiceConfig.CAPCHA_URL)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                            .into(imageViewCapcha);
                    }
                }
            });
            checkInternet.show(getFragmentManager(), null);
        } else {
            binding.relativeLayout.setVisibility(View.VISIBLE);
            PicassoTrust.getInstance(getActivity().getApplicationContext())
                .load(WebServiceConfig.CAPCHA_URL)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageViewCapcha);
        }
    }

    // Shows a server-side error under the card code (-8) or captcha (-3, -2) field
    public static void errorCapCha(String message, int code) {
        if (binding == null) return;
        // Codes -3 and -2 act the same way: they show the message and clear the captcha input. -8
        // leaves both inputs as typed, and any other code does nothing.
        if (code == -8) {
            binding.layoutEdt1.validation.setText(message);
            binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
        } else if (code == -3) {
            binding.layoutEdt2.validation.setText(message);
            binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
            binding.layoutEdt2.edtInput.setText("");
        } else if (code == -2) {
            binding.layoutEdt2.validation.setText(message);
            binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
            binding.layoutEdt2.edtInput.setText("");
        }
    }

    public void showNotification(String message) {
        // Uses the waring colour as the background of the banner that the validation path hides
        // again in onLoadData.
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(message);
    }

    public void goneLayoutNotifi() {
        binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
    }

    public void goneValidate1() {
        binding.layoutEdt1.validation.setVisibility(View.GONE);
    }

    public void goneValidate2() {
        binding.layoutEdt2.validation.setVisibility(View.GONE);
    }

    public void showValidate1(String message) {
        binding.layoutEdt1.validation.setText(message);
        binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
    }

    public void showValidate2(String message) {
        binding.layoutEdt2.validation.setText(message);
        binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
    }

    // The inputs only become focusable by touch after the first tap, which also opens the keyboard
    private void onClickEditext() {
        binding.layoutEdt1.edtInput.setFocusableInTouchMode(false);
        binding.layoutEdt2.edtInput.setFocusableInTouchMode(false);
        binding.layoutEdt1.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on either field sets both IME actions, makes the other field
                // touch-focusable and opens the keyboard on the tapped field. Later taps do
                // nothing here.
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutEdt2.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt1.edtInput);
                }
            }
        });
        binding.layoutEdt2.edtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutEdt1.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt2.edtInput);
                }
            }
        });
        // The Done action on the captcha keyboard submits exactly as the pay button does; other
        // actions fall through to default handling.
        binding.layoutEdt2.edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLoadData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Does nothing at all when no listener is set. Fields are checked in order, card first. For
     * example, a card of "  " trims to empty and shows the card error, even with a captcha typed.
     * It opens the keyboard on the card field, hides the captcha error and the banner, and
     * returns.
     */
    private void onLoadData() {
        if (dialogPopupListener != null) {
            String cardCode = binding.layoutEdt1.edtInput.getEditableText().toString().trim();
            if (cardCode.length() == 0) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutEdt2.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt1.edtInput);
                goneLayoutNotifi();
                binding.layoutEdt1.validation.setText(getString(R.string.text_card_code_empty));
                binding.layoutEdt1.validation.setVisibility(View.VISIBLE);
                binding.layoutEdt2.validation.setVisibility(View.GONE);
                binding.layoutEdt1.edtInput.requestFocus();
                return;
            }
            binding.layoutEdt1.validation.setVisibility(View.GONE);
            String captcha = binding.layoutEdt2.edtInput.getEditableText().toString().trim();
            // Reached only with a non-empty card; an empty captcha shows its error and focuses the
            // captcha field, while the card error is already hidden.
            if (captcha.length() == 0) {
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.layoutEdt1.edtInput.setFocusableInTouchMode(true);
                    binding.layoutEdt1.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    binding.layoutEdt2.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.layoutEdt2.edtInput);
                goneLayoutNotifi();
                binding.layoutEdt2.validation.setText(getString(R.string.text_captcha_empty));
                binding.layoutEdt2.validation.setVisibility(View.VISIBLE);
                binding.layoutEdt2.edtInput.requestFocus();
                return;
            }
            binding.layoutEdt2.validation.setVisibility(View.GONE);
            // Both values are passed trimmed. The dialog stays open, so the listener decides
            // whether to dismiss it, call errorCapCha or call resetField.
            dialogPopupListener.doAccept(cardCode, captcha);
        }
    }

}
