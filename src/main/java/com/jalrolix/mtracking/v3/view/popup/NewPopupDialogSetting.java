/*
 * Shows a full-screen settings menu for one vehicle and opens the matching sub-dialog or device
 * command for each tapped row. newInstances stores the vehicle, its phone number, the result
 * listener and the host activity in static fields, so every instance reads whatever was set last
 * and those values outlive the fragment object. A static isItemClicked flag lets one row act and
 * blocks later taps until onResume or resetIsItemClicked clears it. Parameter commands go through
 * sendGPRS, which after a successful read command hands off to startGetDeviceParam to fetch the
 * value from the server ten seconds later. loadReviewData checks a date range and returns history
 * records through DialogPickDateListener.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.NewSettingAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogChangePassword;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogChangePermission;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogRegistDevice;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that views with the buttonLoadData or buttonQuit ids can
 * route into onClick.
 */
public class NewPopupDialogSetting extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView to the host's application context, so it is null until the view exists;
     * sendGPRS, onLoadError and the response callbacks all read it.
     */
    private Context context;
    /**
     * Read by loadReviewData, whose date text plus a space plus time text must match the pattern
     * "dd/MM/yyyy HH:mm:ss".
     */
    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    TimePicker timePickerFrom;
    TimePicker timePickerTo;
    /**
     * Bound to the looper of the thread that constructs the fragment; startGetDeviceParam keeps at
     * most one delayed query queued on it.
     */
    private Handler getDeviceParamHandler = new Handler();

    private int state;

    /**
     * Only forwards the flag to ApiControllerV3 and touches no field of this class.
     */
    public static void setData(boolean isLoad) {
        ApiControllerV3.setDataRef(isLoad);
    }

    /**
     * Casts the activity to FragmentActivity, which throws if the host is not one, and calls
     * getDevicePhoneNo, so transportModel must be non-null. All values go into static fields, so
     * creating a second dialog replaces the first dialog's vehicle, listener and activity.
     */
    public static NewPopupDialogSetting newInstances(Activity activity, DialogPickDateListener listener,
                                                     TransportModel transportModel) {

        NewPopupDialogSetting frag = new NewPopupDialogSetting();
        frag.setDialogListener(listener);
        frag.setDevicePhonenumber(transportModel.getDevicePhoneNo());
        frag.setTransportModel(transportModel);
        frag.setAct((FragmentActivity) activity);
        return frag;
    }

    private ListView lsvSetting;

    private SafeOneSharePreference safeOneSharePreference;
    /**
     * Holds the list parsed from the last review response with resultCode 1; the same list is
     * handed to the listener.
     */
    private ArrayList<TransportReviewModel> listReview;
    /**
     * Reset to 0 before each review request; onItemClick's parameter of the same name hides this
     * field inside that callback.
     */
    private int position;
    private NewSettingAdapter settingAdapter;

    private boolean isReadyShowHistory;

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Only the writes are synchronized on the class object; the instance getters read the static
     * fields without taking that lock.
     */
    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogSetting.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        setTransportModelRef(transportModel);
    }

    private static String devicePhonenumber;
    private static TransportModel transportModel;
    /**
     * Sent as the vehicle id by loadReviewData; newInstances never sets it, so it keeps the value
     * setTransportID last stored, or 0 if it was never set.
     */
    private static int transportID;
    private static String title;

    public String getDevicePhonenumber() {
        return NewPopupDialogSetting.devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogSetting.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String phonenumber) {
        setDevicePhonenumberRef(phonenumber);
    }

    public int getTransportID() {
        return NewPopupDialogSetting.transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        NewPopupDialogSetting.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);
    }

    public String getTitle() {
        return NewPopupDialogSetting.title;
    }

    public static synchronized void setTitleRef(String title) {
        NewPopupDialogSetting.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    /**
     * Replaced in onCreateView with the current host, so after a configuration change it points at
     * the new activity.
     */
    private static FragmentActivity activity;
    private String notification;

    public Activity getAct() {
        return NewPopupDialogSetting.activity;
    }

    public static void setActRef(FragmentActivity act) {
        NewPopupDialogSetting.activity = act;
    }

    public void setAct(FragmentActivity act) {
        setActRef(act);
    }

    /**
     * Adds nothing to the bundle, so the static vehicle data is not saved; after a process restart
     * it comes back null, which onCreateView checks.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the dialog is built frameless with the light
        // theme; setCancelable lets back press close it.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Light);
        setCancelable(true);
        // Clears the click guard of MainHomeFragmentNew as soon as this dialog is created, so that
        // screen takes taps again.
        MainHomeFragmentNew.setIsClick(false);

        super.onCreate(savedInstanceState);
    }
    /**
     * Values for the typeSetGet argument of sendGPRS: TYPE_GET makes a successful send continue
     * into startGetDeviceParam, and any other value is handled as a set command.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recreated in a new process, the dialog has lost the vehicle it was given, so it closes.
        if (savedInstanceState != null && transportModel == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.popup_dialog_setting, container, false);
        // Refreshes the static activity from the current host, so it follows recreation.
        setActRef(getActivity());
        // Taken from the static activity only after the refresh above; the application context is
        // used for toasts, resources and network checks.
        context = activity.getApplicationContext();
        v.findViewById(R.id.header_popup_new).setVisibility(View.VISIBLE);
        v.findViewById(R.id.rlt_ico_setting).setVisibility(View.GONE);
        v.findViewById(R.id.rlt_back_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        v.findViewById(R.id.top_div_popup).setVisibility(View.GONE);
        TextView textviewHeader = (TextView) v.findViewById(R.id.textviewHeader);

        String temp = getResources().getString(R.string.str_config_vehicle);
        // Header text is the localized label, one space, then the vehicle's registration number.
        temp = temp + " " + transportModel.getRegisterNo();
        textviewHeader.setText(temp);
        lsvSetting = (ListView) v.findViewById(R.id.lsvSetting);
        // The order of this array must match the positions 0 to 5 in onItemClickListener, since a
        // row is dispatched only by its index.
        String[] valueSetting = getResources().getStringArray(R.array.main_setting2);
        ArrayList<String> lstSetting = new ArrayList<>(Arrays.asList(valueSetting));
        settingAdapter = new NewSettingAdapter(context, lstSetting);
        lsvSetting.setAdapter(settingAdapter);
        settingAdapter.notifyDataSetChanged();
        // loadReviewData fetches its own local preference instance and does not use this field.
        safeOneSharePreference = SafeOneSharePreference.getInstance(getActivity());

        lsvSetting.setOnItemClickListener(onItemClickListener);
        return v;
    }

    /**
     * Static, so one tap in any instance blocks rows in all instances. Example: a quick double tap
     * on row 1 opens a single password dialog, because the second tap finds the flag already true.
     */
    private static boolean isItemClicked;
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first tap sets the flag and proceeds; any tap after it returns at once until the
            // flag is cleared.
            if (!isItemClicked) {
                NewPopupDialogSetting.isItemClicked = true;
            } else {
                return;
            }
            // A position above 5 runs no action but still leaves the flag set. If an opener
            // throws, the flag also stays set, since each opener only logs the exception.
            switch (position) {
                case 0:
                    activateDevice();
                    break;
                case 1:
                    changePassDevice();
                    break;
                case 2:
                    changePermission();
                    break;
                case 3:
                    sendParam();
                    break;
                case 4:
                    alert();
                    break;
                case 5:
                    confirm();
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the static guard each time the fragment resumes, so rows respond again after the
        // host returns to the foreground.
        resetIsItemClicked();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the tap guards of the two activities that open this dialog, so they take taps
        // again once it closes.
        super.onDismiss(dialog);
        VehicleLocationMapActivity.resetIsItemClicked();
        NewJouneyHistoryActivity.resetIsItemClicked();
    }

    /**
     * Static and shared; loadReviewData calls doAccept on it without a null check, so it must be
     * set before a review response with resultCode 1 arrives.
     */
    public static synchronized void setDialogListenerRef(DialogPickDateListener listener) {
        NewPopupDialogSetting.dialogPickDateListener = listener;
    }

    public void setDialogListener(DialogPickDateListener listener) {
        setDialogListenerRef(listener);
    }

    public DialogPickDateListener getDialogListener() {
        return NewPopupDialogSetting.dialogPickDateListener;
    }

    private static DialogPickDateListener dialogPickDateListener;

    /**
     * Shows a progress dialog and closes this menu first. The progress dialog then stays open
     * through validation, and each branch below closes it itself: the session check, the three
     * range errors, or the response callbacks.
     */
    public void loadReviewData() {
        UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");
        dismiss();
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(activity);
        int userId = safeOneSharePreference.getUserId();
        String requestToken = safeOneSharePreference.getRequestToken();
        // A user id of -1 or an empty token means no stored session. The code marks the user
        // logged out, opens LoginActivity and finishes the host. runOnUiThread runs this at once
        // if the caller is already on the UI thread.
        if (userId == -1 || StringUtility.isEmpty(requestToken)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(context).putLoginStatus(false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    UtilsView.closeProgressDialog();
                    activity.finish();

                }
            });
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        String startDate = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
        String endDate = datePickerTo.getDate() + " " + timePickerTo.getTime();
        // -1L marks a failed parse. If the start text fails, the end is never parsed, so both stay
        // -1 and the first branch below catches either failure.
        long timeStart = -1L;
        long timeEnd = -1L;
        try {
            timeStart = sdf.parse(startDate).getTime();
            timeEnd = sdf.parse(endDate).getTime();
        } catch (ParseException e) {
            SmartLog.logExeption(e);
        }

        if (timeStart == -1L || timeEnd == -1L) {
            UtilsView.closeProgressDialog();
            String msgAlert = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {

                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
        } else if (timeStart + 2 * 24 * 3600 * 1000L < timeEnd) {
            // the range may span at most two days
            UtilsView.closeProgressDialog();
            // Above, 2 * 24 * 3600 is the int 172,800, which is widened when multiplied by 1000L,
            // giving 172,800,000 ms with no int overflow. A range of exactly 48 hours passes; 48
            // hours and one second fails.
            String msgAlert = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {

                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
        } else if (timeStart >= timeEnd) {
            // A reversed or zero-length range always gets past the two-day test, because start
            // plus two days is then not below the end, so it is caught here with its own message.
            UtilsView.closeProgressDialog();
            String msgAlert = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {

                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getActivity().getSupportFragmentManager(), "");
        } else {
            // Reset before each request so that state from an earlier load does not carry over.
            isReadyShowHistory = false;
            position = 0;

            // Sends the static transportID, not transportModel.getId(), together with the two
            // epoch-millisecond bounds.
            ApiControllerV3.getAllTransportReview(activity, userId, requestToken, transportID,
                    timeStart, timeEnd,
                    new ResponseListener() {
                        @Override
                        public void processResponse(int responseCode) {

                            // This integer callback always shows the no-network text, whatever the
                            // code passed in.
                            UtilsView.closeProgressDialog();

                            onLoadError(context.getResources().getString(R.string.text_no_network));
                        }

                        @Override
                        public void processResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                switch (resultCode) {
                                    case -2:
                                        // invalid token: log out and go back to login
                                        SafeOneSharePreference.getInstance(activity).logoutUser();
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        activity.startActivity(intent);
                                        // The toast adds the raw response text after the re-login
                                        // message.
                                        SmartLog.toast(context, context.getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response);
                                        activity.finish();
                                        break;

                                    case 1:
                                        String data = ParserUtility.getStringValue(jsonObject, "data");
                                        // The data field holds a JSON string that the parser turns
                                        // into the list; doAccept receives it while this menu is
                                        // already dismissed.
                                        listReview = ParserUtility.getAllTransportReviewFromJSON(data);

                                        NewPopupDialogSetting.dialogPickDateListener.doAccept(NewPopupDialogSetting.this.listReview);
                                        break;
                                    // Any other result code shows no message; only the progress
                                    // dialog is closed below.
                                    default:
                                        break;
                                }

                                // Reached after every switch case, including the logout case, so
                                // the progress dialog closes for each result code that parses.
                                UtilsView.closeProgressDialog();
                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                                UtilsView.closeProgressDialog();
                                onLoadError(context.getResources().getString(R.string.NO_DATA));
                            }

                        }
                    });
        }
    }

    public void stopRunHistory() {

    }

    /**
     * Shows the text as a toast on the application context.
     */
    public void onLoadError(String msg) {
        SmartLog.toast(context, msg);
    }

    @Override
    public void onClick(View v) {
        // buttonLoadData starts the review request and buttonQuit only closes the dialog.
        if (v.getId() == R.id.buttonLoadData) {
            loadReviewData();
        } else if (v.getId() == R.id.buttonQuit) {
            this.dismiss();
        }
    }

    /**
     * doAccept receives the list parsed by loadReviewData from a response with resultCode 1.
     */
    public interface DialogPickDateListener {
        void doAccept(ArrayList<TransportReviewModel> transportList);

        void doCancel();
    }

    /**
     * The checks run in order: network, then hibernating, GPRS-lost and no-info device states.
     * Each shows an alert and returns before any progress dialog is shown. A null param would
     * throw at split.
     */
    public void sendGPRS(final String param, final int commandIndex, final int typeSetGet){
        NetworkUtility networkUtility = NetworkUtility.getInstance(context);
        if (!networkUtility.isNetworkAvailable()) {
            DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_connect_server_error), "", null);
            return;
        }
        int deviceState = getTransportModel().getState();
        if (deviceState == Constants.STATE_HIBERNATE) {
            DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_hibernate_device), "", null);
            return;
        } else if (deviceState == Constants.STATE_GPRS_LOST) {
            DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            return;
        } else if (deviceState == Constants.STATE_NO_INFO) {
            DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_not_connect_device), "", null);
            return;
        }
        UtilsView.showProgressDialog(activity, "", "");
        // split drops trailing empty strings, so a param made only of separators such as ";" gives
        // an empty array and the not-param toast. For "A;B", arr[0] is "A", the name queried
        // later.
        final String[] arr = param.split(";");
        if (arr == null || arr.length == 0) {
            UtilsView.closeProgressDialog();
            SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));
        } else {
            // The full param string is sent, not the split parts; the parts are used only for the
            // name passed on a read.
            MTrackingController.getInstance().sendGPRS(activity, getTransportModel(), commandIndex, param, new OnAsyncTaskCompleteListener<Integer>() {
                @Override
                public void onTaskFailed(Exception e) {
                    SmartLog.log("Exception ", e.getMessage());
                    if (typeSetGet == TYPE_GET){
                        DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                    } else {
                        DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                    }
                    UtilsView.closeProgressDialog();
                }

                @Override
                public void onTaskCompleteSuccess(Integer result) {
                    // Only result 1 counts as success. For a read, the progress dialog stays open,
                    // and the delayed query closes it. Results 2, 3, 4 and all others show the
                    // matching failure alert.
                    switch (result) {
                        case 1:
                            if (typeSetGet == TYPE_GET){
                                startGetDeviceParam(arr[0], commandIndex);
                            } else {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_success), "", null);
                                UtilsView.closeProgressDialog();
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                        default:
                            if (typeSetGet == TYPE_GET){
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                            } else {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                            }
                            UtilsView.closeProgressDialog();
                            break;
                    }

                }
            });
        }
    }

    /**
     * Removing every pending callback first means two quick reads queue only the latest query.
     * postAtTime uses the uptime clock, so the query runs 10,000 ms after this call.
     */
    public void startGetDeviceParam(final String paramName, final int commandIndex){
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        // ask the server for the parameter value 10 seconds after the command was sent
        getDeviceParamHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                getDeviceParamSetting(paramName, new ResponseListener() {
                    @Override
                    public void processResponse(int responseCode) {
                        // The integer callback means no usable response, so only the fixed failure
                        // alert is shown.
                        String msgAlert = getResources().getString(R.string.text_message_can_not_get_param_info);
                        PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                                "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = ParserUtility
                                    .getIntValue(jsonObject, "resultCode");
                            switch (resultCode) {
                                case 1:
                                    String data = ParserUtility.getStringValue(jsonObject,
                                            "data");
                                    // An empty data value only toasts; the progress dialog is
                                    // still closed after the try block.
                                    if (data == null || data.isEmpty()){
                                        SmartLog.toast(context, getResources().getString(R.string.text_message_can_not_get_param_info));
                                    } else {
                                        JSONObject jsonObjectData = new JSONObject(data);
                                        // data is itself a JSON string; its paramValue field is
                                        // shown with the parameter name and command index.
                                        PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
                                                activity, paramName, ParserUtility.getStringValue(jsonObjectData, "paramValue"), commandIndex, new DialogListener() {
                                            @Override
                                            public void after() {

                                            }
                                        }).show(activity.getSupportFragmentManager(), null);
                                    }
                                    break;

                                default:
                                    String msgAlert = getResources().getString(R.string.text_message_can_not_get_param_info);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                                            "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                                @Override
                                                public void doAccept() {

                                                }

                                                @Override
                                                public void doCancel() {

                                                }
                                            }).show(getActivity().getSupportFragmentManager(), "");
                                    UtilsView.closeProgressDialog();
                                    break;
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            String msgAlert = getResources().getString(R.string.text_message_can_not_get_param_info);
                            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), msgAlert, getResources().getString(R.string.quit),
                                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getActivity().getSupportFragmentManager(), "");
                            UtilsView.closeProgressDialog();
                        }
                        // Runs after every path above, success included, so the progress dialog
                        // that sendGPRS opened always ends here.
                        UtilsView.closeProgressDialog();
                    }
                });
            }
        }, SystemClock.uptimeMillis() + 10000L);

    }

    /**
     * Unlike loadReviewData, this reads the stored user id and token without checking them and
     * takes the vehicle id from transportModel.getId().
     */
    public void getDeviceParamSetting(String paramName, ResponseListener listener){
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
        ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(), transportModel.getId(), paramName, listener);
    }

    /**
     * On accept, the entered number and the device's number go to UtilsView.sendSMS in the same
     * argument order that confirm uses for its literal command and the device number. Any
     * exception while opening is only logged.
     */
    private void activateDevice() {
        try {
            NewPopupDialogRegistDevice popupDialogRegistDevice = NewPopupDialogRegistDevice.newInstances(activity.getLayoutInflater(), activity, getResources().getString(R.string.text_change_phone_number_vehicle), getDevicePhonenumber(), new DialogRegisterListener() {
                @Override
                public void doAccept(String sPhonenumber) {
                    UtilsView.forceHideKeyboard(activity);
                    UtilsView.sendSMS(activity, sPhonenumber, getDevicePhonenumber());

                }

                @Override
                public void doCancel() {
                }
            });
            popupDialogRegistDevice.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * The dialog gets the vehicle and a success message; both listener callbacks are empty, so any
     * result is handled inside that dialog.
     */
    private void changePassDevice() {
        try {
            NewPopupDialogChangePassword newPopupDialogChangePassword = NewPopupDialogChangePassword.newInstances(activity.getLayoutInflater(), activity, getResources().getString(R.string.text_change_pass_device_success), new DialogChangePasswordListener() {

                @Override
                public void doAccept(String password1, String password2) {
                }

                @Override
                public void doCancel() {
                }
            }, transportModel);
            newPopupDialogChangePassword.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Works like changePassDevice, with the permission dialog and message. The tag is an empty
     * string instead of null.
     */
    private void changePermission() {
        try {
            NewPopupDialogChangePermission popupDialogChangePermission = NewPopupDialogChangePermission
                    .newInstances(activity.getLayoutInflater(), activity,
                            activity.getResources().getString(R.string.text_change_permission_success),
                            new DialogChangePasswordListener() {

                                @Override
                                public void doAccept(String password1,
                                                     String password2) {
                                }

                                @Override
                                public void doCancel() {
                                }
                            }, transportModel);
            popupDialogChangePermission.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Opens the parameter-sending dialog for this vehicle with reboot title and message resources;
     * its callbacks do nothing here.
     */
    private void sendParam() {
        try {
            PopupDialogSendParam mPopupDialogChangePassword = PopupDialogSendParam.newInstances(
                    getResources().getString(R.string.text_reboot),
                    getResources().getString(R.string.notification7), "", "", false, getActivity()
                            .getLayoutInflater(), getActivity(),
                    new PopupDialogSendParam.DialogConfirmListener() {
                        @Override
                        public void doAccept(String data) {
                        }

                        @Override
                        public void doCancel() {

                        }
                    }, transportModel);
            mPopupDialogChangePassword.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Opens the alert settings dialog for this vehicle; its empty callbacks leave all handling to
     * that dialog.
     */
    private void alert() {
        try {
            NewPopupDialogAlert popupDialogAlert = NewPopupDialogAlert.newInstances(activity.getLayoutInflater(), activity, new NewPopupDialogAlert.DialogAlertListener() {
                @Override
                public void doAccept(ArrayList<TransportReviewModel> model) {

                }

                @Override
                public void doCancel() {

                }
            }, transportModel);
            popupDialogAlert.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Asks for confirmation first. Only on accept is the literal text "FORMAT" sent by SMS to the
     * vehicle's device phone number.
     */
    private void confirm() {
        try {
            PopupDialogConfirm mPopupDialogChangePassword = PopupDialogConfirm.newInstances(
                    getResources().getString(R.string.text_reset_config),
                    getResources().getString(R.string.str_confirm_backup),
                    "", "", false,
                    getActivity().getLayoutInflater(), getActivity(),
                    new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            UtilsView.sendSMS(activity, "FORMAT", transportModel.getDevicePhoneNo());
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
            mPopupDialogChangePassword.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Static so other screens can clear the guard; onResume also calls it.
     */
    public static void resetIsItemClicked() {
        isItemClicked = false;
    }
}
