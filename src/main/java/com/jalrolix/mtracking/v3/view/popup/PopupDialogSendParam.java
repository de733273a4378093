/*
 * Shows a confirmation dialog that asks the user to reboot a tracked device, either by SMS to the
 * device's phone number or by a GPRS command sent to the server over SOAP. newInstances writes all
 * configuration (title, content, button texts, one-action flag, vehicle, phone number, listener)
 * into static fields, so every instance shares it and the last call wins. onCreateView reads those
 * fields to build the view. The accept button then either dismisses the dialog and sends an SMS,
 * or calls sendGPRS. sendGPRS checks network and device state, submits the command through
 * AsyncTaskManager and, for TYPE_GET, polls the device every 2 s through ApiControllerV3's shared
 * data flag until a reply or a 15 s limit.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.AsyncTaskManager;
import com.jalrolix.mtracking.v3.api.CallSOAPWithSSL;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.databinding.PopupDialogSendParamBinding;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class PopupDialogSendParam extends DialogFragment {
    /**
     * Values stored in typeMsg by resetCheckbox to record which channel radio button is currently
     * chosen.
     */
    public static final String SEND_PARAM_BY_SMS = "send_param_by_sms";
    public static final String SEND_PARAM_BY_GPRS = "send_param_by_gprs";

    /**
     * typeSetGet codes for sendGPRS: TYPE_SET reports success as soon as the server accepts the
     * command, and TYPE_GET starts polling the device for the parameter's reported value.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    private String typeMsg;

    private FragmentActivity activity;
    /**
     * Device state copied from the vehicle at the start of each sendGPRS call and compared against
     * the Constants state codes.
     */
    private int state;
    /**
     * Static, so it is shared by all instances of this dialog; newInstances overwrites it from the
     * vehicle each time a dialog is created.
     */
    private static String devicePhonenumber;

    private static String title;
    private static int resID;
    private static TransportModel transportModel;

    private static String cancelText;
    private static String agreeText;
    private static boolean isOneAction;

    private PopupDialogSendParamBinding binding;
    private static String content;
    private TextView tvContent;
    private RadioButton chk_sms;
    private RadioButton chk_gprs;
    private Context context;

    /**
     * Static like the other configuration, even though setDialogListener is an instance method;
     * creating a new dialog replaces the listener seen by any earlier one.
     */
    private static DialogConfirmListener dialogConfirmListener;

    public interface DialogConfirmListener {
        void doCancel();

        void doAccept(String number);
    }

    /**
     * Writes the flag that the polling loop in sendGPRS reads back through
     * ApiControllerV3.getData(); false means no device reply has been seen yet.
     */
    public static void setData(boolean var) {
        ApiControllerV3.setDataRef(var);
    }

    public String getDevicePhonenumber() {
        return this.devicePhonenumber;
    }

    /**
     * The synchronized static setters lock on the class; each plain setter just delegates to its
     * Ref variant.
     */
    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        PopupDialogSendParam.devicePhonenumber = devicePhonenumber;
    }

    public static void setDevicePhonenumber(String data) {
        setDevicePhonenumberRef(data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The binding is released on dismissal, and showNotification and showNotificationErr both
        // read it, so those helpers are meant to run only while the dialog is showing.
        this.binding = null;
        NewPopupDialogSetting.resetIsItemClicked();
    }


    public TransportModel getTransportModel() {
        return this.transportModel;
    }

    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        PopupDialogSendParam.transportModel = transportModel;
    }

    public static void setTransportModel(TransportModel transportModel) {
        setTransportModelRef(transportModel);
    }

    /**
     * getParam is the command text, "NAME" or "NAME=value"; type is the command code passed
     * unchanged into the SOAP request. The four guards below run in order (network, hibernate,
     * GPRS lost, no info), and each shows a notification and returns before any progress dialog is
     * opened. Results reach the user through toasts or the dialog's notification bar.
     */
    private void sendGPRS(final FragmentActivity activity, final TransportModel vehicle, final String getParam, int type, final int typeSetGet) {

        // One-element arrays let the anonymous callbacks below write these values, since captured
        // locals must be effectively final.
        final long[] startTime = new long[1];
        final long[] end_tests = new long[1];

        state = vehicle.getState();
        if (!NetworkUtility.getInstance(activity).isNetworkAvailable()) {
            showNotificationErr(getString(R.string.text_connect_server_error));
            return;
        }
        if (state == Constants.STATE_HIBERNATE) {       //Thiet bi hibernate (ngu dong)
            showNotification(getString(R.string.text_message_hibernate_device));
            return;
        }
        if (state == Constants.STATE_GPRS_LOST) {       // mat GPRS
            showNotification(getString(R.string.text_message_lost_gprs_device));
            return;
        }
        if (state == Constants.STATE_NO_INFO) {
            showNotification(getString(R.string.text_message_not_connect_device));
            return;
        }

        startTime[0] = System.currentTimeMillis();
        UtilsView.showProgressDialog(activity, activity.getResources().getString(R.string.TEXT_LOADING), "");

        String paramSend = getParam;
        // Java's split drops trailing empty strings, so the length is 0 only when getParam
        // consists solely of ';' characters, e.g. ";;". An empty getParam still yields one
        // element. The progress dialog is already open at this point, so this exit closes it.
        String[] params = paramSend.split(";");
        if (params.length == 0) {
            showNotification(getString(R.string.text_message_not_param));
            UtilsView.closeProgressDialog();
            return;
        }
        final SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(activity);
        AsyncTaskManager asyncTaskManager = new AsyncTaskManager(activity);
        // Created on the calling thread, and every polling tick is posted to it, so
        // removeCallbacksAndMessages(null) on this handler stops the whole loop.
        final Handler handler = new Handler();
        // The request carries the stored token and user id, the vehicle id, the command code and
        // the full getParam string, including any "=value" part.
        SoapObject soapObject = ParameterFactory.createRequestCommandSoap(safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId(),
                vehicle.getId(), type, getParam);
        CallSOAPWithSSL callSOAPWithSSL = new CallSOAPWithSSL();
        // paramName is the text before the first '=', e.g. "USER=abc" gives "USER" and "REBOOT"
        // gives "REBOOT". The fallback to getParam applies only when split returns an empty array,
        // i.e. when getParam is made only of '=' characters.
        final String[] getParamForSoap = paramSend.split("=");
        // ten tham so (phan truoc dau "=")
        final String paramName = getParamForSoap.length > 0 ? getParamForSoap[0] : getParam;

        asyncTaskManager.executeTask(callSOAPWithSSL, soapObject, activity.getResources().getString(R.string.SENDING), new OnAsyncTaskCompleteListener<Integer>() {
            @Override
            public void onTaskCompleteSuccess(Integer result) {
                if (result == 1) {
                    //gui gprs thanh cong
                    if (typeSetGet == TYPE_GET) {
                        // Elapsed-time counter in ms. The first tick runs 5000 + 2000 ms after
                        // success while the counter reads 5000. Each unfinished tick polls,
                        // reposts itself 2 s later and adds 2000: 5000, 7000, 9000, 11000, 13000
                        // poll, and the tick reading 15000 ends the loop about 17 s after success.
                        final long[] default_time = {5000};
                        // Clears the shared flag before polling so that a reply left over from an
                        // earlier request is not taken as this request's answer.
                        setData(false);
                        // This first delay uses a fresh Handler rather than handler, so
                        // removeCallbacksAndMessages on handler cannot cancel it during those 5 s;
                        // it only cancels the 2 s ticks.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Khong biet lenh gui co thanh cong ko, da gui dung param ko.
                                // loop nay chay de kiem tra vi goi API tra ve ko biet la gi
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shadows the outer getParam with the bare name, so all
                                        // messages below show "NAME" without any "=value" part.
                                        final String getParam = paramName;
                                        //Co API tra ve dung yeu cau
                                        if (ApiControllerV3.getData() == true) {
                                            //API thiet bi tra ve dung param
                                            String text = "";
                                            // USER and PSW get fixed success texts and leave the
                                            // dialog open. Any other name dismisses the dialog and
                                            // is formatted into text_success.
                                            if ("USER".equalsIgnoreCase(getParam)) {
                                                text = String.format(activity.getResources().getString(R.string.text_success),
                                                        activity.getResources().getString(R.string.text_change_permission_success));

                                            } else if ("PSW".equalsIgnoreCase(getParam)) {
                                                text = String.format(activity.getResources().getString(R.string.text_success),
                                                        activity.getResources().getString(R.string.text_change_pass_device_success));
                                            } else {
                                                PopupDialogSendParam.this.dismiss();
                                                text = String.format(activity.getResources().getString(R.string.text_success), getParam);

                                            }
                                            UtilsView.closeProgressDialog();
                                            SmartLog.toast(activity, text);
                                            // Cancels the pending ticks and clears the flag, so
                                            // the loop stops and the next request starts from
                                            // false.
                                            handler.removeCallbacksAndMessages(null);
                                            setData(false);
                                            return;
                                        } else {
                                            //Ko co dung tin hieu tra ve dung param
                                            //neu thoi gian gage 15s se thoat
                                            if (default_time[0] == 15000) {
                                                UtilsView.closeProgressDialog();
                                                // Repeats the flag check, so a reply that arrived
                                                // after the previous tick is still reported as
                                                // success at the timeout.
                                                if (ApiControllerV3.getData() == true) {
                                                    String text = "";
                                                    if ("USER".equalsIgnoreCase(getParam)) {
                                                        text = String.format(activity.getResources().getString(R.string.text_success),
                                                                activity.getResources().getString(R.string.text_change_permission_success));

                                                    } else if ("PSW".equalsIgnoreCase(getParam)) {
                                                        text = String.format(activity.getResources().getString(R.string.text_success),
                                                                activity.getResources().getString(R.string.text_change_pass_device_success));
                                                    } else {
                                                        PopupDialogSendParam.this.dismiss();
                                                        text = String.format(activity.getResources().getString(R.string.text_success), getParam);
                                                    }
                                                    SmartLog.toast(activity, text);
                                                    setData(false);
                                                } else {
                                                    //khong biet lenh gui dc ko
                                                    if (!"USER".equalsIgnoreCase(getParam) && !"PSW".equalsIgnoreCase(getParam)) {
                                                        String messageFail = String.format(activity.getResources().getString(R.string.text_fail), getParam);
                                                        showNotification(messageFail);
                                                    }
                                                }

                                                handler.removeCallbacksAndMessages(null);
                                                return;
                                            }

                                            //tan suat moi 2s cache thong tin ve kiem tra co dung gprs hay ko
                                            ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId()
                                                    , safeOneSharePreference.getRequestToken(), vehicle.getId(), getParam, new ResponseListener() {
                                                        @Override
                                                        public void processResponse(String data) {

                                                            try {
                                                                // The response is JSON with an int resultCode and a
                                                                // "data" field that is itself a JSON string holding
                                                                // paramValue.
                                                                JSONObject jsonObject = new JSONObject(data);
                                                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                                                if (resultCode == 1) {
                                                                    String data2 = ParserUtility.getStringValue(jsonObject, "data");
                                                                    end_tests[0] = System.currentTimeMillis();

                                                                    // A missing or empty data field leaves the flag
                                                                    // unchanged, so polling continues until the timeout.
                                                                    if (data2 != null && !data2.isEmpty()) {
                                                                        JSONObject json = new JSONObject(data2);
                                                                        String animalsString = ParserUtility.getStringValue(json, "paramValue");
                                                                        // paramValue is only logged; any non-empty data
                                                                        // counts as a reply, whatever value the device
                                                                        // reported.
                                                                        SmartLog.logInfo("test_per_1", "0__" + animalsString);
                                                                        setData(true);

                                                                        if (default_time[0] == 17000) {
                                                                            handler.removeCallbacksAndMessages(null);
                                                                            setData(false);
                                                                        }
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                // A response that cannot be parsed clears the flag,
                                                                // so it never counts as a reply.
                                                                setData(false);
                                                                SmartLog.logExeption(e);
                                                            }
                                                        }

                                                        @Override
                                                        public void processResponse(int data) {
                                                        }
                                                    });
                                            // The tick reposts itself before raising the counter;
                                            // the next tick reads the raised value.
                                            handler.postDelayed(this, 2000);
                                            default_time[0] += 2000;

                                        }
                                    }
                                }, 2000);
                            }
                        }, default_time[0]);


                    } else {
                        if (paramName == "REBOOT") {
                            PopupDialogSendParam.this.dismiss();

                            SmartLog.toast(activity, activity.getResources().getString(R.string.rebboot_device_success));
                        } else {
                            SmartLog.toast(activity, activity.getResources().getString(R.string.text_message_set_param_success));
                        }
                        // No polling is started on the TYPE_SET path; the toast is shown and the
                        // progress dialog closed straight away.
                        UtilsView.closeProgressDialog();

                    }
                } else {
                    //gui gprs that bai
                    UtilsView.closeProgressDialog();
                    // Any server result other than 1 ends here: progress is closed, pending ticks
                    // are cancelled and the flag is cleared. Every name except USER and PSW shows
                    // the reboot failure text, whichever parameter was sent.
                    handler.removeCallbacksAndMessages(null);

                    if (!"USER".equalsIgnoreCase(paramName) && !"PSW".equalsIgnoreCase(paramName)) {
                        String messageRebboot = PopupDialogSendParam.this.getResources().getString(R.string.rebboot_device_fail);
                        showNotification(messageRebboot);
                    }
                    setData(false);
                }
            }

            @Override
            public void onTaskFailed(Exception exception) {
                // The progress dialog closes, polling stops and the user sees an error
                // notification.
                SmartLog.log("test_per_11", "" + exception.getMessage());
                UtilsView.closeProgressDialog();
                handler.removeCallbacksAndMessages(null);
                showNotificationErr(getString(R.string.text_connect_server_error));
            }
        });

        // Runs right after the task is queued, before any callback fires.
        SmartLog.logInfo("test_per", "getParam : " + paramName);

    }


    /**
     * All settings go into static fields, so they are shared with any other instance of this
     * dialog. transportModel must be non-null because its phone number is read here.
     */
    public static PopupDialogSendParam newInstances(String title, String content, String cancelText, String agreeText, boolean isOneAction, LayoutInflater inflater
            , Activity activity, DialogConfirmListener dialogConfirmListener, TransportModel transportModel) {
        PopupDialogSendParam fragment = new PopupDialogSendParam();
        fragment.setDialogListener(dialogConfirmListener);
        PopupDialogSendParam.setTitle(title);
        PopupDialogSendParam.setTransportModel(transportModel);
        PopupDialogSendParam.setDevicePhonenumber(transportModel.getDevicePhoneNo());
        PopupDialogSendParam.setContent(content);
        PopupDialogSendParam.setOneAction(isOneAction);
        PopupDialogSendParam.setCancelText(cancelText);
        PopupDialogSendParam.setagreeText(agreeText);
        return fragment;
    }

    public String getagreeText() {
        return agreeText;
    }

    public static synchronized void setagreeTextRef(String agreeText) {
        PopupDialogSendParam.agreeText = agreeText;
    }

    public static void setagreeText(String text) {
        setagreeTextRef(text);
    }

    public String getCancelText() {
        return cancelText;
    }

    public static synchronized void setCancelTextRef(String cancelText) {
        PopupDialogSendParam.cancelText = cancelText;
    }

    public static void setCancelText(String text) {
        setCancelTextRef(text);
    }

    /**
     * Returns the shared isOneAction flag.
     */
    public boolean setOneAction() {
        return isOneAction;
    }

    public static synchronized void setOneActionRef(boolean isOne) {
        PopupDialogSendParam.isOneAction = isOne;
    }

    public static void setOneAction(boolean flag) {
        setOneActionRef(flag);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogSendParam.title = title;
    }

    public static void setTitle(String title) {
        setTitleRef(title);
    }

    public int getResID() {
        return resID;
    }

    public static synchronized void setResIDRef(int resId) {
        PopupDialogSendParam.resID = resId;
    }

    public static void setResID(int resId) {
        setResIDRef(resId);
    }

    public String getContent() {
        return content;
    }

    public static synchronized void setContentRef(String content) {
        PopupDialogSendParam.content = content;
    }

    public static void setContent(String content) {
        setContentRef(content);
    }

    /**
     * Saves nothing extra. The dialog's configuration lives in static fields, so it survives
     * recreation only while the process keeps those fields.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate. The host activity captured here is used
        // later by onCreateView for its application context and by the GPRS send path.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);
        activity = getActivity();
        this.setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_send_param, container, false);
        View view = binding.getRoot();

        context = activity.getApplicationContext();
        // Touches outside the dialog do not close it, while back still can, because
        // setCancelable(true) is set in onCreate.
        getDialog().setCanceledOnTouchOutside(false);
        binding.layoutValidate.txtNoti.setTextSize(16);
        binding.layoutValidate.txtNoti.setTextColor(getResources().getColor(R.color.white));

        TextView tvTitle = (TextView) view.findViewById(R.id.title_popup_dialog);
        tvTitle.setText(getTitle());

        tvContent = (TextView) view.findViewById(R.id.tv_content_confirm);

        binding.layoutSendParam.buttonQuit.setText(getResources().getString(R.string.no));
        binding.layoutSendParam.buttonLoadData.setText(getResources().getString(R.string.yes));

        // With isOneAction only the quit button remains, so no command can be sent from this
        // dialog.
        if (isOneAction) {
            binding.layoutSendParam.buttonLoadData.setVisibility(View.GONE);
        }

        chk_sms = (RadioButton) view.findViewById(R.id.chk_sms);
        chk_gprs = (RadioButton) view.findViewById(R.id.chk_gprs);

        // These listeners fire on both check and uncheck. resetCheckbox acts only for the button
        // that is now checked, so the nested callbacks triggered by its own setChecked calls do
        // nothing. Example: tapping SMS calls resetCheckbox(0), which unchecks GPRS, which calls
        // resetCheckbox(1) with GPRS unchecked, which is a no-op.
        chk_sms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetCheckbox(0);
            }
        });
        chk_gprs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                resetCheckbox(1);
            }
        });
        // Makes GPRS the default; this fires the listener, which formats tvContent and sets
        // typeMsg. That is why tvContent must already be assigned above this line.
        chk_gprs.setChecked(true);


        // The SMS path dismisses the dialog and sends "REBOOT" to the device phone number. The
        // GPRS path keeps the dialog open so sendGPRS can show progress and notifications, using
        // command code 8 with TYPE_SET.
        binding.layoutSendParam.buttonLoadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // event thuc hien khi Dong y

                if (chk_sms.isChecked()) {
                    PopupDialogSendParam.this.dismiss();
                    UtilsView.sendSMS(getActivity(), "REBOOT", getDevicePhonenumber());
                } else {
                    sendGPRS(activity, transportModel, "REBOOT", 8, TYPE_SET);
                }

            }
        });

        // The content string is a format string whose single placeholder takes the channel name,
        // e.g. "SMS" or "GPRS".
        tvContent.setText(String.format(getContent(), chk_sms.isChecked() ? "SMS" : "GPRS"));
        // A null or empty custom text keeps the no/yes defaults set above.
        if (!TextUtils.isEmpty(getCancelText())) {
            binding.layoutSendParam.buttonQuit.setText(getCancelText());
        }

        if (!TextUtils.isEmpty(getagreeText())) {
            binding.layoutSendParam.buttonLoadData.setText(getagreeText());
        }

        binding.layoutSendParam.buttonQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // event thuc hien khi ko Dong y
                dialogConfirmListener.doCancel();
                PopupDialogSendParam.this.dismiss();
            }
        });

        return view;
    }

    /**
     * index 0 means the SMS button and 1 the GPRS button. Each branch runs only if that button is
     * now checked, and it forces the other button off.
     */
    private void resetCheckbox(int index) {
        if (index == 0 && chk_sms.isChecked()) {
            chk_sms.setChecked(true);
            chk_gprs.setChecked(false);

            // The stored content must carry a format placeholder. Only the shown text is
            // formatted, so the stored content keeps it for the next switch.
            tvContent.setText(String.format(getContent(), "SMS"));

            // Records the chosen channel; the accept handler decides by reading the radio buttons
            // directly.
            typeMsg = SEND_PARAM_BY_SMS;
        }

        if (index == 1 && chk_gprs.isChecked()) {
            chk_sms.setChecked(false);
            chk_gprs.setChecked(true);

            tvContent.setText(String.format(getContent(), "GPRS"));

            typeMsg = SEND_PARAM_BY_GPRS;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Reads the static listener, which is shared by every instance.
     */
    public DialogConfirmListener getDialogListener() {
        return this.dialogConfirmListener;
    }

    public static synchronized void setDialogListenerRef(DialogConfirmListener listener) {
        PopupDialogSendParam.dialogConfirmListener = listener;
    }

    public void setDialogListener(DialogConfirmListener listener) {
        setDialogListenerRef(listener);
    }

    private void showNotification(String mess) {
        // Warning colour for device-state and result messages; showNotificationErr uses the same
        // bar in the error colour for connection failures.
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.waring));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(mess);
    }

    private void showNotificationErr(String mess) {
        binding.layoutValidate.layoutnotifi.setBackgroundColor(getResources().getColor(R.color.error));
        binding.layoutValidate.layoutnotifi.setVisibility(View.VISIBLE);
        binding.layoutValidate.txtNoti.setText(mess);
    }

}
