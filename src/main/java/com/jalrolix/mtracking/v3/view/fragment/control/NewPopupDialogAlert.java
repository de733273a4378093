/*
 * Shows a full-screen menu of alert settings for one transport and holds the network requests
 * behind it. Tapping a menu row opens a NewPopupDialogSMS for that row. A static flag makes later
 * taps do nothing until resetIsItemClicked runs. loadReviewData checks a from/to time window,
 * fetches transport reviews through ApiControllerV3 and passes them to the static
 * DialogAlertListener. sendGPRS sends a device command through MTrackingController; for reads,
 * startGetDeviceParam asks the server for the value ten seconds later. The listener, transport,
 * ID, title and phone number are static fields, so every instance sees whatever the last setter
 * stored, and callers must set them before the request methods that read them.
 */
package com.jalrolix.mtracking.v3.view.fragment.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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
import com.jalrolix.mtracking.v3.adaters.NewAlertAdapter;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.databinding.PopupDialogTranslucentBinding;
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
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSMS;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPopupDialogAlert extends DialogFragment implements View.OnClickListener {

    /**
     * Static fields, shared by all instances and kept beyond any one instance. Each instance
     * setter forwards to a synchronized static ...Ref setter that writes here, and the getters
     * return the same value whichever instance calls them.
     */
    private static DialogAlertListener dialogAlertListener;
    private static int transportID;
    private static String title;
    private static String devicePhonenumber;
    private static TransportModel transportModel;

    /**
     * Filled by the review response when resultCode is 1 and passed on unchanged to the listener.
     */
    private ArrayList<TransportReviewModel> listReview;
    private FragmentActivity activity;
    private Context context;

    private boolean isReadyShowHistory;
    /**
     * loadReviewData joins each picker's date text and time text with a space and parses the
     * result as dd/MM/yyyy HH:mm:ss. These pickers must be assigned before that method runs.
     */
    DatePicker datePickerFrom, datePickerTo;
    TimePicker timePickerFrom, timePickerTo;
    private int position;

    private ListView lsvSetting;
    private NewAlertAdapter alertAdapter;
    /**
     * Values for sendGPRS's typeSetGet. Only TYPE_GET is tested, so any other value takes the set
     * path.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;
    /**
     * Created by a field initializer, so it is bound to the looper of the thread that builds the
     * fragment, and delayed parameter reads run there. Having one handler lets startGetDeviceParam
     * cancel a read that is still waiting.
     */
    private Handler getDeviceParamHandler = new Handler();
  /**
   * Static click guard for the menu. It is set on the first row tap and cleared only by
   * resetIsItemClicked, so until then further taps on any instance do nothing.
   */
  private static boolean isItemClicked;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        NewPopupDialogSetting.resetIsItemClicked();
    }

    public static NewPopupDialogAlert newInstances(LayoutInflater inflater,
            Activity activity, DialogAlertListener dialogListener,
            TransportModel transportModel) {
        // Stores the listener and transport in the static fields. transportID and title are not
        // set here, so callers set them separately before loadReviewData or getTitle rely on them.
        NewPopupDialogAlert instance = new NewPopupDialogAlert();
        instance.setDialogListener(dialogListener);
        instance.setDevicePhonenumber(devicePhonenumber);
        instance.setTransportModel(transportModel);
        return instance;
    }

    public interface DialogAlertListener {
        void doAccept(ArrayList<TransportReviewModel> listReview);

        void doCancel();
    }

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Synchronized on the class, so writes to these static fields from different threads happen
     * one at a time.
     */
    public synchronized static void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogAlert.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel transportModel) {
        NewPopupDialogAlert.setTransportModelRef(transportModel);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public synchronized static void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogAlert.devicePhonenumber = devicePhonenumber;
    }

    public void setDevicePhonenumber(String devicePhonenumber) {
        NewPopupDialogAlert.setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    public synchronized static void setTransportIDRef(int transportID) {
        NewPopupDialogAlert.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);
    }

    public String getTitle() {
        return title;
    }

    public synchronized static void setTitleRef(String title) {
        NewPopupDialogAlert.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must be called before the dialog is built, which happens after onCreate;
        // calling it here gives a title-less light theme. The activity is cached for the click
        // handlers and callbacks, and MainHomeFragmentNew's click flag is cleared when this dialog
        // is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light);
        this.activity = getActivity();
        this.setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);

        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        PopupDialogTranslucentBinding binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_translucent, container, false);
        View rootView = binding.getRoot();
        // The network callbacks below use this application context for strings and toasts.
        context = activity.getApplicationContext();
        // Taps outside do not close the dialog. It can still be closed with the back header, the
        // back key (setCancelable(true)) or the quit button.
        getDialog().setCanceledOnTouchOutside(false);

        // get control on dialog
        TextView titlePopupDialog = (TextView) rootView.findViewById(R.id.title_popup_dialog);
        titlePopupDialog.setText(getResources().getString(R.string.str_setting_alert));
        // Hides bgButton inside the layoutMSM include.
        binding.layoutMSM.bgButton.setVisibility(View.GONE);

        // back header closes the dialog
        binding.rltBackHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // init list setting

        lsvSetting = (ListView) rootView.findViewById(R.id.lsvSetting);
        // Menu rows come from the main_alert string array. The click handler acts only on
        // positions 0 to 3.
        String[] arrSetting = getResources().getStringArray(R.array.main_alert);
        ArrayList<String> listSettingItem = new ArrayList<>(Arrays.asList(arrSetting));

        alertAdapter = new NewAlertAdapter(context, listSettingItem);
        lsvSetting.setAdapter(alertAdapter);
        alertAdapter.notifyDataSetChanged();

      lsvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The flag is set before the dialog is shown, so a fast double tap opens only one
                // NewPopupDialogSMS. Each branch passes a title string, the static transport and
                // the position plus one as the last argument (0 gives 1, 3 gives 4). The SMS
                // listener callbacks are empty, so nothing comes back to this dialog.
                if(!isItemClicked) {
                    isItemClicked = true;
                    if (index == 0) {
                        NewPopupDialogSMS.newInstances(getResources().getString(R.string.text_button_acc_unclock_alert),
                                activity.getLayoutInflater(), activity, new NewPopupDialogSMS.DialogSmsListener() {

                                    @Override
                                    public void doAccept(ArrayList<TransportReviewModel> listReview) {
                                    }

                                    @Override
                                    public void doCancel() {
                                    }

                                }, transportModel, 1).show(activity.getSupportFragmentManager(), "");

                    } else if (index == 1) {
                        NewPopupDialogSMS.newInstances(getResources().getString(R.string.text_button_vibrate_alert),
                                activity.getLayoutInflater(), activity, new NewPopupDialogSMS.DialogSmsListener() {

                                    @Override
                                    public void doAccept(ArrayList<TransportReviewModel> listReview) {
                                    }

                                    @Override
                                    public void doCancel() {
                                    }

                                }, transportModel, 2).show(activity.getSupportFragmentManager(), "");
                    } else if (index == 2) {
                        NewPopupDialogSMS.newInstances(getResources().getString(R.string.str_alert_radius),
                                activity.getLayoutInflater(), activity, new NewPopupDialogSMS.DialogSmsListener() {

                                    @Override
                                    public void doAccept(ArrayList<TransportReviewModel> listReview) {
                                    }

                                    @Override
                                    public void doCancel() {
                                    }

                                }, transportModel, 3).show(activity.getSupportFragmentManager(), "");
                    } else if (index == 3) {
                        NewPopupDialogSMS.newInstances(getResources().getString(R.string.text_set_overspeed_title),
                                activity.getLayoutInflater(), activity, new NewPopupDialogSMS.DialogSmsListener() {

                                    @Override
                                    public void doAccept(ArrayList<TransportReviewModel> listReview) {

                                    }

                                    @Override
                                    public void doCancel() {
                                    }

                                }, transportModel, 4).show(activity.getSupportFragmentManager(), "");
                    }
                }
        }
    });
        return rootView;
    }

    /**
     * Re-enables the menu. The flag is static, so this reopens taps for every instance at once.
     */
    public static void resetIsItemClicked(){
        isItemClicked = false;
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
     * @return the dialogListener
     */
    public DialogAlertListener getDialogListener() {
        return dialogAlertListener;
    }

    /**
     * @param dialogListener the dialogListener to set
     */
    synchronized public static void setDialogListenerRef(DialogAlertListener dialogListener) {
        NewPopupDialogAlert.dialogAlertListener = dialogListener;
    }

    public void setDialogListener(DialogAlertListener dialogListener) {
        setDialogListenerRef(dialogListener);
    }

    public void loadReviewData() {
        // Shows progress and dismisses this dialog before any check, so every later message
        // appears after the menu has closed.
        UtilsView.showProgressDialog(activity, StringUtil.getString(R.string.TEXT_LOADING), "");
        this.dismiss(); // dong dialog

        SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);
        // A user id of -1 or an empty token means there is no session. On the UI thread, the login
        // flag is cleared, LoginActivity is started, a toast explains why and the hosting activity
        // finishes.
        if (preference.getUserId() == -1 || StringUtility.isEmpty(preference.getRequestToken())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(NewPopupDialogAlert.this.context).putLoginStatus(false);
                    Intent intent = new Intent(NewPopupDialogAlert.this.context, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(NewPopupDialogAlert.this.context, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    activity.finish();
                }
            });
            return;
        }

        // parse uses the device's default time zone, so the epoch values depend on that zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String from = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
        String to = datePickerTo.getDate() + " " + timePickerTo.getTime();

        // -1 marks a failed parse. If the from text fails, the to text is never parsed, and the
        // first check below rejects the window.
        long fromValue = -1;
        long toValue = -1;
        try {
            fromValue = sdf.parse(from).getTime();
            toValue = sdf.parse(to).getTime();
        } catch (ParseException e1) {
            SmartLog.logExeption(e1);
        }

        // The checks run in this order: parse failure, then a span over 48 hours, then a start
        // that is not before the end. Each failure closes the progress dialog and shows a confirm
        // popup that has only a quit button.
        if (fromValue == -1 || toValue == -1) {
            //noinspection ConstantConditions
            UtilsView.closeProgressDialog();
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                    message, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                
                @Override
                public void doCancel() {
                }

                @Override
                public void doAccept() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;
        } else if (fromValue + (48 * 60 * 60 * 1000) < toValue) {
            //noinspection ConstantConditions
            UtilsView.closeProgressDialog();
            // Reached when to is more than 48 h after from: 48*60*60*1000 = 172,800,000 ms, which
            // fits in an int. For example, from 10:00 to 11:00 two days later is 49 h, or
            // 176,400,000 ms, and lands here; exactly 48 h passes this check.
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                    message, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {

                @Override
                public void doCancel() {
                }

                @Override
                public void doAccept() {

                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;
        } else if (fromValue >= toValue) {
            //noinspection ConstantConditions
            UtilsView.closeProgressDialog();
            // Only windows of at most 48 h get here, so this catches an end that equals or comes
            // before the start.
            String message = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
            PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                    message, getResources().getString(R.string.quit),
                    "", true, getActivity().getLayoutInflater(), getActivity(), new PopupDialogConfirm.DialogConfirmListener() {
                
                @Override
                public void doCancel() {
                }

                @Override
                public void doAccept() {
                }
            }).show(getActivity().getSupportFragmentManager(), "");
            return;
        }

        // Paging state is reset before each new review request.
        isReadyShowHistory = false;
        position = 0;

        // Times are sent as epoch milliseconds, together with the static transportID, the stored
        // user id and the token.
        ApiControllerV3.getAllTransportReview(activity, preference.getUserId(),
                preference.getRequestToken(), transportID, fromValue, toValue, new ResponseListener() {

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject o = new JSONObject(response);
                            int result = ParserUtility.getIntValue(o, "resultCode");
                            // resultCode -2 clears the session, opens LoginActivity with the raw
                            // response in a toast and finishes the activity. resultCode 1 parses
                            // data into listReview and forwards it. Any other code only closes
                            // progress, with no message.
                            switch (result) {
                                case -2:
                                    SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);
                                    preference.logoutUser();
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    startActivity(intent);
                                    SmartLog.toast(context, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response);
                                    activity.finish();
                                    break;
                                case 1:
                                    String data = ParserUtility.getStringValue(o, "data");
                                    listReview = ParserUtility.getAllTransportReviewFromJSON(data);
                                    NewPopupDialogAlert.dialogAlertListener.doAccept(listReview);
                                    break;

                            }
                            UtilsView.closeProgressDialog();
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            // On malformed JSON, the progress dialog is closed here and the error
                            // toast is shown.
                            UtilsView.closeProgressDialog();
                            // Malformed JSON is reported as a short NO_DATA toast.
                            onLoadError(context.getResources().getString(R.string.NO_DATA));
                        }
                    }

                    @Override
                    public void processResponse(int statusCode) {
                        // Any status-code failure is reported as no network, whatever the code.
                        UtilsView.closeProgressDialog();
                        onLoadError(context.getResources().getString(R.string.text_no_network));
                    }
                });
    }

    public void stopRunHistory() {

    }

    /**
     * Toast through the application context, so it still shows after this dialog is dismissed.
     */
    public void onLoadError(String message) {
        SmartLog.toast(context, message);
    }

    @Override
    public void onClick(View v) {
        // Routes the load and quit buttons by view id. Taps on any other view that reaches this
        // listener are ignored.
        switch (v.getId()) {
            case R.id.buttonLoadData:
                loadReviewData();
                break;

            case R.id.buttonQuit:
                dismiss();
                break;

            default:
                break;
        }
    }

    public void sendGPRS(String paramNameAPI, final int paramResource, final int typeSetGet) {
        // Kiem tra trang thai mang
        if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_connect_server_error), "", null);
            return;
        }
        // Checked after the network: a hibernating device, one with lost GPRS or one with no info
        // gets its own message, and no command is sent. Any other state continues.
        int state = getTransportModel().getState();
        if (state == Constants.STATE_HIBERNATE) {
            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_hibernate_device), "", null);
            return;
        } else if (state == Constants.STATE_GPRS_LOST) {
            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            return;
        } else if (state == Constants.STATE_NO_INFO) {
            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_not_connect_device), "", null);
            return;
        }

        // Progress opens only once every precondition has passed, so the early returns above have
        // nothing to close.
        UtilsView.showProgressDialog(activity, "", "");

        // split drops trailing empty strings, so only a name made entirely of separators, such as
        // ";;", gives an empty array. "A;B" gives ["A","B"], and a later read asks only for "A".
        final String[] arrStrings = paramNameAPI.split(";");
        if ((arrStrings == null) || (arrStrings.length == 0)) {
            UtilsView.closeProgressDialog();
            SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));
            return;
        }

        // The whole semicolon-separated list goes to the controller. Result 1 counts as success.
        MTrackingController.getInstance().sendGPRS(activity, getTransportModel(), paramResource, paramNameAPI,
                new OnAsyncTaskCompleteListener<Integer>() {

                    @Override
                    public void onTaskCompleteSuccess(Integer result) {
                        // For a read, progress stays open and is closed by startGetDeviceParam's
                        // callback about ten seconds later. For a write, success is shown and
                        // progress closes now.
                        if (result == 1) {
                            if (typeSetGet == TYPE_GET)
                                startGetDeviceParam(arrStrings[0], paramResource);
                            else {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_success), "", null);
                                UtilsView.closeProgressDialog();
                            }
                        } else {
                            if (typeSetGet == TYPE_GET) {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);

                            } else {
                                DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                            }
                            UtilsView.closeProgressDialog();
                        }
                    }

                    @Override
                    public void onTaskFailed(Exception e) {
                        SmartLog.log("Exception ", e.getMessage());
                        if (typeSetGet == TYPE_GET)
                            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        else
                            DialogUtility.showDialogAlert(activity, "", getResources().getString(R.string.text_message_set_param_fail), "", null);
                        UtilsView.closeProgressDialog();
                    }

                });
    }

    /**
     * Start get device param
     *
     * @param paramName
     * @param commandIndex
     */
    public void startGetDeviceParam(final String paramName, final int commandIndex) {
        // Clearing all pending callbacks first means a new read cancels an earlier one that is
        // still waiting, so only the latest parameter is fetched.
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        // The fetch runs 10,000 ms after now on the uptime clock, which stops during deep sleep,
        // on the handler's thread.
        getDeviceParamHandler.postAtTime(new Runnable() {

            @Override
            public void run() {
                getDeviceParam(paramName, new ResponseListener() {
                    @Override
                    public void processResponse(int status) {
                        // A status-code failure shows the can-not-get message and closes progress.
                        DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // resultCode 1 with non-empty data opens PopupDialogShowGetParamResult
                            // with data's paramValue. Code 1 with empty data only shows a toast.
                            // Any other code shows an alert.
                            int resultCode = ParserUtility.getIntValue(object, "resultCode");
                            if (resultCode == 1) {
                                String data = ParserUtility.getStringValue(object, "data");
                                if (data != null && !data.isEmpty()) {
                                    JSONObject dataObject = new JSONObject(data);
                                    PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
                                            activity, paramName,
                                            ParserUtility.getStringValue(dataObject, "paramValue"), commandIndex, new DialogListener() {
                                                @Override
                                                public void after() {

                                                }
                                            }).show(activity.getSupportFragmentManager(), null);
                                } else
                                    SmartLog.toast(context, context.getResources().getString(R.string.text_message_can_not_get_param_info));
                            } else
                                DialogUtility.showDialogAlert(activity, "", context.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            DialogUtility.showDialogAlert(activity, "", activity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        }
                        // Progress closes after every string-response path, including the JSON
                        // error path, because the catch does not return.
                        UtilsView.closeProgressDialog();

                    }
                });


            }
        }, SystemClock.uptimeMillis() + 10000);
    }

    /**
     * Uses the static transportModel's id, not transportID, together with the stored user id and
     * token.
     */
    public void getDeviceParam(String paramName, ResponseListener listener) {
        SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);
        ApiControllerV3.getDeviceParam(activity, preference.getUserId(), preference.getRequestToken(),
                transportModel.getId(), paramName, listener);
    }
}
