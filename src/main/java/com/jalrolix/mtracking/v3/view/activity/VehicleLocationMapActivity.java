/*
 * Shows one vehicle on a Google map, keeps it current by polling the server every ten seconds, and
 * replays a chosen period of its recorded positions as a route with a seekbar-driven marker.
 * onCreate decodes the vehicle from a JSON Intent extra into curTransportModel, binds the views
 * and requests the map; onMapReady then draws the live marker through showCurrentBike. A bottom
 * sheet offers commands such as lock or unlock, SIM info, top-up, settings, history, current
 * location and calling the device; each is guarded by the static isItemClicked flag and most end
 * in dialogs and server calls. Entering history stops the live poll, fills listReview, draws the
 * road and hides the sheet; leaving history removes the route overlays and restarts the poll.
 * Fields oldLat and oldLang are shared by live and replay drawing to orient the marker icon.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.AsyncTaskManager;
import com.jalrolix.mtracking.v3.api.CallSOAPWithSSL;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.TransportController;
import com.jalrolix.mtracking.v3.databinding.VehiclelLocationMapBinding;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.SimInfoModel;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.PermissionUtils;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtil;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.utils.bitmap.ImageFetcher;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.custom.ViewCustom;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPickTopupTypeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupPhoneBalanceDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupSimCodeDialogFragment;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsSimInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirmGps;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupCheckRequestPermission;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogJourneyDetail;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogPickDate;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSendParam;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;
import com.jalrolix.mtracking.v3.view.popup.PopupDistance;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * Implements the map-ready callback and the Google API client connection callbacks, but the three
 * connection callbacks have empty bodies, so only onMapReady does work. BaseActivity supplies
 * onKeyBack, which this class overrides so that the back key leaves history mode instead of
 * finishing while onBackPress is false.
 */
public class VehicleLocationMapActivity extends BaseActivity
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Same SafeOneSharePreference singleton as sharePreference, assigned in onCreate;
     * loadTransportInfo reads the token and user id from it, and onRightGmapSetting stores the map
     * type through it.
     */
    private SafeOneSharePreference safeOneSharePreference;
    private RelativeLayout buttonShowReview;
    private ListView listTransportReview;
    private LinearLayout layoutError;
    private TextView textViewError;
    TextView textViewTotal;
    private TextView textViewHeader;
    /**
     * True while the live view is shown and false while a journey is on screen. onKeyBack finishes
     * the activity only when it is true, and the date picker's cancel path restarts live polling
     * only when it is true.
     */
    private boolean onBackPress;
    /**
     * Receives the success text in charging, where it becomes the snackbar text, and a local
     * failure text in charging's error branches.
     */
    private String message;
    private VehiclelLocationMapBinding binding;
    /**
     * Static, so one flag is shared by every instance of this activity and by the static
     * resetIsItemClicked. Click handlers set it before opening a dialog or request and ignore taps
     * while it is set; onResume, the failure paths and the back handlers clear it again.
     */
    private static boolean isItemClicked = false;
    /**
     * Checked by checkRequesPremission before the current-location flow; PERMISSIONSCALL below is
     * checked by checkRequesPremissionCall before the device is called.
     */
    private  String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private  String[] PERMISSIONSCALL = new String[]{
            Manifest.permission.CALL_PHONE
    };
    /**
     * Used as the request code for both permission requests; onRequestPermissionsResult tells the
     * two apart by flagCheckPermission, not by this code.
     */
    private static final int REQUEST_CALL = 1;
    /**
     * Holds 2 while a location permission request is pending and 3 while a call permission request
     * is pending; it is set just before the request and read when the result arrives.
     */
    private int flagCheckPermission;

    /**
     * Assigned in bindBotomDtl's onPostExecute, so the arrow buttons and onCurrentLocation depend
     * on the first address lookup having finished. isOpenFragBottomSheet makes the first expand
     * and callback setup happen once, setbackground limits the toolbar measure to once, and hieght
     * keeps the measured toolbar height that becomes the peek height.
     */
    private BottomSheetBehavior mBottomSheetBehavior1;
    private boolean isOpenFragBottomSheet;
    private boolean setbackground;
    private int hieght;

    /**
     * Time in milliseconds of the last map-type toast. The Google map button toasts at most once
     * per 3000 ms: taps at 0 s, 1 s and 4 s toast at 0 s and 4 s, since 1 s minus 0 s is not over
     * 3000 ms but 4 s minus 0 s is.
     */
    private long preTimeStamp;

    public ImageFetcher mImageFetcher;

    /**
     * Read by loadReviewData, which joins each date with its time and parses the result with the
     * pattern dd/MM/yyyy HH:mm:ss.
     */
    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    TimePicker timePickerFrom;
    TimePicker timePickerTo;
    
    /**
     * Replaces the vehicle for the live view; the new model is what the next poll comparison,
     * bindBotomDtl and every command read.
     */
    public void setCurrentTransportModel(TransportModel curTransportModel) {
        this.curTransportModel = curTransportModel;
    }

    /**
     * Live address line; bindBotomDtl writes the address and coordinates here and also into the
     * sheet's own copy.
     */
    private TextView tv_pos_dtl;
    /**
     * Address of the replayed point: shown when replay pauses and hidden while it plays or while
     * the seekbar is dragged.
     */
    private TextView tv_pos_realtime;

    /**
     * Replay bar texts filled by bindPrevLive for each drawn point: time, date part and speed or
     * status, coloured by state.
     */
    private TextView prev_bot_date;
    private TextView prev_bot_centre;
    private TextView prev_bot_speed;

    private TextView tv_status_motor;
    private TextView tv_type_motor;
    private TextView tv_time_motor;

    private ImageView imv_play_pause_media;
    private SeekBar seekbar_prev;
    /**
     * rlt_preview_journey holds the replay controls and rlt_bot_info the live info; onLoadMap
     * shows the first and hides the second, showMediaPrev does the reverse.
     */
    private View rlt_bot_info, rlt_preview_journey,imv_bot_lock;
    /**
     * True while replay is playing. drawReviewRunable advances the seekbar only while it is true,
     * so clearing it stops playback even when a step is already queued, because that step checks
     * the flag and does nothing.
     */
    private boolean seekbarStatus;

    /**
     * Decoded once in onCreate. iconMotor is picked from these by state code 0 to 6 in
     * showCurrentBike, redrawVehicleLayer and redrawPos; a state outside 0 to 6 leaves iconMotor
     * at its previous bitmap, which is null before the first match.
     */
    private Bitmap iconMotor, iconMotorRun, iconMotorStop, iconMotorPark, iconMotorGPSLost, iconMotorGPRSLost, iconMotorHibernate, iconMotorNoInfor;
    private Bitmap iconStartPoint, iconEndPoint;
    private View layoutHeaderViettel, imv_padding_motor;
    private View rlt_back_header, rlt_back_header_history;
    /**
     * The vehicle on screen. onCreate decodes it from the Intent, processData swaps in each polled
     * copy, and the commands read its id, phone number, state and sosState from it.
     */
    public TransportModel curTransportModel;
    /**
     * Device phone number taken in onCreate. It is not changed by polling; the SIM info request
     * and the card top-up dialog read it.
     */
    private String currentPhonenumber;
    /**
     * Written by sendGPRS from the target model before its reachability checks.
     */
    private int state;
    private long speedDraw = 260;
    /**
     * Lock state copied from curTransportModel: 0 shows the lock action and 1 the unlock action in
     * setStateLock, and the lock button dispatches on the same value.
     */
    private int sosState;


    /**
     * Sets the shared flag in ApiControllerV3 that sendGPRS's polling reads back through
     * ApiControllerV3.getData; a poll response sets it true and every ending path sets it false.
     */
    public static void setData(boolean value) {
        ApiControllerV3.setDataRef(value);
    }

    public boolean isItemClicked() {
        return isItemClicked;
    }

    /**
     * Writes the static field through an instance method, so the value is seen by every instance
     * and by the static resetIsItemClicked.
     */
    public void setItemClicked(boolean isItemClicked) {
        VehicleLocationMapActivity.isItemClicked = isItemClicked;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step below runs inside this one try block; an exception part-way leaves the later
        // views unbound and their listeners unset, and is only logged.
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.vehiclel_location_map);
            // The coordinator layout stays hidden until bindBotomDtl's first address lookup
            // returns and makes it visible.
            binding.coordinatorLayout.setVisibility(View.GONE);
            onBackPress = true;

            // The vehicle arrives as JSON in the mapactivity extra, the same key
            // onRightGmapSetting writes. A missing extra makes Gson return null, so the next line
            // throws and the catch below only logs it.
            String mJson = getIntent().getStringExtra("mapactivity");
            Gson gson = new Gson();
            curTransportModel = gson.fromJson(mJson, TransportModel.class);
            currentPhonenumber = curTransportModel.getDevicePhoneNo();
            sosState = curTransportModel.getSosState();

            LinearLayout buttonHeaderRight= (LinearLayout) findViewById(R.id.buttonHeaderRight);
            buttonHeaderRight.setVisibility(View.GONE);
            textViewHeader = (TextView) findViewById(R.id.textviewHeader);
            // This title is replaced further down in onCreate by the monitor title plus the
            // register number.
            textViewHeader.setText(getResources().getString(R.string.text_tittle_history_route));
            binding.layoutHeader.imgFilter.setVisibility(View.GONE);
            binding.layoutHeader.imgdetails.setVisibility(View.GONE);

            rlt_preview_journey = findViewById(R.id.rlt_preview_journey);
            rlt_bot_info = findViewById(R.id.rlt_bot_info);

            tv_pos_dtl = (TextView) findViewById(R.id.tv_pos_dtl);
            tv_pos_realtime = (TextView) findViewById(R.id.tv_pos_realtime);

            tv_type_motor = (TextView) findViewById(R.id.tv_type_motor);
            tv_status_motor = (TextView) findViewById(R.id.tv_status_motor);
            tv_time_motor = (TextView) findViewById(R.id.tv_time_motor);

            prev_bot_date = (TextView) findViewById(R.id.prev_bot_date);
            prev_bot_centre = (TextView) findViewById(R.id.prev_bot_centre);
            prev_bot_speed = (TextView) findViewById(R.id.prev_bot_speed);

            imv_play_pause_media = (ImageView) findViewById(R.id.imv_play_pause_media);
            seekbar_prev = (SeekBar) findViewById(R.id.seekbar_prev);
            seekbarStatus = false;

            imv_bot_lock=  findViewById(R.id.imv_bot_lock);
            layoutHeaderViettel = findViewById(R.id.layoutHeaderViettel);
            layoutHeaderViettel.setVisibility(View.GONE);
            imv_padding_motor = findViewById(R.id.imv_padding_motor);

            rlt_back_header = findViewById(R.id.rlt_back_header);
            rlt_back_header_history = findViewById(R.id.rlt_back_header_history);

            // Sets the lock button face before the first poll; bindBotomDtl repeats this whenever
            // the model is refreshed, so the button follows sosState.
            setStateLock(sosState);

            // init bottom sheet here
            ImageButton btnChangeMapType= (ImageButton) findViewById(R.id.btnChangeMapType);

            // The mapType row reuses the shared row layout: its lock slot becomes the Google map
            // choice, its setting slot the second map choice, and the other two slots are hidden.
            binding.layoutBottomSheet.mapType.txtLayoutHeader.setText(getString(R.string.mapType));

            binding.layoutBottomSheet.mapType.imvBotLock.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_googlemap));
            binding.layoutBottomSheet.mapType.imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_vtmap));

            binding.layoutBottomSheet.mapType.layout2.setVisibility(View.GONE);
            binding.layoutBottomSheet.mapType.layout3.setVisibility(View.GONE);

            binding.layoutBottomSheet.mapType.tvActionBotLock.setText(getString(R.string.text_google_map));
            binding.layoutBottomSheet.mapType.txtSetting.setText(getString(R.string.text_viettel_map));

            // The funtion row maps its lock slot to journey history, its find slot to calling the
            // device and its setting slot to the current location; onClickListener routes each one
            // to its flow.
            binding.layoutBottomSheet.funtion.txtLayoutHeader.setText(getString(R.string.funtion));
            binding.layoutBottomSheet.funtion.layout3.setVisibility(View.GONE);

            binding.layoutBottomSheet.funtion.tvActionBotLock.setText(getString(R.string.text_action_right_journey));
            binding.layoutBottomSheet.funtion.tvActionBotFind.setText(getString(R.string.text_action_bot_find));
            binding.layoutBottomSheet.funtion.txtSetting.setText(getString(R.string.text_action_right_gps));

            binding.layoutBottomSheet.funtion.imvBotLock.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_journey));
            binding.layoutBottomSheet.funtion.imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_street_view));
            binding.layoutBottomSheet.funtion.imvBotSearch.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_search));

            // All nine buttons share onClickListener, which tells them apart by comparing the view
            // with each binding field.
            binding.layoutBottomSheet.layoutBottom.imvBotLock.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.layoutBottom.imvBotSearch.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.layoutBottom.imvBotUnlock.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.layoutBottom.imgSetting.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.mapType.imvBotLock.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.mapType.imgSetting.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.funtion.imvBotLock.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.funtion.imgSetting.setOnClickListener(onClickListener);
            binding.layoutBottomSheet.funtion.imvBotSearch.setOnClickListener(onClickListener);

            // Starts the first address lookup; the bottom sheet behaviour and the coordinator
            // visibility are set up only when it returns.
            bindBotomDtl();

            // The button steps strSpeed through x1, x2 and x4; a strSpeed equal to none of these
            // matches no branch and the tap changes nothing.
            final ImageView tv_speed_preview_jouney = (ImageView) findViewById(R.id.tv_speed_preview_jouney);
            tv_speed_preview_jouney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("x1".equalsIgnoreCase(strSpeed)) {
                        // speedDraw is the playback step in milliseconds. The cycle is x1 260, x2
                        // 130, x4 65, then back to x1 260. Each division uses the
                        // current value, so x4 depends on passing through x2 first.
                        speedDraw = speedDraw / 2;
                        showToast(getString(R.string.speedx2));
                        strSpeed = "x2";
                        tv_speed_preview_jouney.setImageResource(R.drawable.press);
                    } else {
                        if ("x2".equalsIgnoreCase(strSpeed)) {
                            speedDraw = speedDraw / 2;
                            showToast(getString(R.string.speedx4));
                            strSpeed = "x4";
                            tv_speed_preview_jouney.setImageResource(R.drawable.press);
                        } else {
                            if ("x4".equalsIgnoreCase(strSpeed)) {
                                speedDraw = 260;
                                strSpeed = "x1";
                                showToast(getString(R.string.speedx1));
                                tv_speed_preview_jouney.setImageResource(R.drawable.press);
                            }
                        }
                    }
                }
            });


            btnChangeMapType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeMap 0 stands for terrain, which onMapReady sets first. Each tap swaps
                    // terrain and hybrid and changes the button icon; any other typeMap value
                    // matches neither branch.
                    if (typeMap == 0) {
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        btnChangeMapType.setImageResource(R.drawable.icon_map_traffic);
                        typeMap = 1;
                    } else {
                        if (typeMap == 1) {
                            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            btnChangeMapType.setImageResource(R.drawable.icon_map_satelite);
                            typeMap = 0;
                        }
                    }
                }
            });

            imv_play_pause_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing cancels queued replay steps and shows the address of the current
                    // point; playing hides that address again.
                    if (seekbarStatus) {
                        seekbarStatus = false;
                        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
                        drawReviewHandler.removeCallbacksAndMessages(null);
                        showHideRealAddress(true);
                    } else {
                        seekbarStatus = true;
                        imv_play_pause_media.setImageResource(R.drawable.ic_pause_media);
                        // Playback from the first or last point restarts at point 1. With five
                        // points, progress 0 or 4 becomes 1, which fires onProgressChanged and
                        // draws point 1 before playback continues from there.
                        if (seekbar_prev.getProgress() == 0 || seekbar_prev.getProgress() == listReview.size() - 1) {
                            seekbar_prev.setProgress(1);
                        }
                        // The second test catches lists where point 1 is also the last: with two
                        // points, progress 1 equals size minus 1, so onClickStartStopShowHistory
                        // runs instead of resumeRunHistory.
                        if (!(seekbar_prev.getProgress() == 0) && !(seekbar_prev.getProgress() == listReview.size() - 1)) {
                            resumeRunHistory();
                        } else {
                            onClickStartStopShowHistory(null);
                        }
                        showHideRealAddress(false);
                    }
                }
            });

            // seekbar change position
            seekbar_prev.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The seekbar max is listReview.size(), one past the last index, so progress
                    // equal to the size marks the end. With five points, progress 5 is pulled back
                    // to 4, which fires this method again and draws point 4, then playback stops
                    // and the button shows resume.
                    if (progress == listReview.size()) {
                        // end
                        SmartLog.logInfo("Running", "Running____end_____");
                        seekbar_prev.setProgress(listReview.size() - 1);
                        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
                        seekbarStatus = false;
                        stopRunHistory();
                    } else {
                        SmartLog.logInfo("Running", "Running____start_____");
                        TransportReviewModel item = listReview.get(progress);
                        if (item != null) {
                            // Binds the replay bar first, then sets both history flags so that
                            // onClickStartStopShowHistory treats playback as already running.
                            bindPrevLive(item);
                            isStartShowingHistory = true;
                            isShowingHistory = true;
                            if(listReview != null && listReview.size() != 0) {
                                // The seekbar's own progress is read again and range-checked
                                // before drawing; a value outside 0 to size minus 1 stops playback
                                // instead of drawing.
                                int progerss = seekBar.getProgress();
                                if (progerss < 0 || progerss >= listReview.size()) {
                                    stopRunHistory();
                                } else {
                                    redrawVehicleLayer(listReview.get(progerss));
                                }
                            }
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // Both preference fields receive the same SafeOneSharePreference instance;
            // showCurrentBike reads the last stored position through sharePreference.
            safeOneSharePreference = SafeOneSharePreference.getInstance(this);
            isFirstTime = true;
            isLogined = true;
            sharePreference = SafeOneSharePreference.getInstance(this);
            // Snapshot of the vehicle as opened, chosen when the live marker is tapped.
            firstTransportModel = new TransportReviewModel(curTransportModel);

            // init vehicle icon
            iconMotorRun = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_run);
            iconMotorStop = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_stop);

            iconMotorPark = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_park);
            iconMotorGPSLost = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_lost_gps);
            iconMotorHibernate = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_hibernate);
            iconMotorGPRSLost = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_lost_gprs);
            iconMotorNoInfor = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                            .getResources(), R.mipmap.ic_motor_no_infor);

            // Start and end icons are drawn through drawFL with the default marker anchor, unlike
            // the vehicle icon, which drawPoint centres on its position.
            iconStartPoint = BitmapFactory
                    .decodeResource(GlobalInfo.getInstance().getAppContext()
                                    .getResources(),
                            R.drawable.vtmap_ic_marker_start);
            iconEndPoint = BitmapFactory.decodeResource(GlobalInfo
                            .getInstance().getAppContext().getResources(),
                    R.drawable.vtmap_ic_marker_end);

            textViewHeader.setText(
                    getResources().getString(R.string.text_tittle_monitor_short)
                            + " " + curTransportModel.getRegisterNo());
            binding.layoutHeader.imgFilter.setVisibility(View.GONE);
            binding.layoutHeader.imgdetails.setVisibility(View.GONE);
            // Requests the map asynchronously; map stays null until onMapReady assigns it.
            initMap();

            MainHomeFragmentNew.setIsClick(false);

            // refresh the vehicle position periodically
            startUpdateCurrentLocInMil();

            seekbar_prev.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any press or drag on the seekbar hides the address line. Returning false
                    // lets the SeekBar still handle the touch and report the new progress to its
                    // change listener.
                    if (event.getAction() == MotionEvent.ACTION_MOVE
                            || event.getAction() == MotionEvent.ACTION_DOWN) {
                        seekbar_prev
                                .setProgress(seekbar_prev
                                        .getProgress());
                        showHideRealAddress(false);
                    }
                    return false;
                }
            });

            TextView tv_detail = (TextView) findViewById(R.id.tv_detail);
            tv_detail.setPaintFlags(tv_detail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The underlined detail link and the header details icon share the showDetail
            // listener.
            tv_detail.setOnClickListener(showDetail);
            binding.layoutHeader.imgdetails.setOnClickListener(showDetail);

            binding.layoutHeader.imgFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While replay plays, performClick on the play button pauses it first, which
                    // also shows the address of the current point, then the date picker opens.
                    if (!isItemClicked) {
                        isItemClicked = true;
                        if (seekbarStatus) {
                            imv_play_pause_media.performClick();
                        }
                        onFitlerHistoryJourney();
                    }
                }
            });

            // isShowBotInfo starts false, so this first call shows the header strip and the live
            // info panel and hides the replay controls.
            showMediaPrev();

            binding.layoutBottomSheet.imgUp.setVisibility(View.GONE);
            binding.layoutBottomSheet.imgDown.setVisibility(View.VISIBLE);
            binding.layoutBottomSheet.imgUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_up));
            binding.layoutBottomSheet.imgDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_down));
            // The two arrows swap visibility with the sheet state; the sheet callback installed in
            // bindBotomDtl does the same swap when the user drags the sheet.
            binding.layoutBottomSheet.imgUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.layoutBottomSheet.imgUp.setVisibility(View.GONE);
                    binding.layoutBottomSheet.imgDown.setVisibility(View.VISIBLE);
                    mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
            binding.layoutBottomSheet.imgDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
                    binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
                    mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            });

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Only 0 and 1 change the button; any other value leaves its icon and label as they were.
     */
    private void setStateLock(int state) {
        try {
            switch (state) {
                case 0:
                    binding.layoutBottomSheet.layoutBottom.imvBotLock.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_lock));
                    binding.layoutBottomSheet.layoutBottom.tvActionBotLock.setText(getString(R.string.str_lock));
                    break;
                case 1:
                    binding.layoutBottomSheet.layoutBottom.imvBotLock.setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_unlock));
                    binding.layoutBottomSheet.layoutBottom.tvActionBotLock.setText(getString(R.string.text_action_bot_unlock));

                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    private void onRightSetting() {
        try{
            // The control rule comes from UtilsView.checkRuleControl. On refusal a warning
            // snackbar shows and the click guard is cleared so the button works again.
            if(!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()),curTransportModel)){
                showSlackBar(findViewById(R.id.content_frame),getString(R.string.text_message_cannot_control_vihecle),getResources().getColor(R.color.waring));
                resetIsItemClicked();
                return;
            }
            // Both listener methods of the settings dialog are empty, so nothing here runs after
            // the dialog closes.
            NewPopupDialogSetting.newInstances(this, new NewPopupDialogSetting.DialogPickDateListener() {
                @Override
                public void doAccept(ArrayList<TransportReviewModel> listReviews) {
                }

                @Override
                public void doCancel() {
                }
            },curTransportModel
            ).show(getSupportFragmentManager(), null);
        }catch (Exception e){
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Sends an action event through sendGAAction with fixed category, action and label strings,
     * then fetches the account info for the device phone number.
     */
    private void deviceInfo() {
        sendGAAction("Tiện ích", "Click", "Thông tin tài khoản thiết bị");
        getAccInfo();
    }

    public void getAccInfo() {
        try {
            // Without a network the request is not sent: the click guard is cleared and an error
            // snackbar shows.
            if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
                setItemClicked(false);
                showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_connect_server_error), getResources().getColor(R.color.error));
                return;
            }

            UtilsView.showProgressDialog(this, getResources().getString(R.string.LOADING_INFO), "");
            SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(this);

            try {
                // The int callback receives failures as a response code and the string callback
                // the JSON body; the catch below covers the encoding error the call can throw.
                ApiControllerV3.getAccInfo(this, safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId()
                        , currentPhonenumber, new ResponseListener() {
                    String message = "";

                    @Override
                    public void processResponse(int responseCode) {
                        UtilsView.closeProgressDialog();
                        // -1: invalid token
                        if (responseCode == -1) {

                            // Both buttons of this dialog call goToLoginByInvalidToken on the UI
                            // thread.
                            message = getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN);
                            NewPopupDialogConfirm.newInstances(0,
                                    getResources().getString(R.string.account_info2),
                                    message,
                                    getResources().getString(R.string.quit), "", true,
                                    getLayoutInflater(),
                                    VehicleLocationMapActivity.this,
                                    new NewPopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    goToLoginByInvalidToken();
                                                }
                                            });
                                        }

                                        @Override
                                        public void doCancel() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    goToLoginByInvalidToken();
                                                }
                                            });
                                        }
                                    }).show(getSupportFragmentManager(), "");
                        } else {
                            // Any other failure code shows a plain notice whose buttons do
                            // nothing.
                            message = getResources().getString(R.string.text_cannot_get_acc_info);
                            NewPopupDialogConfirm.newInstances(0,
                                    getResources().getString(R.string.account_info2),
                                    message,
                                    getResources().getString(R.string.quit), "", true,
                                    getLayoutInflater(),
                                    VehicleLocationMapActivity.this,
                                    new NewPopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {
                                        }

                                        @Override
                                        public void doCancel() {
                                        }
                                    }).show(getSupportFragmentManager(), "");
                        }
                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            // resultCode 1 means the data is present: SimInfoModel binds itself
                            // from the whole response object and displaySimInfoDialog shows it.
                            // Any other code shows the cannot-get-info notice.
                            int resultCode = ParserUtility.getIntValue(responseObj, "resultCode");
                            if (resultCode == 1) {
                                SimInfoModel simInfoModel = new SimInfoModel();
                                simInfoModel.bindData(responseObj);
                                displaySimInfoDialog(simInfoModel);
                            } else {
                                message = getResources().getString(R.string.text_cannot_get_acc_info);
                                NewPopupDialogConfirm.newInstances(0,
                                        getResources().getString(R.string.account_info2),
                                        message,
                                        getResources().getString(R.string.quit), "", true,
                                        getLayoutInflater(),
                                        VehicleLocationMapActivity.this,
                                        new NewPopupDialogConfirm.DialogConfirmListener() {
                                            @Override
                                            public void doAccept() {
                                            }

                                            @Override
                                            public void doCancel() {
                                            }
                                        }).show(getSupportFragmentManager(), "");
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                        }
                        // Runs after both outcomes and after a JSON parse failure; on success
                        // displaySimInfoDialog has already closed the progress dialog once.
                        UtilsView.closeProgressDialog();
                    }
                });
            } catch (UnsupportedEncodingException e) {
                SmartLog.logExeption(e);
            }

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    //topup dialog
    private NewPopupSimCodeDialogFragment popupSimcode;

    /**
     * The type picker offers two paths: its accept leads to card top-up through
     * NewPopupSimCodeDialogFragment and charging, and its cancel leads to the balance path through
     * loadTransportInfo.
     */
    private void showPickTopup() {
        try {
            NewPickTopupTypeDialogFragment.newInstance(this, "", new ConfirmListener() {
                @Override
                public void doCancel() {
                    loadTransportInfo();
                }

                @Override
                public void doAccept() {
                    popupSimcode = NewPopupSimCodeDialogFragment.newInstance(VehicleLocationMapActivity.this, currentPhonenumber, new DialogPopupListener() {
                        @Override
                        public void doAccept(final String... inputContent) {
                            // The confirmation text shows the device phone number as formatted by
                            // UtilsView.formatCurrency.
                            String phoneNumber = UtilsView.formatCurrency(curTransportModel.getDevicePhoneNo());
                            String messageConfirm = getResources().getString(R.string.text_message_confirm_charging);
                            messageConfirm = String.format(messageConfirm, phoneNumber);
                            NewPopupDialogConfirm.newInstances(2, getResources().getString(R.string.str_nap_tien), messageConfirm, "", "", false, getLayoutInflater(), VehicleLocationMapActivity.this, new NewPopupDialogConfirm.DialogConfirmListener() {
                                @Override
                                public void doAccept() {
                                    // inputContent[0] is passed as the card code and
                                    // inputContent[1] as the captcha; the dialog reference is
                                    // passed too so charging can show field errors inside it.
                                    charging(inputContent[0], inputContent[1], popupSimcode);
                                }

                                @Override
                                public void doCancel() {
                                    UtilsView.closeProgressDialog();
                                }
                            }).show(getSupportFragmentManager(), "");
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                    popupSimcode.show(getSupportFragmentManager(), null);
                }
            }).show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Sends a top-up request with the given card code and captcha.
     */
    private void charging(String simCode, String captcha, final NewPopupSimCodeDialogFragment dialog) {
        // Each result code chooses where the server's message field appears in the card dialog: -2
        // and -3 in the captcha field, -8 in the card field, and -6, -9 and unknown codes in the
        // notice area. Only 1 closes the dialog, and -1 goes to login.
        try {
            UtilsView.showProgressDialog(this, getResources().getString(R.string.TEXT_LOADING), "");
            SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(this);
            ApiControllerV3.charging(this, sharePreference.getRequestToken(), sharePreference.getUserId(),
                    curTransportModel.getId(), curTransportModel.getDevicePhoneNo(), simCode, captcha, new ResponseListener() {
                        @Override
                        public void processResponse(int responseCode) {

                            // A transport failure leaves the card dialog open with the connection
                            // error text in its notice area.
                            UtilsView.closeProgressDialog();
                            String messageDialog = getResources().getString(R.string.text_message_charging_fail_error_connect);
                            dialog.goneValidate1();
                            dialog.goneValidate2();
                            dialog.showNotification(messageDialog);

                        }

                        @Override
                        public void processResponse(String response) {
                            try {
                                JSONObject responObj = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(responObj, "resultCode");
                                String message = ParserUtility.getStringValue(responObj, "message");
                                switch (resultCode) {
                                    case 1:
                                        //success
                                        String dogiaMax= ParserUtility.getStringValue(responObj, "value");
                                        String phoneNumber=curTransportModel.getDevicePhoneNo();
                                        // The success text is filled with the server's value field
                                        // and the device phone number.
                                        VehicleLocationMapActivity.this.message = String.format(getResources().getString(R.string.text_message_charging_success),dogiaMax,phoneNumber);
                                        dialog.dismiss();
                                        ViewCustom.showSnackbar(findViewById(R.id.content_frame), VehicleLocationMapActivity.this.message, getResources().getColor(R.color.color_success));
                                        break;
                                    case -1:
                                        //invalid token
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                goToLoginByInvalidToken();
                                            }
                                        });
                                        break;
                                    case -2:
                                        //fail invalidate captcha of system
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_invalid_captcha_system);
                                        dialog.goneLayoutNotifi();
                                        dialog.goneValidate1();
                                        dialog.showValidate2(message);
                                        break;
                                    case -3:
                                        //fail invalidate captcha
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_invalid_captcha);
                                        dialog.goneLayoutNotifi();
                                        dialog.goneValidate1();
                                        dialog.showValidate2(message);
                                        break;
                                    case -6:
                                        //fail not permission monitor
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_not_monitor_role);
                                        dialog.goneValidate1();
                                        dialog.goneValidate2();
                                        dialog.showNotification(message);
                                        break;
                                    case -8:
                                        //fail invalid pin code
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_invalid_card);
                                        dialog.goneLayoutNotifi();
                                        dialog.goneValidate2();
                                        dialog.showValidate1(message);
                                        break;
                                    case -9:
                                        //fail invalid phone number
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_invalid_phone);
                                        dialog.goneValidate2();
                                        dialog.goneValidate1();
                                        dialog.showNotification(message);
                                        break;
                                    default:
                                        //fail error connect server
                                        VehicleLocationMapActivity.this.message = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                        dialog.goneValidate1();
                                        dialog.goneValidate2();
                                        dialog.showNotification(message);
                                        break;
                                }
                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                            }
                            UtilsView.closeProgressDialog();
                        }
                    });
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    private void loadTransportInfo() {
        try {
            // This path needs a mobile data connection: without one a notice asks for it and no
            // request is sent.
            if (!NetworkUtility.isConnectedMobile(this)) {
                String msgAlterTurnOn = getResources().getString(R.string.text_message_charging_turn_on_3g);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), msgAlterTurnOn,
                        getResources().getString(R.string.str_agree), "", true, getLayoutInflater(),
                        VehicleLocationMapActivity.this,
                        new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {

                            }
                        }).show(getSupportFragmentManager(), "");
                return;
            }
            // getIpAddress is called before getDeviceIp supplies the address passed to
            // getTransportInfo.
            ConfigUtility.getIpAddress();
            UtilsView.showProgressDialog(VehicleLocationMapActivity.this, getResources().getString(R.string.LOADING_INFO), "");
            ApiControllerV3.getTransportInfo(this, safeOneSharePreference.getRequestToken(), safeOneSharePreference.getUserId(),
                    curTransportModel.getId(), ConfigUtility.getDeviceIp(), new ResponseListener() {
                        @Override
                        public void processResponse(int responseCode) {
                            // When there is no fragment manager or isOnBackGround is true, only
                            // the progress dialog is closed and no dialog fragment is shown.
                            if (getSupportFragmentManager() == null || isOnBackGround) {
                                UtilsView.closeProgressDialog();
                                return;
                            }
                            UtilsView.closeProgressDialog();
                            String message = getResources().getString(R.string.text_connect_server_error);
                            PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                    getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                    VehicleLocationMapActivity.this,
                                    new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                        }

                        @Override
                        public void processResponse(String response) {
                            if (getSupportFragmentManager() == null || isOnBackGround) {
                                UtilsView.closeProgressDialog();
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                String message;
                                // Success parses the nested data string as a second JSON object
                                // and passes deviceSim, requestedPhone, deviceCode and monthlyFee
                                // to showTopup as serial, phone, captcha image and amount, in that
                                // order.
                                switch (resultCode) {
                                    case 1:
                                        // success

                                        String data = ParserUtility.getStringValue(jsonObject, "data");
                                        JSONObject objTransportInfo = new JSONObject(data);
                                        String d_simSeries = ParserUtility.getStringValue(objTransportInfo, "deviceSim");
                                        String d_help = ParserUtility.getStringValue(objTransportInfo, "deviceCode");
                                        int amountDiscount = ParserUtility.getIntValue(objTransportInfo, "monthlyFee");
                                        String rootPhone = ParserUtility.getStringValue(objTransportInfo, "requestedPhone");
                                        showTopup(d_simSeries, rootPhone, d_help, amountDiscount);
                                        break;
                                    case -1:
                                        goToLoginByInvalidToken();
                                        break;
                                    case -2:
                                        message = getResources().getString(R.string.text_message_charging_owner_unsuccess_user_not_exist);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                                getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                                VehicleLocationMapActivity.this,
                                                new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {

                                                    }

                                                    @Override
                                                    public void doCancel() {

                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                        break;
                                    case -3:
                                        message = getResources().getString(R.string.text_message_charging_vehicle_not_enough_condision);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                                getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                                VehicleLocationMapActivity.this,
                                                new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {

                                                    }

                                                    @Override
                                                    public void doCancel() {

                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                        break;
                                    // Codes -4 and -5 share one message.
                                    case -4:
                                    case -5:
                                        message = getResources().getString(R.string.text_message_charging_owner_unsuccess_cannot_get_phone);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                                getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                                VehicleLocationMapActivity.this,
                                                new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {

                                                    }

                                                    @Override
                                                    public void doCancel() {

                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                        break;
                                    // Java still matches case -13 below even though it follows
                                    // default; default only catches codes that have no case of
                                    // their own.
                                    default:
                                        message = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                                getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                                VehicleLocationMapActivity.this,
                                                new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {

                                                    }

                                                    @Override
                                                    public void doCancel() {

                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                        break;
                                    case -13:
                                        message = getResources().getString(R.string.text_message_charging_invalid_sim);
                                        PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), message,
                                                getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                                VehicleLocationMapActivity.this,
                                                new PopupDialogConfirm.DialogConfirmListener() {
                                                    @Override
                                                    public void doAccept() {

                                                    }

                                                    @Override
                                                    public void doCancel() {

                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                        break;
                                }
                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                                String messageError = getResources().getString(R.string.ERROR_LOAD_DATA);
                                PopupDialogConfirm.newInstances(getResources().getString(R.string.text_payment_via_balance_title2), messageError,
                                        getResources().getString(R.string.quit), "", true, getLayoutInflater(),
                                        VehicleLocationMapActivity.this,
                                        new PopupDialogConfirm.DialogConfirmListener() {
                                            @Override
                                            public void doAccept() {

                                            }

                                            @Override
                                            public void doCancel() {

                                            }
                                        }).show(getSupportFragmentManager(), "");
                            }
                            // Closes the progress dialog after every branch, including -1, which
                            // has already opened the login screen.
                            UtilsView.closeProgressDialog();
                        }
                    });

        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }


    /**
     * With true, geocodes the point under the seekbar off the main thread and fills the address
     * and status lines when the lookup returns; with false, only hides the address line.
     */
    private void showHideRealAddress(boolean isShow) {
        try {
            if (isShow) {
                // The point is captured before the task starts, so a later seek does not change
                // which point's address is shown.
                final TransportReviewModel trans = listReview.get(seekbar_prev.getProgress());
                tv_pos_realtime.setVisibility(View.VISIBLE);
                //get address

                String txt = getResources().getString(R.string.text_tittle_monitor_short);
                tv_pos_realtime.setText(txt + ": " + getResources().getString(R.string.LOADING_INFO));

                new AsyncTask<String, String, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        return UtilsView.getAddressName(getApplicationContext(), trans.getLat(), trans.getLng());
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        // A result that is null, blank or equal to the literal in this test shows
                        // the not-available text instead of an address.
                        if (!"Không xác định".equalsIgnoreCase(s) && s != null && s.trim().length() != 0) {
                            String txt = getResources().getString(R.string.text_tittle_monitor_short);
                            tv_pos_realtime.setText(txt + ": " + s + " (" + trans.getLat() + "," + trans.getLng() + ").");
                        } else {
                            String txt = getResources().getString(R.string.text_tittle_monitor_short);
                            tv_pos_realtime.setText(txt + ": " + getResources().getString(R.string.str_not_avai));
                            tv_pos_realtime.setVisibility(View.VISIBLE);
                        }

                        String s_type = getResources().getString(R.string.text_vehicle_type);
                        String s_state = getResources().getString(R.string.text_vehicle_state);
                        String motorType = String.format(s_type, curTransportModel.getType());
                        tv_type_motor.setText(motorType);
                        String txtStatus;
                        // The speed-or-status choice follows the live model's state, while the
                        // speed and status values shown come from the replayed point.
                        if (curTransportModel.getState() == Constants.STATE_RUN) {
                            txtStatus = String.format(s_state, trans.getGpsSpeed() + " km/h");
                        } else {
                            txtStatus = String.format(s_state, trans
                                    .getVehicleStatus());
                        }
                        tv_status_motor.setText(txtStatus);
                        UtilsView.closeProgressDialog();
                        // When the status text contains the fixed literal in this test, the
                        // str_vehicle_no_info toast is shown as well.
                        if (txtStatus.contains("Chưa có thông tin")) {
                            SmartLog.toast(getApplicationContext(), getResources().getString(R.string.str_vehicle_no_info));
                        }
                    }
                }.execute();

            } else {
                tv_pos_realtime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }


    /**
     * Geocodes curTransportModel's position off the main thread, then on the UI thread fills the
     * address, type and state lines, refreshes the lock button and sets up the bottom sheet.
     * processData calls it after every poll, so the shown values follow the newest model once each
     * lookup returns.
     */
    private void bindBotomDtl() {
        try {
            //get address
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... params) {
                    return UtilsView.getAddressName(getApplicationContext(), curTransportModel
                            .getLat(), curTransportModel.getLng());
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The address and the raw coordinates are written both to the floating text
                    // and to the sheet's copy.
                    if (s != null && s.trim().length() != 0) {
                        String txt = getResources().getString(R.string.text_tittle_monitor);
                        tv_pos_dtl.setText(txt + ": " + s + " (" + curTransportModel.getLat() + "," + curTransportModel.getLng() + ").");
                        binding.layoutBottomSheet.tvPosDtl.setText(txt + ": " + s + " (" + curTransportModel.getLat() + "," + curTransportModel.getLng() + ").");
                    } else {
                        String txt = getResources().getString(R.string.text_tittle_monitor);
                        tv_pos_dtl.setText(txt + ": " + getResources().getString(R.string.str_not_avai));
                        binding.layoutBottomSheet.tvPosDtl.setText(txt + ": " + getResources().getString(R.string.str_not_avai));
                    }

                    String s_type = getResources().getString(R.string.text_vehicle_type);
                    String notiTime = getResources().getString(R.string.TIME);
                    String motorType = String.format(s_type, curTransportModel.getType());
                    tv_type_motor.setText(motorType);
                    tv_type_motor.setText(motorType);
                    String notiTimeBind = "";

                    // States 0 and 3 to 6 show the time of the state change; 1 and 2 show the GPS
                    // speed in km/h. Any other state leaves the previous state and time text.
                    switch (curTransportModel.getState()) {
                        case 0:
                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_no_infor)));

                            notiTimeBind = notiTime
                                    + ": "
                                    + Utils.getTimeFromTimeStamp(curTransportModel
                                    .getTimeState());
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);
                            break;

                        case 1:
                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_run)));

                            notiTimeBind = getResources().getString(R.string.str_vevocity) + ": "
                                    + String.valueOf(curTransportModel.getGpsSpeed() + " km/h");
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);

                            break;

                        case 2:
                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_stop)));
                            notiTimeBind = getResources().getString(R.string.str_vevocity) + ": "
                                    + String.valueOf(curTransportModel.getGpsSpeed() + " km/h");
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);

                            break;

                        case 3:
                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_park)));

                            notiTimeBind = notiTime + ": "
                                    + Utils.getTimeFromTimeStamp(curTransportModel
                                    .getTimeState());
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);

                            break;
                        case 4:

                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_lost_gps)));

                            notiTimeBind = notiTime
                                    + ": "
                                    + Utils.getTimeFromTimeStamp(curTransportModel
                                    .getTimeState());
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);
                            break;
                        case 5:

                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_hibernate)));
                            notiTimeBind = notiTime
                                    + ": "
                                    + Utils.getTimeFromTimeStamp(curTransportModel
                                    .getTimeState());
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);
                            break;
                        case 6:

                            binding.layoutBottomSheet.tvStatusMotor.setText(Utils.fromHtml(getResources().getString(R.string.status_lost_gprs)));

                            notiTimeBind = notiTime
                                    + ": "
                                    + Utils.getTimeFromTimeStamp(curTransportModel
                                    .getTimeState());
                            binding.layoutBottomSheet.tvTimeMotor.setText(notiTimeBind);
                            break;
                    }
                    UtilsView.closeProgressDialog();

                    // The toolbar is measured once so getMeasuredHeight has a value for the peek
                    // height even before layout has run.
                    if (!setbackground) {
                        binding.layoutBottomSheet.toolbarLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        setbackground = true;
                    }

                    // sosState is read again from the model here, so a lock change reported by a
                    // poll flips the lock button.
                    sosState=curTransportModel.getSosState();
                    setStateLock(sosState);

                    hieght = binding.layoutBottomSheet.toolbarLayout.getMeasuredHeight();

                    mBottomSheetBehavior1 = BottomSheetBehavior.from(binding.layoutBottomSheet.bottomSheet1);
                    // collapsed height equals the toolbar height
                    mBottomSheetBehavior1.setPeekHeight(hieght);
                    // Only the first completed lookup expands the sheet and installs the state
                    // callback; later calls only update the peek height.
                    if (!isOpenFragBottomSheet) {
                        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                        mBottomSheetBehavior1.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                            @Override
                            public void onStateChanged(View bottomSheet, int newState) {
                                switch (newState) {
                                    case BottomSheetBehavior.STATE_COLLAPSED: {
                                        binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
                                        binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
                                    }
                                    break;

                                    case BottomSheetBehavior.STATE_EXPANDED: {
                                        binding.layoutBottomSheet.imgUp.setVisibility(View.GONE);
                                        binding.layoutBottomSheet.imgDown.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }

                            @Override
                            public void onSlide(View bottomSheet, float slideOffset) {

                            }
                        });

                        isOpenFragBottomSheet = true;
                    }

                    // Because the layout is revealed here, nothing inside the coordinator is
                    // visible until the first lookup finishes.
                    binding.coordinatorLayout.setVisibility(View.VISIBLE);

                }
            }.execute();
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Fills the replay bar for one point. getFormattedDateTime is split on spaces: the second
     * token goes to prev_bot_date and the first to prev_bot_centre. A value without a space
     * throws, which is logged, and the speed line keeps its old text.
     */
    private void bindPrevLive(TransportReviewModel item) {
        try {
            String[] tempTime = item.getFormattedDateTime().split(" ");
            String speed = String.format(getResources().getString(R.string.str_prev_speed),
                    String.valueOf(item.getGpsSpeed()));
            // Outside the running state the speed slot shows the point's status text instead of
            // the km/h value.
            if (item.getState() != Constants.STATE_RUN) {
                speed = item.getVehicleStatus();
            }

            prev_bot_date.setText(tempTime[1]);
            prev_bot_centre.setText(tempTime[0]);
            switch (item.getState()) {
                // 0 = không xác định, 1 = đang chạy, 2 = đang đứng, 3 dừng đỗ, 4 mất gps, 5 ngủ đông, 6 mất gprs
                case 0:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_no_info));
                    break;
                case 1:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_sm_run));
                    break;
                case 2:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_sm_stop));
                    break;
                case 3:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_sm_park));
                    break;
                case 4:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_gps_lost));
                    break;
                case 5:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_hibernate));
                    break;
                case 6:
                    prev_bot_speed.setTextColor(getResources().getColor(R.color.color_gprs_lost));
                    break;
            }
            prev_bot_speed.setText(speed);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Rebuilds the route from listReview. The old polyline and end markers are removed first so
     * repeated loads do not stack overlays, then the camera is fitted and the start and end
     * markers are placed at the first and last point. A null or empty list returns early and
     * leaves existing overlays.
     */
    public void drawRoad() {
        try {
            if (listReview == null || listReview.size() == 0) {
                return;
            }
            if (listPoints == null) {
                listPoints = new ArrayList<LatLng>();
            }
            listPoints.clear();
            if (polyline != null) {
                polyline.remove();
            }
            for (TransportReviewModel point : listReview) {
                listPoints.add(new LatLng(point.getLat(), point.getLng()));
            }
            polylineOptions = new PolylineOptions();
            polylineOptions.addAll(listPoints);
            polylineOptions.width(8);
            polylineOptions.color(getResources().getColor(R.color.color_road));

            polyline = map.addPolyline(polylineOptions);
            moveCameraMonitor();

            if (startMarker != null) {
                startMarker.remove();
            }

            if (endMarker != null) {
                endMarker.remove();
            }

            if (listPoints.size() > 0) {

                startMarker = drawFL(listPoints.get(0),
                        iconStartPoint);
                // The end index uses listReview's size; listPoints was filled from listReview just
                // above, so both lists have the same length.
                endMarker = drawFL(
                        listPoints.get(listReview.size() - 1),
                        iconEndPoint);

            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Fits every route point in view with 150 px padding. With no points the camera does not move;
     * an exception, such as listPoints still being null, is only logged.
     */
    public void moveCameraMonitor() {
        try {
            LatLngBounds.Builder bc = new LatLngBounds.Builder();
            if (listPoints.size() > 0) {
                for (LatLng item : listPoints) {
                    bc.include(item);
                }

                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
                        bc.build(), 150);
                map.moveCamera(update);
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Adds a marker anchored at its centre, 0.5 by 0.5, so a rotated icon turns about its middle,
     * and pans the camera to it when it lies outside the visible region.
     */
    public Marker drawPoint(LatLng latLng, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(bitmap));
        Marker sydney = map.addMarker(markerOptions);
        sydney.setAnchor(0.5f, 0.5f);
        boolean visible = chkVisible(sydney);

        if (!visible) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        return sydney;
    }

    /**
     * Returns false when map is null, when the point is outside the visible bounds, or when
     * reading the projection throws.
     */
    private boolean chkVisible(Marker sydney) {
        try {
            if (map != null) {
                LatLngBounds bounds = map.getProjection()
                        .getVisibleRegion().latLngBounds;

                if (bounds.contains(sydney.getPosition())) {
                    return true;
                }
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

        return false;
    }

    /**
     * Same as drawPoint but keeps the default marker anchor, the bottom centre of the icon, which
     * suits the start and end icons.
     */
    public Marker drawFL(LatLng latLng, Bitmap bitmap) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory
                .fromBitmap(bitmap));
        Marker sydney = map.addMarker(markerOptions);
        boolean visible = chkVisible(sydney);

        if (!visible) {
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }
        return sydney;
    }


    /**
     * Stores the tapped point's model, toggles the header strip through showMediaPrev and
     * refreshes the live details through bindBotomDtl.
     */
    public void displayVehicleInfoPosition(Marker selectMarker,
                                           TransportReviewModel selectedModel) {
        transportModel = selectedModel;
        showMediaPrev();
        bindBotomDtl();
    }

    /**
     * Replay index reset to 0 on start, stop and load; playback itself advances the seekbar
     * progress, not this field.
     */
    int position = 0;

    public void changePosition(int newPosition) {
        position = newPosition;
    }

    /**
     * Cancels any queued step and schedules the first one 200 ms out; the runnable then
     * reschedules itself every speedDraw ms while seekbarStatus is true.
     */
    public void startRunHistory() {
        try {
            position = 0;

            drawReviewHandler.removeCallbacksAndMessages(null);
            drawReviewHandler.postAtTime(drawReviewRunable,
                    SystemClock.uptimeMillis() + 200);
            isShowingHistory = true;

            if (tempMarker != null) {
                tempMarker.remove();
            }
            if (firstMarker != null) {
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Cancels queued steps and marks history ready but not started, so the next
     * onClickStartStopShowHistory call starts playback from the beginning.
     */
    public void stopRunHistory() {
        try {
            drawReviewHandler.removeCallbacksAndMessages(null);
            position = 0;
            isShowingHistory = false;
            isReadyShowHistory = true;
            isStartShowingHistory = false;
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Three flags form a small state machine: nothing happens until a load sets
     * isReadyShowHistory; the first call starts playback, and later calls toggle isShowingHistory,
     * fitting the camera again when it turns back on.
     */
    public void onClickStartStopShowHistory(View view) {
        try {
            if (isReadyShowHistory) {
                if (!isStartShowingHistory) {
                    isStartShowingHistory = true;
                    isShowingHistory = true;

                    moveCameraMonitor();

                    startRunHistory();
                } else {
                    if (isShowingHistory) {
                        isShowingHistory = false;
                    } else {
                        isShowingHistory = true;
                        moveCameraMonitor();
                    }
                }

            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    public void disableShowButton() {
        buttonShowReview.setVisibility(View.INVISIBLE);
    }

    public void enableShowButton() {
        buttonShowReview.setVisibility(View.VISIBLE);
    }

    /**
     * Above 1 km the distance shows in km with up to two decimals, otherwise in whole metres,
     * truncated: 3.14159 gives 3.14 km, 0.9876 gives 987 m, and exactly 1.0 gives 1000 m.
     */
    public void setTotalS(double totalS) {
        try {
            if (totalS > 1) {
                DecimalFormat df = new DecimalFormat("#.##");
                String strDistance = df.format(totalS);
                textViewTotal.setText(strDistance + " km");

            } else {
                int iDistance = (int) (totalS * 1000);
                textViewTotal.setText(iDistance + " m");
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }


    /**
     * Sums the great-circle length of each consecutive pair, so n points give n minus 1 segments;
     * a null, empty or one-point list gives 0.
     */
    public double calculateTotalS(ArrayList<TransportReviewModel> listReview) {
        double totalS = 0;
        if (listReview == null || listReview.isEmpty()) {
            return totalS;
        }
        if (listReview.size() == 1) {
            return 0;
        }
        for (int i = 1, j = listReview.size(); i < j; i++) {
            totalS += calculateDistanceTwoPoint(listReview.get(i - 1),
                    listReview.get(i));
        }
        return totalS;
    }

    /**
     * Point last drawn by redrawVehicleLayer; selected when the replay marker matches in the live
     * marker's tap handler.
     */
    private TransportReviewModel tranportReview;

    /**
     * Draws the replay marker for one point with the icon for its state, turned toward the
     * direction of travel. The point is changed in place: status code 2 and the vehicle's register
     * number are written into it.
     */
    public void redrawVehicleLayer(TransportReviewModel item) {
        try {
            switch (item.getState()) {
                case 0:
                    iconMotor = iconMotorNoInfor;
                    break;
                case 1:
                    iconMotor = iconMotorRun;
                    break;
                case 2:
                    iconMotor = iconMotorStop;
                    break;
                case 3:
                    iconMotor = iconMotorPark;
                    break;
                case 4:
                    iconMotor = iconMotorGPSLost;
                    break;
                case 5:
                    iconMotor = iconMotorHibernate;
                    break;
                case 6:
                    iconMotor = iconMotorGPRSLost;
                    break;
            }

            tranportReview = item;
            tranportReview.setStatusCode(2);
            tranportReview.setRegisterNo(curTransportModel
                    .getRegisterNo());
            Bitmap tmpIcon = iconMotor;
            // Rotation needs a previous point, and oldLat of exactly 0.0 counts as none. Moving
            // forward, the bearing runs from the old point to the new one; after seeking backward
            // it runs from the new point to the old one, so the icon still faces along the route.
            if (Double.compare(oldLat, 0) != 0) {
                // rotate the icon toward the direction of travel
                if (seekbar_prev.getProgress() - prevSeek >= 0) {
                    double angle = angleFromCoordinate(oldLat, oldLang, item.getLat(), item.getLng());
                    tmpIcon = rotateBitmap(iconMotor, (float) angle);
                } else {
                    double angle = angleFromCoordinate(item.getLat(), item.getLng(), oldLat, oldLang);
                    tmpIcon = rotateBitmap(iconMotor, (float) angle);
                }
                // prevSeek is updated only when a rotation was drawn; the next call compares the
                // progress against it to tell forward from backward.
                prevSeek = seekbar_prev.getProgress();
            }
            oldLat = item.getLat();
            oldLang = item.getLng();
            // The old marker is removed before the new one is added, so one vehicle marker is on
            // the map at a time.
            if (reviewMaker != null) {
                reviewMaker.remove();
            }
            reviewMaker = drawPoint(new LatLng(item.getLat(),
                    item.getLng()), tmpIcon);
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * Haversine distance on a sphere of radius 6371 km, formatted for display: below 1 km as whole
     * metres, otherwise with one decimal and km appended without a space. 0.4567 km gives 457 m
     * and 12.34 km gives 12.3km.
     */
    public String calculateDistanceTwoPoint(double lat1, double lon1,
                                            double lat2, double lon2) {
        double R = 6371; // km
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2)
                * Math.sin(dLon / 2);
        // c is the central angle in radians; for a between 0 and 1, 2 asin(sqrt(a)) equals the
        // atan2 form of the same formula.
        double c = 2 * Math.asin(Math.sqrt(a));
        double distance = R * c;
        if (distance < 1) {
            DecimalFormat df = new DecimalFormat("#0");
            return df.format(distance * 1000) + " m";
        } else {
            DecimalFormat df = new DecimalFormat("#0.0");
            return df.format(distance) + "km";
        }
    }

    /**
     * Same haversine formula returning raw kilometres, used by calculateTotalS to add up segments.
     */
    public double calculateDistanceTwoPoint(TransportReviewModel start,
                                            TransportReviewModel end) {
        double dblLatitude1 = start.getLat();
        double dblLatitude2 = end.getLat();
        double dblLongitude1 = start.getLng();
        double dblLongitude2 = end.getLng();

        double R = 6371; // km
        double dLat = Math.toRadians(dblLatitude2 - dblLatitude1);
        double dLon = Math.toRadians(dblLongitude2 - dblLongitude1);
        double lat1 = Math.toRadians(dblLatitude1);
        double lat2 = Math.toRadians(dblLatitude2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2)
                * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        return R * c;
    }

    /**
     * Swaps the history list for the error layout and shows the text; a null text is shown as the
     * word null because of the string concatenation.
     */
    public void onLoadError(String strError) {
        listTransportReview.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        textViewError.setText("" + strError);
    }

    /**
     * Offers a reload dialog whose accept calls loadReviewData again; cancel does nothing.
     */
    public void onLoadError() {

        DialogUtility.showDialogReload(this, getResources().getString(
                R.string.text_no_data_confirm_reload), new ConfirmListener() {

            @Override
            public void doCancel() {

            }

            @Override
            public void doAccept() {
                loadReviewData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
    }

    @Override
    public void onStart() {

        // The update_marker receiver is registered only while started; onStop unregisters it, so
        // broadcasts sent while the activity is stopped are not seen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_marker");
        LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver,
                filter);

        super.onStart();
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(intentReceiver);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the click guard every time the screen comes back, so a dialog or activity opened
        // from here does not leave the buttons blocked.
        setItemClicked(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Null until onMapReady and set to null again in onDestroy.
     */
    GoogleMap map;
    /**
     * reviewMaker is the live or replay vehicle marker, firstMarker the first live marker,
     * startMarker and endMarker the route ends; removing a marker does not set its field to null.
     */
    Marker reviewMaker;
    Marker firstMarker;
    Marker tempMarker;
    ArrayList<LatLng> listPoints;
    private PolylineOptions polylineOptions;
    Polyline polyline;
    Marker startMarker;
    Marker endMarker;

    /**
     * Looks up the fragment with id map and requests the map from it; a missing fragment throws
     * here, inside onCreate's try.
     */
    private void initMap() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Centres the map at zoom 14 on the vehicle and draws its marker. A latitude or longitude
     * within 0.000001 of zero counts as no position: the camera then goes to the last stored
     * position and no marker or tap listener is added.
     */
    private void showCurrentBike() {
        try {
            switch (curTransportModel.getState()) {
                case 0:
                    iconMotor = iconMotorNoInfor;
                    break;
                case 1:
                    iconMotor = iconMotorRun;
                    break;
                case 2:
                    iconMotor = iconMotorStop;
                    break;
                case 3:
                    iconMotor = iconMotorPark;
                    break;
                case 4:
                    iconMotor = iconMotorGPSLost;
                    break;
                case 5:
                    iconMotor = iconMotorHibernate;
                    break;
                case 6:
                    iconMotor = iconMotorGPRSLost;
                    break;
            }

            double oldLat = curTransportModel.getLat();
            double oldLng = curTransportModel.getLng();
            if (Math.abs(oldLat) < 0.000001 || Math.abs(oldLng) < 0.000001) {

                // no valid position: fall back to the last known location
                double dLastLatitude = sharePreference.getLastLatitude();
                double dLastLongitude = sharePreference.getLastLongitude();
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dLastLatitude, dLastLongitude), 14));

            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(oldLat, oldLng), 14));

                firstMarker = drawFL(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()),
                        iconMotor);

                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        // Only taps on firstMarker are handled; the chain below picks the model by
                        // comparing the tapped marker with each marker field in turn.
                        if (marker.equals(firstMarker)) {
                            selectMarker = marker;
                            if (marker.equals(startMarker)) {
                                transportModel = listReview.get(0);
                            } else if (marker.equals(endMarker)) {
                                transportModel = listReview.get(listReview.size() - 1);
                            } else if (marker.equals(reviewMaker)) {
                                transportModel = tranportReview;
                            } else if (marker.equals(firstMarker)) {
                                transportModel = firstTransportModel;
                            }

                            displayVehicleInfoPosition(selectMarker, transportModel);
                        }
                        // Returning false lets the map also run its default tap behaviour, moving
                        // the camera to the marker and showing its info window.
                        return false;
                    }
                });


            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }

    }

    /**
     * Callback interface for when the map is ready to be used. <p> Implementors can use the provided
     * {@link GoogleMap} instance in whatever way they see fit. One example is to move the camera to
     * a particular location, based on any of the constructor parameters or properties of {@code
     * this}. After this method is executed, the value returned by {@link
     * SupportMapFragment#getMapAsync()} will be usable.
     *
     * @param googleMap a non-{@code null}instance of a GoogleMap associated with the MapFragment that
     *                  defined the callback.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map is stored and set up before the model check, so the map is usable even when the
        // model is missing.
        map = googleMap;
        map.setMyLocationEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Terrain matches typeMap 0, the starting value of the map-type toggle.
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        if(curTransportModel == null) return;
        // An earlier live marker is removed first so a repeated callback does not leave two.
        if (firstMarker != null) {
            firstMarker.remove();
        }
        showCurrentBike();
    }

    /**
     * Marker last tapped; set by the tap listeners.
     */
    Marker selectMarker;
    /**
     * Model shown when the live marker is tapped, taken from the vehicle as opened.
     */
    private TransportReviewModel firstTransportModel;

    /**
     * Model of the last tapped marker, passed to displayVehicleInfoPosition.
     */
    private TransportReviewModel transportModel;

    private int typeMap = 0;

    /**
     * Toggles isShowBotInfo and the header strip with it; in both branches the replay controls are
     * hidden and the info panel shown. It also resets the live address line to the loading text
     * until bindBotomDtl fills it.
     */
    private void showMediaPrev() {
        try {
            String txt = getResources().getString(R.string.text_tittle_monitor);
            tv_pos_dtl.setText(txt + ": " + getResources().getString(R.string.LOADING_INFO));
            if (!isShowBotInfo) {
                isShowBotInfo = true;

                layoutHeaderViettel.setVisibility(View.VISIBLE);

                rlt_preview_journey.setVisibility(View.GONE);
                rlt_bot_info.setVisibility(View.VISIBLE);
            } else {
                isShowBotInfo = false;

                layoutHeaderViettel.setVisibility(View.GONE);
                rlt_preview_journey.setVisibility(View.GONE);
                rlt_bot_info.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * true shows the live back header, false the history back header; exactly one is visible
     * afterwards.
     */
    private void showOriginalHeader(boolean isOriginal) {
        try {
            if (isOriginal) {
                rlt_back_header.setVisibility(View.VISIBLE);
                rlt_back_header_history.setVisibility(View.GONE);
            } else {
                rlt_back_header.setVisibility(View.GONE);
                rlt_back_header_history.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    @Override
    public void onKeyBack() {
        // In history mode the back key returns to the live view instead of closing the screen.
        if (onBackPress) {
            this.finish();
        } else {
            resetIsItemClicked();
            onBackHeaderJourneyHistory();
        }
    }

    @Override
    protected void onDestroy() {
        if (map != null) {
            map = null;
        }
        // Both handler chains are cancelled so neither replay steps nor the 10 s poll run after
        // the activity is destroyed.
        drawReviewHandler.removeCallbacksAndMessages(null);
        stopUpdateCurrentLocInMil();
        super.onDestroy();
    }

    /**
     * Control is refused for group root 1 and for device type 0; any other combination is allowed.
     */
    private boolean checkRuleControl(SafeOneSharePreference sharePreference, TransportModel model) {
        if (sharePreference.getGroupRoot() == 1) {
            return false;
        }
        return model.getDeviceType() != 0;
    }

    /**
     * After the control check, a dialog offers GPRS or SMS. GPRS sends the lock parameter string
     * with command type 5 and typeCommand 2, which takes sendGPRS's polling path; SMS sends the
     * lock_EN text to the device phone number.
     */
    private void sendLock() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()), curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            resetIsItemClicked();
            return;
        }
        String msg = getResources().getString(R.string.text_message_confirm_send_lock2);
        String messageDialog = String.format(msg, curTransportModel.getRegisterNo());
        NewPopupDialogSendParam.newInstances(sosState,getResources().getString(R.string.str_lock), messageDialog, "", "", false, getLayoutInflater(), VehicleLocationMapActivity.this, new NewPopupDialogSendParam.DialogConfirmListener() {
            @Override
            public void doAccept(String params) {
                if (params.equalsIgnoreCase("send_param_by_gprs")) {
                    sendGPRS(VehicleLocationMapActivity.this, curTransportModel, getString(R.string.lock), 5, 2);
                } else {
                    UtilsView.sendSMS(VehicleLocationMapActivity.this, getString(R.string.lock_EN), curTransportModel.getDevicePhoneNo());
                }
            }

            @Override
            public void doCancel() {

            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Mirrors sendLock with the unlock strings and command type 6.
     */
    private void sendUnlock() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()), curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            resetIsItemClicked();
            return;
        }
        String msg = getResources().getString(R.string.text_message_confirm_send_unlock2);
        String messageDialog = String.format(msg, curTransportModel.getRegisterNo());
        NewPopupDialogSendParam.newInstances(sosState,getResources().getString(R.string.str_unlock), messageDialog, "", "", false, getLayoutInflater(), VehicleLocationMapActivity.this, new NewPopupDialogSendParam.DialogConfirmListener() {
            @Override
            public void doAccept(String params) {
                if (params.equalsIgnoreCase("send_param_by_gprs")) {
                    sendGPRS(VehicleLocationMapActivity.this, curTransportModel, getString(R.string.Unlock), 6, 2);
                } else {
                    UtilsView.sendSMS(VehicleLocationMapActivity.this, getString(R.string.Unlock_EN), curTransportModel.getDevicePhoneNo());
                }
            }

            @Override
            public void doCancel() {
            }
        }).show(getSupportFragmentManager(), "");

    }

    /**
     * After the control check and a confirmation, dials the device's number as a tel: URI through
     * UtilsView.makeCall; checkRequesPremissionCall asks for CALL_PHONE before reaching here.
     */
    private void sendFindMotor() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(this), curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            resetIsItemClicked();
            return;
        }
        final String notification = getResources().getString(R.string.text_message_confirm_call);
        String messageConfirm = String.format(notification,
                curTransportModel.getRegisterNo());
        NewPopupDialogConfirm.newInstances(1,
                getResources().getString(R.string.text_action_bot_find),
                messageConfirm,
                "", "", false,
                getLayoutInflater(),
                VehicleLocationMapActivity.this,
                new NewPopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {
                        String uri = "tel:" + curTransportModel.getDevicePhoneNo();
                        UtilsView.makeCall(getApplicationContext(), uri);
                    }

                    @Override
                    public void doCancel() {

                    }
                }).show(getSupportFragmentManager(), "");
    }

    /**
     * Like startRunHistory but keeps the seekbar position, so playback continues from the current
     * point.
     */
    public void resumeRunHistory() {
        isStartShowingHistory = true;
        isShowingHistory = true;
        drawReviewHandler.removeCallbacksAndMessages(null);
        drawReviewHandler.postAtTime(drawReviewRunable,
                SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void onBackPressed() {
        // The manager fragment's click guard is reset too, so the list screen accepts taps again.
        super.onBackPressed();
        MotorManagerFragment.resetIsItemClicked();
    }

    /**
     * Clears both click guards, posts a reload_list_vehicle broadcast 500 ms later on a
     * main-thread Handler, then goes back. The broadcast uses the application context, so it is
     * still sent after this activity has finished.
     */
    public void onBackHeader(View view) {
        resetIsItemClicked();
        MotorManagerFragment.resetIsItemClicked();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                        new Intent("reload_list_vehicle"));
            }
        }, 500);
        onBackPressed();
    }

    /**
     * Restores the live view from history: header and sheet return, playback stops, route overlays
     * are removed, the live marker is drawn again and polling restarts. listPoints is cleared
     * without a null check, so drawRoad must have built it first.
     */
    public void onBackHeaderJourneyHistory(View view) {
        resetIsItemClicked();
        onBackPress = true;
        textViewHeader.setText(getResources().getString(R.string.text_tittle_monitor_short)
                + " " + curTransportModel.getRegisterNo());
        binding.layoutHeader.imgFilter.setVisibility(View.GONE);
        binding.layoutHeader.imgdetails.setVisibility(View.GONE);
        layoutHeaderViettel.setVisibility(View.GONE);
        imv_padding_motor.setVisibility(View.INVISIBLE);
        showOriginalHeader(true);
        stopRunHistory();
        isShowBotInfo = false;
        bindBotomDtl();
        showMediaPrev();
        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
        seekbarStatus = false;

        listPoints.clear();
        if (polyline != null) {
            polyline.remove();
        }

        if (startMarker != null) {
            startMarker.remove();
        }

        if (endMarker != null) {
            endMarker.remove();
        }
        if (reviewMaker != null) {
            reviewMaker.remove();
        }
        binding.layoutBottomSheet.bottomSheet1.setVisibility(View.VISIBLE);
        showCurrentBike();
        // refresh pos motor
        startUpdateCurrentLocInMil();
    }

    /**
     * Same steps as the View overload except that it does not clear the click guard; onKeyBack
     * clears it before calling this.
     */
    private void onBackHeaderJourneyHistory() {
        onBackPress = true;
        textViewHeader.setText(getResources().getString(R.string.text_tittle_monitor_short)
                + " " + curTransportModel.getRegisterNo());
        binding.layoutHeader.imgFilter.setVisibility(View.GONE);
        binding.layoutHeader.imgdetails.setVisibility(View.GONE);
        layoutHeaderViettel.setVisibility(View.GONE);
        imv_padding_motor.setVisibility(View.INVISIBLE);
        showOriginalHeader(true);
        stopRunHistory();
        isShowBotInfo = false;
        bindBotomDtl();
        showMediaPrev();
        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
        seekbarStatus = false;

        listPoints.clear();
        if (polyline != null) {
            polyline.remove();
        }

        if (startMarker != null) {
            startMarker.remove();
        }

        if (endMarker != null) {
            endMarker.remove();
        }
        if (reviewMaker != null) {
            reviewMaker.remove();
        }
        binding.layoutBottomSheet.bottomSheet1.setVisibility(View.VISIBLE);
        showCurrentBike();
        // refresh pos motor
        startUpdateCurrentLocInMil();
    }

    /**
     * Collapses the sheet, then either asks the user to confirm showing both positions or, when
     * the GPS check fails, offers to open the location settings screen.
     */
    public void onCurrentLocation() {
        binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
        binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
        mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (UtilsView.checkGPS(this)) {
            NewPopupDialogConfirmGps.newInstances(getResources().getString(R.string.str_alert_current_position_title), getResources().getString(R.string.str_alert_current_position_content),
                    getResources().getString(R.string.quit), getResources().getString(R.string.str_agree), false,
                    getLayoutInflater(), VehicleLocationMapActivity.this, new NewPopupDialogConfirmGps.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            // Turning on the my-location layer starts location callbacks;
                            // showShowDistance is set on every accept so the first location update
                            // after it fits both positions.
                            map.setMyLocationEnabled(true);
                            showShowDistance = true;
                            map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

                                @Override
                                public void onMyLocationChange(Location arg0) {
                                    if (showShowDistance) {
                                        // fit both the user and the vehicle on screen
                                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                        LatLng ll = new LatLng(arg0.getLatitude(), arg0.getLongitude());
                                        builder.include(ll);
                                        LatLng ll1 = new LatLng(curTransportModel.getLat(), curTransportModel.getLng());
                                        builder.include(ll1);

                                        LatLngBounds bounds = builder.build();
                                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
                                        String distance;
                                        // The distance text is -1 when the vehicle state is
                                        // STATE_NO_INFO, and PopupDistance receives that value as
                                        // is.
                                        if (curTransportModel.getState() != Constants.STATE_NO_INFO) {
                                            distance = calculateDistanceTwoPoint(arg0.getLatitude(), arg0.getLongitude(),
                                                    curTransportModel.getLat(), curTransportModel.getLng());
                                        } else {
                                            distance = "-1";
                                        }
                                        // The tag check keeps a second popup from stacking; while
                                        // a popup is already showing, the flag stays true and the
                                        // next location update tries again.
                                        if (getSupportFragmentManager().findFragmentByTag("PopupDistance") == null) {
                                            PopupDistance.newInstances(distance).show(getSupportFragmentManager(), "PopupDistance");

                                            // zoomTo 16 after the bounds move replaces the fitted
                                            // zoom while keeping the centre, and clearing the flag
                                            // makes later location updates do nothing.
                                            map.moveCamera(CameraUpdateFactory.zoomTo(16));
                                            showShowDistance = false;
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getSupportFragmentManager(), "");

        } else {
            PopupDialogConfirm.newInstances(getResources().getString(R.string.str_title_gps), getResources().getString(R.string.str_content_gps),
                    getResources().getString(R.string.quit), getResources().getString(R.string.str_agree), false,
                    getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                        @Override
                        public void doAccept() {
                            // Opens the system location settings in a new task; the user returns
                            // here afterwards to try again.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancel() {

                        }
                    }).show(getSupportFragmentManager(), "");
        }
    }


    public void onHistoryJourney() {
        // Live polling stops before history loads, because a poll result calls redrawPos, whose
        // map.clear would remove the route.
        stopUpdateCurrentLocInMil();
        showHistory();
    }

    public void onRightGmapSetting() {
        // Stores VTMAP_TYPE as the map-type preference, closes this screen and opens
        // NewJouneyHistoryActivity with the same vehicle JSON.
        safeOneSharePreference.putMapType(Constants.VTMAP_TYPE);
        finish();
        Intent intent = new Intent(getApplicationContext(), NewJouneyHistoryActivity.class);
        Gson gson = new Gson();
        String content = gson.toJson(curTransportModel);
        intent.putExtra("mapactivity", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        setItemClicked(false);
    }

    /**
     * Flat bearing in degrees, 0 toward north and increasing clockwise, from atan2 of the
     * longitude and latitude differences, moved into 0 to 360. Degrees on both axes count as equal
     * units. Moving only east gives 90; only west gives -90, returned as 270.
     */
    private double angleFromCoordinate(double lat1, double long1, double lat2,
                                       double long2) {

        double brng = Math.toDegrees(Math.atan2(long2 - long1, lat2 - lat1));

        return brng < 0 ? brng + 360.0 : brng;
    }

    /**
     * Returns a new bitmap rotated about its centre with filtering. For angles that are not
     * multiples of 90 the result is larger than the input: a 40 px square turned 45 degrees
     * becomes about 57 px wide. drawPoint centres the marker, so the extra margin does not shift
     * it.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees) {
        int width = original.getWidth();
        int height = original.getHeight();

        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        SmartLog.logInfo("angel", "angel : " + degrees);
        Bitmap rotatedBitmap = Bitmap.createBitmap(original, 0, 0, width,
                height, matrix, true);

        return rotatedBitmap;
    }

    /**
     * Last drawn vehicle position, shared by redrawVehicleLayer and redrawPos; 0.0 means no
     * position drawn yet.
     */
    private double oldLat = 0;
    private double oldLang = 0;

    boolean isFirstTime;
    boolean isLogined;
    /**
     * Same preference singleton as safeOneSharePreference; showCurrentBike reads the last stored
     * latitude and longitude from it.
     */
    SafeOneSharePreference sharePreference;
    /**
     * When true, loadTransportInfo's callbacks only close the progress dialog.
     */
    public boolean isOnBackGround;

    // history playback state
    boolean isStartShowingHistory;
    /**
     * isStartShowingHistory marks playback begun and isShowingHistory marks it running;
     * isReadyShowHistory is false while a history request is under way and true once data has
     * loaded or playback stops.
     */
    boolean isShowingHistory;
    boolean isReadyShowHistory;

    //Runnable for Draw History
    public Handler drawReviewHandler = new Handler();

    /**
     * Replay speed label read by the speed button; the button keeps it at x1, x2 or x4.
     */
    private String strSpeed = "x1";

    /**
     * One replay step: advance the seekbar by one, which draws the next point through
     * onProgressChanged, then post itself again after speedDraw ms. With 100 points at x1 that is
     * about 26 s of playback. The catch repeats the step so an exception does not end the chain.
     */
    Runnable drawReviewRunable = new Runnable() {
        @Override
        public void run() {
            try {
                if (seekbarStatus) {
                    seekbar_prev.setProgress(seekbar_prev.getProgress() + 1);
                    drawReviewHandler.postDelayed(this, speedDraw);
                }
            } catch (Exception e) {
                if (seekbarStatus) {
                    seekbar_prev.setProgress(seekbar_prev.getProgress() + 1);
                    drawReviewHandler.postDelayed(this, speedDraw);
                }

            }

        }
    };

    /**
     * Dispatches sheet buttons by identity while isItemClicked is clear; each action sets the
     * guard first so a second tap during its dialog or request is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (!isItemClicked) {
                    if (view == binding.layoutBottomSheet.layoutBottom.imvBotSearch) {
                        setItemClicked(true);
                        showPickTopup();
                    }

                    if (view == binding.layoutBottomSheet.layoutBottom.imvBotUnlock) {
                        setItemClicked(true);
                        deviceInfo();
                    }

                    if (view == binding.layoutBottomSheet.layoutBottom.imgSetting) {
                        setItemClicked(true);
                        onRightSetting();
                    }

                    if (view == binding.layoutBottomSheet.layoutBottom.imvBotLock) {
                        setItemClicked(true);

                        // sosState 1 offers unlock and 0 offers lock; with any other value the
                        // guard is set and nothing is sent.
                        switch (sosState) {
                            case 1:
                                sendUnlock();
                                break;
                            case 0:
                                sendLock();
                                break;
                        }
                    }

                    // The Google map entry only shows a toast, throttled by preTimeStamp, and
                    // clears the guard at once since no dialog opens.
                    if (view == binding.layoutBottomSheet.mapType.imvBotLock) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - preTimeStamp > 3000) {
                            preTimeStamp = currentTime;
                            SmartLog.toast(getApplicationContext(), getResources().getString(R.string.notification2));
                        }
                        setItemClicked(false);
                    }

                    if (view == binding.layoutBottomSheet.mapType.imgSetting) {
                        setItemClicked(true);
                        onRightGmapSetting();
                    }

                    if (view == binding.layoutBottomSheet.funtion.imvBotLock) {
                        setItemClicked(true);
                        onHistoryJourney();
                    }

                    if (view == binding.layoutBottomSheet.funtion.imgSetting) {
                        setItemClicked(true);
                        checkRequesPremission();
                    }

                    if (view == binding.layoutBottomSheet.funtion.imvBotSearch) {
                        setItemClicked(true);
                        checkRequesPremissionCall();
                    }
                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }
        }
    };

    /**
     * Pauses playback if running, then opens the journey detail at positionSelected; with no
     * history loaded only the guard is set.
     */
    private View.OnClickListener showDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isItemClicked) {
                setItemClicked(true);
                try {
                    if (seekbarStatus) {
                        imv_play_pause_media.performClick();
                    }

                    if (listReview != null && listReview.size() > 0) {
                        NewPopupDialogJourneyDetail.newInstances(positionSelected, getLayoutInflater(), VehicleLocationMapActivity.this, new NewPopupDialogJourneyDetail.DialogJourneyListener() {
                            @Override
                            public void doAccept(ArrayList<TransportReviewModel> list) {
                            }

                            @Override
                            public void doCancel() {
                            }
                        }, curTransportModel, listReview)
                                .show(getSupportFragmentManager(), null);
                    }
                } catch (Exception e) {
                    CommonLogger.logError(e.getMessage());
                }
            }
        }
    };

    /**
     * On update_marker, moves the seekbar to the current_pos extra, which draws that point through
     * onProgressChanged, and shows its address. An Intent without extras throws, which is logged.
     */
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase("update_marker")) {
                    positionSelected = intent.getExtras().getInt("current_pos");
                    seekbar_prev.setProgress(positionSelected);
                    showHideRealAddress(true);
                }
            } catch (Exception e) {
                CommonLogger.logError(e.getMessage());
            }

        }
    };


    /**
     * Loaded history points in time order; the seekbar max is its size, so the progress value is
     * the index of the drawn point.
     */
    private ArrayList<TransportReviewModel> listReview;

    /**
     * Point chosen through the update_marker broadcast; the journey detail opens at this index.
     */
    private int positionSelected;
    /**
     * Adapter for the history list filled by loadReviewData; it holds its own copy of the points.
     */
    private ReviewAdapter reviewAdapter;

    /**
     * Bounds of the last loaded history, in epoch milliseconds.
     */
    private long from;
    private long to;
    /**
     * When true, the next my-location update fits both positions and shows the distance popup
     * once.
     */
    boolean showShowDistance = true;

    /**
     * Stops live polling while the date picker is open; accept loads the returned points through
     * onLoadMap.
     */
    private void onFitlerHistoryJourney() {
        stopUpdateCurrentLocInMil();
        NewPopupDialogPickDate.newInstances(getLayoutInflater(), this, curTransportModel.getId(),
                new NewPopupDialogPickDate.DialogPickDateListener() {
                    @Override
                    public void doAccept(ArrayList<TransportReviewModel> list, long from, long to) {
                        onLoadMap(list, from, to);
                    }

                    @Override
                    public void doCancel() {
                        // Live polling restarts on the live view only; it stays off in history mode.
                        if (onBackPress) {
                            startUpdateCurrentLocInMil();
                        }
                    }
                }).show(getSupportFragmentManager(), null);
    }

    /**
     * Enters history mode with the picked points. A lone point at 0,0 counts as no history: the
     * picker shows a validation message and the screen stays in its current mode.
     */
    private void onLoadMap(ArrayList<TransportReviewModel> list, long from, long to) {
        map.setMyLocationEnabled(false);
        this.from = from;
        this.to = to;
        // A new list is made, so later changes to the picker's list do not change the replayed
        // points.
        listReview = new ArrayList<>(list);

        if (listReview.size() > 0) {
            if (listReview.size() == 1 && listReview.get(0).getLng() == 0 && listReview.get(0).getLat() == 0) {
                NewPopupDialogPickDate.showValidate(getString(R.string.str_no_history_review));
                UtilsView.closeProgressDialog();
                return;
            }
            drawRoad();

            bindPrevLive(listReview.get(0));
            UtilsView.closeProgressDialog();

            // init when open history.
            onBackPress = false;
            // The sheet is hidden and the history header shown; onBackPress false above makes the
            // back key return to the live view.
            binding.layoutBottomSheet.bottomSheet1.setVisibility(View.GONE);
            layoutHeaderViettel.setVisibility(View.VISIBLE);
            imv_padding_motor.setVisibility(View.GONE);
            textViewHeader.setText(getResources().getString(R.string.text_vehicle_journey) + "\n" + curTransportModel.getRegisterNo());
            binding.layoutHeader.imgFilter.setVisibility(View.VISIBLE);
            binding.layoutHeader.imgdetails.setVisibility(View.VISIBLE);
            showOriginalHeader(false);

            // firstMarker may be absent here. showCurrentBike sets it only when the vehicle had a
            // non-zero position.
            if (firstMarker != null) {
                firstMarker.remove();
            }

            rlt_preview_journey.setVisibility(View.VISIBLE);
            rlt_bot_info.setVisibility(View.GONE);

            // Max equals the size so the end marker sits one past the last index. Setting 1 then 0
            // makes onProgressChanged fire for point 0 even when progress was already 0, since
            // SeekBar reports only changes. With one point, max is 1, setting 1 hits the end
            // branch, which draws point 0 and stops.
            seekbar_prev.setMax(listReview.size());
            seekbar_prev.setProgress(1);
            seekbar_prev.setProgress(0);
            showHideRealAddress(true);

            // Playback may start only once the route and the first point are drawn.
            isReadyShowHistory = true;
        } else {
            NewPopupDialogPickDate.showValidate(getString(R.string.str_no_history_review));
            UtilsView.closeProgressDialog();
        }
    }

    /**
     * Same as onLoadMap for points loaded by showHistory, but with no usable points it reopens the
     * date picker and shows a toast instead of a validation message, and it clears the click
     * guard.
     */
    private void onLoadMapActivity(ArrayList<TransportReviewModel> list, long from, long to) {
        map.setMyLocationEnabled(false);
        this.from = from;
        this.to = to;
        listReview = new ArrayList<>(list);

        if (listReview.size() > 0) {
            if (listReview.size() == 1) {
                resetIsItemClicked();
                if (listReview.get(0).getLng() == 0 && listReview.get(0).getLat() == 0) {
                    UtilsView.closeProgressDialog();
                    onFitlerHistoryJourney();
                    SmartLog.toast(this, getResources().getString(R.string.str_no_history_review));
                    return;
                }
            }
            drawRoad();

            bindPrevLive(listReview.get(0));
            UtilsView.closeProgressDialog();

            // init when open history.
            onBackPress = false;
            binding.layoutBottomSheet.bottomSheet1.setVisibility(View.GONE);
            layoutHeaderViettel.setVisibility(View.VISIBLE);
            imv_padding_motor.setVisibility(View.GONE);
            textViewHeader.setText(getResources().getString(R.string.text_vehicle_journey) + "\n" + curTransportModel.getRegisterNo());
            binding.layoutHeader.imgFilter.setVisibility(View.VISIBLE);
            binding.layoutHeader.imgdetails.setVisibility(View.VISIBLE);
            showOriginalHeader(false);

            if (firstMarker != null) {
                firstMarker.remove();
            }

            rlt_preview_journey.setVisibility(View.VISIBLE);
            rlt_bot_info.setVisibility(View.GONE);

            seekbar_prev.setMax(listReview.size());
            seekbar_prev.setProgress(1);
            seekbar_prev.setProgress(0);
            showHideRealAddress(true);

            isReadyShowHistory = true;
            setItemClicked(false);
        } else {
            UtilsView.closeProgressDialog();
            onFitlerHistoryJourney();
            SmartLog.toast(this, getResources().getString(R.string.str_no_history_review));
        }
    }

    /**
     * Loads history for the dates in the screen's pickers, from midnight to 23:59:59, and hands it
     * to onLoadMapActivity. Without a stored user id or token it clears the login status and opens
     * the login screen.
     */
    private void showHistory() {
        UtilsView.showProgressDialog(VehicleLocationMapActivity.this, StringUtil.getString(R.string.TEXT_LOADING), "");
        final SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(this);
        if (sharePreference.getUserId() != -1 && !StringUtility.isEmpty(sharePreference.getRequestToken())) {
            // The date and time text joined below must match this pattern, or parsing fails and
            // the bound stays -1.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            // whole current day
            binding.fromTime.setTime(0, 0);
            // Times are forced to 00:00 and 23:59, and 59 s are added to the end below, so the
            // range ends at 23:59:59 on the end date.
            binding.toTime.setTime(23, 59);

            String startTime =binding.fromDate.getDate() + " " + binding.fromTime.getTime();
            String stopTime =binding.toDate.getDate() + " " + binding.toTime.getTime();

            long from = -1;
            long to = -1;
            try {
                d1 = dateFormat.parse(startTime);
                from = d1.getTime();
                d2 = dateFormat.parse(stopTime);
                to = d2.getTime() + TimeUnit.SECONDS.toMillis(59);

            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }
            // isReadyShowHistory stays false until onLoadMapActivity succeeds, so playback cannot
            // start on earlier data while this request is under way.
            isReadyShowHistory = false;
            position = 0;

            final long finalFrom = from;
            final long finalTo = to;
            ApiControllerV3.getAllTransportReview(VehicleLocationMapActivity.this, sharePreference.getUserId(), sharePreference.getRequestToken(), curTransportModel.getId(), from, to,
                    new ResponseListener() {
                        // A transport failure restores the live view's state: the guard is cleared
                        // and polling restarts.
                        @Override
                        public void processResponse(int responseCode) {
                            UtilsView.closeProgressDialog();
                            SmartLog.toast(getApplicationContext(), getResources().getString(R.string.text_connect_server_error));
                            resetIsItemClicked();
                            startUpdateCurrentLocInMil();
                        }

                        @Override
                        public void processResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                switch (resultCode) {
                                    case 1: {
                                        String data = ParserUtility.getStringValue(jsonObject, "data");
                                        listReview = ParserUtility.getAllTransportReviewFromJSON(data);
                                        onLoadMapActivity(listReview, finalFrom, finalTo);
                                    }
                                    break;

                                    // -2 logs the user out and shows the login screen, with the
                                    // raw response appended to the toast.
                                    case -2: {
                                        SafeOneSharePreference.getInstance(VehicleLocationMapActivity.this).logoutUser();
                                        Intent intentLogin = new Intent(VehicleLocationMapActivity.this, LoginActivity.class);
                                        startActivity(intentLogin);
                                        SmartLog.toast(VehicleLocationMapActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response);
                                        VehicleLocationMapActivity.this.finish();
                                    }
                                    break;

                                    // Other codes close the progress dialog, clear the guard and
                                    // restart polling, leaving the live view as it was.
                                    default:
                                        UtilsView.closeProgressDialog();
                                        resetIsItemClicked();
                                        startUpdateCurrentLocInMil();
                                        break;
                                }
                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                                UtilsView.closeProgressDialog();
                                SmartLog.toast(getApplicationContext(), getResources().getString(R.string.NO_DATA));
                                resetIsItemClicked();
                                startUpdateCurrentLocInMil();
                            }
                        }
                    });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(VehicleLocationMapActivity.this).putLoginStatus(false);
                    Intent intentLogin = new Intent(VehicleLocationMapActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    SmartLog.toast(VehicleLocationMapActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    finish();
                }
            });
        }
    }

    /**
     * Checks the picked range and loads history into the history list. The checks run in order:
     * unparsable time, range over 48 hours, start not before end; each shows a dialog and returns.
     */
    public void loadReviewData() {
        showProgressDialog(StringUtil.getString(R.string.TEXT_LOADING));
        SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(this);
        if (sharePreference.getUserId() != -1 && !StringUtility.isEmpty(sharePreference.getRequestToken())) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            String startTime = datePickerFrom.getDate() + " " + timePickerFrom.getTime();
            String stopTime = datePickerTo.getDate() + " " + timePickerTo.getTime();

            long from = -1;
            long to = -1;
            try {
                d1 = dateFormat.parse(startTime);
                from = d1.getTime();
                d2 = dateFormat.parse(stopTime);
                to = d2.getTime();
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }
            if (from == -1 || to == -1) {
                closeProgressDialog();

                String message2 = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                        message2,
                        getResources().getString(R.string.quit),
                        "", true,
                        getLayoutInflater(),
                        VehicleLocationMapActivity.this,
                        new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {
                            }
                        }).show(getSupportFragmentManager(), "");
                return;
            }
            // the range may span at most two days
            if (from + 172800000L < to) {
                closeProgressDialog();
                String message = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                        message,
                        getResources().getString(R.string.quit),
                        "", true,
                        getLayoutInflater(),
                        VehicleLocationMapActivity.this,
                        new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {
                            }
                        }).show(getSupportFragmentManager(), "");
                return;
            }

            // Equal bounds fail this check as well as reversed ones.
            if (from >= to) {
                closeProgressDialog();
                String message = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);
                PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                        message,
                        getResources().getString(R.string.quit),
                        "", true,
                        getLayoutInflater(),
                        VehicleLocationMapActivity.this,
                        new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {
                            }
                        }).show(getSupportFragmentManager(), "");
                return;
            }
            isReadyShowHistory = false;
            position = 0;

            ApiControllerV3.getAllTransportReview(VehicleLocationMapActivity.this, sharePreference.getUserId(), sharePreference.getRequestToken(), curTransportModel.getId(), from, to,
                    new ResponseListener() {
                        @Override
                        public void processResponse(int responseCode) {
                            closeProgressDialog();
                            disableShowButton();
                            onLoadError(getResources().getString(R.string.text_no_network));
                        }

                        @Override
                        public void processResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                                switch (resultCode) {
                                    case 1: {
                                        String data = ParserUtility.getStringValue(jsonObject, "data");
                                        listReview = ParserUtility.getAllTransportReviewFromJSON(data);
                                        // An empty result only hides the show button; the list
                                        // keeps its previous rows.
                                        if (listReview != null && listReview.size() > 0) {
                                            reviewAdapter.resetData(listReview);
                                            enableShowButton();
                                            drawRoad();
                                            setTotalS(calculateTotalS(listReview));
                                            isReadyShowHistory = true;
                                            listTransportReview.setVisibility(View.VISIBLE);
                                            layoutError.setVisibility(View.GONE);
                                        } else {
                                            disableShowButton();
                                        }
                                    }
                                    break;
                                    case -2: {
                                        SafeOneSharePreference.getInstance(VehicleLocationMapActivity.this).logoutUser();
                                        Intent intentLogin = new Intent(VehicleLocationMapActivity.this, LoginActivity.class);
                                        startActivity(intentLogin);
                                        Toast.makeText(VehicleLocationMapActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response, Toast.LENGTH_SHORT).show();
                                        VehicleLocationMapActivity.this.finish();
                                    }
                                    break;
                                    default:
                                        break;
                                }
                                // Closes the progress dialog for every parsed code, including -2
                                // after the login screen opens.
                                closeProgressDialog();

                            } catch (JSONException e) {
                                SmartLog.logExeption(e);
                                disableShowButton();
                                onLoadError(getResources().getString(R.string.NO_DATA));
                            }
                        }
                    });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(VehicleLocationMapActivity.this).putLoginStatus(false);
                    Intent intentLogin = new Intent(VehicleLocationMapActivity.this, LoginActivity.class);
                    startActivity(intentLogin);
                    Toast.makeText(VehicleLocationMapActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }
    }


    //list view
    class ReviewAdapter extends BaseAdapter {
        /**
         * Rows are held in the adapter's own list; resetData replaces its contents, and getItem
         * returns null for an index out of range.
         */
        private ArrayList<TransportReviewModel> listReview;

        public void resetData(ArrayList<TransportReviewModel> listData) {
            if (listReview == null) {
                listReview = new ArrayList<TransportReviewModel>();
            }
            listReview.clear();
            listReview.addAll(listData);
            notifyDataSetChanged();
        }

        public void clearData() {
            if (listReview != null) {
                listReview.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return listReview != null ? listReview.size() : 0;
        }

        @Override
        public TransportReviewModel getItem(int position) {
            return listReview != null && position >= 0 && position < listReview.size() ? listReview
                    .get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView with its ViewHolder tag; odd rows get the gray background and
            // even rows the white one, so reused views must have their background reset every
            // time.
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.layout_row_transport_review, null);
                holder = new ViewHolder();
                holder.textViewTime = (TextView) convertView
                        .findViewById(R.id.textTime);
                holder.textViewDate = (TextView) convertView
                        .findViewById(R.id.textDate);
                holder.textViewState = (TextView) convertView
                        .findViewById(R.id.textSate);
                holder.textViewSpeed = (TextView) convertView
                        .findViewById(R.id.textSpeed);
                holder.layoutBackGround = (LinearLayout) convertView.findViewById(R.id.mainLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position % 2 == 1) {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
            }
            TransportReviewModel item = getItem(position);
            if (item != null) {
                // gpsDate is cut at the first plus sign, then split on T into a date part,
                // reformatted by Utils.changeFomatDate, and a time part shown as is.
                String[] timeStamp = item.getGpsDate().split("\\+")[0]
                        .split("T");

                if (timeStamp != null) {
                    if (timeStamp.length > 0) {
                        try {
                            holder.textViewDate.setText(""
                                    + Utils.changeFomatDate(timeStamp[0]));
                        } catch (ParseException e) {
                            SmartLog.logExeption(e);
                        }
                    }
                    if (timeStamp.length > 1) {
                        holder.textViewTime.setText("" + timeStamp[1]);
                    }
                }

                holder.textViewTime.setTextColor(item.getColor());
                holder.textViewDate.setTextColor(item.getColor());
                holder.textViewState.setTextColor(item.getColor());
                holder.textViewSpeed.setTextColor(item.getColor());
                // State 0 hides the speed line; 1 shows km/h; 2 to 6 show the state duration text.
                // Any other state leaves the reused row's previous text and visibility.
                switch (item.getState()) {
                    case 0:
                        holder.textViewState.setText(item
                                .getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.textViewState.setText(item
                                .getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);

                        holder.textViewSpeed.setText(item.getGpsSpeed()
                                + "km/h");
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        holder.textViewState.setText(item
                                .getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(item
                                .getTimeStateDes());
                        break;
                }
            }

            return convertView;
        }

    }

    /**
     * Holds one row's views so getView skips findViewById when a row is reused.
     */
    class ViewHolder {

        TextView textViewTime;
        TextView textViewDate;
        TextView textViewState;
        TextView textViewSpeed;
        public LinearLayout layoutBackGround;

    }

    /**
     * Speed options shown as text. getItem gives an empty string out of range, while
     * getItemSelected indexes directly and throws out of range once data is set.
     */
    class ListSpeedAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<Long> listSpeed;

        public ListSpeedAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public void setListData(ArrayList<Long> listData) {
            if (listSpeed == null) {
                listSpeed = new ArrayList<Long>();
            }
            listSpeed.clear();
            listSpeed.addAll(listData);

            notifyDataSetChanged();
        }

        public Long getItemSelected(int position) {
            return listSpeed != null ? listSpeed.get(position) : null;
        }

        @Override
        public CharSequence getItem(int position) {
            return listSpeed != null && position >= 0
                    && position < listSpeed.size() ? ""
                    + String.valueOf(listSpeed.get(position)) : "";
        }

        @Override
        public int getCount() {
            return (listSpeed != null) ? listSpeed.size() : 0;
        }
    }

    /**
     * Vehicle picker rows showing register numbers parsed as HTML. getItem and getItemSelected
     * index directly and throw out of range once data is set, and give an empty string or null
     * before.
     */
    class ListTransportAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<TransportModel> listTransportModel;

        public ListTransportAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public void setListData(ArrayList<TransportModel> listData) {
            if (listTransportModel == null) {
                listTransportModel = new ArrayList<TransportModel>();
            }
            listTransportModel.clear();
            listTransportModel.addAll(listData);

            notifyDataSetChanged();
        }

        public TransportModel getItemSelected(int position) {
            return listTransportModel != null ? listTransportModel.get(position) : null;
        }

        @SuppressWarnings("deprecation")
        @Override
        public CharSequence getItem(int position) {
            return listTransportModel != null ? Html.fromHtml(listTransportModel
                    .get(position).getRegisterNo()) : "";
        }

        @Override
        public int getCount() {
            return (listTransportModel != null) ? listTransportModel.size() : 0;

        }
    }


    /**
     * Clears the stored login flag, opens the login screen, shows a toast and closes this screen.
     */
    public void goToLoginByInvalidToken() {
        SafeOneSharePreference.getInstance(this).putLoginStatus(false);

        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        showToast(getResources().getString(R.string.TEXT_RE_LOGIN_ERROR));
        finish();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Being static, it can be called from fragments and callbacks without a reference to this
     * activity.
     */
    public static void resetIsItemClicked() {
        isItemClicked = false;
    }

    /**
     * Closes the progress dialog before the SIM info dialog appears; the dialog's after callback
     * is empty.
     */
    public void displaySimInfoDialog(final SimInfoModel simInfo) {
        UtilsView.closeProgressDialog();
        PopupDialogAlertsSimInfoFrangment.newInstances(getLayoutInflater(), VehicleLocationMapActivity.this, simInfo, new DialogListener() {
            @Override
            public void after() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * The dialog returns three inputs; after a confirmation they reach chargingOwnerPhone as
     * balance, message and captcha, in that order.
     */
    private void showTopup(String simSerial, String requestedPhone, String captchaImg, int amountChargingBalanceForMonth) {
        NewPopupPhoneBalanceDialogFragment.newInstance(getLayoutInflater(), this, mImageFetcher, requestedPhone, simSerial, captchaImg, curTransportModel, amountChargingBalanceForMonth, new DialogPopupListener() {
            @Override
            public void doAccept(final String... inputContent) {
                String messageConfirm = getResources().getString(R.string.text_message_confirm_charging);
                messageConfirm = String.format(messageConfirm, curTransportModel.getDevicePhoneNo());
                PopupDialogConfirm.newInstances(getResources().getString(R.string.str_nap_tien), messageConfirm, "", "", false, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                    @Override
                    public void doAccept() {
                        chargingOwnerPhone(inputContent[0], inputContent[1], inputContent[2]);
                    }

                    @Override
                    public void doCancel() {

                    }
                }).show(getSupportFragmentManager(), "");
            }

            @Override
            public void doCancel() {

            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * Sends the balance top-up. The API takes message, captcha and then balance, a different order
     * from this method's parameters. Results: 1 success, 2 and 3 failure, -2 captcha error, -1
     * login, anything else the connection error dialog.
     */
    private void chargingOwnerPhone(String balance, String message, String captcha) {
        UtilsView.showProgressDialog(VehicleLocationMapActivity.this, getResources().getString(R.string.TEXT_LOADING), "");
        SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(this);
        ApiControllerV3.charginOwnerPhone(this, sharePreference.getRequestToken(), sharePreference.getUserId(),
                curTransportModel.getId(), message, captcha, balance, ConfigUtility.getDeviceIp(), new ResponseListener() {
                    @Override
                    public void processResponse(int responseCode) {
                        UtilsView.closeProgressDialog();
                        String messageDialog = getResources().getString(R.string.text_message_charging_fail_error_connect);
                        PopupDialogConfirm.newInstances(getResources().getString(R.string.str_nap_tien), messageDialog, getResources().getString(R.string.quit), "", true, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                            @Override
                            public void doAccept() {

                            }

                            @Override
                            public void doCancel() {

                            }
                        }).show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");
                            switch (resultCode) {
                                case -2:
                                    //fail invalidate captcha
                                    String messageDialog1 = getResources().getString(R.string.text_message_charging_fail_invalid_captcha);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.str_nap_tien), messageDialog1, getResources().getString(R.string.quit), "", true, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                                    break;
                                case -1:
                                    //invalid token
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            goToLoginByInvalidToken();
                                        }
                                    });
                                    break;
                                case 1:
                                    //success
                                    String messageDialog2 = getResources().getString(R.string.text_message_charging_owner_success);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.str_nap_tien), messageDialog2, getResources().getString(R.string.quit), "", true, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                                    break;
                                case 2:
                                case 3:
                                    //fail
                                    String messageDialog3 = getResources().getString(R.string.text_message_charging_owner_unsuccess);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.str_nap_tien), messageDialog3, getResources().getString(R.string.quit), "", true, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                                    break;
                                default:
                                    String messageDialog4 = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                    PopupDialogConfirm.newInstances(getString(R.string.str_nap_tien), messageDialog4, getResources().getString(R.string.quit), "", true, getLayoutInflater(), VehicleLocationMapActivity.this, new PopupDialogConfirm.DialogConfirmListener() {
                                        @Override
                                        public void doAccept() {

                                        }

                                        @Override
                                        public void doCancel() {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                                    break;
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                        }
                        UtilsView.closeProgressDialog();
                    }
                });
    }

    public void showSlackBar(String text) {
        ViewCustom.showSnackbar(findViewById(R.id.content_frame), text, getResources().getColor(R.color.color_success));
    }

    public void showSlackBar(View v, String text, int color) {
        ViewCustom.showSnackbar(v, text, color);
    }

    /**
     * Sends a device command as a SOAP request and reports the outcome. No network, or a device
     * that is hibernating, has lost GPRS or has no info, stops it with a snackbar. typeCommand 2
     * then polls the device parameter; any other type reports success by toast.
     */
    public void sendGPRS(final FragmentActivity activityContext, final TransportModel transportModel, final String param, int commandType, int typeCommand) {
        state = transportModel.getState();
        if (!NetworkUtility.getInstance(activityContext).isNetworkAvailable()) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_connect_server_error), getResources().getColor(R.color.error));
            return;
        }

        if (state == Constants.STATE_HIBERNATE) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_hibernate_device), getResources().getColor(R.color.waring));
            return;
        }

        if (state == Constants.STATE_GPRS_LOST) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_lost_gprs_device), getResources().getColor(R.color.waring));
            return;
        }

        if (state == Constants.STATE_NO_INFO) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_not_connect_device), getResources().getColor(R.color.error));
            return;
        }

        // One-element arrays let the inner callbacks update these times; endTime is written when a
        // poll returns resultCode 1.
        final long[] startTime = {0};

        final long[] endTime = {0};
        startTime[0] = System.currentTimeMillis();
        UtilsView.showProgressDialog(activityContext, activityContext.getResources().getString(R.string.TEXT_LOADING), "");

        // A param made only of semicolons, such as ;;, splits to an empty array and is refused.
        // The request itself carries the whole param, not the pieces.
        final String[] strArrParam = param.split(";");
        if (strArrParam == null || strArrParam.length == 0) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_not_param), getResources().getColor(R.color.waring));
            UtilsView.closeProgressDialog();
            return;
        }

        SafeOneSharePreference safeOneSharePreference = SafeOneSharePreference.getInstance(activityContext);
        final AsyncTaskManager manager = new AsyncTaskManager(activityContext);

        final Handler handler = new Handler();

        final SoapObject soapObject = ParameterFactory.createRequestCommandSoap(safeOneSharePreference.getRequestToken(),
                safeOneSharePreference.getUserId(), transportModel.getId(), commandType, param);

        CallSOAPWithSSL callSOAP = new CallSOAPWithSSL();


        // getParam is the text before the first equals sign, used to pick messages and as the
        // parameter name polled. A param of just = splits to nothing, so the whole param is used.
        String[] strArrSendParamValue = param.split("=");
        final String getParam;
        if (strArrSendParamValue.length > 0) {
            getParam = strArrSendParamValue[0];
        } else {
            getParam = param;
        }
        OnAsyncTaskCompleteListener onCompleteListener;
        manager.executeTask(callSOAP, soapObject, activityContext.getResources().getString(R.string.SENDING),
                onCompleteListener = new OnAsyncTaskCompleteListener<Integer>() {
                    @Override
                    public void onTaskCompleteSuccess(Integer result) {
                        if (result == 1) {
                            if (typeCommand == 2) {
                                // poll the device parameter every 2s after an initial 5s wait
                                final long[] default_time = {1000 * 5};
                                // The shared flag is cleared before polling so only a response to
                                // this command can set it.
                                setData(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Timeline from the command's success: first check at 7 s,
                                        // then every 2 s. default_time starts at 5000 and grows by
                                        // 2000 per poll, so polls go out at 7, 9, 11, 13 and 15 s
                                        // and the check at 17 s finds 15000 and gives the final
                                        // verdict.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // A poll response that set the flag since the last
                                                // check ends polling with the success message.
                                                if (ApiControllerV3.getData()) {
                                                    // show mess
                                                    String messageDialog;
                                                    if ("USER".equalsIgnoreCase(getParam)) {
                                                        messageDialog = String.format(activityContext.getResources().getString(R.string.text_success), activityContext.getResources().getString(R.string.text_change_permission_success));
                                                    } else if ("PSW".equalsIgnoreCase(getParam)) {
                                                        messageDialog = String.format(activityContext.getResources().getString(R.string.text_success), activityContext.getResources().getString(R.string.text_change_pass_device_success));
                                                    } else {
                                                        messageDialog = String.format(activityContext.getResources()
                                                                .getString(R.string.notification_state), getParam);
                                                    }
                                                    UtilsView.closeProgressDialog();
                                                    showSlackBar(findViewById(R.id.content_frame),
                                                            messageDialog,
                                                            getResources().getColor(R.color.success));

                                                    handler.removeCallbacksAndMessages(null);
                                                    setData(false);
                                                } else {
                                                    // At the last check the flag is read once more, so a
                                                    // response that arrived during the final 2 s still
                                                    // counts as success.
                                                    if (default_time[0] == 1000 * 15) {
                                                        UtilsView.closeProgressDialog();
                                                        if (ApiControllerV3.getData()) {
                                                            String messageDialog;
                                                            if ("USER".equalsIgnoreCase(getParam)) {
                                                                messageDialog = String.format(activityContext.getResources().getString(R.string.text_success), activityContext.getResources().getString(R.string.text_change_permission_success));
                                                            } else if ("PSW".equalsIgnoreCase(getParam)) {
                                                                messageDialog = String.format(activityContext.getResources().getString(R.string.text_success), activityContext.getResources().getString(R.string.text_change_pass_device_success));
                                                            } else {
                                                                messageDialog = String.format(activityContext.getResources()
                                                                        .getString(R.string.notification_state), getParam);
                                                            }

                                                            showSlackBar(findViewById(R.id.content_frame),
                                                                    messageDialog,
                                                                    getResources().getColor(R.color.success));
                                                            setData(false);
                                                        } else {
                                                            // show mess
                                                            String messageDialog;
                                                            if ("USER".equalsIgnoreCase(getParam)) {
                                                                messageDialog = String.format(activityContext.getResources().getString(R.string.text_fail), activityContext.getResources().getString(R.string.text_change_permission_success));
                                                            } else if ("PSW".equalsIgnoreCase(getParam)) {
                                                                messageDialog = String.format(activityContext.getResources().getString(R.string.text_fail), activityContext.getResources().getString(R.string.text_change_pass_device_success));
                                                            } else {
                                                                messageDialog = String.format(activityContext.getResources()
                                                                        .getString(R.string.text_fail), getParam);
                                                            }
                                                            showSlackBar(findViewById(R.id.content_frame),
                                                                    messageDialog,
                                                                    getResources().getColor(R.color.error));
                                                        }
                                                        handler.removeCallbacksAndMessages(null);
                                                        return;
                                                    }
                                                    // Each poll asks for the getParam value; only a
                                                    // resultCode 1 response with a non-empty data field
                                                    // sets the flag.
                                                    ApiControllerV3.getDeviceParam(activityContext, safeOneSharePreference.getUserId(), safeOneSharePreference.getRequestToken(),
                                                            transportModel.getId(), getParam, new ResponseListener() {
                                                                @Override
                                                                public void processResponse(String response) {

                                                                    try {
                                                                        JSONObject responeJSON = new JSONObject(response);
                                                                        int resByServer = ParserUtility.getIntValue(responeJSON, "resultCode");
                                                                        if (resByServer == 1) {
                                                                            String data = ParserUtility.getStringValue(responeJSON, "data");
                                                                            endTime[0] = System.currentTimeMillis();
                                                                            if (data != null && !data.isEmpty()) {
                                                                                JSONObject jsonObject = new JSONObject(data);
                                                                                String paramValue = ParserUtility.getStringValue(jsonObject, "paramValue");
                                                                                SmartLog.logInfo("test_per_1", "0__" + paramValue);
                                                                                setData(true);
                                                                                if (default_time[0] == 1000 * 17) {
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
                                                                public void processResponse(int responseCode) {

                                                                }
                                                            });

                                                    // The repost happens before the counter grows; the
                                                    // raised value is what the next run compares with
                                                    // 15000.
                                                    handler.postDelayed(this, 1000 * 2);
                                                    default_time[0] += 1000 * 2;

                                                }
                                            }
                                        }, 1000 * 2);

                                    }
                                }, default_time[0]);
                            } else {
                                // Commands outside the polling path report success by toast, with
                                // a separate text for REBOOT.
                                if("REBOOT".equals(getParam)){
                                    SmartLog.toast(activityContext, activityContext.getResources().getString(R.string.rebboot_device_success));
                                }else {
                                    SmartLog.toast(activityContext, activityContext.getResources().getString(R.string.text_message_set_param_success));
                                }
                                UtilsView.closeProgressDialog();
                            }

                            return;
                        }
                        // Any result other than 1 lands here. USER, PSW and the two literal lock
                        // strings show a failure text, REBOOT shows a success text, and every
                        // other command shows text_fail with its name in a toast.
                        UtilsView.closeProgressDialog();
                        handler.removeCallbacksAndMessages(null);
                        String messageDialog;
                        if ("USER".equalsIgnoreCase(getParam)) {
                            messageDialog = String.format(activityContext.getResources().getString(R.string.text_fail), activityContext.getResources().getString(R.string.text_change_permission_success));
                            showSlackBar(findViewById(R.id.content_frame),
                                    messageDialog, getResources().getColor(R.color.error));
                        } else if ("PSW".equalsIgnoreCase(getParam)) {
                            messageDialog = String.format(activityContext.getResources().getString(R.string.text_fail), activityContext.getResources().getString(R.string.text_change_pass_device_success));
                            showSlackBar(findViewById(R.id.content_frame),
                                    messageDialog,
                                    getResources().getColor(R.color.error));
                        } else if ("Khóa".equals(getParam)) {
                            messageDialog = String.format(activityContext.getResources()
                                    .getString(R.string.text_fail), getParam);

                            showSlackBar(findViewById(R.id.content_frame),
                                    messageDialog,
                                    getResources().getColor(R.color.error));
                        } else if ("Mở khóa".equals(getParam)) {
                            messageDialog = String.format(activityContext.getResources()
                                    .getString(R.string.text_fail), getParam);
                            showSlackBar(findViewById(R.id.content_frame),
                                    messageDialog,
                                    getResources().getColor(R.color.error));
                        } else if ("REBOOT".equals(getParam))  {
                            messageDialog = String.format(activityContext.getResources()
                                    .getString(R.string.Reboot_success));
                            SmartLog.toast(activityContext,messageDialog);
                        }
                        else {
                            //Lenh khac
                            messageDialog = String.format(activityContext.getResources()
                                    .getString(R.string.text_fail), getParam);
                            SmartLog.toast(activityContext, messageDialog);
                        }

                        setData(false);
                    }

                    @Override
                    public void onTaskFailed(Exception ex) {
                        // A failed request closes the progress dialog and cancels any scheduled
                        // polls, with only a log line and no message.
                        SmartLog.log("test_per_11", "" + ex.getMessage());
                        UtilsView.closeProgressDialog();
                        handler.removeCallbacksAndMessages(null);
                    }
                });
        SmartLog.logInfo("test_per", "getParam : " + getParam);

    }

    /**
     * Marks the request as location, flag 2, and either asks for the missing permission or goes
     * straight to onCurrentLocation.
     */
    private void checkRequesPremission() {
        flagCheckPermission = 2;
        ArrayList<String> permissionNeedRequest = PermissionUtils.checkPermissions(getApplicationContext(), PERMISSIONS);
        if (permissionNeedRequest != null && permissionNeedRequest.size() > 0) {
            PermissionUtils.requestPermissions(VehicleLocationMapActivity.this
                    , REQUEST_CALL
                    , permissionNeedRequest.toArray(new String[permissionNeedRequest.size()]));
        } else {
            onCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        try {
            // Results are judged at the last entry: any denied permission shows the explanation
            // for the current flag, otherwise the pending action runs. Flag 2 leads to
            // onCurrentLocation and 3 to sendFindMotor.
            if (requestCode == REQUEST_CALL && permissions.length > 0) {
                boolean flagOk = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        flagOk = false;
                    }

                    if (i == permissions.length - 1) {
                        if (!flagOk) {
                            if (flagCheckPermission == 2) {
                                PopupCheckRequestPermission.newInstances(getString(R.string.request_permission), getString(R.string.notification5), flagCheckPermission, new PopupCheckRequestPermission.DialogAlertListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                            if (flagCheckPermission == 3) {
                                PopupCheckRequestPermission.newInstances(getString(R.string.request_permission), getString(R.string.notification6), flagCheckPermission, new PopupCheckRequestPermission.DialogAlertListener() {
                                    @Override
                                    public void doAccept() {

                                    }

                                    @Override
                                    public void doCancel() {

                                    }
                                }).show(getSupportFragmentManager(), "");
                            }
                        } else {
                            if (flagCheckPermission == 2) {
                                onCurrentLocation();
                            } else if (flagCheckPermission == 3) {
                                sendFindMotor();
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            CommonLogger.logError(e.getMessage());
        }
    }

    /**
     * Same as checkRequesPremission for CALL_PHONE, with flag 3 and sendFindMotor as the action.
     */
    private void checkRequesPremissionCall() {
        flagCheckPermission = 3;
        ArrayList<String> permissionNeedRequest = PermissionUtils.checkPermissions(getApplicationContext(), PERMISSIONSCALL);
        if (permissionNeedRequest != null && permissionNeedRequest.size() > 0) {
            PermissionUtils.requestPermissions(VehicleLocationMapActivity.this
                    , REQUEST_CALL
                    , permissionNeedRequest.toArray(new String[permissionNeedRequest.size()]));
        } else {
            sendFindMotor();
        }
    }

    /**
     * Toggled by showMediaPrev; false at start so the first call shows the header strip.
     */
    private boolean isShowBotInfo;

    /**
     * Seekbar progress at the last rotated replay draw; compared with the current progress to tell
     * direction.
     */
    private int prevSeek = 0;

    // <editor-fold desc="mMarker Position timer">
    private Handler handlerCurrentPos = new Handler();
    /**
     * Runs refreshMotorInfo and posts itself again every timeUpdateInfo ms, a chain that only
     * stopUpdateCurrentLocInMil ends.
     */
    private Runnable updateCurrentPos = new Runnable() {
        @Override
        public void run() {
            SmartLog.logInfo("current_pos", "pos...");
            refreshMotorInfo();
            handlerCurrentPos.postDelayed(updateCurrentPos, timeUpdateInfo);
        }
    };

    private void stopUpdateCurrentLocInMil() {
        if (handlerCurrentPos != null) {
            handlerCurrentPos.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 10000 ms between live refreshes; the first refresh comes one full interval after the chain
     * starts.
     */
    private long timeUpdateInfo = 1000 * 10;

    /**
     * Stops any running chain first, so calling start twice leaves one chain rather than two.
     */
    private void startUpdateCurrentLocInMil() {
        if (handlerCurrentPos != null) {
            stopUpdateCurrentLocInMil();
            handlerCurrentPos.postDelayed(updateCurrentPos, timeUpdateInfo);
        }
    }

//</editor-fold>


    public void refreshMotorInfo() {
        // Asks TransportController for vehicles filtered by this register number and passes the
        // JSON to processData. Without a stored user id and token nothing is sent, while the chain
        // keeps rescheduling.
        SafeOneSharePreference mPrefs = SafeOneSharePreference.getInstance(getApplicationContext());
        if (mPrefs.getUserId() != -1 && !StringUtility.isEmpty(mPrefs.getRequestToken())) {
            TransportController.getInstance().getAllFilterTransportByUserId(getApplicationContext(),
                    mPrefs.getUserId(), mPrefs.getGroupRoot(), mPrefs.getRoleId(),
                    mPrefs.getRequestToken(), curTransportModel.getRegisterNo(), "0123456",
                    "", 10, 1, new ResponseListener() {
                        @Override
                        public void processResponse(int responseCode) {
                            SmartLog.logInfo("", "" + responseCode);
                        }

                        @Override
                        public void processResponse(String response) {
                            processData(response);
                        }
                    });
        }

    }

    /**
     * Parses the list off the main thread and takes its first vehicle as the fresh copy; all view
     * and map changes are posted to the UI thread, and onPostExecute does nothing with the list.
     */
    public void processData(final String json) {
        new AsyncTask<String, String, ArrayList<TransportModel>>() {
            @Override
            protected ArrayList<TransportModel> doInBackground(String... params) {
                ArrayList<TransportModel> listTransport = null;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int resultCode = ParserUtility.getIntValue(jsonObject, "resultCode");

                    if (resultCode == 1) {
                        String data = ParserUtility.getStringValue(jsonObject, "data");
                        listTransport = ParserUtility.getAllTransportFromJSON(data);

                        if (listTransport != null && listTransport.size() > 0) {
                            final TransportModel tmpObj = listTransport.get(0);
                            // The marker is redrawn only when a coordinate differs exactly.
                            // doInBackground runs off the main thread, so the model update and
                            // map work are posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (curTransportModel.getLat() != tmpObj.getLat() || curTransportModel.getLng() != tmpObj.getLng()) {
                                        // update pos
                                        curTransportModel = tmpObj;
                                        redrawPos(curTransportModel);
                                    }
                                    // set value

                                    curTransportModel = tmpObj;

                                    // update address here
                                    bindBotomDtl();
                                    if (map != null) {
                                        // The camera follows the polled position on every refresh,
                                        // even when it has not moved.
                                        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(tmpObj.getLat(), tmpObj.getLng())));
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A parse error or a null in the response leaves the current model and views
                    // unchanged.
                    SmartLog.logExeption(e);
                } catch (NullPointerException e) {
                    SmartLog.logExeption(e);
                }
                return listTransport;
            }

            @Override
            protected void onPostExecute(ArrayList<TransportModel> transportModels) {
                super.onPostExecute(transportModels);
            }
        }.execute();
    }

    /**
     * Redraws the live vehicle marker at a new position, turned toward it from the last drawn
     * point, and replaces the marker tap listener.
     */
    public void redrawPos(TransportModel item) {
        switch (item.getState()) {
            case 0:
                iconMotor = iconMotorNoInfor;
                break;
            case 1:
                iconMotor = iconMotorRun;
                break;
            case 2:
                iconMotor = iconMotorStop;
                break;
            case 3:
                iconMotor = iconMotorPark;
                break;
            case 4:
                iconMotor = iconMotorGPSLost;
                break;
            case 5:
                iconMotor = iconMotorHibernate;
                break;
            case 6:
                iconMotor = iconMotorGPRSLost;
                break;
        }

        // map.clear removes every overlay, including firstMarker and any route, while their fields
        // keep the removed objects.
        map.clear();
        // The model is changed in place: status code 2 and the current register number are written
        // into it.
        item.setStatusCode(2);
        item.setRegisterNo(curTransportModel.getRegisterNo());
        Bitmap tmpIcon = iconMotor;

        // oldLat and oldLang are shared with history playback, so the bearing runs from the last
        // point drawn by either path. An oldLat of exactly 0.0 means no previous point yet, so
        // the icon is drawn unrotated.
        if (Double.compare(oldLat, 0) != 0) {
            double angle = angleFromCoordinate(oldLat, oldLang, item.getLat(), item.getLng());
            tmpIcon = rotateBitmap(iconMotor, (float) angle);
        }

        oldLat = item.getLat();
        oldLang = item.getLng();
        if (reviewMaker != null) {
            reviewMaker.remove();
        }
        reviewMaker = drawPoint(new LatLng(item.getLat(), item.getLng()), tmpIcon);

        // This listener replaces the one from showCurrentBike; a tap on the new marker toggles the
        // header strip through showMediaPrev.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.equals(reviewMaker)) {
                    selectMarker = marker;
                    showMediaPrev();
                }
                return false;
            }
        });
    }
}
