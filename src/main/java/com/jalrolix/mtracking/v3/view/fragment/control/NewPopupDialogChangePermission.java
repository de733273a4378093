/*
 * Lets the user send a new owner phone number to a tracked vehicle's device, either as a formatted
 * SMS to the device's own number or as a USER= command sent through the server's SOAP API. Callers
 * build the dialog with newInstances, which stores the title, listener, vehicle and device number
 * in static fields shared by every instance, so the latest call wins. onCreateView wires the
 * password field, the phone field, the SMS/GPRS radio pair and the buttons. Send or the keyboard
 * Done action runs loadData, which validates with checkInput, hands the text to the listener and
 * then branches by mode. In GPRS mode sendGPRS sends the command and then polls the device
 * parameter every two seconds, using ApiControllerV3's shared data flag as the confirmation
 * signal, until it is confirmed or the wait runs out.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.AsyncTaskManager;
import com.jalrolix.mtracking.v3.api.CallSOAPWithSSL;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.databinding.NewPopupDialogChangePermissionBinding;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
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
 * Mode state lives in isSMS and typeMsg, which only resetCheckbox sets. checkEditorInfo is a
 * one-way flag: the first time it is needed, it turns on touch focus and IME actions for the phone
 * field.
 */
public class NewPopupDialogChangePermission extends DialogFragment {

    /**
     * Static, so it holds the number given for the most recently built dialog. loadData reads it
     * through getDevicePhonenumber as the SMS recipient.
     */
    private static String devicePhonenumber;
    private RadioButton chk_gprs, chk_sms;
    /**
     * Static and shared by all instances. loadData calls doAccept with the text
     * "password,phone,mode", and the Cancel button calls doCancel after dismissing.
     */
    private static DialogChangePasswordListener dialogPopupListener;
    private static TransportModel transportModel;
    /**
     * Starts true, but resetCheckbox overwrites it when onCreateView checks chk_gprs. checkInput
     * asks for the device password only while it is true.
     */
    private boolean isSMS = true;
    /**
     * Cached in onCreate. loadData and sendGPRS read resources and strings from it instead of
     * calling getActivity() again.
     */
    private FragmentActivity activity;
    private NewPopupDialogChangePermissionBinding binding;
    /**
     * Once set it is never cleared. The first SMS selection, the first phone-field tap or the
     * first failed check sets it, and after that the phone field stays focusable in touch mode.
     */
    private boolean checkEditorInfo;
    /**
     * Static and volatile. onCreateView reads it once to fill the title view, so changing it later
     * does not update a dialog that is already showing.
     */
    private static volatile String title;
    private View v;
    /**
     * Copied from the vehicle at each sendGPRS call and compared with the Constants state codes
     * before anything is sent.
     */
    private int state;
    /**
     * True while the device password is shown in plain text. Each tap on the eye icon flips it.
     */
    private boolean isShowComfNewpass;
    /**
     * Mode tag that becomes the third comma-separated part of the text passed to doAccept. It
     * stays null until resetCheckbox first runs one of its branches.
     */
    private String typeMsg;

    /**
     * Writes ApiControllerV3's shared confirmation flag. The sendGPRS poll reads it with getData,
     * and a successful getDeviceParam response sets it to true.
     */
    public static void setData(boolean data) {
        ApiControllerV3.setDataRef(data);
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * The static setters are synchronized on the class, while the getters read the fields without
     * that lock. Each value is shared by every instance.
     */
    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogChangePermission.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        NewPopupDialogChangePermission.setTransportModelRef(transportModel);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogChangePermission.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumb) {
        setDevicePhonenumberRef(devicePhonenumb);
    }

    /**
     * Drops the binding when the dialog goes away and resets NewPopupDialogSetting's item-click
     * flag.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        binding = null;
        NewPopupDialogSetting.resetIsItemClicked();
    }

    /**
     * Every argument that is stored goes into a static field, so building a second dialog also
     * changes what the first one reads. transportModel must be non-null, because its device phone
     * number is read here.
     */
    public static NewPopupDialogChangePermission newInstances(LayoutInflater inflater,
                                                              Activity activity, String titlePopup,
                                                              DialogChangePasswordListener dialogPopupListener,
                                                              TransportModel transportModel) {
        NewPopupDialogChangePermission scanDialog = new NewPopupDialogChangePermission();
        scanDialog.setDialogListener(dialogPopupListener);
        scanDialog.setTitle(titlePopup);
        scanDialog.setTransportModel(transportModel);
        scanDialog.setDevicePhonenumber(transportModel.getDevicePhoneNo());
        return scanDialog;
    }

    public String getTitle() {
        return title;
    }

    public static void setTitleRef(String title) {
        NewPopupDialogChangePermission.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    /**
     * setStyle only takes effect before the dialog is created, which happens after onCreate, so it
     * is called first. This method also clears MainHomeFragmentNew's click flag and caches the
     * host activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        activity = getActivity();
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

    /**
     * Configures three inputs. containerDevicePass is the editable, masked numeric password.
     * containerDevicePass2 is a read-only copy shown in GPRS mode with a fixed notice. edtNewPhone
     * takes the new number. All listeners are attached before chk_gprs.setChecked(true), so that
     * the initial mode change reaches resetCheckbox.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.new_popup_dialog_change_permission, container, false);
        v = binding.getRoot();
        getDialog().setCanceledOnTouchOutside(false);
        // The keyboard stays hidden when the dialog opens. It appears only through the
        // showKeyBoard calls made by the focus, click and radio listeners.
        Objects.requireNonNull(getDialog().getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        binding.containerDevicePass.textHeader.setText(getString(R.string.text_get_param_result_password));
        binding.containerDevicePass2.textHeader.setText(getString(R.string.text_get_param_result_password));
        binding.containerDevicePass2.textHeader.setTextColor(getResources().getColor(R.color.divider_item));
        binding.edtNewPhone.textHeader.setText(getString(R.string.str_vehicle_new_phonenumber));
        onClickEditext();
        binding.layoutValidate.txtNoti.setTextSize(16);
        binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));
        // Numeric input combined with password masking, so the device password is typed as digits
        // and shown as dots until the eye icon is tapped.
        binding.containerDevicePass.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.containerDevicePass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // This second password box takes no cursor, clicks or focus, so its only content is the
        // text resetCheckbox copies into it.
        binding.containerDevicePass2.edtInput.setCursorVisible(false);
        binding.containerDevicePass2.edtInput.setClickable(false);
        binding.containerDevicePass2.edtInput.setEnabled(false);
        binding.containerDevicePass2.edtInput.setFocusable(false);
        binding.containerDevicePass2.edtInput.setFocusableInTouchMode(false);
        binding.containerDevicePass2.validation.setText(getString(R.string.notification10));
        binding.containerDevicePass2.validation.setTextColor(getResources().getColor(R.color.text_color_naptien));
        binding.containerDevicePass2.validation.setVisibility(View.VISIBLE);
        binding.edtNewPhone.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.containerDevicePass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
        binding.edtNewPhone.icon.setVisibility(View.GONE);
        binding.containerDevicePass.icondelete.setVisibility(View.GONE);
        binding.containerDevicePass.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.edtNewPhone.icondelete.setVisibility(View.GONE);
        binding.edtNewPhone.icondelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete2));
        binding.tvContentConfirm.setText(getString(R.string.notification7));
        // The delete icon is shown only while the field has focus and holds text. Losing focus
        // hides the icon even when text remains.
        binding.containerDevicePass.edtInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (binding.containerDevicePass.edtInput.getText().length() > 0) {
                    binding.containerDevicePass.icondelete.setVisibility(View.VISIBLE);
                }
            } else {
                binding.containerDevicePass.icondelete.setVisibility(View.GONE);
            }
        });
        // Only afterTextChanged acts: it keeps the delete icon in step with whether the field is
        // empty.
        binding.containerDevicePass.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    binding.containerDevicePass.icondelete.setVisibility(View.GONE);
                } else {
                    binding.containerDevicePass.icondelete.setVisibility(View.VISIBLE);
                }

            }
        });
        // Clearing through the icon also hides the icon right away, since no text is left to
        // delete.
        binding.containerDevicePass.icondelete.setOnClickListener(view -> {
            binding.containerDevicePass.edtInput.setText("");
            binding.containerDevicePass.icondelete.setVisibility(View.GONE);
        });
        // When the phone field gains focus it asks BaseActivity to show the keyboard. If that
        // reports result code 0, the scroll view is moved down so its bottom edge is in view.
        binding.edtNewPhone.edtInput.setOnFocusChangeListener((view, b) -> {
            if (b) {
                ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPhone.edtInput, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        if (resultCode == 0) {
                            // The distance is the last child's bottom plus bottom padding, minus
                            // the visible bottom. Example: child bottom 1200, padding 20, scrollY
                            // 300, height 700 gives 1220 - 1000 = 220 px to scroll.
                            int scrollDistance = binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() +
                                    binding.scrollview.getPaddingBottom() - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                            binding.scrollview.smoothScrollBy(0, scrollDistance);
                        }
                    }
                });
                if (binding.edtNewPhone.edtInput.getText().length() > 0) {
                    binding.edtNewPhone.icondelete.setVisibility(View.VISIBLE);
                }
            } else {
                binding.edtNewPhone.icondelete.setVisibility(View.GONE);
            }
        });
        binding.edtNewPhone.edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    binding.edtNewPhone.icondelete.setVisibility(View.GONE);
                } else {
                    binding.edtNewPhone.icondelete.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.edtNewPhone.icondelete.setOnClickListener(view -> {
            binding.edtNewPhone.edtInput.setText("");
            binding.edtNewPhone.icondelete.setVisibility(View.GONE);
        });
        // Switches between masked and plain text and swaps the eye icon. The cursor is put back at
        // the end and focus restored after each switch.
        binding.containerDevicePass.icon.setOnClickListener(view -> {
            if (isShowComfNewpass) {
                binding.containerDevicePass.icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_showpassword));
                binding.containerDevicePass.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.containerDevicePass.edtInput.setSelection(binding.containerDevicePass.edtInput.getText().length());
                binding.containerDevicePass.edtInput.requestFocus();
                isShowComfNewpass = false;
            } else {
                binding.containerDevicePass.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_disshow2));
                binding.containerDevicePass.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.containerDevicePass.edtInput.setSelection(binding.containerDevicePass.edtInput.getText().length());
                binding.containerDevicePass.edtInput.requestFocus();
                isShowComfNewpass = true;
            }
        });
        ((TextView) v.findViewById(R.id.title_popup_dialog)).setText(title);
        binding.layoutChangePermission.buttonLoadData.setText(getResources().getString(R.string.send2));
        binding.layoutChangePermission.buttonQuit.setText(getResources().getString(R.string.cancel));
        // The phone number is never masked, unlike the password above it.
        binding.edtNewPhone.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        binding.edtNewPhone.edtInput.setSelection(binding.edtNewPhone.edtInput.getText().length());
        // Passes the root view, which loadData uses only to hide the keyboard before a GPRS send.
        binding.layoutChangePermission.buttonLoadData.setOnClickListener(view -> loadData(v));
        binding.layoutChangePermission.buttonQuit.setOnClickListener(view -> {
            dismiss();
            dialogPopupListener.doCancel();
        });
        chk_sms = v.findViewById(R.id.chk_sms);
        chk_gprs = v.findViewById(R.id.chk_gprs);
        // Fires on both check and uncheck, and resetCheckbox ignores the uncheck case. The first
        // call also makes the phone field focusable and chains the IME actions: Next on the
        // password, Done on the phone. The keyboard call below runs on either event.
        chk_sms.setOnCheckedChangeListener((compoundButton, b) -> {
            resetCheckbox(0);
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.edtNewPhone.edtInput.setFocusableInTouchMode(true);
                binding.edtNewPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                binding.containerDevicePass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.containerDevicePass.edtInput);
        });
        // Moves focus to the phone field on both check and uncheck events.
        chk_gprs.setOnCheckedChangeListener((compoundButton, b) -> {
            resetCheckbox(1);
            binding.edtNewPhone.edtInput.requestFocus();
        });
        // setChecked notifies the listener only on a real change, so GPRS becomes the starting
        // mode through resetCheckbox(1) when the layout has it unchecked.
        chk_gprs.setChecked(true);
        // Keep the phone field in view when the keyboard resizes the layout
        binding.scrollview.addOnLayoutChangeListener((view, i, i1, i2, i3, i4, i5, i6, i7) -> {
            if (binding.edtNewPhone.edtInput.isFocused()) {
                int scrollDistance = binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() +
                        binding.scrollview.getPaddingBottom() - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                binding.scrollview.smoothScrollBy(0, scrollDistance);
            }
        });
        return v;
    }

    /**
     * i is 0 for SMS and 1 for GPRS. Each branch runs only when its own button is now checked.
     * Example: tapping SMS runs branch 0. That branch calls chk_gprs.setChecked(false), which
     * fires the GPRS listener with resetCheckbox(1), and that call does nothing because chk_gprs
     * is no longer checked.
     */
    private void resetCheckbox(int i) {
        if (i == 0 && chk_sms.isChecked()) {
            isSMS = true;
            // INVISIBLE rather than GONE, so the read-only copy keeps its space in the layout
            // while SMS mode is active.
            binding.containerDevicePass2.layoutContain.setVisibility(View.INVISIBLE);
            binding.containerDevicePass2.validation.setVisibility(View.GONE);
            binding.containerDevicePass.validation.setVisibility(View.GONE);
            binding.containerDevicePass.layoutContain.setVisibility(View.VISIBLE);
            chk_sms.setChecked(true);
            chk_gprs.setChecked(false);
            typeMsg = "send_param_by_sms";
        }
        if (i == 1 && chk_gprs.isChecked()) {
            isSMS = false;
            binding.containerDevicePass.layoutContain.setVisibility(View.GONE);
            // Mirrors the current password text into the read-only box, which shows the GPRS
            // notice set in onCreateView.
            binding.containerDevicePass2.edtInput.setText(binding.containerDevicePass.edtInput.getText());
            binding.containerDevicePass2.layoutContain.setVisibility(View.VISIBLE);
            binding.containerDevicePass2.validation.setVisibility(View.VISIBLE);
            chk_sms.setChecked(false);
            chk_gprs.setChecked(true);
            typeMsg = "send_param_by_gprs";
        }
    }

    /**
     * Checks the fields in order and stops at the first failure. On failure it shows the message
     * under that field, focuses the field, hides the top banner and returns false. It returns true
     * only when every check passes. GPRS mode skips both password checks. Example: SMS mode with
     * an empty password returns false without looking at the phone.
     */
    public boolean checkInput() {
        if (isSMS) {
            if (StringUtility.isEmptyPass((binding.containerDevicePass.edtInput))) {
                // Same one-time unlock as the SMS radio listener, so the user can move to the
                // phone field after fixing the password.
                if (!checkEditorInfo) {
                    checkEditorInfo = true;
                    binding.edtNewPhone.edtInput.setFocusableInTouchMode(true);
                    binding.edtNewPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    binding.containerDevicePass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                }
                ((BaseActivity) getActivity()).showKeyBoard(binding.containerDevicePass.edtInput);
                binding.containerDevicePass.validation.setText(getString(R.string.text_no_input_password_device));
                binding.containerDevicePass.validation.setVisibility(View.VISIBLE);
                binding.containerDevicePass.edtInput.requestFocus();
                binding.edtNewPhone.validation.setVisibility(View.GONE);
                binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                return false;
            } else {
                binding.containerDevicePass.validation.setVisibility(View.GONE);
            }
            // The length rule is whatever StringUtility.isLenPass enforces on the field. An empty
            // value has already been rejected above.
            if (!StringUtility.isLenPass(binding.containerDevicePass.edtInput)) {
                binding.containerDevicePass.validation.setText(getString(R.string.text_six_character_length_password_device_oldpass));
                binding.containerDevicePass.validation.setVisibility(View.VISIBLE);
                binding.containerDevicePass.edtInput.requestFocus();
                binding.edtNewPhone.validation.setVisibility(View.GONE);
                binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
                return false;
            } else {
                binding.containerDevicePass.validation.setVisibility(View.GONE);
            }
        }
        // Runs in both modes. The first failure here only sets Next on the password field; it does
        // not unlock touch focus on the phone field.
        if (StringUtility.isEmptyPass(binding.edtNewPhone.edtInput)) {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.containerDevicePass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPhone.edtInput);
            binding.edtNewPhone.validation.setText(getString(R.string.text_no_input_new_phonenumber));
            binding.edtNewPhone.validation.setVisibility(View.VISIBLE);
            binding.edtNewPhone.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtNewPhone.validation.setVisibility(View.GONE);
        }
        // A non-empty number must also pass StringUtil.isValidPhone before loadData may send
        // anything.
        if (!StringUtil.isValidPhone(binding.edtNewPhone.edtInput.getText().toString())) {
            binding.edtNewPhone.validation.setText(getString(R.string.text_set_owner_number_not_correct));
            binding.edtNewPhone.validation.setVisibility(View.VISIBLE);
            binding.edtNewPhone.edtInput.requestFocus();
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
            return false;
        } else {
            binding.edtNewPhone.validation.setVisibility(View.GONE);
            binding.layoutValidate.layoutnotifi.setVisibility(View.GONE);
        }
        return true;
    }

    public DialogChangePasswordListener getDialogListener() {
        return dialogPopupListener;
    }

    public static void setDialogListenerRef(DialogChangePasswordListener dialogPopupListener) {
        NewPopupDialogChangePermission.dialogPopupListener = dialogPopupListener;
    }

    public void setDialogListener(DialogChangePasswordListener dialogPopupListener) {
        setDialogListenerRef(dialogPopupListener);
    }

    /**
     * Warning-colored banner used for device-state and command failures. showNotificationErr uses
     * the error color for the network case.
     */
    private void showNotification(String notification) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(notification);
    }

    /**
     * Sends one command through the SOAP API after gate checks, in order: network first, then
     * vehicle state. A failed check shows a banner and sends nothing. typeSetGet 2 means a
     * read-back follows: after result 1 the code polls getDeviceParam for paramName until the
     * shared flag becomes true. Any other value just shows a success toast. userMsgId and getParam
     * go unchanged into the request.
     */
    private void sendGPRS(final FragmentActivity activity, final TransportModel transportModels, final String getParam, final int userMsgId, int typeSetGet) {
        this.state = transportModels.getState();
        if (!NetworkUtility.getInstance(activity).isNetworkAvailable()) {
            showNotificationErr(getString(R.string.text_connect_server_error));
            return;
        }
        // 5: hibernating, 6: GPRS lost, 0: not connected
        if (state == Constants.STATE_HIBERNATE) {
            showNotification(getString(R.string.text_message_hibernate_device));
            return;
        } else if (state == Constants.STATE_GPRS_LOST) {
            showNotification(getString(R.string.text_message_lost_gprs_device));
            return;
        } else if (state == Constants.STATE_NO_INFO) {
            showNotification(getString(R.string.text_message_not_connect_device));
            return;
        }
        long[] start = {System.currentTimeMillis()};
        long[] end = {0};
        // Every exit after this point closes the progress dialog: the empty-parameter check, any
        // send outcome, and success or timeout of the poll.
        UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");
        // Example: "USER=0912;" splits into one part and passes this check. Only a string made up
        // entirely of semicolons splits into zero parts.
        if (getParam.split(";").length == 0) {
            showNotification(getString(R.string.text_message_not_param));
            UtilsView.closeProgressDialog();
            return;
        }
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
        AsyncTaskManager asyncTaskManager = new AsyncTaskManager(activity);
        // Bound to the calling thread's looper. Every poll tick is posted on it, so
        // removeCallbacksAndMessages(null) stops the whole poll.
        final Handler handler = new Handler();
        SoapObject myDataSoap = ParameterFactory.createRequestCommandSoap(
                safeOneSharePreference.getRequestToken(),
                safeOneSharePreference.getUserId(),
                transportModels.getId(),
                userMsgId,
                getParam
        );
        final CallSOAPWithSSL task = new CallSOAPWithSSL();
        // Example: "USER=0912;" gives paramName "USER", which selects the permission messages
        // below.
        String[] split = getParam.split("=");
        final String paramName = split.length > 0 ? split[0] : getParam;
        asyncTaskManager.executeTask(task, myDataSoap, activity.getResources().getString(R.string.SENDING), new OnAsyncTaskCompleteListener<Integer>() {
            @Override
            public void onTaskCompleteSuccess(Integer result) {
                if (result == 1) {
                    if (typeSetGet == 2) {
                        // time is a one-element array so the anonymous runnables can change it. It
                        // starts at the 5000 ms first delay and grows by 2000 after each request.
                        long[] time = {5000};
                        // The flag is cleared before polling, so a true value left from an earlier
                        // command cannot count as confirmation.
                        setData(false);
                        // After an initial delay, poll the device parameter every 2 s until it is confirmed or times out
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The outer runnable runs once, after 5 s, and schedules the first
                                // tick 2 s later on handler. After that each tick re-posts itself.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is checked before each new request, so a
                                        // confirming response is only acted on at the next tick.
                                        if (ApiControllerV3.getData()) {
                                            String str;
                                            // Confirming a USER change also closes this dialog.
                                            // PSW and other names only show a toast.
                                            if ("USER".equalsIgnoreCase(paramName)) {
                                                dismissAllowingStateLoss();
                                                str = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                            } else if ("PSW".equalsIgnoreCase(paramName)) {
                                                str = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                            } else {
                                                str = String.format(activity.getResources().getString(R.string.text_success), paramName);
                                            }
                                            UtilsView.closeProgressDialog();
                                            SmartLog.toast(activity, str);
                                            // Stops any queued tick and clears the flag for the
                                            // next command.
                                            handler.removeCallbacksAndMessages(null);
                                            setData(false);
                                        } else {
                                            // Trace: requests go out at time values 5000, 7000,
                                            // 9000, 11000 and 13000. The tick that sees 15000 ends
                                            // the wait, about 17 s after the send.
                                            if (time[0] == 15000) {
                                                UtilsView.closeProgressDialog();
                                                if (ApiControllerV3.getData()) {
                                                    String str;
                                                    if ("USER".equalsIgnoreCase(paramName)) {
                                                        dismissAllowingStateLoss();
                                                        str = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                    } else if ("PSW".equalsIgnoreCase(paramName)) {
                                                        str = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                    } else {
                                                        str = String.format(activity.getResources().getString(R.string.text_success), paramName);
                                                    }
                                                    SmartLog.toast(activity, str);
                                                    setData(false);
                                                } else {
                                                    // Without confirmation the timeout shows the failure text for every name.
                                                    String str;
                                                    if ("USER".equalsIgnoreCase(paramName)) {
                                                        dismissAllowingStateLoss();
                                                        str = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_permission_success));
                                                    } else if ("PSW".equalsIgnoreCase(paramName)) {
                                                        str = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                    } else {
                                                        str = String.format(activity.getResources().getString(R.string.text_fail), paramName);
                                                    }
                                                    SmartLog.toast(activity, str);
                                                }
                                                // Ends polling whichever message was shown. The
                                                // return skips both the request and the re-post
                                                // below.
                                                handler.removeCallbacksAndMessages(null);
                                                return;
                                            }
                                            // Asks the server for the device's current value of
                                            // paramName. The response arrives through the
                                            // listener, not as a return value.
                                            ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(),
                                                    transportModels.getId(), paramName, new ResponseListener() {
                                                        @Override
                                                        public void processResponse(String response) {
                                                            try {
                                                                JSONObject jsonObject = new JSONObject(response);
                                                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                                                // A resultCode of 1 with non-empty data counts as
                                                                // confirmation, and the value itself is only logged.
                                                                // data is parsed again as JSON for that log, so
                                                                // non-JSON data throws and the catch clears the
                                                                // flag.
                                                                if (resultCode == 1) {
                                                                    String paramValue = ParserUtility.getStringValue(jsonObject, "data");
                                                                    end[0] = System.currentTimeMillis();
                                                                    if (paramValue != null && !paramValue.isEmpty()) {
                                                                        SmartLog.logInfo("test_per_1", "0__" + ParserUtility.getStringValue(new JSONObject(paramValue), "paramValue"));
                                                                        setData(true);
                                                                        if (time[0] == 17000) {
                                                                            handler.removeCallbacksAndMessages(null);
                                                                            setData(false);
                                                                        }
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                setData(false);
                                                                SmartLog.logExeption(e);
                                                            }
                                                        }

                                                        @Override
                                                        public void processResponse(int statusCode) {

                                                        }
                                                    });
                                            // Re-posts this same runnable, so the next tick runs 2
                                            // s later on handler.
                                            handler.postDelayed(this, 2000);
                                            time[0] += 2000;
                                        }
                                    }
                                }, 2000);
                            }
                        }, time[0]);
                    } else {
                        // Commands without a read-back show a set-success toast, with separate
                        // text for a REBOOT command, as soon as the server accepts them.
                        if (paramName == "REBOOT") {
                            SmartLog.toast(activity, activity.getResources().getString(R.string.rebboot_device_success));
                        } else {
                            SmartLog.toast(activity, activity.getResources().getString(R.string.text_message_set_param_success));
                        }
                        UtilsView.closeProgressDialog();
                    }
                } else {
                    // Rejected command: closes the progress dialog, cancels any queued tick and
                    // clears the flag. A USER failure shows in this dialog's banner, a PSW failure
                    // shows nothing, and other names get a toast.
                    UtilsView.closeProgressDialog();
                    handler.removeCallbacksAndMessages(null);
                    String str;
                    if ("USER".equalsIgnoreCase(paramName)) {
                        str = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_permission_success));
                        showNotification(str);
                    } else if (!"PSW".equalsIgnoreCase(paramName)) {
                        str = String.format(activity.getResources().getString(R.string.text_fail), paramName);
                        SmartLog.toast(activity, str);
                    }
                    setData(false);
                }
            }

            @Override
            public void onTaskFailed(Exception ex) {
                SmartLog.log("test_per_11", "" + ex.getMessage());
                UtilsView.closeProgressDialog();
                handler.removeCallbacksAndMessages(null);
            }
        });
        SmartLog.logInfo("test_per", "getParam : " + paramName);
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window for the
     * keyboard to close.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showNotificationErr(String notification) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.error));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(notification);
    }

    /**
     * The phone field starts out not focusable in touch mode, so the first tap reaches its click
     * listener instead of only giving it focus. That tap sets checkEditorInfo, turns touch focus
     * back on and sets Done.
     */
    private void onClickEditext() {
        binding.containerDevicePass.edtInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        binding.edtNewPhone.edtInput.setFocusableInTouchMode(false);
        binding.edtNewPhone.edtInput.setOnClickListener(view -> {
            if (!checkEditorInfo) {
                checkEditorInfo = true;
                binding.edtNewPhone.edtInput.setFocusableInTouchMode(true);
                binding.edtNewPhone.edtInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPhone.edtInput);
            }
            ((BaseActivity) getActivity()).showKeyBoard(binding.edtNewPhone.edtInput, new ResultReceiver(null) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    if (resultCode == 0) {
                        int scrollDistance = binding.scrollview.getChildAt(binding.scrollview.getChildCount() - 1).getBottom() +
                                binding.scrollview.getPaddingBottom() - (binding.scrollview.getScrollY() + binding.scrollview.getHeight());
                        binding.scrollview.smoothScrollBy(0, scrollDistance);
                    }
                }
            });
        });
        // Done on the phone field submits like the Send button, using the fragment's root view.
        // Other actions return false and keep their default behavior.
        binding.edtNewPhone.edtInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                loadData(getView());
                return true;
            }
            return false;
        });
    }

    /**
     * Does nothing when checkInput fails. Otherwise it builds "password,phone,mode", reports it to
     * the listener, then sends by SMS or GPRS depending on which radio is checked.
     */
    private void loadData(View view) {
        if (checkInput()) {
            StringBuilder msgText = new StringBuilder();
            msgText.append(binding.containerDevicePass.edtInput.getEditableText().toString());
            msgText.append(",");
            msgText.append(binding.edtNewPhone.edtInput.getEditableText().toString());
            msgText.append(",");
            msgText.append(typeMsg);
            // The listener gets the full three-part text in both modes, before any send is
            // attempted.
            dialogPopupListener.doAccept(msgText.toString(), "");
            // Example: in GPRS mode with an empty password the text is ",0912,send_param_by_gprs".
            // It splits into "", "0912" and the mode tag, so text[1] is still the phone number.
            String[] text = msgText.toString().split(",");
            String name = activity.getResources().getString(R.string.format_sms_change_permission);
            // The SMS body fills the permission-change format string with the password and the new
            // number.
            String sms = String.format(name, text[0], text[1]);
            // SMS mode closes the dialog before handing the message to UtilsView for the device's
            // own number.
            if (chk_sms.isChecked()) {
                dismiss();
                UtilsView.sendSMS(activity, sms, getDevicePhonenumber());
            } else {
                hideKeyboardFrom(getContext(), view);
                // GPRS mode keeps the dialog open. It sends "USER=<phone>;" with message id 3, and
                // typeSetGet 2 turns on read-back polling.
                sendGPRS(activity, transportModel, "USER" + "=" + text[1] + ";", 3, 2);
            }
        }
    }
}
