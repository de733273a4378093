/*
 * Shows a frameless dialog where the user enters a code and a captcha for a device phone, then
 * hands both trimmed strings to a listener. The captcha image is fetched from a fixed URL when the
 * view is built, and again on each tap of the image or call to resetField. Input can be submitted
 * in two ways: the confirm button checks the fields with toasts and leaves the dialog open, while
 * Enter in the captcha field checks them with a popup and dismisses after accepting. The listener
 * is held in a static field, so every instance reports to whichever listener was set last.
 */
package com.jalrolix.mtracking.v3.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.databinding.PopupCardCodeDialogBinding;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.custom.PicassoTrust;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;

public class PopupSimCodeDialogFragment extends DialogFragment {

    /**
     * Read by the confirm, Enter and cancel handlers. Each checks it for null first, so with no
     * listener set the inputs are ignored, though cancel still dismisses.
     */
    private static DialogPopupListener dialogPopupListener;
    LinearLayout content;
    private View rootView;
    MTrackingActivityNew mTrackingActivity;
    private EditText editTextCode, editTextCaptcha;
    ImageView imageViewCapcha;
    private boolean isLoadingCaptcha, isLoadCaptchaSuccess;
    int retry = 0;
    private PopupCardCodeDialogBinding binding;
    public PopupCardCodeDialogBinding getBinding() {
        return binding;
    }

    /**
     * Phone number shown in the dialog. It is set by the factory, and onCreate restores it from
     * the "devicePhone" argument when it is null.
     */
    private String devicePhone;

    /**
     * Phone is also kept in the arguments bundle and the activity is taken from the host, so a
     * fragment recreated by the system gets them back.
     */
    public static PopupSimCodeDialogFragment newInstances(LayoutInflater inflater, MTrackingActivityNew mTrackingActivity, String devicePhone, DialogPopupListener dialogPopupListener) {
        PopupSimCodeDialogFragment fragment = new PopupSimCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("devicePhone", devicePhone);
        fragment.setArguments(args);
        // This writes the static field, so creating a second dialog also replaces the listener the
        // first one reports to.
        fragment.setDialogListener(dialogPopupListener);
        fragment.setmTrackingActivity(mTrackingActivity);
        fragment.setDevicePhone(devicePhone);
        return fragment;
    }

    public String getDevicePhone() {
        return devicePhone;
    }

    public void setDevicePhone(String devicePhone) {
        this.devicePhone = devicePhone;
    }

    /**
     * Needs onViewCreated to have run, because the views are null before that. performClick goes
     * through the image's click listener, which resets retry and loads a new captcha image next to
     * the cleared fields.
     */
    public void resetField() {
        editTextCode.requestFocus();
        editTextCaptcha.setText("");
        editTextCode.setText("");
        imageViewCapcha.performClick();
    }

    public static void setDialogListenerRef(DialogPopupListener dialogPopupListenerRef) {
        PopupSimCodeDialogFragment.dialogPopupListener = dialogPopupListenerRef;
    }

    public void setDialogListener(DialogPopupListener dialogPopupListenerRef) {
        PopupSimCodeDialogFragment.setDialogListenerRef(dialogPopupListenerRef);
    }

    public MTrackingActivityNew getmTrackingActivity() {
        return mTrackingActivity;
    }

    public void setmTrackingActivity(MTrackingActivityNew mTrackingActivity) {
        this.mTrackingActivity = mTrackingActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set here, before the dialog and its window exist, so the frameless
        // translucent theme applies to them.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        // Cancelable keeps the back key closing the dialog. Closing by touching outside is turned
        // off separately in onCreateView.
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // Only fills gaps: values passed by the factory win. After a system recreation the fields
        // are null, so the argument and the host activity supply them.
        if (devicePhone == null && getArguments() != null) {
            devicePhone = getArguments().getString("devicePhone");
        }
        // If the host is not an MTrackingActivityNew, or is null, the field stays null.
        if (mTrackingActivity == null && getActivity() instanceof MTrackingActivityNew) {
            mTrackingActivity = (MTrackingActivityNew) getActivity();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is logged by its message only, and the remaining steps are
        // skipped, so handlers after the failing step are never attached.
        try {
            // Resize mode shrinks the window when the keyboard opens, which fires the layout
            // listener attached below.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            final ScrollView scrollSimCard =  rootView.findViewById(R.id.scrollSimCard);
            binding.txtHeader.titlePopupDialog.setText(getString(R.string.text_payment_via_card));
            binding.titlePopupDialog.setVisibility(View.GONE);
            TextView txtSimDevice = rootView.findViewById(R.id.txtSimDevice);
            // String concatenation shows a null phone as the text "null" instead of throwing.
            txtSimDevice.setText(""+devicePhone);
            imageViewCapcha = (ImageView) rootView.findViewById(R.id.imageCapcha);
            retry = 0;
            // The first captcha load happens here, so imageViewCapcha must be assigned before this
            // call.
            loadCaptch();
            imageViewCapcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry = 0;
                    loadCaptch();
                }
            });
            editTextCode = (EditText) rootView.findViewById(R.id.edtPopup);
            editTextCaptcha = (EditText) rootView.findViewById(R.id.edtCapcha);
            // Removing the transformation method shows the code as plain text rather than masked.
            editTextCode.setTransformationMethod(null);

                // Keep the bottom of the form visible when the layout changes (e.g. keyboard shown)
                scrollSimCard.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener()
                        {
                            @Override
                            public void onGlobalLayout() {
                                // Posting defers the scroll until the current layout pass
                                // finishes, so it uses the new size. ScrollView clamps scrollTo,
                                // so asking for getBottom lands at the lowest reachable position.
                                scrollSimCard.post(new Runnable() {
                                    public void run() {
                                        scrollSimCard.scrollTo(0, scrollSimCard.getBottom());
                                    }
                                });
                            }
                        });


            editTextCaptcha.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP makes one Enter press submit once, not on both key
                    // down and key up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (v instanceof EditText && dialogPopupListener != null) {
                                // The code is checked before the captcha. Both are trimmed, so
                                // input of only spaces counts as empty.
                                String input = editTextCode.getEditableText().toString().trim();
                                if (input.length() == 0) {
                                    String messageTemp = getResources().getString(
                                            R.string.text_card_code_empty);
                                    // The error popup has only a quit label, an empty accept label
                                    // and empty callbacks. This dialog stays open so the user can
                                    // correct the field.
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), messageTemp,
                                            getResources().getString(R.string.quit), "", true,
                                            getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                                @Override
                                                public void doAccept() {
                                                }

                                                @Override
                                                public void doCancel() {
                                                }
                                            }).show(getActivity().getSupportFragmentManager(), "");
                                } else {
                                    String capcha = editTextCaptcha.getEditableText().toString()
                                            .trim();
                                    if (capcha.length() == 0) {
                                        String messageTemp = getResources().getString(
                                                R.string.text_captcha_empty);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), messageTemp,
                                                getResources().getString(R.string.quit), "", true,
                                                getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {
                                                    }

                                                    @Override
                                                    public void doCancel() {
                                                    }
                                                }).show(getActivity().getSupportFragmentManager(), "");
                                    } else {
                                        // Accepts and then dismisses, unlike the confirm button
                                        // path, which leaves the dialog showing.
                                        dialogPopupListener.doAccept(input, capcha);
                                        PopupSimCodeDialogFragment.this.dismiss();
                                    }

                                }
                            }
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still gets
                    // its default handling of every key, Enter included.
                    return false;
                }
            });


            Button buttonConfirm = (Button) rootView.findViewById(R.id.buttonLoadData);
            buttonConfirm.setText(getResources().getString(R.string.CONFIRM));
            Button buttonQuit = (Button) rootView.findViewById(R.id.buttonQuit);
            buttonQuit.setText(getResources().getString(R.string.cancel));

            buttonConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the fields are not even validated and the click does
                    // nothing.
                    if (dialogPopupListener != null) {
                        String codeStr = editTextCode.getEditableText().toString().trim();
                        if(codeStr.length()<=0){
                            String message = getResources().getString(R.string.text_card_code_empty);
                            // This path reports with a toast instead of a popup and moves focus to
                            // the empty field, so the user can type straight away.
                            SmartLog.toast(getActivity(),message);
                            editTextCode.requestFocus();
                            return;
                        }else{
                            // Hides the inline validation view for a field that passed. Nothing in
                            // this handler ever makes it visible.
                            binding.valiCardCode.setVisibility(View.GONE);
                        }
                        String capcha = editTextCaptcha.getEditableText().toString()
                                .trim();
                        if(capcha.length()<=0){
                            String message = getResources().getString(R.string.text_captcha_empty);
                            SmartLog.toast(getActivity(),message);
                            editTextCaptcha.requestFocus();
                            return;
                        }else{
                            binding.valiCapcha.setVisibility(View.GONE);
                        }
                        // The dialog is not dismissed here, so it stays up with the entered values
                        // after the listener is called.
                        dialogPopupListener.doAccept(codeStr, capcha);
                    }
                }
            });
            buttonQuit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogPopupListener != null) {
                        dialogPopupListener.doCancel();
                    }
                    // Dismisses whether or not a listener is set.
                    PopupSimCodeDialogFragment.this.dismiss();
                }
            });
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent and not attached, and the fragment attaches the returned root
        // itself. binding and rootView must be set here because onViewCreated reads both.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_card_code_dialog, null, false);
        rootView = binding.getRoot();
        // Touches outside the dialog are ignored, so a stray tap cannot lose typed input. The back
        // key still closes it.
        getDialog().setCanceledOnTouchOutside(false);
        return rootView;
    }

    public void loadCaptch() {
        // Skips both the memory cache and the network cache, so each call downloads a new image
        // from CAPCHA_URL instead of showing the previous one. The loader gets the application
        // context, but getActivity() must be non-null, so this only works while the fragment is
        // attached.
        PicassoTrust.getInstance(this.getActivity().getApplicationContext())
                .load(WebServiceConfig.CAPCHA_URL)
                .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageViewCapcha);
    }

    /**
     * Alias of newInstances; it passes the same arguments through unchanged.
     */
    public static PopupSimCodeDialogFragment newInstance(LayoutInflater layoutInflater, MTrackingActivityNew mTrackingActivity, String devicePhone, DialogPopupListener dialogPopupListener) {
        return newInstances(layoutInflater,mTrackingActivity,devicePhone,dialogPopupListener);
    }

    public interface GetHeightListener {
        void onFinish(int value);
    }


}
