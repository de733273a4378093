/*
 * Shows a dialog with two radio buttons for switching the stored app language between "vi" and
 * "en". Each choice is confirmed through PopupDialogConfirm, after which the app restarts so the
 * new preference takes effect. The same fragment also holds code that fetches transport review
 * records for a time window, and code that sends GPRS commands to a tracked device and then asks
 * for a parameter value ten seconds later. The transport model, transport ID, phone number, title
 * and result listener live in static fields, so all instances share one copy through the
 * synchronized static setters. The host activity is captured in onCreate and the application
 * context in onCreateView, and the later methods rely on both.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Popup for choosing the application language
 */
public class PopupDialogLanguage extends DialogFragment implements View.OnClickListener {
    /**
     * Values for the typeSetGet argument of sendGPRS. TYPE_SET reports success or failure
     * directly. TYPE_GET follows a successful send with a delayed parameter read.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    /**
     * Created when the fragment is constructed, so its runnables run on the looper of the thread
     * that built the fragment. startGetDeviceParam clears it before each post, so at most one
     * delayed read is pending.
     */
    private Handler getDeviceParamHandler = new Handler();
    /**
     * Static, so the listener set through any instance, or through newInstances, is the one
     * loadReviewData reports to for every instance.
     */
    private static DialogAlertListener dialogAlertListener;
    private FragmentActivity activity;
    private static int transportID;
    private static String devicePhonenumber;
    private static String title;
    private static TransportModel transportModel;
    /**
     * Creates a dialog and stores the listener and transport model in the shared static fields,
     * replacing whatever an earlier instance held. The phone number written back is the current
     * static value. The caller must still call show on the result.
     */
    public static PopupDialogLanguage newInstances(LayoutInflater layoutInflater,
            Activity activity, DialogAlertListener dialogListener,
            TransportModel transportModel) {

        PopupDialogLanguage dialog = new PopupDialogLanguage();
        dialog.setDialogListener(dialogListener);
        dialog.setDevicePhonenumber(devicePhonenumber);
        dialog.setTransportModel(transportModel);
        return dialog;
    }
    private Context context;
    private boolean isReadyShowHistory;
    private ListView lsvSetting;
    private AlertAdapter alertAdapter;
    private int position;

    private ArrayList<TransportReviewModel> listReview;

    DatePicker datePickerFrom;

    DatePicker datePickerTo;

    TimePicker timePickerFrom;

    TimePicker timePickerTo;
    /**
     * The fragment framework needs this public no-argument constructor to rebuild the dialog after
     * a configuration change. The rebuilt dialog still sees the static values because they outlive
     * the instance.
     */
    public PopupDialogLanguage() {
    }
    public TransportModel getTransportModel() {
        return transportModel;
    }
    /**
     * Synchronized on the class, so writes from different threads are serialized. Each instance
     * setter below forwards to one of these static setters, so setting a value on one instance
     * changes it for all.
     */
    public synchronized static void setTransportModelRef(TransportModel transportModel) {
        PopupDialogLanguage.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        PopupDialogLanguage.setTransportModelRef(transportModel);
    }
    public String getDevicePhonenumber() {

        return devicePhonenumber;
    }

    public synchronized static void setDevicePhonenumberRef(String devicePhonenumber) {
        PopupDialogLanguage.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        PopupDialogLanguage.setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    public synchronized static void setTransportIDRef(int transportID) {
        PopupDialogLanguage.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        PopupDialogLanguage.setTransportIDRef(transportID);
    }

    public String getTitle() {
        return title;
    }

    public synchronized static void setTitleRef(String title) {
        PopupDialogLanguage.title = title;
    }

    public void setTitle(String title) {
        PopupDialogLanguage.setTitleRef(title);
    }

    /**
     * Adds nothing to the bundle; the shared values live in static fields instead of the saved
     * state.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The frameless translucent style must be set before the dialog is created, which happens
        // after onCreate, so setting it here takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Translucent);

        // Stored for later use. onCreateView reads its application context from this, so
        // onCreateView would fail if this ran after it.
        activity = getActivity();
        setCancelable(true);
        // Resets that flag each time the dialog is created.
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);

    }

    public View onCreateView(LayoutInflater inflaterPresent, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflaterPresent.inflate(R.layout.popup_dialog_language, container, false);
        // The application context is what reloadApp, onLoadError, sendGPRS and the JSON callbacks
        // use. None of them work before this line has run.
        context = activity.getApplicationContext();
        ((TextView) view.findViewById(R.id.title_popup_dialog))
                .setText(getResources().getString(R.string.str_languages));
        // Only the quit button is shown. With the load button hidden, the language radio group is
        // the only way to act on this dialog.
        view.findViewById(R.id.buttonLoadData).setVisibility(View.GONE);
        Button buttonQuit = (Button) view.findViewById(R.id.buttonQuit);
        buttonQuit.setText(getResources().getString(R.string.quit));
        buttonQuit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RadioGroup rdoLang = (RadioGroup) view.findViewById(R.id.rdoLang);
        // "vi" and "en" are the values written under SETTING_LANG by the confirm callbacks below.
        // Any other value, or none, leaves both radio buttons unchecked.
        String oldLang = SafeOneSharePreference.getInstance(getActivity()).getStringValue("SETTING_LANG");
        // The literal goes on the left, so a null oldLang simply fails the comparison instead of
        // throwing.
        if("vi".equalsIgnoreCase(oldLang)){
            rdoLang.check(R.id.rdoVi);
        } else if("en".equalsIgnoreCase(oldLang)) {
            rdoLang.check(R.id.rdoEn);
        }
        // The listener is attached only after the stored language has been checked, so the
        // programmatic check above does not open a confirmation.
        rdoLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdoVi) {
                    String msg = getResources().getString(R.string.str_languages_confirm);
                    String title = getResources().getString(R.string.str_languages);
                    // The language popup closes before the confirmation opens. Cancelling the
                    // confirmation therefore just closes it, with the preference unchanged.
                    dismiss();
                    PopupDialogConfirm
                        .newInstances(
                                title,
                                msg,
                                "",
                                "",
                                false, getActivity().getLayoutInflater(),
                                getActivity(),
                                new PopupDialogConfirm.DialogConfirmListener() {

                                    @Override
                                    public void doCancel() {
                                    }

                                    @Override
                                    public void doAccept() {
                                        // Writes the preference first, because reloadApp ends the
                                        // process and nothing after it runs.
                                        SafeOneSharePreference.getInstance(getActivity()).putStringValue("SETTING_LANG", "vi");
                                        reloadApp();
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                } else if (checkedId == R.id.rdoEn) {
                    String msg = getResources().getString(R.string.str_languages_confirm);
                    String title = getResources().getString(R.string.str_languages);
                    dismiss();
                    PopupDialogConfirm
                        .newInstances(
                                title,
                                msg,
                                "",
                                "",
                                false, getActivity().getLayoutInflater(),
                                getActivity(),
                                new PopupDialogConfirm.DialogConfirmListener() {

                                    @Override
                                    public void doCancel() {
                                    }

                                    @Override
                                    public void doAccept() {
                                        SafeOneSharePreference.getInstance(getActivity()).putStringValue("SETTING_LANG", "en");
                                        reloadApp();
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });
        return view;
    }

    /**
     * Rebuilds the app from its launch activity so the newly stored language is read at startup.
     */
    private void reloadApp() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // makeRestartActivityTask builds an intent that starts this component as the root of a
        // fresh task and clears the old one. It includes FLAG_ACTIVITY_NEW_TASK, which starting an
        // activity from an application context requires.
        ComponentName componentName = intent.getComponent();
        context.startActivity(Intent.makeRestartActivityTask(componentName));
        // Ends the whole process right after the new language has been written to preferences
        // and the launch activity has been started again; nothing after this line runs.
        System.exit(0);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();

    }

    public DialogAlertListener getDialogListener() {
        return dialogAlertListener;
    }

    public synchronized static void setDialogListenerRef(DialogAlertListener dialogListener) {
        PopupDialogLanguage.dialogAlertListener = dialogListener;
    }

    public void setDialogListener(DialogAlertListener dialogListener) {
        PopupDialogLanguage.setDialogListenerRef(dialogListener);
    }

    /**
     * Shows a progress dialog, closes this popup, and then either asks the server for reviews of
     * the shared transportID between the picked start and end moments, or sends the user back to
     * login.
     */
    public void loadReviewData() {
        UtilsView.showProgressDialog(activity,
                StringUtil.getString(R.string.TEXT_LOADING), "");
        // The popup closes at once. The progress dialog stays open until one of the branches below
        // closes it.
        dismiss();
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(activity);


        // A user id of -1 or an empty token sends the flow to the else branch, which forces a new
        // login.
        int userId = pref.getUserId();
        String token = pref.getRequestToken();

        if (userId != -1 && !StringUtility.isEmpty(token)) { // Có đăng nhập
            // Built fresh on each call and uses the default time zone. Each side is parsed from
            // date text plus a space plus time text, and it must match this pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String strFrom = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
            String strTo = datePickerTo.getDate() + " " + timePickerTo.getTime();
            // -1 marks a failed parse. If the first parse throws, the second is skipped and both
            // stay -1. A normally parsed value cannot be -1, because the pattern has only second
            // precision.
            long stampFrom = -1;
            long stampTo = -1;
            try {
                stampFrom = sdf.parse(strFrom).getTime();
                stampTo = sdf.parse(strTo).getTime();
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }

            if (stampFrom==-1 || stampTo==-1) {
                UtilsView.closeProgressDialog();
                String msg = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                String title = getResources().getString(R.string.APP_NAME);
                String btnCancel =  getResources().getString(R.string.quit);
                PopupDialogConfirm
                    .newInstances(
                            title,
                            msg,
                            btnCancel,
                            "",
                            true, getActivity().getLayoutInflater(),
                            getActivity(),
                            new PopupDialogConfirm.DialogConfirmListener() {

                                @Override
                                public void doCancel() {
                                }

                                @Override
                                public void doAccept() {
                                }
                            }).show(getActivity().getSupportFragmentManager(), "");
            } else if (stampFrom+2*24*3600*1000 < stampTo) {// to_date>from_date+ 2 ngày
                UtilsView.closeProgressDialog();
                String msg = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                String title = getResources().getString(R.string.APP_NAME);
                String btnCancel =  getResources().getString(R.string.quit);
                PopupDialogConfirm
                    .newInstances(
                            title,
                            msg,
                            btnCancel,
                            "",
                            true, getActivity().getLayoutInflater(),
                            getActivity(),
                            new PopupDialogConfirm.DialogConfirmListener() {

                                @Override
                                public void doCancel() {
                                }

                                @Override
                                public void doAccept() {
                                }
                            }).show(getActivity().getSupportFragmentManager(), "");
            } else if (stampFrom >= stampTo) {
                UtilsView.closeProgressDialog();
                String msg = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
                String title = getResources().getString(R.string.APP_NAME);
                String btnCancel =  getResources().getString(R.string.quit);
                PopupDialogConfirm
                    .newInstances(
                            title,
                            msg,
                            btnCancel,
                            "",
                            true, getActivity().getLayoutInflater(),
                            getActivity(),
                            new PopupDialogConfirm.DialogConfirmListener() {

                                @Override
                                public void doCancel() {
                                }

                                @Override
                                public void doAccept() {
                                }
                            }).show(getActivity().getSupportFragmentManager(), "");
            } else {
                isReadyShowHistory = false;
                position = 0;
                // Times are sent as epoch milliseconds. The integer callback is the failure path
                // and shows a no-network toast. The string callback carries the server JSON.
                ApiControllerV3.getAllTransportReview(activity, userId, token, transportID,
                        stampFrom, stampTo, new ResponseListener() {

                            @Override
                            public void processResponse(int statusCode) {
                                UtilsView.closeProgressDialog();
                                onLoadError(getResources().getString(R.string.text_no_network));
                            }

                            @Override
                            public void processResponse(String jsonData) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonData);
                                    int resultCode = ParserUtility.getIntValue(jsonObject,
                                            "resultCode");
                                    // resultCode 1 passes the parsed list to the shared listener.
                                    // -2 logs the user out and opens login. Any other code only
                                    // closes the progress dialog.
                                    switch (resultCode) {
                                        case 1:
                                            String data = ParserUtility.getStringValue(jsonObject,
                                                    "data");
                                            listReview = ParserUtility
                                                    .getAllTransportReviewFromJSON(data);
                                            dialogAlertListener.doAccept(listReview);
                                            break;
                                        case -2:
                                            // Clears the stored login and finishes the host
                                            // activity, so the user has to log in again. The toast
                                            // appends the raw JSON reply to the message.
                                            SafeOneSharePreference.getInstance(activity).logoutUser();
                                            Intent intent = new Intent(context, LoginActivity.class);
                                            startActivity(intent);
                                            SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + jsonData);
                                            activity.finish();
                                            break;
                                        default:
                                    }
                                    // Runs for every result code that parsed, including codes with
                                    // no branch, so the progress dialog does not stay open after
                                    // those.
                                    UtilsView.closeProgressDialog();
                                } catch (JSONException e) {
                                    SmartLog.logExeption(e);
                                    onLoadError(getResources().getString(R.string.NO_DATA));
                                }
                            }
                        });
            }
        } else {
            // Posted to the UI thread because starting the activity, showing the toast and
            // finishing the host all touch the UI.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(context).putLoginStatus(false);
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    activity.finish();
                }
            });
        }
    }

    /**
     * Shows the given text as a toast through the application context set in onCreateView.
     */
    public void onLoadError(String errorCode) {
        SmartLog.toast(context, errorCode);

    }

    /**
     * Handles the load and quit ids when this fragment is registered as a view's click listener.
     * onCreateView gives the quit button its own anonymous listener instead.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.buttonLoadData:
                loadReviewData();
                break;
            case R.id.buttonQuit:
                dismiss();
                break;
        }
    }


    /**
     * doAccept receives the review list parsed after a resultCode of 1 in loadReviewData.
     */
    public interface DialogAlertListener {
        public void doAccept(ArrayList<TransportReviewModel> listReview);

        public void doCancel();
    }


    /**
     * Stops at the first failing check: no network, then a device state of hibernate, lost GPRS or
     * no info, each with its own alert. Only after all checks pass does it show a progress dialog
     * and send the command.
     */
    public void sendGPRS(final String commandGPRS, final int typeSend, final int typeSetGet) {
        if (NetworkUtility.getInstance(context).isNetworkAvailable()) {
            int state = getTransportModel().getState();
            if (state == Constants.STATE_HIBERNATE) {
                DialogUtility.showDialogAlert(
                        activity, "",
                        getResources().getString(R.string.text_message_hibernate_device), "", null);
            } else if (state == Constants.STATE_GPRS_LOST) {
                DialogUtility.showDialogAlert(
                        activity, "",
                        getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            } else if (state == Constants.STATE_NO_INFO) {
                DialogUtility.showDialogAlert(
                        activity, "",
                        getResources().getString(R.string.text_message_not_connect_device), "", null);
            } else {
                UtilsView.showProgressDialog(activity, "", "");
                // The whole commandGPRS string is sent. The split only checks that it has content
                // and provides the first part as the parameter code for a later read. For example,
                // "A;B" sends "A;B" and later reads "A". A command of only semicolons, such as
                // ";", splits to an empty array and gets the toast.
                final String[] arrStrings = commandGPRS.split(";");
                if (arrStrings != null && arrStrings.length != 0) {
                    MTrackingController.getInstance().sendGPRS(activity, getTransportModel(),
                            typeSend, commandGPRS, new OnAsyncTaskCompleteListener<Integer>() {

                                @Override
                                public void onTaskFailed(Exception e) {
                                    SmartLog.log("Exception ", e.getMessage());
                                    if (typeSetGet == TYPE_GET) {
                                        DialogUtility.showDialogAlert(
                                                activity,
                                                "",
                                                getResources()
                                                        .getString(
                                                                R.string.text_message_can_not_get_param_info),
                                                "", null);
                                    } else {
                                        DialogUtility.showDialogAlert(activity, "", getResources()
                                                .getString(R.string.text_message_set_param_fail), "",
                                                null);
                                    }
                                    UtilsView.closeProgressDialog();
                                }

                                @Override
                                public void onTaskCompleteSuccess(Integer result) {
                                    // For a GET, a result of 1 leaves the progress dialog open
                                    // through the ten-second wait. startGetDeviceParam closes it
                                    // later. Any other result shows a failure alert that depends
                                    // on the set/get type.
                                    if (result == 1) {
                                        if (typeSetGet == TYPE_GET) {
                                            startGetDeviceParam(arrStrings[0], typeSend);
                                        } else {
                                            DialogUtility.showDialogAlert(activity, "", getResources()
                                                    .getString(
                                                            R.string.text_message_set_param_success),
                                                    "", null);
                                            UtilsView.closeProgressDialog();
                                        }
                                    } else {
                                        if (typeSetGet == TYPE_GET) {
                                            DialogUtility.showDialogAlert(
                                                    activity,
                                                    "",
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_message_can_not_get_param_info),
                                                    "", null);
                                        } else {
                                            DialogUtility.showDialogAlert(activity, "", getResources()
                                                    .getString(R.string.text_message_set_param_fail),
                                                    "", null);
                                        }

                                        UtilsView.closeProgressDialog();
                                    }

                                }

                            });
                } else {
                    UtilsView.closeProgressDialog();
                    SmartLog.toast(context,
                            getResources().getString(R.string.text_message_not_param));
                }
            }
        } else {
            DialogUtility.showDialogAlert(
                    activity, "",
                    getResources().getString(R.string.text_connect_server_error), "", null);
        }

    }

    /**
     * Waits ten seconds after the command was accepted, then reads the value of param from the
     * server and shows it in PopupDialogShowGetParamResult.
     */
    public void startGetDeviceParam(final String param, final int typeSend) {
        // A null token removes every pending runnable. A second call within ten seconds therefore
        // replaces the earlier read instead of running both.
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        // postAtTime uses the uptime clock, so the delay does not count time the device spends in
        // deep sleep.
        getDeviceParamHandler.postAtTime(new Runnable() {

            @Override
            public void run() {
                getDeviceParam(param, new ResponseListener() {

                    @Override
                    public void processResponse(int statusCode) {

                        DialogUtility.showDialogAlert(activity, "",
                                getResources().getString(R.string.text_message_can_not_get_param_info),
                                "", null);
                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String jsonData) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            int resultCode = ParserUtility.getIntValue(jsonObject,
                                    "resultCode");
                            switch (resultCode) {
                                case 1:
                                    String data = ParserUtility.getStringValue(jsonObject,
                                            "data");
                                    // The data field is itself JSON text, which holds paramValue.
                                    // A missing or empty data field gets only a toast.
                                    if (data != null && !data.isEmpty()) {
                                        JSONObject jsonObjectValue = new JSONObject(data);

                                        PopupDialogShowGetParamResult
                                                .newInstances(
                                                        activity.getLayoutInflater(),
                                                        activity,
                                                        param,
                                                        ParserUtility.getStringValue(
                                                                jsonObjectValue, "paramValue"),
                                                        typeSend, new DialogListener() {

                                                            @Override
                                                            public void after() {
                                                            }
                                                        }).show(activity.getSupportFragmentManager(),
                                                        null);
                                    } else {
                                        SmartLog.toast(
                                                context,
                                                getResources()
                                                        .getString(
                                                                R.string.text_message_can_not_get_param_info));
                                    }
                                    break;
                                default:
                                    DialogUtility
                                    .showDialogAlert(
                                            activity,
                                            "",
                                            getResources()
                                                    .getString(
                                                            R.string.text_message_can_not_get_param_info),
                                            "", null);
                                    break;
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            DialogUtility.showDialogAlert(
                                    activity, "",
                                    activity.getResources().getString(
                                            R.string.text_message_can_not_get_param_info), "", null);
                        }
                        // Closes the progress dialog on every JSON outcome, including parse
                        // errors, once the alert or result popup has been shown.
                        UtilsView.closeProgressDialog();
                    }
                });
            }
        }, SystemClock.uptimeMillis() + 10000); // run after 10s
    }

    /**
     * Asks the server for one parameter of the shared transportModel, using its id rather than the
     * static transportID that loadReviewData uses. The response goes straight to the given
     * listener.
     */
    public void getDeviceParam(final String paramCode, ResponseListener listener) {
        SafeOneSharePreference pref = SafeOneSharePreference.getInstance(activity);

        ApiControllerV3.getDeviceParam(activity, pref.getUserId(), pref.getRequestToken(),
                transportModel.getId(), paramCode, listener
        );
    }

    public void stopRunHistory() {
    }

}
