/*
 * Shows a full-screen dialog where the user picks alert options for one tracked vehicle and sends
 * them to the device by SMS. The list type, chosen from four kinds (unlock, shake, max radius, max
 * speed), picks the row labels, the number field and the message format. Switch taps write 0/1
 * flags into the adapter's SparseArray. The load button checks the radius or speed range, asks for
 * a password in PopupDialogPassword, and then builds a "set" message from the flags. The quit
 * button sends a fixed query message instead. A separate GPRS path (sendGPRS, startGetDeviceParam,
 * getDeviceParam) sends a command through MTrackingController and, for reads, asks the server for
 * the value ten seconds later. Title, listener, model, list type and the double-tap guard are
 * static fields, so every instance shares them.
 */
package com.jalrolix.mtracking.v3.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.adaters.NewSmsAdapter;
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
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogAlert;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NewPopupDialogSMS extends DialogFragment {
    /**
     * Callback held in a static field, so it is shared by every instance and outlives any one
     * dialog until onDismiss sets it back to null.
     */
    private static DialogSmsListener dialogSmsListener;

    /**
     * Static, so the last value passed to setTransportID wins for every instance; the class's own
     * send paths read transportModel.getId() instead of this field.
     */
    private static int transportID;
    private static String devicePhonenumber;
    private static String title;
    /**
     * Selects which of the four SMS_ALERT_* kinds the dialog shows. The default 0 matches none of
     * them, so the list stays empty and formatSms leaves its message as "".
     */
    private static int typeList = 0;
    /**
     * Shared by all instances. formatSms reads its device phone number, and sendGPRS and
     * getDeviceParam read its state and id, so it must be set before either button or send path
     * runs.
     */
    private static TransportModel transportModel;
    /**
     * Double-tap guard for the two footer buttons. A tap sets it and runs the action once. It is
     * cleared again by resetIsItemClicked: on each onResume, and when loadData rejects the input.
     */
    private static boolean isItemClicked = false;

    public TransportModel getTransportModel() {
        return transportModel;
    }

    /**
     * Writes the shared static field while holding the class lock; the instance setter below only
     * delegates here, as the other *Ref setters in this class do.
     */
    public static synchronized void setTransportModelRef(TransportModel transportModel) {
        NewPopupDialogSMS.transportModel = transportModel;
    }

    public void setTransportModel(TransportModel mTransportModel) {
        setTransportModelRef(mTransportModel);
    }

    /**
     * Private markers with the same values as TYPE_GET and TYPE_SET below.
     */
    private static final int TYPE_GET_PARAM = 0;
    private static final int TYPE_SET_PARAM = 1;
    /**
     * Values for the typeSetGet argument of sendGPRS. That method only tests for TYPE_GET, so
     * TYPE_SET or any other value takes the set-parameter result messages.
     */
    public static final int TYPE_SET = 1;
    public static final int TYPE_GET = 2;

    /**
     * Values for typeList. Each one picks a string array for the rows in onCreateView and a format
     * string in formatSms; only the radius and speed kinds show the number field.
     */
    public static final int SMS_ALERT_UNLOCK = 1;
    public static final int SMS_ALERT_SHAKE = 2;
    public static final int SMS_ALERT_MAX_RADIUS = 3;
    public static final int SMS_ALERT_MAX_SPEED = 4;

    private ArrayList<String> arrayList;
    private FragmentActivity activity;
    private Context context;
    private PopupDialogTranslucentBinding binding;
    private ListView lsvSetting;
    private NewSmsAdapter smsAdapter;
    private int position;

    private ArrayList<TransportReviewModel> listReview;
    private boolean isReadyShowHistory;
    private boolean checkEditorInfo;
    /**
     * Created with the fragment, so its Runnables run on the thread that built it. It holds at
     * most one pending parameter fetch, because startGetDeviceParam clears it first, and onDestroy
     * empties it.
     */
    private Handler getDeviceParamHandler = new Handler();

    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    TimePicker timePickerFrom;
    TimePicker timePickerTo;

    /**
     * Builds the dialog by writing title, listener, model and list type into the static fields,
     * then returns the fragment. Because those fields are static, creating a second dialog
     * replaces the values seen by one already showing. The phone number passed along is the static
     * field's current value, written back unchanged.
     */
    public static NewPopupDialogSMS newInstances(String title, LayoutInflater inflater, Activity activity,
                                                 DialogSmsListener listener, TransportModel transportModel, int typeList) {
        NewPopupDialogSMS dialog = new NewPopupDialogSMS();
        dialog.setTitle(title);
        dialog.setDialogListener(listener);
        dialog.setDevicePhonenumber(devicePhonenumber);
        dialog.setTransportModel(transportModel);
        NewPopupDialogSMS.setTypeList(typeList);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Frameless light theme, so the inflated layout fills the window. activity is kept here
        // because onCreateView, loadData and the GPRS path need it after creation.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light);
        activity = getActivity();
        setCancelable(true);
        MainHomeFragmentNew.setIsClick(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.popup_dialog_translucent, container, false);
        final View view = binding.getRoot();


        // Pan mode moves the window so the focused number field stays visible above the keyboard
        // instead of resizing the layout.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The application context is used for the adapter, toasts and hiding the keyboard, so
        // those calls do not hold the activity.
        context = activity.getApplicationContext();
        final LinearLayout layoutSetting = (LinearLayout) view
                .findViewById(R.id.linear_bot_setting);
        TextView txtTitle = (TextView) view
                .findViewById(R.id.title_popup_dialog);
        txtTitle.setText(getTitle());

        TextView unit = (TextView) view.findViewById(R.id.tv_unit);
        onClickEditext();

        // Clearing the transformation method shows the digits as typed; combined with
        // TYPE_CLASS_NUMBER the keyboard offers digits only.
        binding.layoutBotSetting.edtInput.setTransformationMethod(null);
        binding.layoutBotSetting.edtInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        //  ============HEADER===========
        binding.rltBackHeader.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //==========FOOTER=========
        binding.layoutMSM.bgButton.setVisibility(View.VISIBLE);
        // Load path: loadData validates the number field and opens the password dialog; the guard
        // stops a second tap from opening two password dialogs.
        binding.layoutMSM.buttonLoadData.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isItemClicked) {
                    isItemClicked = true;
                    loadData();
                }
            }
        });
        binding.layoutMSM.buttonQuit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!isItemClicked) {
                    isItemClicked = true;
                    // Sends the query form of the message: btnClick 0 makes formatSms use the
                    // fixed get string for the current kind, with no password, flags or number.
                    formatSms("",0);
                }

            }
        });
        lsvSetting = (ListView) view.findViewById(R.id.lsvSetting);

        // Starts empty so an unmatched typeList gives a list with no rows instead of a null array.
        String[] array = new String[]{};

        if (getTypeList() == SMS_ALERT_UNLOCK) {
            array = getResources().getStringArray(R.array.main_sms_unlock);

        } else if (getTypeList() == SMS_ALERT_SHAKE) {
            array = getResources().getStringArray(R.array.main_sms_shake);

        } else if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
            // Radius kind: shows the number row with 200 as the default. The 5-character limit
            // caps entry at 99999, and loadData then narrows this to 100..10000.
            layoutSetting.setVisibility(View.VISIBLE);
            array = getResources().getStringArray(R.array.main_sms_radius);
            binding.layoutBotSetting.textHeader.setText(getResources().getString(R.string.str_allow_radius));
            binding.layoutBotSetting.edtInput.setText("200");
            binding.layoutBotSetting.edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            unit.setText("m");

        } else if (getTypeList() == SMS_ALERT_MAX_SPEED) {
            // Speed kind: default 60, and the 3-character limit caps entry at 999, while loadData
            // accepts only 20..150.
            layoutSetting.setVisibility(View.VISIBLE);
            array = getResources().getStringArray(R.array.main_sms_speed);

            binding.layoutBotSetting.textHeader.setText(getResources().getString(R.string.str_allow_speed));
            binding.layoutBotSetting.edtInput.setText("60");
            binding.layoutBotSetting.edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            unit.setText("km/h");
        }

        arrayList = new ArrayList<>(Arrays.asList(array));
        // Row 0 works as a master switch. Turning it on or off writes that state for key 0 and
        // every other key, and flips the switches of rows now on screen. Any other row writes only
        // its own key. Example: with four rows, switching row 0 on stores 1 under keys 0, 1, 2 and
        // 3. SparseArray.append replaces the value of an existing key, so repeated taps overwrite
        // rather than duplicate.
        smsAdapter = new NewSmsAdapter(context, arrayList, new NewSmsAdapter.ItemclickListener() {
            @Override
            public void onClickItem(View view, int position, boolean isSelected) {
                if (isSelected) {
                    if (position == 0) {
                        smsAdapter.getAllItemSelected().append(0, 1);
                        for (int i = 1; i < arrayList.size(); i++) {
                            // getChildAt indexes the rows currently laid out, so the first visible
                            // position is subtracted; rows not laid out have no switch to set.
                            View row = lsvSetting.getChildAt(i - lsvSetting.getFirstVisiblePosition());
                            if (row != null) {
                                ((SwitchButton) row.findViewById(R.id.switch_button)).setChecked(true);
                            }
                            // The flag is written even when the row has no view, so off-screen
                            // rows still carry the master state into formatSms.
                            smsAdapter.getAllItemSelected().append(i, 1);
                        }
                    } else {
                        smsAdapter.getAllItemSelected().append(position, 1);
                    }
                } else {
                    if (position == 0) {
                        smsAdapter.getAllItemSelected().append(0, 0);
                        for (int i = 1; i < arrayList.size(); i++) {
                            View row = lsvSetting.getChildAt(i - lsvSetting.getFirstVisiblePosition());
                            if (row != null) {
                                ((SwitchButton) row.findViewById(R.id.switch_button)).setChecked(false);
                            }
                            smsAdapter.getAllItemSelected().append(i, 0);
                        }
                    } else {
                        smsAdapter.getAllItemSelected().append(position, 0);
                    }
                }
            }
        });
        lsvSetting.setAdapter(smsAdapter);
        smsAdapter.notifyDataSetChanged();
        // White one-pixel dividers between the setting rows.
        ColorDrawable sage = new ColorDrawable(this.getResources().getColor(
                android.R.color.white));
        lsvSetting.setDivider(sage);
        lsvSetting.setDividerHeight(1);
        return view;


    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Drops a pending parameter fetch so its Runnable does not run, and call getResources or
        // getActivity, after the fragment is destroyed.
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static listener keeps the dialog's caller from being held after dismissal;
        // the alert dialog's own click guard is also reset here.
        NewPopupDialogSMS.dialogSmsListener = null;
        NewPopupDialogAlert.resetIsItemClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the footer buttons each time the fragment comes back to the front, including
        // after the password dialog or another screen covered it.
        resetIsItemClicked();
    }

    /*========Getter và Setter==================*/
    public int getTypeList() {
        return typeList;
    }

    /**
     * Sets the shared list type read by onCreateView, formatSms and loadData; it must be set
     * before the view is created to take effect on the rows.
     */
    public static synchronized void setTypeListRef(int typeList) {
        NewPopupDialogSMS.typeList = typeList;
    }

    public static void setTypeList(int typeList) {
        setTypeListRef(typeList);
    }

    public DialogSmsListener getDialogListener() {
        return dialogSmsListener;
    }

    /**
     * Stores the shared callback; onDismiss sets it back to null.
     */
    public static synchronized void setDialogListenerRef(DialogSmsListener listener) {
        NewPopupDialogSMS.dialogSmsListener = listener;
    }

    public void setDialogListener(DialogSmsListener listener) {
        setDialogListenerRef(listener);
    }

    public String getDevicePhonenumber() {
        return devicePhonenumber;
    }

    public static synchronized void setDevicePhonenumberRef(String devicePhonenumber) {
        NewPopupDialogSMS.devicePhonenumber = devicePhonenumber;
    }
    public void setDevicePhonenumber(String devicePhonenumber) {
        setDevicePhonenumberRef(devicePhonenumber);
    }

    public int getTransportID() {
        return transportID;
    }

    public static synchronized void setTransportIDRef(int transportID) {
        NewPopupDialogSMS.transportID = transportID;
    }

    public void setTransportID(int transportID) {
        setTransportIDRef(transportID);
    }

    public String getTitle() {
        return title;
    }

    public static synchronized void setTitleRef(String title) {
        NewPopupDialogSMS.title = title;
    }

    public void setTitle(String title) {
        setTitleRef(title);
    }

    /**
     * Shows msg as a toast through the application context kept by onCreateView, so it needs the
     * view to have been created first.
     */
    public void onLoadError(String msg) {
        SmartLog.toast(context, msg);
    }

    public void stopRunHistory() {

    }

    /**
     * Static so other screens can re-enable this dialog's buttons without an instance.
     */
    public static void resetIsItemClicked() {
        isItemClicked = false;
    }

    /**
     * With btnClick 1, fills the kind's format string with the password and the first four flag
     * values. The radius and speed kinds also add the typed number. Any other btnClick picks the
     * kind's fixed query string. valueAt reads by sorted position, so with keys 0 to 3 present
     * these are the flags of rows 0 to 3. The keyboard is hidden, and the text and
     * transportModel's device phone number go to UtilsView.sendSMS.
     */
    private void formatSms(String passwordFormat, int btnClick) {
        SparseArray<Integer> array = smsAdapter.getAllItemSelected();
        String msgResult = "";
        if (btnClick == 1) {
            if (getTypeList() == SMS_ALERT_UNLOCK) {
                msgResult = String.format(getResources().getString(R.string.format_sms_unlock),
                        passwordFormat, array.valueAt(0), array.valueAt(1), array.valueAt(2), array.valueAt(3));
            } else if (getTypeList() == SMS_ALERT_SHAKE) {
                msgResult = String.format(getResources().getString(R.string.format_sms_shake),
                        passwordFormat, array.valueAt(0), array.valueAt(1), array.valueAt(2), array.valueAt(3));
            } else if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
                String temp = binding.layoutBotSetting.edtInput.getText().toString();
                // An empty field, or exactly "0", falls back to 200. Only the single character "0"
                // matches, so "00" is sent as typed.
                if (temp.trim().length() == 0 || "0".equals(temp)) {
                    temp = "200";
                }
                msgResult = String.format(getResources().getString(
                        R.string.format_sms_radius),
                        passwordFormat, array.valueAt(0), array.valueAt(1), array.valueAt(2), array.valueAt(3),temp);
            } else if (getTypeList() == SMS_ALERT_MAX_SPEED) {
                String temp = binding.layoutBotSetting.edtInput.getText().toString();
                // Same fallback for speed, but the value used is 40, not the 60 the field starts
                // with.
                if (temp.trim().length() == 0 || "0".equals(temp)) {
                    temp = "40";
                }
                msgResult = String.format(getResources().getString(
                        R.string.format_sms_speed),
                        passwordFormat, array.valueAt(0), array.valueAt(1), array.valueAt(2), array.valueAt(3), temp);
            }
        } else {
            if (getTypeList() == SMS_ALERT_UNLOCK) {
                msgResult = getResources().getString(R.string.format_sms_get_unlock);
            } else if (getTypeList() == SMS_ALERT_SHAKE) {
                msgResult = getResources().getString(R.string.format_sms_get_shake);
            } else if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
                msgResult = getResources().getString(R.string.format_sms_get_radius);
            } else if (getTypeList() == SMS_ALERT_MAX_SPEED) {
                msgResult = getResources().getString(R.string.format_sms_get_speed);
            }
        }
        UtilsView.hideKeyboard(context, binding.layoutBotSetting.edtInput);
        UtilsView.sendSMS(getActivity(), msgResult, transportModel.getDevicePhoneNo());
    }



    /**
     * For the radius and speed kinds, reads the field while it is visible. Empty text counts as 0
     * and fails the range. Example: "50" is below 100 and shows the radius message; "200" passes
     * and hides it. On failure the guard is reset so the user can retry, and the method returns
     * before any password is asked. The length filters keep the digits short enough for
     * Integer.parseInt to fit an int.
     */
    private void loadData() {
        if (getTypeList() == SMS_ALERT_MAX_RADIUS) {
            if (binding.layoutBotSetting.edtInput.getVisibility() == View.VISIBLE) {
                int radius = binding.layoutBotSetting.edtInput.getText().toString().length() == 0 ? 0 : Integer.parseInt(binding.layoutBotSetting.edtInput.getText().toString());
                if (radius < 100 || radius > 10000) {

                    resetIsItemClicked();
                    binding.layoutBotSetting.validation.setText(getString(R.string.str_max_radius_content));
                    binding.layoutBotSetting.validation.setVisibility(View.VISIBLE);
                    return;
                } else {
                    binding.layoutBotSetting.validation.setVisibility(View.GONE);
                }
            }

        } else if (getTypeList() == SMS_ALERT_MAX_SPEED) {
            if (binding.layoutBotSetting.edtInput.getVisibility() == View.VISIBLE) {
                int speed = binding.layoutBotSetting.edtInput.getText().toString().length() == 0 ? 0 : Integer.parseInt(binding.layoutBotSetting.edtInput.getText().toString());
                if (speed < 20 || speed > 150) {

                    resetIsItemClicked();
                    binding.layoutBotSetting.validation.setText(getString(R.string.str_max_speed_content));
                    binding.layoutBotSetting.validation.setVisibility(View.VISIBLE);
                    return;
                } else {
                    binding.layoutBotSetting.validation.setVisibility(View.GONE);
                }
            }

        }



        // Accepting the password hides the keyboard and sends the set message built from it;
        // cancelling closes this dialog as well.
        PopupDialogPassword.DialogPasswordistener listener = new PopupDialogPassword.DialogPasswordistener() {
            public void doAccept(String password) {
                UtilsView.forceHideKeyboard(activity);
                formatSms(password, 1);
            }

            @Override
            public void doCancel() {
                dismiss();
            }
        };
        PopupDialogPassword passwordDialog = PopupDialogPassword.newInstances(listener);

        // Shown through the activity's fragment manager, so the password dialog appears above this
        // one.
        passwordDialog.show(getActivity().getSupportFragmentManager(), "");



        }

    /**
     * Sends a parameter command over the data link. It first stops with an info dialog when there
     * is no network, or when the model's state is hibernate, GPRS lost or no info; none of these
     * show the progress dialog. Otherwise it shows progress and passes the full content to
     * MTrackingController. The first ';'-separated piece is kept as the parameter name, so "A;B"
     * reads back parameter "A" on a TYPE_GET.
     */
    public void sendGPRS(final String content, final int command, final int typeSetGet) {
        // Check network available
        if (!NetworkUtility.getInstance(context).isNetworkAvailable()) {
            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            String mContentMsgFail = getResources().getString(R.string.text_connect_server_error);
            PopupDialogConfirm dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
            dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

            return;
        }
        // Check trạng thai của thiet bị
        if (transportModel.getState() == Constants.STATE_HIBERNATE) {
            // The dialog's accept label is empty and both listener methods do nothing, so the user
            // can only close it with the quit button.
            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            String mContentMsgFail = getResources().getString(R.string.text_message_hibernate_device);
            PopupDialogConfirm dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
            dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

            return;
        } else if (transportModel.getState() == Constants.STATE_GPRS_LOST) {
            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            String mContentMsgFail = getResources().getString(R.string.text_message_lost_gprs_device);
            PopupDialogConfirm dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
            dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

            return;
        } else if (transportModel.getState() == Constants.STATE_NO_INFO) {
            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                @Override
                public void doAccept() {

                }

                @Override
                public void doCancel() {

                }
            };
            String mContentMsgFail = getResources().getString(R.string.text_message_not_connect_device);
            PopupDialogConfirm dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
            dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

            return;
        }

        UtilsView.showProgressDialog(activity, "", "");
        // The first piece of the split is what startGetDeviceParam later asks the server about.
        final String[] arrStrings = content.split(";");
        if (arrStrings != null && arrStrings.length != 0) {
            MTrackingController.getInstance().sendGPRS(activity, transportModel, command, content, new OnAsyncTaskCompleteListener<Integer>() {
                @Override
                public void onTaskFailed(Exception ex) {
                    SmartLog.log("Exception ", ex.getMessage());
                    PopupDialogConfirm.DialogConfirmListener listener;
                    PopupDialogConfirm dialogConfirm;
                    // Picks the failure text by direction: a read shows the could-not-get message,
                    // anything else shows the set-failed message.
                    if (typeSetGet == TYPE_GET) {
                        String mContentMsgFail = getResources().getString(R.string.text_message_can_not_get_param_info);
                        listener = new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {

                            }
                        };

                        dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                        dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

                    } else {
                        String mContentMsgFail = getResources().getString(R.string.text_message_set_param_fail);
                        listener = new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {

                            }
                        };
                        PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    }
                    // Closes progress after the failure dialog, ending the request on this path.
                    UtilsView.closeProgressDialog();
                }

                @Override
                public void onTaskCompleteSuccess(Integer result) {
                    // Only a result of exactly 1 counts as sent; every other value takes the
                    // failure messages below.
                    if (result == 1) {  //Nếu gửi tin thành công
                        if (typeSetGet == TYPE_GET) {
                            // The progress dialog stays open here; the fetch scheduled by
                            // startGetDeviceParam closes it when its response arrives.
                            startGetDeviceParam(arrStrings[0], command);
                        } else {
                            String mContentMsgFail = getResources().getString(R.string.text_message_set_param_success);
                            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                                @Override
                                public void doAccept() {

                                }

                                @Override
                                public void doCancel() {

                                }
                            };
                            PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                            dialog.show(getActivity().getSupportFragmentManager(), "");
                            // A set finishes at this point, so progress is closed right after the
                            // success dialog.
                            UtilsView.closeProgressDialog();
                        }
                    } else { //Nếu gửi tin that bai
                        PopupDialogConfirm.DialogConfirmListener listener;
                        PopupDialogConfirm dialogConfirm;
                        if (typeSetGet == TYPE_GET) {
                            String mContentMsgFail = getResources().getString(R.string.text_message_can_not_get_param_info);
                            listener = new PopupDialogConfirm.DialogConfirmListener() {
                                @Override
                                public void doAccept() {

                                }

                                @Override
                                public void doCancel() {

                                }
                            };

                            dialogConfirm = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                            dialogConfirm.show(getActivity().getSupportFragmentManager(), "");

                        } else {
                            String mContentMsgFail = getResources().getString(R.string.text_message_set_param_fail);
                            listener = new PopupDialogConfirm.DialogConfirmListener() {
                                @Override
                                public void doAccept() {

                                }

                                @Override
                                public void doCancel() {

                                }
                            };
                            PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                            dialog.show(getActivity().getSupportFragmentManager(), "");
                        }
                        // Closes progress for both read and set failures.
                        UtilsView.closeProgressDialog();
                    }

                }
            });
        } else {
            UtilsView.closeProgressDialog();
            SmartLog.toast(context, getResources().getString(R.string.text_message_not_param));

        }
    }

    /**
     * Cancels any earlier pending fetch, then schedules one fetch ten seconds later on the uptime
     * clock (uptimeMillis + 10000, as postAtTime expects). This gives the device time to answer
     * the command. When the fetch runs it builds a listener and calls getDeviceParam. An int
     * response or any failed parse shows the could-not-get dialog. Every response closes the
     * progress dialog left open by sendGPRS.
     */
    public void startGetDeviceParam(final String paramName, final int command) {
        getDeviceParamHandler.removeCallbacksAndMessages(null);
        getDeviceParamHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                ResponseListener listener = new ResponseListener() {
                    @Override
                    public void processResponse(int resultCode) {
                        PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {
                            }

                            @Override
                            public void doCancel() {
                            }
                        };
                        String mContentMsgFail = getResources().getString(R.string.text_message_can_not_get_param_info);
                        PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                        dialog.show(getActivity().getSupportFragmentManager(), "");

                        UtilsView.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String data) {
                        JSONObject mJSONObject;
                        try {
                            mJSONObject = new JSONObject(data);
                            // Only a resultCode of 1 goes on to read the value; any other code
                            // shows the could-not-get dialog.
                            int resultCode = ParserUtility.getIntValue(mJSONObject, "resultCode");
                            if (resultCode == 1) {
                                String mData = ParserUtility.getStringValue(mJSONObject, "data");
                                if (mData != null && !mData.isEmpty()) {
                                    // The "data" field holds JSON as a string, so it is parsed a
                                    // second time to reach "paramValue".
                                    JSONObject mJSONObjectData = new JSONObject(mData);
                                    String paramValue = ParserUtility.getStringValue(mJSONObjectData, "paramValue");
                                    DialogListener listener = new DialogListener() {
                                        @Override
                                        public void after() {
                                        }
                                    };
                                    // Shows the parameter name and value using the activity kept
                                    // in onCreate, not getActivity.
                                    PopupDialogShowGetParamResult.newInstances(activity.getLayoutInflater(),
                                            activity, paramName, paramValue, command, listener).show(activity.getSupportFragmentManager(), null);
                                } else {
                                    // A success code with empty data gives only a toast, not a
                                    // dialog.
                                    SmartLog.toast(context, getResources().getString(R.string.text_message_can_not_get_param_info));
                                }
                            } else {
                                String mContentMsgFail = getResources().getString(R.string.text_message_can_not_get_param_info);
                                PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                };
                                PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                                dialog.show(getActivity().getSupportFragmentManager(), "");

                            }
                        } catch (JSONException ex) {
                            // Malformed JSON at either level is logged and treated like a failed
                            // read.
                            SmartLog.logExeption(ex);
                            String mContentMsgFail = getResources().getString(R.string.text_message_can_not_get_param_info);
                            PopupDialogConfirm.DialogConfirmListener listener = new PopupDialogConfirm.DialogConfirmListener() {
                                @Override
                                public void doAccept() {

                                }

                                @Override
                                public void doCancel() {

                                }
                            };
                            PopupDialogConfirm dialog = PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME), mContentMsgFail, getResources().getString(R.string.quit), "", true, getActivity().getLayoutInflater(), getActivity(), listener);
                            dialog.show(getActivity().getSupportFragmentManager(), "");

                        }
                        // Closes progress once, after whichever branch ran, so every string
                        // response ends the wait.
                        UtilsView.closeProgressDialog();
                    }
                };
                getDeviceParam(paramName, listener);

            }
        }, SystemClock.uptimeMillis() + 10000);
    }

    /**
     * Reads the current user id and request token from the preference store, and asks the API for
     * paramName on transportModel's id. The answer goes to listener, so transportModel must be set
     * first.
     */
    public void getDeviceParam(String paramName, ResponseListener listener) {
        SafeOneSharePreference preference = SafeOneSharePreference.getInstance(activity);
        int currUserId = preference.getUserId();
        ApiControllerV3.getDeviceParam(activity, currUserId, preference.getRequestToken(), transportModel.getId(), paramName, listener);
    }

    /**
     * Caller callback stored statically by setDialogListener; doAccept carries a list of review
     * models and doCancel none.
     */
    public interface DialogSmsListener {
        void doAccept(ArrayList<TransportReviewModel> listReview);

        void doCancel();

    }

    /**
     * Has an empty body; onCreateView calls it before the number field is set up.
     */
    private void onClickEditext() {
    }


}
