/*
 * Shows a list of alert settings; tapping a row closes this dialog and opens an SMS dialog of type
 * 1 to 4 for the shared transport model. It also has a review-loading path: it reads the date and
 * time pickers, rejects ranges longer than two days or with start not before end, requests reviews
 * and hands the parsed list to the listener. A third path sends a GPRS command after checking the
 * network and the device state. For a read command it schedules a parameter query ten seconds
 * later on a Handler and shows the value in a result dialog. The listener, transport model, id,
 * phone number and title live in static fields set through the factory and setters. onDestroy
 * clears pending Handler work.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.AlertAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.LoginActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSMS;
import com.jalrolix.mtracking.v3.view.popup.PopupDialogSetting;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupDialogAlert extends DialogFragment implements View.OnClickListener {
    /**
     * Passed as typeSetGet to sendGPRS: TYPE_GET schedules a delayed parameter read after a
     * successful send, and any other value, TYPE_SET included, is reported as a set result at
     * once.
     */
    public static final int TYPE_GET = 2;
    public static final int TYPE_SET = 1;

    /**
     * These static fields are shared by every instance, so a value set through one dialog is what
     * every other instance and its callbacks read. Only the writes go through synchronized static
     * setters; the getters read without locking.
     */
    private static DialogAlertListener dialogAlertListener;
    private static int transportID;
    private static String devicePhonenumber;
    private static TransportModel transportModel;
    private static String title;
    /**
     * Read by loadReviewData, which joins each picker's date and time text with a space and parses
     * the result with the pattern dd/MM/yyyy HH:mm:ss.
     */
    TimePicker timePickerFrom;
    TimePicker timePickerTo;
    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    /**
     * Captured in onCreate and used for resources, fragment managers and finishing. context is the
     * application context taken in onCreateView and is used for toasts and login intents.
     */
    private FragmentActivity activity;
    private Context context;
    /**
     * Holds the list parsed from the last successful review response; it is passed to the listener
     * as is.
     */
    private ArrayList<TransportReviewModel> listReview;
    private int position;
    private boolean isReadyShowHistory;
    /**
     * Holds at most one pending parameter read, because startGetDeviceParam removes earlier
     * callbacks before it posts.
     */
    private Handler getDeviceParamHandler = new Handler();
    private ListView lsvSetting;
    private AlertAdapter alertAdapter;

    public PopupDialogAlert() {
    }

    /**
     * The inflater and activity arguments are not used. The listener and transport model go into
     * static fields, replacing whatever an earlier instance stored, so the dialog only works with
     * the most recently created instance's values.
     */
    public static PopupDialogAlert newInstances(LayoutInflater inflater,
                                                Activity activity, DialogAlertListener dialogAlertListener, TransportModel transportModel) {
        PopupDialogAlert dialog = new PopupDialogAlert();
        dialog.setDialogListener(dialogAlertListener);
        dialog.setDevicePhonenumber(devicePhonenumber);
        dialog.setTransportModel(transportModel);
        return dialog;
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * A class-level lock guards this write. The instance setter below only delegates here, so an
     * instance call still changes the value for all instances.
     */
    public static synchronized void setTransportModelRef(
            TransportModel transportModel) {
        PopupDialogAlert.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        setTransportModelRef(transportModel);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(
            String devicePhonenumber) {
        PopupDialogAlert.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    /**
     * transportID is the vehicle id sent with the review request. getDeviceParam instead takes the
     * id from the transport model.
     */
    public static synchronized void setTransportIDRef(int transportID) {
        PopupDialogAlert.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        PopupDialogAlert.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    /**
     * The PopupDialogSetting item-click flag is reset on every dismissal, including the dismissal
     * that happens when a row is picked.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        PopupDialogSetting.resetIsItemClicked();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Style and cancelable flag are set before super.onCreate. The activity is stored here
        // because onCreateView and all later callbacks read it.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.Theme_Dialog_Translucent);
        activity = getActivity();

        setCancelable(true);

        // Clears the home fragment's click flag as soon as this dialog is created.
        MainHomeFragmentNew.setIsClick(false);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the shared translucent popup layout. Its load-data button is hidden here, so only
        // the quit button and the list are usable.
        View v = inflater.inflate(R.layout.popup_dialog_translucent, container,
                false);

        context = activity.getApplicationContext();

        // Outside touches do not close the dialog, but setCancelable(true) in onCreate still lets
        // the back key cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        TextView tvTitlePopup = (TextView) v
                .findViewById(R.id.title_popup_dialog);
        tvTitlePopup.setText(getResources().getString(R.string.str_setting_alert));
        v.findViewById(R.id.buttonLoadData).setVisibility(View.GONE);
        Button btnQuit = (Button) v.findViewById(R.id.buttonQuit);
        btnQuit.setText(getResources().getString(R.string.quit));
        btnQuit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lsvSetting = (ListView) v.findViewById(R.id.lsvSetting);
        // Rows come from R.array.main_alert. Positions 0 to 3 map to SMS types 1 to 4, and a tap
        // on any later row only dismisses the dialog.
        String[] listsSetting = getResources().getStringArray(R.array.main_alert);
        // The array is copied into an ArrayList so the adapter gets a resizable list rather than
        // the fixed-size view from Arrays.asList.
        alertAdapter = new AlertAdapter(context, new ArrayList<>(Arrays.asList(listsSetting)));
        lsvSetting.setAdapter(alertAdapter);
        alertAdapter.notifyDataSetChanged();
        lsvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the chosen SMS dialog is opened. Each SMS dialog is
                // shown through the activity's fragment manager, so it does not depend on this
                // fragment staying attached.
                dismiss();
                if (position == 0) {
                    // Type 1 is opened with the unlock-alert title. Both listener callbacks are
                    // empty, so nothing is reported back here.
                    int mType = 1;
                    PopupDialogSMS.newInstances(getResources().getString(R.string.text_button_acc_unclock_alert), activity.getLayoutInflater(),
                            activity, new PopupDialogSMS.DialogSmsListener() {
                                @Override
                                public void doAccept(ArrayList<TransportReviewModel> listReview) {

                                }

                                @Override
                                public void doCancel() {

                                }
                            }, transportModel, mType).show(activity.getSupportFragmentManager(), "");
                } else if (position == 1) {
                    // Type 2 is opened with the vibrate-alert title. It takes the same static
                    // transport model as the other rows.
                    int mType = 2;
                    PopupDialogSMS.newInstances(getResources().getString(R.string.text_button_vibrate_alert), activity.getLayoutInflater(),
                            activity, new PopupDialogSMS.DialogSmsListener() {
                                @Override
                                public void doAccept(ArrayList<TransportReviewModel> listReview) {

                                }

                                @Override
                                public void doCancel() {

                                }
                            }, transportModel, mType).show(activity.getSupportFragmentManager(), "");
                } else if (position == 2) {
                    // Type 3 is opened with the alert-radius title.
                    int mType = 3;
                    PopupDialogSMS.newInstances(getResources().getString(R.string.str_alert_radius), activity.getLayoutInflater(),
                            activity, new PopupDialogSMS.DialogSmsListener() {
                                @Override
                                public void doAccept(ArrayList<TransportReviewModel> listReview) {

                                }

                                @Override
                                public void doCancel() {

                                }
                            }, transportModel, mType).show(activity.getSupportFragmentManager(), "");
                } else if (position == 3) {
                    // Type 4 is opened with the overspeed title. Only positions 0 to 3 have a
                    // branch.
                    int mType = 4;
                    PopupDialogSMS.newInstances(getResources().getString(R.string.text_set_overspeed_title), activity.getLayoutInflater(),
                            activity, new PopupDialogSMS.DialogSmsListener() {
                                @Override
                                public void doAccept(ArrayList<TransportReviewModel> listReview) {

                                }

                                @Override
                                public void doCancel() {

                                }
                            }, transportModel, mType).show(activity.getSupportFragmentManager(), "");
                }
            }
        });

        return v;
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
    public void onDestroy() {
        // A read still waiting will never run, so its progress dialog is closed here.
        if (getDeviceParamHandler.hasMessages(0)) {
            UtilsView.closeProgressDialog();
        }
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public DialogAlertListener getDialogListener() {
        return dialogAlertListener;
    }

    public static synchronized void setDialogListenerRef(
            DialogAlertListener dialogListener) {
        PopupDialogAlert.dialogAlertListener = dialogListener;
    }

    public void setDialogListener(DialogAlertListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    /**
     * The progress dialog is shown before this dialog dismisses itself. Every exit below closes it
     * again, except the success path, which closes it when the response arrives.
     */
    public void loadReviewData() {
        UtilsView.showProgressDialog(activity,
                StringUtil.getString(R.string.TEXT_LOADING), "");
        dismiss();

        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference
                .getInstance(activity);
        // The session is valid only when a user id other than -1 and a non-empty request token are
        // stored. Otherwise the else branch logs the user out on the UI thread.
        if (safeOneSharePreference.getUserId() != -1
                && !StringUtility.isEmpty(safeOneSharePreference.getRequestToken())) {
            String sStartTime, sStartDate, sEndTime, sEndDate;
            // If either string fails to parse, its time stays -1. Control then falls to the final
            // else, which shows the invalid-region alert.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            sStartDate = datePickerFrom.getDate();
            sStartTime = timePickerFrom.getTime();
            String startDateTime = sStartDate + " " + sStartTime;
            sEndDate = datePickerTo.getDate();
            sEndTime = timePickerTo.getTime();
            String endDateTime = sEndDate + " " + sEndTime;

            long startTime = -1;
            long endTime = -1;
            try {
                startTime = dateFormat.parse(startDateTime).getTime();
                endTime = dateFormat.parse(endDateTime).getTime();
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }
            if (startTime != -1 && endTime != -1) {
                //Khong cho chon khoang thoi gian > 2 ngay
                if (startTime + 2 * 24 * 3600 * 1000 < endTime) {
                    UtilsView.closeProgressDialog();
                    String notification = getResources()
                            .getString(R.string.ALERT_INVALID_TIME_REGION);
                    PopupDialogConfirm.DialogConfirmListener mlistener = new PopupDialogConfirm.DialogConfirmListener() {

                        @Override
                        public void doCancel() {
                        }

                        @Override
                        public void doAccept() {

                        }
                    };
                    PopupDialogConfirm.newInstances(
                            getResources().getString(R.string.APP_NAME)
                            , notification
                            , getResources().getString(R.string.quit), "", true,
                            getActivity().getLayoutInflater(),
                            getActivity(), mlistener).show(
                            getActivity().getSupportFragmentManager(), "");
                    return;
                } else if (startTime >= endTime) {
                    UtilsView.closeProgressDialog();
                    String notification = getResources()
                            .getString(R.string.ALERT_INVALID_TIME_START_END);
                    PopupDialogConfirm.DialogConfirmListener mlistener = new PopupDialogConfirm.DialogConfirmListener() {

                        @Override
                        public void doCancel() {
                        }

                        @Override
                        public void doAccept() {

                        }
                    };
                    PopupDialogConfirm.newInstances(
                            getResources().getString(R.string.APP_NAME)
                            , notification
                            , getResources().getString(R.string.quit), "", true,
                            getActivity().getLayoutInflater(),
                            getActivity(), mlistener).show(
                            getActivity().getSupportFragmentManager(), "");
                    return;
                }
                // Both fields are reset before each new review request.
                isReadyShowHistory = false;
                position = 0;
                ApiControllerV3.getAllTransportReview(activity, safeOneSharePreference.getUserId(),
                        safeOneSharePreference.getRequestToken(),
                        transportID, startTime, endTime, new ResponseListener() {

                            // The int overload is the failure callback: it closes the progress
                            // dialog and toasts the no-network text.
                            @Override
                            public void processResponse(int requestCode) {
                                UtilsView.closeProgressDialog();
                                onLoadError(activity.getResources().getString(R.string.text_no_network));
                            }

                            @Override
                            public void processResponse(String result) {

                                try {
                                    JSONObject resObj = new JSONObject(result);
                                    String data;
                                    int resultCode = ParserUtility.getIntValue(resObj, "resultCode");
                                    // Code -2 logs the user out, opens login with a toast that
                                    // includes the raw response, and finishes the activity. Code 1
                                    // parses the data and passes it on. Any other code only closes
                                    // the progress dialog.
                                    switch (resultCode) {
                                        case -2:
                                            SafeOneSharePreference.getInstance(activity)
                                                    .logoutUser();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            startActivity(intent);
                                            SmartLog.toast(
                                                    context,
                                                    getResources()
                                                            .getString(
                                                                    R.string.TEXT_RE_LOGIN_ERROR)
                                                            + result);
                                            activity.finish();
                                            break;
                                        case 1:
                                            // return data
                                            data = ParserUtility.getStringValue(resObj, "data");
                                            listReview = ParserUtility.getAllTransportReviewFromJSON(data);
                                            // The listener is the static one, so the most recent
                                            // instance's listener gets the list, not necessarily
                                            // the one that made the request.
                                            dialogAlertListener.doAccept(
                                                    listReview);
                                            break;
                                    }
                                    UtilsView.closeProgressDialog();
                                } catch (JSONException e) {
                                    SmartLog.logExeption(e);
                                    UtilsView.closeProgressDialog();
                                    onLoadError(activity.getResources().getString(R.string.NO_DATA));
                                }
                            }
                        });
            } else {
                UtilsView.closeProgressDialog();
                String notification = getResources().getString(
                        R.string.ALERT_INVALID_TIME_REGION);
                PopupDialogConfirm.DialogConfirmListener mlistener = new PopupDialogConfirm.DialogConfirmListener() {

                    @Override
                    public void doCancel() {
                    }

                    @Override
                    public void doAccept() {

                    }
                };
                PopupDialogConfirm.newInstances(
                        getResources().getString(R.string.APP_NAME), notification,
                        getResources().getString(R.string.quit), "", true,
                        getActivity().getLayoutInflater(), getActivity(), mlistener)
                        .show(getActivity().getSupportFragmentManager(), "");
            }

        } else {
            // Logout, the login screen and finishing the activity are posted to the UI thread,
            // after the progress dialog was already shown and this dialog dismissed.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(context)
                            .putLoginStatus(false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(context, getResources().getString(
                            R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    activity.finish();
                }
            });
        }
    }

    /**
     * Messages go through a toast on the application context, so they still show after this dialog
     * is dismissed.
     */
    public void onLoadError(String notification) {
        SmartLog.toast(context, notification);
    }



    /**
     * Routes the load and quit button ids. Any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLoadData:
                loadReviewData();
                break;
            case R.id.buttonQuit:
                dismiss();
                break;
        }
    }

    /**
     * doAccept receives the parsed review list from loadReviewData.
     */
    public interface DialogAlertListener {

        void doAccept(ArrayList<TransportReviewModel> listReview);

        void doCancel();
    }

    /**
     * Each blocked case (no network, hibernating device, lost GPRS, no information) shows an alert
     * and returns before the progress dialog is opened.
     */
    public void sendGPRS(final String paramName, final int commandIndex,
                         final int typeSetGet) {
        if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
            DialogUtility.showDialogAlert(activity, "", getResources().getString(
                    R.string.text_connect_server_error), "", null);
        } else {
            // The state comes from the static transport model, which is the one set most recently
            // through any instance.
            final int state = getTransportModel().getState();
            if (state == Constants.STATE_HIBERNATE) {
                DialogUtility.showDialogAlert(activity, "",
                        getResources().getString(R.string.text_message_hibernate_device), "", null);
            } else if (state == Constants.STATE_GPRS_LOST) {
                DialogUtility.showDialogAlert(activity, "",
                        getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            } else if (state == Constants.STATE_NO_INFO) {
                DialogUtility.showDialogAlert(activity, "",
                        getResources().getString(R.string.text_message_not_connect_device), "", null);
            } else {
                UtilsView.showProgressDialog(activity, "", "");
                // The full paramName is sent, but only the first ';' segment names the later read.
                // Example: "A;B" splits to ["A","B"] and the read asks for "A". Input made only of
                // separators, such as ";", splits to an empty array and gets the no-parameter
                // toast.
                final String[] arrStrings = paramName.split(";");
                if (arrStrings != null && !(arrStrings.length == 0)) {


                    MTrackingController
                            .getInstance()
                            .sendGPRS(
                                    activity,
                                    getTransportModel(),
                                    commandIndex,
                                    paramName,
                                    new OnAsyncTaskCompleteListener<Integer>() {

                                        @Override
                                        public void onTaskFailed(Exception e) {
                                            SmartLog.log("Exception ", e.getMessage());
                                            if (typeSetGet == TYPE_GET) {
                                                DialogUtility.showDialogAlert(activity, "",
                                                        getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                                            } else {
                                                DialogUtility.showDialogAlert(activity, "",
                                                        getResources().getString(R.string.text_message_set_param_fail), "", null);
                                            }
                                            UtilsView.closeProgressDialog();
                                        }

                                        @Override
                                        public void onTaskCompleteSuccess(
                                                Integer sendGPRSResponse) {
                                            // A response of 1 means the command was accepted. For
                                            // TYPE_GET the progress dialog stays open until the
                                            // delayed read closes it. Other values report failure
                                            // and close it.
                                            if (sendGPRSResponse == 1) {
                                                if (typeSetGet == TYPE_GET) {
                                                    startGetDeviceParam(
                                                            arrStrings[0],
                                                            commandIndex);
                                                } else {
                                                    DialogUtility.showDialogAlert(activity, "",
                                                            getResources().getString(R.string.text_message_set_param_success), "", null);
                                                    UtilsView.closeProgressDialog();
                                                }

                                            } else {
                                                if (typeSetGet == TYPE_GET) {
                                                    DialogUtility.showDialogAlert(activity, "",
                                                            getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                                                } else {
                                                    DialogUtility.showDialogAlert(activity, "",
                                                            getResources().getString(R.string.text_message_set_param_fail), "", null);
                                                }
                                                UtilsView.closeProgressDialog();
                                            }
                                        }
                                    });
                } else {
                    UtilsView.closeProgressDialog();
                    SmartLog.toast(context, getResources().getString(
                            R.string.text_message_not_param));
                }

            }
        }
    }

    /**
     * Any pending read is cancelled first, so repeated get commands lead to a single query, with
     * the last paramName and commandIndex.
     */
    public void startGetDeviceParam(final String paramName, final int commandIndex) {
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        // Query the device parameter 10 seconds after the command was sent
        Runnable getDeviceParam = new Runnable() {
            public void run() {
                getDeviceParam(paramName, new ResponseListener() {
                    @Override
                    public void processResponse(int requestCode) {
                        DialogUtility.showDialogAlert(activity, "",
                                getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            int resultCode = ParserUtility.getIntValue(obj,
                                    "resultCode");
                            if (resultCode == 1) {
                                JSONObject jsonObject = null;
                                String data = ParserUtility.getStringValue(obj,
                                        "data");
                                // The data field holds a nested JSON object. Its paramValue is
                                // shown in a result dialog together with the requested name and
                                // command index. Empty data only shows a toast.
                                if (data != null && !data.isEmpty()) {
                                    jsonObject = new JSONObject(data);
                                    PopupDialogShowGetParamResult
                                            .newInstances(
                                                    activity.getLayoutInflater(),
                                                    activity,
                                                    paramName,
                                                    ParserUtility
                                                            .getStringValue(
                                                                    jsonObject,
                                                                    "paramValue"),
                                                    commandIndex,
                                                    new DialogListener() {

                                                        @Override
                                                        public void after() {
                                                        }
                                                    })
                                            .show(activity
                                                            .getSupportFragmentManager(),
                                                    null);
                                } else {
                                    SmartLog.toast(context, getResources()
                                            .getString(
                                                    R.string.text_message_can_not_get_param_info));
                                }
                            } else {
                                DialogUtility.showDialogAlert(activity, "",
                                        getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                            }

                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            DialogUtility.showDialogAlert(activity, "", activity.getResources().getString(
                                            R.string.text_message_can_not_get_param_info), "",
                                    null);
                        }
                        // This runs after the success branch, the error branches and a caught JSON
                        // exception, so the progress dialog is closed for every string response.
                        UtilsView.closeProgressDialog();
                    }
                });
            }
        };
        // The runnable runs 10,000 ms of uptime after posting. For example, posted at 50,000 it
        // runs at 60,000. Uptime does not advance during deep sleep, so the real delay can be
        // longer.
        getDeviceParamHandler.postAtTime(getDeviceParam, SystemClock.uptimeMillis() + 10000);
    }

    /**
     * commandId is the parameter name picked in sendGPRS. The vehicle id comes from the static
     * transport model, not from transportID.
     */
    public void getDeviceParam(final String commandId,
                               final ResponseListener listener) {
        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activity);
        ApiControllerV3.getDeviceParam(activity, safeOneSharePreference.getUserId(),
                safeOneSharePreference.getRequestToken(), transportModel.getId(), commandId,
                listener);

    }

    public void stopRunHistory() {
    }
}
