/*
 * Runs the home screen for the host activity's current vehicle. Header tiles open route history,
 * place search, live monitoring, SIM info, top-up, a call to the device, lock, unlock and SOS.
 * Configuration rows open popup dialogs whose result goes out either as a prefilled SMS intent or
 * as a GPRS command through MTrackingController. A static isClick flag keeps these flows from
 * overlapping: handlers set it on entry and the dialog, error and response callbacks clear it
 * again. Server calls use the token and user id from SafeOneSharePreference, SIM info comes back
 * over a raw TCP socket read by a polling thread, and loadAppInfo runs once the views are bound to
 * decide on an update, ads or notice popup.
 */
package com.jalrolix.mtracking.v3.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.WebServiceConfig;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.DialogController;
import com.jalrolix.mtracking.v3.controller.MTrackingController;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.listener.DialogAlarmListener;
import com.jalrolix.mtracking.v3.listener.DialogAppInfoListener;
import com.jalrolix.mtracking.v3.listener.DialogChangePasswordListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogParamListener;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.DialogRegisterListener;
import com.jalrolix.mtracking.v3.listener.DialogSendCommandListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.AccessoryMaintenance;
import com.jalrolix.mtracking.v3.model.AppInfoModel;
import com.jalrolix.mtracking.v3.model.Command;
import com.jalrolix.mtracking.v3.model.MenuSidebarModel;
import com.jalrolix.mtracking.v3.model.SimInfoModel;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.activity.MTrackingActivityNew;
import com.jalrolix.mtracking.v3.view.activity.MonitorActivity;
import com.jalrolix.mtracking.v3.view.activity.MonitorGmapActivity;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.PlaceActivity;
import com.jalrolix.mtracking.v3.view.activity.PlaceGmapActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.base.BaseFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupPhoneBalanceDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.PickTopupTypeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsSimInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogSOSFrangment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogShowAccessoriesFrangment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogShowAppInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.PopupSimCodeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogChangePassword;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogPickParam;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogSendCommand;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogRegistDevice;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogSendGetParam;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogSendSetParam;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogSetAlarm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogShowGetParamResult;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses menuObject and setMenuObject without declaring them, so both come from BaseFragment. Each
 * screen action reads mainHomeActivity.currentTransportModel when it runs, so it always acts on
 * whichever vehicle the activity holds at that moment.
 */
public class MainHomeFragmentNew extends BaseFragment {

    /**
     * Static, so it is shared by every instance of this fragment. Both click listeners return at
     * once while it is true. If a flow never clears it, taps on every tile and row are ignored
     * until onCreateView resets it.
     */
    private static boolean isClick = false;

    /**
     * Root view inflated in onCreateView; onActivityCreated runs every findViewById against it, so
     * it must be set before that callback.
     */
    View view;

    ImageButton expandButton, expandPositionButton;

    LinearLayout layoutControl, layoutError, layoutLoading, layoutHeader, layoutControlAlarmMode, layoutControlLocationMode;
    RelativeLayout layoutSeperate, layoutAlarmTitle, layoutProtectTitle, layoutLocationTitle, layoutRegister, layoutSetupParams, layoutCheckParams, layoutChangePass, layoutResetConfig, layoutReboot;

    Button buttonVibrateAlarm, buttonOpenLock, buttonCoordinate, buttonAddress;

    ScrollView scrollView;

    /**
     * Host activity cast in onCreateView. It supplies currentTransportModel, the progress dialog,
     * sendGAAction, goToLoginByInvalidToken, the image fetcher, isOnBackGround and the support
     * fragment manager that every popup here is shown with.
     */
    MTrackingActivityNew mainHomeActivity;
    private SafeOneSharePreference safeOneSharePreference;
    /**
     * isShowControl mirrors whether layoutControl should be visible. isExpandAlarm and
     * isExpandLocation record whether each sliding button group is open. isAnimate is true while a
     * 300 ms slide runs, and both expand toggles ignore taps until it is false again.
     */
    private boolean isShowControl, isExpandAlarm, isExpandLocation, isAnimate;

    private boolean isShowAnimation;
    /**
     * Horizontal slide distance in pixels for each button group. It is the start x of the expand
     * translation and the end x of the collapse translation. For example, buttons measured at 120
     * and 150 px give 270, so the collapsed group rests 270 px to the right of its place.
     */
    private int paddingAlarmMode, paddingLocationMode;


    /**
     * Stores the menu model through setMenuObject. onSaveInstanceState later writes it under the
     * "State" key and onCreateView reads it back.
     */
    public static MainHomeFragmentNew newInstance(MenuSidebarModel model) {
        MainHomeFragmentNew mainHomeFragmentNew = new MainHomeFragmentNew();
        mainHomeFragmentNew.setMenuObject(model);
        return mainHomeFragmentNew;
    }

    public static boolean isClick() {
        return isClick;
    }

    /**
     * Writes the shared static flag. setIsClick only forwards here, so both setters have the same
     * effect.
     */
    public static void setIsClickRef(boolean isClick) {
        MainHomeFragmentNew.isClick = isClick;
    }

    public static void setIsClick(boolean isClick) {
        MainHomeFragmentNew.setIsClickRef(isClick);
    }

    /**
     * Every GPRS path passes diagnostic strings here, and the empty body makes those calls have no
     * effect.
     */
    public void toastForTest(String message) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads back the parcelable that onSaveInstanceState stored under the same "State" key.
        if (savedInstanceState != null) {
            // Restore state members from saved instance
            menuObject = savedInstanceState.getParcelable("State");
        }
        // Clears the shared guard, so a flow left open by an earlier instance does not block taps
        // on this new view.
        setIsClick(false);
        // The cast requires the host to be MTrackingActivityNew; any other activity throws
        // ClassCastException here.
        mainHomeActivity = (MTrackingActivityNew) getActivity();
        safeOneSharePreference = SafeOneSharePreference.getInstance(mainHomeActivity);

        // Passing false for attachToRoot leaves adding the view to the fragment framework.
        view = inflater.inflate(R.layout.layout_fragment_main, container, false);

        return view;
    }

    /**
     * Binds every view and listener, measures the two sliding groups while their buttons are still
     * visible, hides those buttons, and only then starts loadAppInfo.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LayoutInflater inflater = mainHomeActivity.getLayoutInflater();

        layoutHeader = (LinearLayout) inflater.inflate(R.layout.layout_header_control, null);
        layoutHeader.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ((LinearLayout) view.findViewById(R.id.layoutHistoryRoute)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutFuel)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutMonitor)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutSimInfo)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutTopUp)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutFindCar)).setOnClickListener(onClickItemHeaderListener);

        // The lock tile is looked up on its own because its title TextView is kept in textViewSOS
        // as well as being given the header listener.
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutLock);

        layout.setOnClickListener(onClickItemHeaderListener);
        textViewSOS = (TextView) layout.findViewById(R.id.titleLock);

        ((LinearLayout) view.findViewById(R.id.layoutUnLock)).setOnClickListener(onClickItemHeaderListener);
        ((LinearLayout) view.findViewById(R.id.layoutSOS)).setOnClickListener(onClickItemHeaderListener);

        layoutControl = (LinearLayout) view.findViewById(R.id.layoutControl);
        layoutSeperate = (RelativeLayout) view.findViewById(R.id.layoutSeparate);

        scrollView = (ScrollView) view.findViewById(R.id.scroller);

        // The control panel starts in the hidden state; onClickSetting flips between showControl
        // and hideControl from here.
        isShowControl = false;

        layoutLoading = (LinearLayout) view.findViewById(R.id.layoutLoading);
        layoutError = (LinearLayout) view.findViewById(R.id.layoutError);
        textViewErrorAlert = (TextView) view.findViewById(R.id.errorAlert);

        layoutAlarmTitle = (RelativeLayout) view.findViewById(R.id.layoutAlarmTitle);
        buttonVibrateAlarm = (Button) view.findViewById(R.id.buttonVibrateAlarm);
        buttonOpenLock = (Button) view.findViewById(R.id.buttonOpenLock);

        expandButton = (ImageButton) view.findViewById(R.id.expand_vibra_toggle);
        expandPositionButton = (ImageButton) view.findViewById(R.id.expand_position_toggle);

        layoutControlAlarmMode = (LinearLayout) view.findViewById(R.id.layoutControlAlarmMode);
        // Measuring while both buttons are still visible is what gives them non-zero measured
        // widths. If they were set to GONE first, LinearLayout would skip them during measure, the
        // sum would be 0 and the slide would not move.
        layoutControlAlarmMode.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The slide distance is the combined width of the two buttons. The group therefore moves
        // by exactly the room they take up.
        paddingAlarmMode = buttonVibrateAlarm.getMeasuredWidth() + buttonOpenLock.getMeasuredWidth();

        // Hidden only after their widths are taken; onExpand makes them visible again before it
        // starts the slide.
        buttonVibrateAlarm.setVisibility(View.GONE);
        buttonOpenLock.setVisibility(View.GONE);

        layoutProtectTitle = (RelativeLayout) view.findViewById(R.id.layoutProtectTitle);
        layoutLocationTitle = (RelativeLayout) view.findViewById(R.id.layoutLocationTitle);

        buttonCoordinate = (Button) view.findViewById(R.id.buttonCoordinate);
        buttonAddress = (Button) view.findViewById(R.id.buttonAddress);

        layoutControlLocationMode = (LinearLayout) view.findViewById(R.id.layoutControlLocationMode);
        layoutControlLocationMode.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Same measure-then-hide order as the alarm group, using the coordinate and address
        // buttons.
        paddingLocationMode = buttonCoordinate.getMeasuredWidth() + buttonAddress.getMeasuredWidth();

        buttonCoordinate.setVisibility(View.GONE);
        buttonAddress.setVisibility(View.GONE);

        layoutRegister = (RelativeLayout) view.findViewById(R.id.layoutRegister);
        layoutSetupParams = (RelativeLayout) view.findViewById(R.id.layoutSetupParams);
        layoutCheckParams = (RelativeLayout) view.findViewById(R.id.layoutCheckParams);
        layoutChangePass = (RelativeLayout) view.findViewById(R.id.layoutChangePass);
        layoutResetConfig = (RelativeLayout) view.findViewById(R.id.layoutResetConfig);
        layoutReboot = (RelativeLayout) view.findViewById(R.id.layoutReboot);

        // Every configuration row, both toggle arrows and the four mode buttons share
        // onClickItemRow, which dispatches on the view id.
        layoutAlarmTitle.setOnClickListener(onClickItemRow);
        expandButton.setOnClickListener(onClickItemRow);
        expandPositionButton.setOnClickListener(onClickItemRow);
        buttonVibrateAlarm.setOnClickListener(onClickItemRow);
        buttonOpenLock.setOnClickListener(onClickItemRow);
        layoutProtectTitle.setOnClickListener(onClickItemRow);
        layoutLocationTitle.setOnClickListener(onClickItemRow);
        buttonCoordinate.setOnClickListener(onClickItemRow);
        buttonAddress.setOnClickListener(onClickItemRow);
        layoutRegister.setOnClickListener(onClickItemRow);
        layoutSetupParams.setOnClickListener(onClickItemRow);
        layoutCheckParams.setOnClickListener(onClickItemRow);
        layoutChangePass.setOnClickListener(onClickItemRow);
        layoutResetConfig.setOnClickListener(onClickItemRow);
        layoutReboot.setOnClickListener(onClickItemRow);
        // Started last, once every view and listener is bound, because its response may show a
        // popup over this screen.
        loadAppInfo();
    }

    /**
     * Handles the configuration panel. Each branch opens a dialog chain, and the cancel or accept
     * callback of that chain clears isClick. The two expand branches need no dialog, so they clear
     * the flag straight away.
     */
    public View.OnClickListener onClickItemRow = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Ignores the tap while another flow holds the shared guard, then takes the guard for
            // this one.
            if (isClick()) return;
            setIsClick(true);
            switch (v.getId()) {
                case R.id.layoutProtectTitle:

                    // The integer argument picks the alarm variant for the tapped view: 2 here, 0
                    // for buttonVibrateAlarm and 1 for buttonOpenLock. The device type is passed
                    // as well.
                    PopupDialogSetAlarm.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 2, mainHomeActivity.currentTransportModel.getDeviceType(), new DialogAlarmListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command, int commandType, int action) {

                            // A commandType of 1 opens the SMS composer addressed to the device
                            // phone. Any other value goes by GPRS with funcCode 5 when action is 1
                            // and 6 otherwise, and type 1, so only a set-success or set-fail alert
                            // follows.
                            if (commandType == 1) {
                                sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Bặt tắt chế độ bảo vệ (SMS)");
                            } else {
                                if (action == 1) {
                                    toastForTest("ON");
                                    sendGPRS(command, 5, 1);
                                } else {
                                    toastForTest("OFF");
                                    sendGPRS(command, 6, 1);
                                }
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Bặt tắt chế độ bảo vệ (GPRS)");
                            }
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);
                    break;

                // Title row and arrow button toggle the same location group. There is no dialog,
                // so the guard is released right after the toggle.
                case R.id.layoutLocationTitle:
                case R.id.expand_position_toggle:
                    onExpandLocation();
                    setIsClick(false);
                    break;

                case R.id.layoutAlarmTitle:
                case R.id.expand_vibra_toggle:
                    onExpandAlarm();
                    setIsClick(false);
                    break;

                case R.id.buttonVibrateAlarm:
                    // Variant 0 of the alarm dialog. The GPRS branch sends funcCode 3, type 1.
                    PopupDialogSetAlarm.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 0, mainHomeActivity.currentTransportModel.getDeviceType(), new DialogAlarmListener() {
                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command, int commandType, int option) {
                            if (commandType == 1) {
                                sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập chế độ cảnh báo rung (SMS)");
                            } else {
                                toastForTest(command);
                                sendGPRS(command, 3, 1);
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập chế độ cảnh báo rung (GPRS)");
                            }
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);
                    break;

                case R.id.buttonOpenLock:
                    // Variant 1 of the alarm dialog, handled the same way as the vibrate button:
                    // SMS when commandType is 1, otherwise GPRS funcCode 3, type 1.
                    PopupDialogSetAlarm.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 1, mainHomeActivity.currentTransportModel.getDeviceType(), new DialogAlarmListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command, int commandType, int option) {
                            if (commandType == 1) {
                                sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập chế độ cảnh báo mở khóa xe (SMS)");
                            } else {
                                toastForTest(command);
                                sendGPRS(command, 3, 1);
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập chế độ cảnh báo mở khóa xe (GPRS)");
                            }
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);
                    break;

                case R.id.layoutRegister:
                    // Registration goes only by SMS. The dialog gets the initial-device title and
                    // the device phone number, and its accept callback returns the finished
                    // command.
                    PopupDialogRegistDevice.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_initial_device), mainHomeActivity.currentTransportModel.getDevicePhoneNo(), new DialogRegisterListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command) {
                            mainHomeActivity.sendGAAction("Cấu hình", "Click", "Kích hoạt thiết bị/Đổi chủ xe (SMS)");
                            sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);

                    break;

                case R.id.layoutSetupParams:
                    // A two-stage flow. PopupDialogPickParam (mode 1, extra value 3) returns the
                    // command tree and the chosen root and sub indexes, and those are handed
                    // unchanged to PopupDialogSendSetParam to build the final command.
                    PopupDialogPickParam.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 1, mainHomeActivity.currentTransportModel.getDeviceType(), 3, new DialogParamListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(ArrayList<Pair<Command, ArrayList<Command>>> listCommand, int selectedRootIndex, int selectedSubIndex) {
                            PopupDialogSendSetParam.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 0, selectedRootIndex, selectedSubIndex, listCommand, new DialogSendCommandListener() {

                                @Override
                                public void doCancel() {
                                    setIsClick(false);
                                }

                                @Override
                                public void doAccept(String command, int commandType) {
                                    if (commandType == 1) {
                                        // An SMS command longer than 160 characters is abandoned
                                        // with no message shown, and only the guard is released.
                                        // The GPRS branch has no length check.
                                        if (command.length() > 160) {
                                            setIsClick(false);
                                            return;
                                        }
                                        mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập các tham số (SMS)");
                                        sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                                    } else {
                                        toastForTest(command);
                                        mainHomeActivity.sendGAAction("Cấu hình", "Click", "Thiết lập các tham số (GPRS)");
                                        // Type 1 means sendGPRS only reports success or failure of
                                        // the set; no value is read back.
                                        sendGPRS(command, 3, 1);

                                    }
                                    setIsClick(false);
                                }
                            }).show(mainHomeActivity.getSupportFragmentManager(), null);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);

                    break;

                case R.id.layoutCheckParams:
                    // Same two-stage picking as setup, with mode 2 and extra value 4, ending in
                    // PopupDialogSendGetParam.
                    PopupDialogPickParam.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 2, mainHomeActivity.currentTransportModel.getDeviceType(), 4, new DialogParamListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(ArrayList<Pair<Command, ArrayList<Command>>> listCommand, int selectedRootIndex, int selectedSubIndex) {
                            PopupDialogSendGetParam.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, 0, selectedRootIndex, selectedSubIndex, listCommand, new DialogSendCommandListener() {

                                @Override
                                public void doCancel() {
                                    setIsClick(false);
                                }

                                @Override
                                public void doAccept(String command, int commandType) {
                                    if (commandType == 1) {
                                        if (command.length() > 160) {
                                            setIsClick(false);
                                            return;
                                        }
                                        mainHomeActivity.sendGAAction("Cấu hình", "Click", "Kiểm tra tham số (SMS)");
                                        sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                                    } else {
                                        toastForTest(command);
                                        mainHomeActivity.sendGAAction("Cấu hình", "Click", "Kiểm tra tham số (GPRS)");
                                        // Type 2 makes sendGPRS schedule a read-back on success.
                                        // The text before the first ';' in the command is the
                                        // parameter name queried 10 s later; for example "ABC;"
                                        // queries "ABC". funcCode 4 is passed on as the param type
                                        // shown with the result.
                                        sendGPRS(command, 4, 2);
                                    }
                                    setIsClick(false);
                                }
                            }).show(mainHomeActivity.getSupportFragmentManager(), null);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);

                    break;

                case R.id.layoutChangePass:
                    PopupDialogChangePassword.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_change_password), new DialogChangePasswordListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command, String channel) {
                            // Only the exact channel "send_param_by_gprs" uses GPRS, with the
                            // password wrapped as "PSW=<value>;", so "1234" becomes "PSW=1234;".
                            // Any other channel sends the returned text unchanged by SMS.
                            if (channel.equals("send_param_by_gprs")) {
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Đổi mật khẩu (GPRS)");
                                sendGPRS("PSW=" + command + ";", 3, 1);
                            } else {
                                mainHomeActivity.sendGAAction("Cấu hình", "Click", "Đổi mật khẩu (SMS)");
                                sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                            }
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);

                    break;

                case R.id.layoutReboot:
                case R.id.layoutResetConfig:
                    // Reboot and reset share one dialog; the clicked view id picks the mode
                    // constant. The vehicle's registration number is passed in, and both SMS and
                    // GPRS are offered.
                    PopupDialogSendCommand.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, v.getId() == R.id.layoutReboot ? PopupDialogSendCommand.REBOOT : PopupDialogSendCommand.RESET_DEFAUL_CONFIG, PopupDialogSendCommand.SMS_AND_GPRS, mainHomeActivity.currentTransportModel.getRegisterNo(), new DialogSendCommandListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept(String command, int commandType) {
                            // TYPE_SMS opens the SMS composer. Anything else is sent as GPRS
                            // funcCode 8, type 1.
                            if (commandType == PopupDialogSendCommand.TYPE_SMS) {
                                sendSMS(command, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                            } else {
                                sendGPRS(command, 8, 1);
                            }
                            setIsClick(false);
                        }
                    }).show(mainHomeActivity.getSupportFragmentManager(), null);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it is tied to the Looper of the thread that
     * builds the fragment. startGetDeviceParam uses it for the delayed parameter read-back.
     */
    public Handler getDeviceParamHandler = new Handler();

    /**
     * Handles the header tiles. It uses the same shared guard as onClickItemRow, so a header tap
     * and a configuration tap cannot run at the same time.
     */
    View.OnClickListener onClickItemHeaderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (isClick()) return;
            setIsClick(true);
            switch (id) {
                case R.id.layoutHistoryRoute:

                    // Before opening route history, checkRuleMonitor must pass. Otherwise an alert
                    // names the blocked feature and its after callback releases the guard.
                    if (!checkRuleMonitor(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

                        String message = String.format(mainHomeActivity.getResources().getString(R.string.text_message_vihicle_not_monitor), mainHomeActivity.getResources().getString(R.string.text_tittle_history_route));
                        DialogUtility.showDialogAlert(mainHomeActivity, "", message, "", new DialogListener() {
                            @Override
                            public void after() {
                                setIsClick(false);
                            }
                        });

                        return;
                    }
                    mainHomeActivity.sendGAAction("Tiện ích", "Click", "Hành trình đã đi");

                    // The stored map type chooses between two activity pairs. Both receive the
                    // current TransportModel under the "mapactivity" extra key.
                    if (SafeOneSharePreference.getInstance(mainHomeActivity).getMapType() == Constants.VTMAP_TYPE) {
                        Intent intent = new Intent(mainHomeActivity, NewJouneyHistoryActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mainHomeActivity, VehicleLocationMapActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    }
                    break;

                case R.id.layoutFuel:
                    mainHomeActivity.sendGAAction("Tiện ích", "Click", "Tìm kiếm địa điểm");
                    if (SafeOneSharePreference.getInstance(mainHomeActivity).getMapType() == Constants.VTMAP_TYPE) {
                        Intent intent = new Intent(mainHomeActivity, PlaceActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mainHomeActivity, PlaceGmapActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    }
                    break;

                // Lock and unlock tiles delegate to sendUnlock and sendLock, which run their own
                // control-rule check and confirmation.
                case R.id.layoutUnLock:
                    sendUnlock();
                    break;

                case R.id.layoutLock:
                    sendLock();
                    break;

                case R.id.layoutSOS:
                    // The SOS popup is shown with a null listener.
                    PopupDialogSOSFrangment.newInstances(mainHomeActivity.getResources().getString(R.string.str_title_support), mainHomeActivity.getResources().getString(R.string.str_content_sos), mainHomeActivity.getLayoutInflater(), mainHomeActivity, null).show(mainHomeActivity.getSupportFragmentManager(), null);
                    break;

                case R.id.layoutTopUp:
                    mainHomeActivity.sendGAAction("Tiện ích", "Click", "Nạp tiền tài khoản thiết bị");
                    // Top-up begins with the type picker; each of its outcomes leads to a
                    // different charging path.
                    showPickTopup();

                    break;
                case R.id.layoutSimInfo:
                    mainHomeActivity.sendGAAction("Tiện ích", "Click", "Thông tin tài khoản thiết bị");
                    getDeviceSimInfo();
                    break;

                case R.id.layoutFindCar:

                    // Calling the device needs control rights. Without them a toast is shown and
                    // the guard released.
                    if (!checkRuleControl(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

                        Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT).show();
                        setIsClick(false);
                        return;
                    }
                    String message = mainHomeActivity.getResources().getString(R.string.text_message_confirm_call);
                    // The device phone number is formatted into the confirmation text. Accepting
                    // places a direct call to "tel:<number>" through makeCall.
                    DialogController.showDialogConfirm(getActivity(), String.format(message, mainHomeActivity.currentTransportModel.getDevicePhoneNo()), new ConfirmListener() {

                        @Override
                        public void doCancel() {
                            setIsClick(false);
                        }

                        @Override
                        public void doAccept() {
                            mainHomeActivity.sendGAAction("Tiện ích", "Click", "Tìm xe trong bãi");
                            String uri = "tel:" + mainHomeActivity.currentTransportModel.getDevicePhoneNo();
                            makeCall(uri);
                            setIsClick(false);
                        }
                    });

                    break;

                case R.id.layoutMonitor:
                    // Same monitor-rule gate as route history, with the monitor title formatted
                    // into the alert.
                    if (!checkRuleMonitor(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

                        String message1 = String.format(mainHomeActivity.getResources().getString(R.string.text_message_vihicle_not_monitor), mainHomeActivity.getResources().getString(R.string.text_tittle_monitor));
                        DialogUtility.showDialogAlert(mainHomeActivity, "", message1, "", new DialogListener() {
                            @Override
                            public void after() {
                                setIsClick(false);
                            }
                        });

                        return;
                    }
                    mainHomeActivity.sendGAAction("Tiện ích", "Click", "Vị trí hiện tại");
                    if (SafeOneSharePreference.getInstance(mainHomeActivity).getMapType() == Constants.VTMAP_TYPE) {
                        Intent intent = new Intent(mainHomeActivity, MonitorActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mainHomeActivity, MonitorGmapActivity.class);
                        intent.putExtra("mapactivity", mainHomeActivity.currentTransportModel);
                        startActivity(intent);
                    }
                    break;

                default:
                    break;
            }

        }
    };


    /**
     * Opens the balance popup with the values loadTransportInfo parsed from the server. It also
     * passes the activity's image fetcher and the current vehicle.
     */
    private void showTopup(String deviceSim, String requestedPhone, String deviceCode, int monthlyFee) {
        NewPopupPhoneBalanceDialogFragment.newInstance(mainHomeActivity.getLayoutInflater(), mainHomeActivity, mainHomeActivity.mImageFetcher, requestedPhone, deviceSim, deviceCode, mainHomeActivity.currentTransportModel, monthlyFee, null).show(mainHomeActivity.getSupportFragmentManager(), null);
    }


    /**
     * Server-side top-up lookup. It requires a mobile-data connection, not just any network;
     * without one an alert is shown and the guard is released in its callback. It then reads the
     * device IP and opens the progress dialog before making the request.
     */
    private void loadTransportInfo() {

        if (!NetworkUtility.isConnectedMobile(mainHomeActivity)) {
            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_turn_on_3g), "", new DialogListener() {
                @Override
                public void after() {
                    setIsClick(false);
                }
            });
            return;
        }

        // The return value is discarded; getDeviceIp is read afterwards for the log and for the
        // request.
        ConfigUtility.getIpAddress();
        Log.e("Device IP", "IP: " + ConfigUtility.getDeviceIp());
        mainHomeActivity.showProgressDialog();
        ApiControllerV3.getTransportInfo(mainHomeActivity, safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId(), mainHomeActivity.currentTransportModel.getId(), ConfigUtility.getDeviceIp(), new ResponseListener() {
            @Override
            public void processResponse(int errorCode) {
                // If the activity is gone, has no fragment manager or is in the background, no
                // dialog is shown. The progress dialog is closed and the guard cleared, and
                // nothing else happens.
                if (!(mainHomeActivity != null && mainHomeActivity.getSupportFragmentManager() != null && !mainHomeActivity.isOnBackGround)) {
                    if (mainHomeActivity != null)
                        mainHomeActivity.closeProgressDialog();
                    setIsClick(false);
                    return;
                }
                DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_connect_server_error), "", null);
                mainHomeActivity.closeProgressDialog();
                setIsClick(false);
            }

            @Override
            public void processResponse(String response) {
                if (!(mainHomeActivity != null && mainHomeActivity.getSupportFragmentManager() != null && !mainHomeActivity.isOnBackGround)) {
                    if (mainHomeActivity != null)
                        mainHomeActivity.closeProgressDialog();
                    setIsClick(false);
                    return;
                }

                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = ParserUtility.getIntValue(result, "resultCode");

                    // -1 sends the user to login. -2, -3, -4/-5 and -13 each show their own alert.
                    // 1 opens the balance popup. Every other code shows the generic connection
                    // error.
                    switch (resultCode) {
                        case -1:
                            mainHomeActivity.goToLoginByInvalidToken();
                            break;
                        case -2:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_user_not_exist), "", null);
                            break;
                        case -3:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_vehicle_not_enough_condision), "", null);
                            break;
                        case -4:
                        case -5:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess_cannot_get_phone), "", null);
                            break;
                        case -13:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_invalid_sim), "", null);
                            break;
                        case 1:
                            // "data" holds a JSON string, not a nested object, so it is parsed a
                            // second time to reach deviceSim, deviceCode, monthlyFee and
                            // requestedPhone.
                            String data = ParserUtility.getStringValue(result, "data");
                            JSONObject chargingInfo = new JSONObject(data);
                            String deviceSim = ParserUtility.getStringValue(chargingInfo, "deviceSim");
                            String deviceCode = ParserUtility.getStringValue(chargingInfo, "deviceCode");
                            int monthlyFee = ParserUtility.getIntValue(chargingInfo, "monthlyFee");
                            String requestedPhone = ParserUtility.getStringValue(chargingInfo, "requestedPhone");

                            showTopup(deviceSim, requestedPhone, deviceCode, monthlyFee);
                            break;
                        default:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_error_connect), "", null);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed response shows the load-data error. Execution then falls
                    // through, so the progress dialog still closes and the guard is still cleared.
                    SmartLog.logExeption(e);
                    DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.ERROR_LOAD_DATA), "", null);
                }

                mainHomeActivity.closeProgressDialog();
                setIsClick(false);
            }
        });
    }

    /**
     * The picker's cancel outcome starts the server lookup in loadTransportInfo. Its accept
     * outcome asks for a card code, confirms, and calls charging.
     */
    private void showPickTopup() {
        PickTopupTypeDialogFragment.newInstance(mainHomeActivity.getLayoutInflater(), mainHomeActivity, "", new ConfirmListener() {
            @Override
            public void doCancel() {
                loadTransportInfo();
            }

            @Override
            public void doAccept() {
                PopupSimCodeDialogFragment.newInstance(mainHomeActivity.getLayoutInflater(), mainHomeActivity, mainHomeActivity.currentTransportModel.getDevicePhoneNo(), new DialogPopupListener() {

                    @Override
                    public void doCancel() {
                        setIsClick(false);
                    }

                    @Override
                    public void doAccept(final String... inputContent) {
                        String message = mainHomeActivity.getResources().getString(R.string.text_message_confirm_charging);
                        DialogUtility.showDialogConfirm(mainHomeActivity, String.format(message, mainHomeActivity.currentTransportModel.getDevicePhoneNo()), new ConfirmListener() {

                            @Override
                            public void doCancel() {
                                setIsClick(false);
                            }

                            @Override
                            public void doAccept() {
                                charging(inputContent[0], inputContent[1]);
                                // The guard is released as soon as the request is started, so
                                // other taps are accepted while charging waits for its response.
                                setIsClick(false);
                            }
                        });
                    }
                }).show(mainHomeActivity.getSupportFragmentManager(), null);
            }
        }).show(mainHomeActivity.getSupportFragmentManager(), null);
    }

    /**
     * Posts a card top-up for the current vehicle's device phone with the card input and SIM
     * number. It shows an alert for each result code and closes the progress dialog on every path.
     */
    private void charging(String inputContent, String simNumber) {

        mainHomeActivity.showProgressDialog(mainHomeActivity.getResources().getString(R.string.TEXT_LOADING));

        SafeOneSharePreference preference = SafeOneSharePreference.getInstance(mainHomeActivity);
        ApiControllerV3.charging(mainHomeActivity, preference.getRequestToken(), preference.getUserId(), mainHomeActivity.currentTransportModel.getId(), mainHomeActivity.currentTransportModel.getDevicePhoneNo(), inputContent, simNumber, new ResponseListener() {
            @Override
            public void processResponse(int errorCode) {
                mainHomeActivity.closeProgressDialog();
                DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_error_connect), "", null);
            }

            @Override
            public void processResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = ParserUtility.getIntValue(result, "resultCode");

                    switch (resultCode) {
                        case -1:
                            // The login redirect is posted with runOnUiThread, while the other
                            // branches call DialogUtility directly from the callback.
                            mainHomeActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mainHomeActivity.goToLoginByInvalidToken();
                                }
                            });
                            break;
                        case -2:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_invalid_captcha_system), "", null);
                            break;
                        case -3:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_invalid_captcha), "", null);
                            break;
                        case -6:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_not_monitor_role), "", null);
                            break;
                        case -8:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_invalid_card), "", null);
                            break;
                        case -9:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_invalid_phone), "", null);
                            break;
                        case 1:
                            // On success the server's "value" and the device phone number are
                            // formatted into the success text.
                            String value = ParserUtility.getStringValue(result, "value");
                            String successMessage = String.format(mainHomeActivity.getResources().getString(R.string.text_message_charging_success), value, mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                            DialogUtility.showDialogAlert(mainHomeActivity, "", successMessage, "", null);
                            break;
                        default:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_error_connect), "", null);
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; no alert is shown, but the progress
                    // dialog below still closes.
                    SmartLog.logExeption(e);
                }

                mainHomeActivity.closeProgressDialog();
            }
        });
    }

    /**
     * Owner-phone top-up through ApiController. Arguments go in the order SIM number, card input,
     * phone number, then the device IP. Code 1 is success, 2 and 3 are unsuccessful, -2 is an
     * invalid captcha, -1 redirects to login, and anything else is a connection error.
     */
    private void chargingOwnerPhone(String phoneNumber, String simNumber, String inputContent) {

        mainHomeActivity.showProgressDialog(mainHomeActivity.getResources().getString(R.string.TEXT_LOADING));
        SafeOneSharePreference preference = SafeOneSharePreference.getInstance(mainHomeActivity);
        ApiController.charginOwnerPhone(mainHomeActivity, preference.getRequestToken(), preference.getUserId(), mainHomeActivity.currentTransportModel.getId(), simNumber, inputContent, phoneNumber, ConfigUtility.getDeviceIp(), new ResponseListener() {

            @Override
            public void processResponse(int errorCode) {
                mainHomeActivity.closeProgressDialog();
                DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_error_connect), "", null);
            }

            @Override
            public void processResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = ParserUtility.getIntValue(result, "resultCode");

                    switch (resultCode) {
                        case -1:
                            mainHomeActivity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mainHomeActivity.goToLoginByInvalidToken();
                                }
                            });
                            break;
                        case -2:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_invalid_captcha), "", null);
                            break;
                        case 1:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_owner_success), "", null);
                            break;
                        case 2:
                        case 3:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_owner_unsuccess), "", null);
                            break;
                        default:
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_charging_fail_error_connect), "", null);
                            break;
                    }
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                }

                mainHomeActivity.closeProgressDialog();
            }
        });
    }

    /**
     * Empty body; calls have no effect.
     */
    public void setSOSIcons() {
    }

    private void setLock() {
        // A sosState of 1 leads to the unlock flow; any other value leads to the lock flow.
        if (mainHomeActivity.currentTransportModel.getSosState() == 1) {
            //disable
            sendUnlock();
        } else {
            sendLock();
        }
    }

    /**
     * Control-rule check, then a confirmation naming the device phone. Accepting opens the SMS
     * composer with "LOCK". The event is logged once before the dialog and once more on accept.
     */
    private void sendLock() {

        if (!checkRuleControl(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

            Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT).show();
            setIsClick(false);
            return;
        }

        mainHomeActivity.sendGAAction("Tiện ích", "Click", "Bật bảo vệ xe");
        String message = String.format(mainHomeActivity.getResources().getString(R.string.text_message_confirm_send_lock), mainHomeActivity.currentTransportModel.getDevicePhoneNo());
        DialogController.showDialogConfirm(getActivity(), message, new ConfirmListener() {

            @Override
            public void doCancel() {
                setIsClick(false);
            }

            @Override
            public void doAccept() {
                mainHomeActivity.sendGAAction("Tiện ích", "Click", "Bật bảo vệ xe");
                sendSMS("LOCK", mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                setIsClick(false);
            }
        });

    }

    /**
     * Same as sendLock but with "UNLOCK", and the event is logged only on accept.
     */
    private void sendUnlock() {

        if (!checkRuleControl(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

            Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT).show();
            setIsClick(false);
            return;
        }

        String message = String.format(mainHomeActivity.getResources().getString(R.string.text_message_confirm_send_unlock), mainHomeActivity.currentTransportModel.getDevicePhoneNo());
        DialogController.showDialogConfirm(getActivity(), message, new ConfirmListener() {

            @Override
            public void doCancel() {
                setIsClick(false);

            }

            @Override
            public void doAccept() {
                mainHomeActivity.sendGAAction("Tiện ích", "Click", "Tắt bảo vệ xe");
                sendSMS("UNLOCK", mainHomeActivity.currentTransportModel.getDevicePhoneNo());
                setIsClick(false);
            }
        });
    }


    /**
     * Toggles the control panel when control rights pass. It neither reads nor sets isClick.
     */
    public void onClickSetting(View v) {

        if (!checkRuleControl(SafeOneSharePreference.getInstance(mainHomeActivity), mainHomeActivity.currentTransportModel)) {

            Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_cannot_control_vihecle), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isShowControl) {
            showControl();
        } else {
            hideControl();
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the panel's space in the layout, so the posted scroll has a
     * real target. post defers the scroll until after the next layout pass. The end listener sets
     * VISIBLE only if isShowControl is still true, so a hideControl during the fade wins.
     */
    public void showControl() {
        isShowControl = true;
        layoutControl.setVisibility(View.INVISIBLE);
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.smoothScrollTo(0, layoutSeperate.getTop());
            }
        });
        Animation animation = AnimationUtils.loadAnimation(mainHomeActivity, R.anim.alpha_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShowControl) {
                    layoutControl.setVisibility(View.VISIBLE);
                }
            }
        });
        // Clears any running fade before starting a new one, so only the latest animation reports
        // its end.
        layoutControl.clearAnimation();
        layoutControl.startAnimation(animation);
    }

    /**
     * Shows the panel immediately, with no fade and no scroll.
     */
    public void showControlNormal() {
        isShowControl = true;
        layoutControl.setVisibility(View.VISIBLE);
    }

    /**
     * GONE plus clearAnimation stops a fade that is still running; its end listener then sees
     * isShowControl false and leaves the panel hidden.
     */
    public void hideControl() {
        isShowControl = false;
        layoutControl.setVisibility(View.GONE);
        layoutControl.clearAnimation();
    }

    public void showSettingButton() {

    }

    public void hideSettingButton() {

    }

    /**
     * Both are bound in onActivityCreated: the error text inside layoutError and the title of the
     * lock tile.
     */
    TextView textViewErrorAlert, textViewSOS;

    /**
     * One TCP connection for SIM info. getDeviceSimInfo opens it only when it is null, not
     * connected or closed, and disconnect closes it.
     */
    Socket socket;

    /**
     * Needs any available network. It shows the progress dialog and, when there is no usable
     * socket, connects and sends one request from a background task; the read thread then shows
     * the result. If a socket is already open, this call only shows the progress dialog and leaves
     * finishing it to the read thread that is already running.
     */
    public void getDeviceSimInfo() {

        if (!NetworkUtility.getInstance(mainHomeActivity).isNetworkAvailable()) {
            Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
            setIsClick(false);
            return;
        }

        mainHomeActivity.showProgressDialog(mainHomeActivity.getResources().getString(R.string.LOADING_INFO));
        if (socket == null || !socket.isConnected() || socket.isClosed()) {
            // Connecting and starting the reader both run off the main thread. A failure is
            // returned as the result instead of thrown, so onPostExecute, which runs on the main
            // thread, can show the toast and release the guard.
            new AsyncTask<Exception, String, Exception>() {

                @Override
                protected Exception doInBackground(Exception... params) {
                    try {
                        tablishConnect();
                        createReadThread();
                        return null;
                    } catch (UnknownHostException e) {
                        return e;
                    } catch (IOException e) {
                        return e;
                    }
                }

                @Override
                protected void onPostExecute(Exception result) {
                    super.onPostExecute(result);
                    if (result == null) {
                        // isWaitingRequest allows one request per connection; disconnect clears it
                        // again.
                        if (!isWaitingRequest) {
                            try {

                                String requestTime = StringUtility.convertNowToFullDateString();
                                // The request frame is built from the current time and the device
                                // phone as formatted by formatPhoneWith84; the other fields are
                                // literal text.
                                final String request = "[" + requestTime + ",2,W4,11111111,T39," + StringUtil.formatPhoneWith84(mainHomeActivity.currentTransportModel.getDevicePhoneNo()) + "]";
                                // With autoflush set, println flushes straight away. The write
                                // runs on its own thread because Android does not allow network
                                // I/O on the main thread, where onPostExecute runs.
                                final PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        out.println(request);
                                    }
                                }.start();
                                isWaitingRequest = true;
                            } catch (IOException e) {
                                SmartLog.logExeption(e);
                            }
                        }
                    } else {
                        mainHomeActivity.closeProgressDialog();
                        setIsClick(false);
                        Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
                    }
                }

            }.execute();
        }

    }

    /**
     * Opens the SIM-info connection to the configured host and port. It uses a 10 s connect
     * timeout, a 10 s read timeout, keep-alive and Nagle disabled. A failure throws to the calling
     * AsyncTask.
     */
    public void tablishConnect() throws UnknownHostException, IOException {
        socket = new Socket();
        socket.setSoTimeout(10000);
        socket.setKeepAlive(true);
        socket.setReuseAddress(false);
        socket.setTcpNoDelay(true);

        socket.connect(new InetSocketAddress(WebServiceConfig.TCP_SERVER, WebServiceConfig.TCP_PORT), 10000);
    }

    /**
     * Starts a polling reader for the socket that was just opened. It resets the iteration
     * counter, takes the input stream, and loops while the socket is connected and not closed. The
     * first non-empty read is parsed and shown; the socket is then closed, which ends the loop.
     */
    public void createReadThread() throws IOException {
        if (socket != null && socket.isConnected()) {
            count = 0;
            inStream = socket.getInputStream();
            Thread readThread = new Thread() {
                @Override
                public void run() {
                    while (socket.isConnected() && !socket.isClosed()) {
                        try {
                            // Only the bytes from one read, at most 200, are decoded as UTF-8 and
                            // parsed.
                            byte[] buffer = new byte[200];
                            int read = inStream.read(buffer);

                            if (read > 0) {
                                byte[] data = new byte[read];
                                System.arraycopy(buffer, 0, data, 0, read);
                                String str1 = new String(data, "UTF-8");
                                final SimInfoModel simInfo = parseSimInfo(str1);
                                // Closing here makes the while condition fail on its next check,
                                // so a second reply is never read.
                                disconnect();
                                // The dialog is posted to the UI thread only while the activity is
                                // still present and in the foreground; the progress dialog is
                                // closed and the guard cleared either way.
                                if (mainHomeActivity != null && mainHomeActivity.getSupportFragmentManager() != null && !mainHomeActivity.isOnBackGround) {
                                    mainHomeActivity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            displaySimInfoDialog(simInfo);
                                        }
                                    });
                                }

                                if (mainHomeActivity != null)
                                    mainHomeActivity.closeProgressDialog();
                                setIsClick(false);
                            }
                        } catch (SocketException e) {
                            SmartLog.logExeption(e);
                            disconnect();
                            if (mainHomeActivity != null)
                                mainHomeActivity.closeProgressDialog();
                            setIsClick(false);
                            break;
                        } catch (IOException e) {
                            SmartLog.logExeption(e);
                        }

                        // Counts loop passes, not seconds. Each pass is one read of up to 10 s
                        // plus a 1 s sleep, so reaching 20 takes between about 20 s and 20 × (10 +
                        // 1) = 220 s. At 20 the socket is closed and the loop ends on its next
                        // check.
                        count++;
                        SmartLog.log("Time Spend", count + "");
                        if (count >= 20) {
                            disconnect();
                            mainHomeActivity.closeProgressDialog();
                            setIsClick(false);
                        }
                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            SmartLog.logExeption(e);
                        }
                    }
                }
            };

            // Runs at the highest thread priority.
            readThread.setPriority(Thread.MAX_PRIORITY);
            readThread.start();
        }
    }

    /**
     * count is reset for each connection in createReadThread. inStream is taken there and closed
     * in disconnect. isWaitingRequest is set after the request is written and cleared in
     * disconnect.
     */
    private int count;
    private InputStream inStream = null;
    private boolean isWaitingRequest;

    /**
     * Shows the parsed SIM info in a popup with an empty after callback.
     */
    public void displaySimInfoDialog(SimInfoModel simInfo) {
        //show dialog
        PopupDialogAlertsSimInfoFrangment.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, simInfo, new DialogListener() {
            @Override
            public void after() {
            }
        }).show(mainHomeActivity.getSupportFragmentManager(), null);
    }

    /**
     * Parses the reply by position; key names are ignored. It splits on ';' and returns null when
     * there are fewer than 6 fields. Each field's text after its first '=' is used, and a field
     * with nothing after '=' gets the no-info string. For example, "a=5;b=1000;c=;d=2;e=x;f=3"
     * gives 5, 1000, no-info, 2, x and 3.
     */
    public SimInfoModel parseSimInfo(String simInfo) {
        SimInfoModel model = new SimInfoModel();

        String[] items = simInfo.split(";");

        if (items.length < 6) return null;

        String[] value = items[0].split("=");
        if (value.length > 1) {
            model.setNumberOfSMSFree(value[1]);
        } else {
            model.setNumberOfSMSFree(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        value = items[1].split("=");
        if (value.length > 1) {
            model.setBasicBalance(value[1]);
        } else {
            model.setBasicBalance(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        value = items[2].split("=");
        if (value.length > 1) {
            model.setFreeDataTraffic(value[1]);
        } else {
            model.setFreeDataTraffic(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        value = items[3].split("=");
        if (value.length > 1) {
            model.setMoneyFree(value[1]);
        } else {
            model.setMoneyFree(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        value = items[4].split("=");
        if (value.length > 1) {
            model.setTimePromotion(value[1]);
        } else {
            model.setTimePromotion(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        value = items[5].split("=");
        if (value.length > 1) {
            model.setSmsNgoaimang(value[1]);
        } else {
            model.setSmsNgoaimang(mainHomeActivity.getResources().getString(R.string.text_message_noinfo));
        }

        return model;
    }

    /**
     * Acts only while isConnected is true. It shuts down both directions, closes the stream and
     * the socket, and clears isWaitingRequest. Java's isConnected stays true after close, so a
     * second call throws from shutdownInput; that exception is caught and logged.
     */
    private void disconnect() {

        try {
            if (socket != null && socket.isConnected()) {
                socket.shutdownInput();
                socket.shutdownOutput();
                inStream.close();
                socket.close();
                isWaitingRequest = false;
            }
        } catch (IOException e) {
            SmartLog.logExeption(e);
        } catch (Exception e) {
            SmartLog.logExeption(e);
        }
    }

    /**
     * Asks the server for app info using the token, user id, group root and role id. It computes
     * three flags from the reply and opens one popup when any of them is set. The user's choices
     * in that popup are stored back into SafeOneSharePreference.
     */
    public void loadAppInfo() {

        SafeOneSharePreference sosp = SafeOneSharePreference.getInstance(mainHomeActivity);
        ApiControllerV3.getAppInfo(mainHomeActivity, sosp.getRequestToken(), sosp.getUserId(), sosp.getGroupRoot(), sosp.getRoleId(), new ResponseListener() {
            @Override
            public void processResponse(int errorCode) {
                // A request error is only logged, apart from closing the progress dialog.
                SmartLog.log("AppInfo__1", "" + errorCode);
                mainHomeActivity.closeProgressDialog();
            }

            @Override
            public void processResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    int resultCode = ParserUtility.getIntValue(result, "resultCode");
                    switch (resultCode) {
                        case 1:
                            String data = ParserUtility.getStringValue(result, "data");
                            // The data string is parsed as JSON only when it is present and
                            // non-empty; otherwise nothing is shown.
                            if (data != null && !data.isEmpty()) {
                                JSONObject dataObject = new JSONObject(data);
                                final AppInfoModel appInfoModel = new AppInfoModel();
                                appInfoModel.bindData(dataObject);

                                //check app version
                                final boolean hasUpdate = checkAppVersion(appInfoModel.getAppVersion());
                                //check has ads
                                final boolean hasAds = checkAdsVersion(appInfoModel, sosp);
                                //check has notice
                                final boolean hasNotice = checkIsHasNotice(appInfoModel, sosp);
                                // All three checks run before this test. checkIsHasNotice also
                                // writes the warning text into appInfoModel, and the popup
                                // receives that model.
                                if (hasUpdate || hasAds || hasNotice) {
                                    //show ads or warning
                                    PopupDialogShowAppInfoFrangment.newInstances(appInfoModel, hasUpdate, hasAds, hasNotice, new DialogAppInfoListener() {
                                                @Override
                                                public void onClickUpdate() {
                                                }

                                                @Override
                                                public void onClickConfirm(boolean isHas, boolean isNoticeDisable) {
                                                    // Both disable flags are saved on every confirm. The
                                                    // ads version is stored only when ads are disabled,
                                                    // so checkAdsVersion can show them again once the
                                                    // server reports a newer version.
                                                    sosp.putIsDisableAds(isHas);
                                                    sosp.putIsDisableNotice(isNoticeDisable);

                                                    if (isHas) {
                                                        sosp.putAdsVersion(appInfoModel.getAdsVersion());
                                                    }

                                                    if (isNoticeDisable) {
                                                        // The current month and year are saved when the
                                                        // notice is disabled. checkIsHasNotice compares
                                                        // against them so the not-enough-money warning can
                                                        // come back in a later month. Calendar.MONTH is
                                                        // zero-based on both sides.
                                                        Calendar calendar = Calendar.getInstance();
                                                        calendar.setTime(new Date());
                                                        sosp.putNoticeMonth(calendar.get(Calendar.MONTH));
                                                        sosp.putNoticeYear(calendar.get(Calendar.YEAR));
                                                    }

                                                    // Stores the notice message whenever the model has
                                                    // one, whatever the user chose.
                                                    if (appInfoModel.getNoticeMessage() != null) {
                                                        sosp.putNoticeMessage(appInfoModel.getNoticeMessage());
                                                    }
                                                }
                                            }

                                    ).show(mainHomeActivity.getSupportFragmentManager(), null);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                }

                mainHomeActivity.closeProgressDialog();
            }
        });
    }

    /**
     * Parses the server version as an int; text that is not a number becomes 0. It returns true
     * only when that value is greater than the installed version code. For example, "42" against
     * code 40 gives true, while "abc" gives 0 and so false for any positive code.
     */
    public boolean checkAppVersion(String version) {
        boolean shouldUpdate = false;
        int appVersion = 0;
        try {
            appVersion = Integer.parseInt(version);
        } catch (NumberFormatException e) {
        }
        if (appVersion > ConfigUtility.getAndroidVersionCode()) {
            shouldUpdate = true;
        }

        return shouldUpdate;
    }

    /**
     * Returns false when there is no ads info. It returns true when both the saved and server ads
     * versions are positive and the server's is higher, even if ads were disabled. Otherwise ads
     * show unless disabled. For example, saved 3, server 4 and disabled give true; saved 0 and
     * disabled give false.
     */
    public boolean checkAdsVersion(AppInfoModel appInfoModel, SafeOneSharePreference sosp) {
        if (StringUtility.isEmpty(appInfoModel.getAdsInfo())) {
            return false;
        }
        boolean isDisableAdsVersion = sosp.getIsDisableAds();
        int adsVersion = appInfoModel.getAdsVersion();
        int adsVersionSaved = sosp.getAdsVersion();

        boolean shouldShowAds = false;

        if (adsVersionSaved > 0 && adsVersion > 0 && adsVersion > adsVersionSaved) {
            shouldShowAds = true;
        }

        // Equivalent to shouldShowAds || !isDisableAdsVersion.
        return shouldShowAds ? shouldShowAds : !isDisableAdsVersion;
    }

    /**
     * Builds the notice text and decides whether to show it. It returns false when the model is
     * null, when both flags are 0, or when neither message is present. The plain notice is shown
     * only if not disabled. The not-enough-money text is shown when not disabled, or, when
     * disabled, once the stored year or month is earlier than now.
     */
    public boolean checkIsHasNotice(AppInfoModel appInfoModel, SafeOneSharePreference sosp) {
        boolean shouldShowWarning = false;
        if (appInfoModel == null) return false;

        boolean isHasNotice = appInfoModel.getIsHasNotice() == 1;
        boolean isNotEnoughMoney = appInfoModel.getIsNotEnoughMoney() == 1;
        // Compares the raw values with 0. Any value other than 0 and 1 gets past this line, yet
        // the booleans above count only 1 as set.
        if (appInfoModel.getIsHasNotice() == 0 && appInfoModel.getIsNotEnoughMoney() == 0) return false;

        boolean hasNoticeMessage = !StringUtility.isEmpty(appInfoModel.getNoticeMessage());
        boolean hasNotEnoughMoneyMessage = !StringUtility.isEmpty(appInfoModel.getNotEnoughMoneyMessage());

        if (!hasNoticeMessage && !hasNotEnoughMoneyMessage) return false;

        boolean isDisableWarning = sosp.getIsDisableNotice();
        StringBuilder contentBuilder = new StringBuilder("");

        //show warning
        if (isHasNotice && !isDisableWarning) {
            contentBuilder.append(appInfoModel.getNoticeMessage());
            shouldShowWarning = true;
        }

        //not enough money
        if (isNotEnoughMoney) {

            //enable or disable
            if (!isDisableWarning) {
                // A blank line separates the money warning from a notice that is already in the
                // builder.
                if (contentBuilder.length() != 0) {
                    contentBuilder.append("\n\n");
                }

                contentBuilder.append(appInfoModel.getNotEnoughMoneyMessage());
                shouldShowWarning = true;

            } else {
                //get current month and year
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());

                int savedYear = sosp.getNoticeYear();
                int savedMonth = sosp.getNoticeMonth();

                // The year is checked first, and the month only within the same or a later stored
                // year. For example, a stored month of 10 in the current year with Calendar.MONTH
                // now 11 shows the warning again.
                if (savedYear < calendar.get(Calendar.YEAR)) {
                    shouldShowWarning = true;
                    if (contentBuilder.length() != 0) {
                        contentBuilder.append("\n\n");
                    }

                    contentBuilder.append(appInfoModel.getNotEnoughMoneyMessage());

                } else if (savedMonth < calendar.get(Calendar.MONTH)) {
                    shouldShowWarning = true;

                    if (contentBuilder.length() != 0) {
                        contentBuilder.append("\n\n");
                    }
                    contentBuilder.append(appInfoModel.getNotEnoughMoneyMessage());
                }
            }
        }

        // The text is stored even when the result is false, in which case it may be empty.
        appInfoModel.setWarningMessage(contentBuilder.toString());

        return shouldShowWarning;
    }

    /**
     * Alert that formats only the number of accessory warnings into its text.
     */
    public void displayAccessoryPopup(int size) {
        DialogUtility.showDialogAlert(mainHomeActivity, "", String.format(mainHomeActivity.getResources().getString(R.string.HAVE_WARNING_ACCESSORY), String.valueOf(size)), "", null);
    }

    /**
     * Popup that lists the accessory warnings, each key paired with its list of maintenance items.
     */
    public void displayAccessoryPopup(ArrayList<Pair<String, ArrayList<AccessoryMaintenance>>> warningList) {
        PopupDialogShowAccessoriesFrangment.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, warningList, new DialogListener() {
            @Override
            public void after() {
            }
        }).show(mainHomeActivity.getSupportFragmentManager(), null);
    }

    /**
     * Sends a GPRS command for the current vehicle. funcCode is passed to MTrackingController.
     * type 2 means a read-back of the parameter follows; any other type only reports whether the
     * set succeeded. Early exits show an alert and never open the progress dialog.
     */
    public void sendGPRS(final String commandContent, final int funcCode, final int type) {

        if (!NetworkUtility.getInstance(mainHomeActivity).isNetworkAvailable()) {
            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_connect_server_error), "", null);
            return;
        }

        // Vehicle states 5, 6 and 0 each block the send with their own message: hibernate, lost
        // GPRS, and not connected. Any other state goes on.
        int status = mainHomeActivity.currentTransportModel.getState();

        if (status == 5) {
            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_hibernate_device), "", null);
            return;
        } else if (status == 6) {
            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_lost_gprs_device), "", null);
            return;
        } else if (status == 0) {
            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_not_connect_device), "", null);
            return;
        }

        mainHomeActivity.showProgressDialog();
        // split never returns null. It returns an empty array only when the command is made of ';'
        // characters alone, such as ";;", while "" gives one empty element. That case closes the
        // progress dialog and shows a no-param toast.
        final String[] arrStrings = commandContent.split(";");
        if (arrStrings == null || arrStrings.length == 0) {
            mainHomeActivity.closeProgressDialog();
            Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_not_param), Toast.LENGTH_SHORT).show();
            return;
        }

        // The whole command text is sent; only the read-back uses the first ';'-separated token.
        MTrackingController.getInstance().sendGPRS(mainHomeActivity, mainHomeActivity.currentTransportModel, funcCode, commandContent, new OnAsyncTaskCompleteListener<Integer>() {

            @Override
            public void onTaskFailed(Exception ex) {
                toastForTest("Exception " + ex.getMessage());
                if (type == 2) {
                    DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                } else {
                    DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_set_param_fail), "", null);
                }
                mainHomeActivity.closeProgressDialog();
            }

            @Override
            public void onTaskCompleteSuccess(Integer result) {

                // Only a result of 1 counts as success. For type 2 the progress dialog stays open
                // until the delayed read-back answers, and funcCode is reused as the param type
                // shown with the value.
                if (result.intValue() == 1) {
                    toastForTest("Success");
                    if (type == 2) {
                        final String paramName = arrStrings[0];
                        startGetDeviceParam(paramName, funcCode);
                    } else {
                        DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_set_param_success), "", null);
                        mainHomeActivity.closeProgressDialog();
                    }
                } else {
                    toastForTest("fail " + result);
                    if (type == 2) {
                        DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                    } else {
                        DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_set_param_fail), "", null);
                    }
                    mainHomeActivity.closeProgressDialog();
                }
            }
        });
    }

    /**
     * Drops any pending read-back and schedules a new one 10 s from now on the uptime clock, so
     * only the latest request runs. The response shows the value popup when resultCode is 1 and
     * data is non-empty, a toast when data is empty, and an alert otherwise. Every response path
     * closes the progress dialog.
     */
    public void startGetDeviceParam(final String paramName, final int paramType) {

        getDeviceParamHandler.removeCallbacksAndMessages(null);
        getDeviceParamHandler.postAtTime(new Runnable() {

            @Override
            public void run() {
                getDeviceParam(paramName, new ResponseListener() {
                    @Override
                    public void processResponse(int errorCode) {
                        DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        mainHomeActivity.closeProgressDialog();
                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int resultCode = ParserUtility.getIntValue(object, "resultCode");
                            if (resultCode == 1) {
                                String data = ParserUtility.getStringValue(object, "data");
                                if (data != null && !data.isEmpty()) {
                                    JSONObject result = new JSONObject(data);
                                    final String paramValue = ParserUtility.getStringValue(result, "paramValue");

                                    //show result to dialog
                                    PopupDialogShowGetParamResult.newInstances(mainHomeActivity.getLayoutInflater(), mainHomeActivity, paramName, paramValue, paramType, new DialogListener() {
                                        @Override
                                        public void after() {
                                        }
                                    }).show(mainHomeActivity.getSupportFragmentManager(), null);
                                } else {
                                    Toast.makeText(mainHomeActivity, mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            DialogUtility.showDialogAlert(mainHomeActivity, "", mainHomeActivity.getResources().getString(R.string.text_message_can_not_get_param_info), "", null);
                        }

                        mainHomeActivity.closeProgressDialog();
                    }
                });

            }
        }, SystemClock.uptimeMillis() + 10 * 1000);
    }

    /**
     * Vehicles whose original device type id is not 1500 always pass. For 1500, both the group
     * type and the group root must equal 1. With booleans, & gives the same result as &&, only
     * without short-circuiting.
     */
    private boolean checkRuleMonitor(SafeOneSharePreference safeOneSharePreference, TransportModel currentTransportModel) {

        if (currentTransportModel.getDeviceTypeIdOrginal() != 1500) {
            return true;
        }

        boolean isVTP = safeOneSharePreference.getGroupType() == 1;
        boolean isVipCav = safeOneSharePreference.getGroupRoot() == 1;

        return isVTP & isVipCav;
    }

    /**
     * A group root of 1 denies control outright. Otherwise any device type except 0 is allowed. So
     * a 1500 vehicle that passes checkRuleMonitor always fails this check.
     */
    public boolean checkRuleControl(SafeOneSharePreference safeOneSharePreference, TransportModel currentTransportModel) {

        if (safeOneSharePreference.getGroupRoot() == 1) return false;
        return currentTransportModel.getDeviceType() != 0;
    }

    /**
     * Reads the stored value of one device parameter for the current vehicle, passing the user id,
     * token, vehicle id and parameter name, and leaves handling to the caller's listener.
     */
    public void getDeviceParam(String paramName, ResponseListener responseListener) {

        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(mainHomeActivity);
        ApiControllerV3.getDeviceParam(mainHomeActivity, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(), mainHomeActivity.currentTransportModel.getId(), paramName, responseListener);
    }

    /**
     * Opens the messaging app prefilled through an ACTION_VIEW smsto: URI with the number encoded
     * and the text in the sms_body extra. The user still has to press send.
     */
    public void sendSMS(String smsBody, String phoneNumber) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setData(Uri.parse("smsto:" + Uri.encode(phoneNumber)));
        smsIntent.putExtra("sms_body", smsBody);
        startActivity(smsIntent);
    }

    /**
     * ACTION_CALL dials straight away and needs the CALL_PHONE permission. When ConfigUtility
     * finds a dialer package, the intent is pinned to it.
     */
    public void makeCall(String uri) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
        String defaultPackageName = ConfigUtility.getPhonePackage(mainHomeActivity, intent);
        if (defaultPackageName != null) {
            intent.setPackage(defaultPackageName);
        }
        startActivity(intent);
    }

    /**
     * Ignores taps while a slide runs. The expanded flag flips before the animation starts, so the
     * next tap reverses it.
     */
    public void onExpandAlarm() {
        if (isAnimate) return;
        if (!isExpandAlarm) {
            isExpandAlarm = true;
            onExpand(layoutControlAlarmMode, buttonVibrateAlarm, buttonOpenLock, paddingAlarmMode);
        } else {
            isExpandAlarm = false;
            onColapse(layoutControlAlarmMode, buttonVibrateAlarm, buttonOpenLock, paddingAlarmMode);
        }
    }

    public void onExpandLocation() {
        if (isAnimate) return;
        if (!isExpandLocation) {
            isExpandLocation = true;
            // The two buttons are passed in the opposite order from the alarm group; onExpand and
            // onColapse treat both the same, so the order has no effect.
            onExpand(layoutControlLocationMode, buttonAddress, buttonCoordinate, paddingLocationMode);
        } else {
            isExpandLocation = false;
            onColapse(layoutControlLocationMode, buttonAddress, buttonCoordinate, paddingLocationMode);
        }
    }

    /**
     * Shows both buttons, then slides the whole group from x = padding back to 0 over 300 ms.
     * fillAfter keeps the final offset. When the slide ends, isAnimate is released and the first
     * child, which must be an ImageButton, gets the right-arrow image.
     */
    public void onExpand(final LinearLayout layout, final Button button1, final Button button2, int padding) {
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(padding, 0, 0, 0);

        animation.setFillAfter(true);
        animation.setDuration(300L);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimate = false;
                ((ImageButton) layout.getChildAt(0)).setImageResource(R.drawable.arrow_white_right);

            }
        });

        isAnimate = true;
        layout.clearAnimation();
        layout.startAnimation(animation);
    }

    /**
     * Slides the group from 0 out to x = padding over 300 ms. When the slide ends it hides both
     * buttons, clears the animation so the kept offset is dropped once the layout has shrunk, sets
     * the left-arrow image on the first child, and releases isAnimate.
     */
    public void onColapse(final LinearLayout layout, final Button button1, final Button button2, int padding) {
        TranslateAnimation animation = new TranslateAnimation(0, padding, 0, 0);

        animation.setFillAfter(true);
        animation.setDuration(300L);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button1.setVisibility(View.GONE);
                button2.setVisibility(View.GONE);
                layout.clearAnimation();
                ((ImageButton) layout.getChildAt(0)).setImageResource(R.drawable.arrow_white_left);
                isAnimate = false;
            }
        });
        isAnimate = true;
        layout.clearAnimation();
        layout.startAnimation(animation);
    }

    /**
     * Saves menuObject under "State", the key onCreateView reads when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state of menuObject
        outState.putParcelable("State", menuObject);
    }
}
