/*
 * Shows one vehicle on a map in two modes, starting from a TransportModel passed as JSON in the
 * launching intent. In live mode a Handler polls the server every 10 s, moves a rotated marker and
 * refills a bottom sheet with the address, status and action buttons (lock, unlock, top-up, SIM
 * info, call, settings, map type). The journey action fetches a time range of track points, draws
 * them as a line with start and end markers, and switches to replay mode, where SeekBar progress
 * is an index into listReview and a second Handler steps that progress every speedDraw ms while
 * onProgressChanged moves a history marker. Flags such as onBackPress, seekbarStatus,
 * isReadyShowHistory and the static isItemClicked decide which mode is active and block repeated
 * taps. Drawing depends on onMapReady having set vtMap and lineManager first.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.mapboxsdk.plugins.annotation.LineOptions;
import com.mapbox.turf.TurfMeasurement;
import com.jalrolix.maps.v3.services.GeoObjItem;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiControllerV3;
import com.jalrolix.mtracking.v3.api.AsyncTaskManager;
import com.jalrolix.mtracking.v3.api.CallSOAPWithSSL;
import com.jalrolix.mtracking.v3.api.OnAsyncTaskCompleteListener;
import com.jalrolix.mtracking.v3.api.ParameterFactory;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.controller.MapController;
import com.jalrolix.mtracking.v3.controller.TransportController;
import com.jalrolix.mtracking.v3.databinding.NewLayoutJouneyHistoryBinding;
import com.jalrolix.mtracking.v3.listener.ConfirmListener;
import com.jalrolix.mtracking.v3.listener.DialogListener;
import com.jalrolix.mtracking.v3.listener.DialogPopupListener;
import com.jalrolix.mtracking.v3.listener.GetAddressInterface;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.map.VehicleInfoObject;
import com.jalrolix.mtracking.v3.model.MapInfoItem;
import com.jalrolix.mtracking.v3.model.SimInfoModel;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.CommonLogger;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DialogUtility;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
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
import com.jalrolix.mtracking.v3.view.fragment.NewPopupPhoneBalanceDialogFragment2;
import com.jalrolix.mtracking.v3.view.fragment.NewPopupSimCodeDialogFragment2;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogAlertsSimInfoFrangment;
import com.jalrolix.mtracking.v3.view.fragment.control.NewPopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupCheckRequestPermission;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm;
import com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirmGps;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogJourneyDetail;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogPickDate;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSendParam;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogSetting;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;
import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.annotations.Icon;
import com.jalrolix.vtmsdk.annotations.IconFactory;
import com.jalrolix.vtmsdk.annotations.Marker;
import com.jalrolix.vtmsdk.annotations.MarkerOptions;
import com.jalrolix.vtmsdk.camera.CameraPosition;
import com.jalrolix.vtmsdk.camera.CameraUpdate;
import com.jalrolix.vtmsdk.camera.CameraUpdateFactory;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.geometry.LatLngBounds;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.OnMapReadyCallback;
import com.jalrolix.vtmsdk.maps.Style;
import com.jalrolix.vtmsdk.maps.VTMap;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

/**
 * The map arrives asynchronously: initMap requests it and onMapReady stores vtMap and builds
 * lineManager, so marker and line drawing in later methods assumes the style has loaded. Both
 * Handlers post to the main thread, and onDestroy removes their pending callbacks.
 */
public class NewJouneyHistoryActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * The list, error text and error layout swap visibility: onLoadError hides the list and shows
     * the error panel, and a successful loadReviewData does the reverse.
     */
    private ListView listTransportReview;
    private TextView textViewError;
    private LinearLayout layoutError;
    /**
     * Gets a copy of each track loaded by loadReviewData through resetData.
     */
    private ReviewAdapter reviewAdapter;
    /**
     * Reset to 0 when a replay starts or stops and when a track request begins; changePosition
     * overwrites it. The replay step itself reads the SeekBar progress.
     */
    int position;
    /**
     * True in live mode and false in replay mode; onKeyBack and onBackPressed finish the activity
     * when it is true and otherwise return to the live view.
     */
    private boolean onBackPress;
    DatePicker datePickerFrom;
    DatePicker datePickerTo;
    private Button buttonLoadData;
    TextView textViewTotal;
    TimePicker timePickerFrom;
    TimePicker timePickerTo;
    private VehicleInfoObject vehicleInfoWindow;
    /**
     * Checked by checkRequesPremissionCall before the call dialog in sendFindMotor is shown.
     */
    private String[] PERMISSIONSCALL = {Manifest.permission.CALL_PHONE};
    /**
     * Static, so every instance of this activity shares it. A click that opens a dialog or starts
     * a request sets it, and later taps are ignored until resetIsItemClicked clears it (in
     * onResume, on back, and on several failure paths).
     */
    private static boolean isItemClicked;
    /**
     * Parsed from the "mapactivity" extra in onCreate and replaced by processData each time a poll
     * returns the vehicle; the lock, top-up, call and command methods read their device id and
     * phone number from it.
     */
    public TransportModel curTransportModel;
    private String currentPhonenumber;
    public boolean isOnBackGround;
    private TextView textViewHeader;
    private View layoutHeaderViettel;
    /**
     * Decoded once in onCreate, one bitmap per vehicle state code 0 to 6; currentPosition,
     * redrawVehicleLayer and redrawPos pick one of them by state.
     */
    private Bitmap iconMotorRun,
            iconMotorStop,
            iconMotorPark,
            iconMotorGPSLost,
            iconMotorHibernate,
            iconMotorGPRSLost,
            iconMotorNoInfor = null;
    /**
     * Holds the icon picked by the last state switch. A state outside 0..6 leaves the previous
     * pick in place, so it stays null if the first state seen is unknown.
     */
    private Bitmap iconMotor;
    private MapView mapView;
    boolean isLogined;
    private NewLayoutJouneyHistoryBinding binding;
    public ImageFetcher mImageFetcher;
    private CharSequence mTitle;
    /**
     * The loaded track, in server order; index 0 gets the start marker, the last index the end
     * marker, and SeekBar progress indexes it.
     */
    private ArrayList<TransportReviewModel> listReview;
    /**
     * Range in epoch milliseconds of the track last handed to onLoadMap or onLoadMapActivity.
     */
    private long from;
    private long to;

    /**
     * Created in the first bindBotomDtl callback; the expand and collapse buttons use it, and they
     * sit inside the coordinator layout that stays hidden until that callback runs.
     */
    private BottomSheetBehavior mBottomSheetBehavior1;
    boolean isShowVehicleInfo;
    private Bitmap iconStartPoint, iconEndPoint;
    /**
     * Measured height of the sheet's toolbar, used as the peek height so the collapsed sheet shows
     * only the toolbar.
     */
    private int hieght;
    private TextView tv_pos_realtime, tv_type_motor, prev_bot_date, prev_bot_centre,
            prev_bot_speed;
    private ImageView imv_play_pause_media, imv_bot_lock, imv_bot_search, imv_bot_unlock;
    /**
     * True while the replay plays; drawReviewRunable advances and reposts only while it is true,
     * and the play button toggles it.
     */
    private boolean seekbarStatus;
    /**
     * Read from the model in onCreate and on every bindBotomDtl, then used by setStateLock for the
     * button look and by the lock button to choose sendLock or sendUnlock.
     */
    private int sosState;
    private View imv_padding_motor, rlt_back_header, rlt_back_header_history, rlt_preview_journey,
            rlt_bot_info;
    /**
     * Set on every SeekBar change and by the start, resume and stop helpers.
     */
    boolean isShowingHistory;
    /**
     * False until a replay starts; onClickStartStopShowHistory calls startRunHistory only while it
     * is false.
     */
    boolean isStartShowingHistory;
    /**
     * Cleared while a track request is pending and set again once the track is shown or a replay
     * stops; onClickStartStopShowHistory does nothing while it is false.
     */
    boolean isReadyShowHistory;
    private SafeOneSharePreference safeOneSharePreference;
    boolean isStopShowingHistory;
    private String message;
    private LineManager lineManager;
    private int flagCheckPermission;
    /**
     * Toggled by showMediaPrev; the value decides whether the header strip is shown or hidden.
     */
    private boolean isShowBotInfo;
    View layoutPopup;
    /**
     * Makes the first address callback collapse the sheet and install its state callback once;
     * later refreshes keep whatever state the user left.
     */
    private boolean isOpenFragBottomSheet;
    /**
     * Lets bindBotomDtl measure the toolbar on the first callback only; later callbacks reuse the
     * stored measurement.
     */
    private boolean setbackground;
    /**
     * Rebuilt by drawRoad from listReview and reused by boundCamera for the track bounds.
     */
    ArrayList<LatLng> listPoints;
    /**
     * Index delivered by the "update_marker" broadcast; showDetail opens the journey detail dialog
     * at this index.
     */
    private int positionSelected;
    /**
     * Created lazily by redrawVehicleLayer; drawRoad sets it to null after vtMap.clear() removes
     * it, so the next redraw adds a fresh marker.
     */
    Marker vehicleHistoryMarker;
    /**
     * Name of the current replay speed, cycled x1, x2, x4 by the speed button.
     */
    private String strSpeed = "x1";
    /**
     * Registered in onStart for local broadcasts with action "update_marker"; the extra
     * "current_pos" becomes the SeekBar progress.
     */
    private BroadcastReceiver intentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equalsIgnoreCase("update_marker")) {
                positionSelected = intent.getExtras().getInt("current_pos");
                // Changing the progress runs onProgressChanged, which redraws the history marker
                // at that index before the address is shown.
                seekbar_prev.setProgress(positionSelected);
                showHideRealAddress(true);
            }
        }
    };
    /**
     * Forwards touches on the three text labels to their image buttons: on press the image is
     * marked pressed and performClick runs its click listener, on release the pressed look is
     * cleared.
     */
    private View.OnTouchListener mTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.tv_action_bot_lock) {
                        imv_bot_lock.setPressed(true);
                        imv_bot_lock.performClick();

                    } else if (v.getId() == R.id.tv_action_bot_find) {
                        imv_bot_search.setPressed(true);
                        imv_bot_search.performClick();

                    } else if (v.getId() == R.id.tv_action_bot_unlock) {
                        imv_bot_unlock.setPressed(true);
                        imv_bot_unlock.performClick();

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (v.getId() == R.id.tv_action_bot_lock) {
                        imv_bot_lock.setPressed(false);

                    } else if (v.getId() == R.id.tv_action_bot_find) {
                        imv_bot_search.setPressed(false);

                    } else if (v.getId() == R.id.tv_action_bot_unlock) {
                        imv_bot_unlock.setPressed(false);

                    }
                    break;
            }
            // Returning true consumes the whole gesture, so the label itself never receives a
            // click.
            return true;
        }
    };

    /**
     * Writes through ApiControllerV3.setDataRef; sendGPRS clears it before polling a device
     * parameter and sets it when the parameter comes back, while its polling loop reads
     * ApiControllerV3.getData().
     */
    public static void setData(boolean isData) {
        ApiControllerV3.setDataRef(isData);
    }

    /**
     * Builds the screen in a fixed order: layout, vehicle model from the intent, view lookups and
     * listeners, icons, an asynchronous map request, a progress dialog that the first address
     * callback closes, and the first scheduled poll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the map SDK instance exists before the MapView in the
        // layout is inflated.
        MapVT.getInstance(this.getApplicationContext(), "YOUR_VTMAP_APP_ID");
        binding = DataBindingUtil.setContentView(this, R.layout.new_layout_jouney_history);
        // Hidden until the first bindBotomDtl callback has filled the sheet and sets it visible.
        binding.coordinatorLayout.setVisibility(View.GONE);
        onBackPress = true;
        // The same key is written by onRightGmapSetting, which serializes the model with Gson for
        // the other map activity.
        String stringTransportModel = getIntent().getStringExtra("mapactivity");
        curTransportModel = new Gson().fromJson(stringTransportModel, TransportModel.class);

        // Used as the target number for the account info request and the SIM top-up dialog.
        currentPhonenumber = curTransportModel.getDevicePhoneNo();
        sosState = curTransportModel.getSosState();
        LinearLayout layoutFrameRight = (LinearLayout) findViewById(R.id.buttonHeaderRight);
        layoutFrameRight.setVisibility(View.GONE);
        textViewHeader = (TextView) findViewById(R.id.textviewHeader);
        rlt_preview_journey = findViewById(R.id.rlt_preview_journey);
        rlt_bot_info = findViewById(R.id.rlt_bot_info);
        tv_pos_realtime = (TextView) findViewById(R.id.tv_pos_realtime);
        tv_type_motor = (TextView) findViewById(R.id.tv_type_motor);
        prev_bot_date = (TextView) findViewById(R.id.prev_bot_date);
        prev_bot_centre = (TextView) findViewById(R.id.prev_bot_centre);
        prev_bot_speed = (TextView) findViewById(R.id.prev_bot_speed);
        imv_play_pause_media = (ImageView) findViewById(R.id.imv_play_pause_media);
        seekbar_prev = (SeekBar) findViewById(R.id.seekbar_prev);
        // The replay starts paused; the play button switches it on.
        seekbarStatus = false;
        imv_bot_lock = (ImageView) findViewById(R.id.imv_bot_lock);
        imv_bot_search = (ImageView) findViewById(R.id.imv_bot_search);
        imv_bot_unlock = (ImageView) findViewById(R.id.imv_bot_unlock);
        // The labels beside the image buttons share mTouch, so touching a label presses its image.
        findViewById(R.id.tv_action_bot_lock).setOnTouchListener(mTouch);
        findViewById(R.id.tv_action_bot_find).setOnTouchListener(mTouch);
        findViewById(R.id.tv_action_bot_unlock).setOnTouchListener(mTouch);
        layoutHeaderViettel = findViewById(R.id.layoutHeaderViettel);
        layoutHeaderViettel.setVisibility(View.GONE);
        imv_padding_motor = findViewById(R.id.imv_padding_motor);
        rlt_back_header = findViewById(R.id.rlt_back_header);
        rlt_back_header_history = findViewById(R.id.rlt_back_header_history);
        // Sets the lock button's icon and text from the intent's state before any server data
        // arrives.
        setStateLock(sosState);
        //load layout bottom sheet
        binding.layoutBottomSheet.mapType.txtLayoutHeader.setText(getString(R.string.mapType));
        binding.layoutBottomSheet.mapType.imvBotLock.setImageDrawable(getResources()
                .getDrawable(R.drawable.state_action_btn_googlemap));
        binding.layoutBottomSheet.mapType.imgSetting
                .setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_vtmap));
        binding.layoutBottomSheet.mapType.layout2.setVisibility(View.GONE);
        binding.layoutBottomSheet.mapType.layout3.setVisibility(View.GONE);
        binding.layoutBottomSheet.mapType.tvActionBotLock.setText(getString(R.string.text_google_map));
        binding.layoutBottomSheet.mapType.txtSetting.setText(getString(R.string.text_viettel_map));
        binding.layoutBottomSheet.funtion.txtLayoutHeader.setText(getString(R.string.funtion));
        binding.layoutBottomSheet.funtion.layout3.setVisibility(View.GONE);
        binding.layoutBottomSheet.funtion.layout4.setVisibility(View.GONE);
        binding.layoutBottomSheet.funtion.tvActionBotLock
                .setText(getString(R.string.text_action_right_journey));
        binding.layoutBottomSheet.funtion.tvActionBotFind
                .setText(getString(R.string.text_action_bot_find));
        binding.layoutBottomSheet.funtion.txtSetting
                .setText(getString(R.string.text_action_right_gps));

        // Every bottom sheet button shares onClickListener, which tells them apart by view
        // identity.
        binding.layoutBottomSheet.layoutBottom.imvBotLock
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.layoutBottom.imvBotSearch
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.layoutBottom.imvBotUnlock
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.layoutBottom.imgSetting
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.mapType.imvBotLock
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.mapType.imgSetting
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.funtion.imvBotLock
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.funtion.imgSetting
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.funtion.imvBotSearch
                .setOnClickListener(onClickListener);
        binding.layoutBottomSheet.funtion.imvBotLock
                .setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_journey));
        binding.layoutBottomSheet.funtion.imgSetting.setImageDrawable(
                getResources().getDrawable(R.drawable.state_action_btn_street_view));
        binding.layoutBottomSheet.funtion.imvBotSearch
                .setImageDrawable(getResources().getDrawable(R.drawable.state_action_btn_search));

        // The speed change takes effect on the next step, because drawReviewRunable reads
        // speedDraw each time it reposts itself.
        final ImageView tv_speed_preview_jouney = (ImageView) findViewById(R.id.tv_speed_preview_jouney);
        tv_speed_preview_jouney.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // From x1 the delay is halved, 260 to 130 ms.
                if ("x1".equalsIgnoreCase(strSpeed)) {
                    speedDraw = (speedDraw / 2);
                    showToast(getString(R.string.speedx2));
                    strSpeed = "x2";
                    tv_speed_preview_jouney.setImageResource(R.drawable.press);

                } else if ("x2".equalsIgnoreCase(strSpeed)) {
                    // Halving the x2 delay again: 130 / 2 = 65 ms, a quarter of the default.
                    speedDraw = (speedDraw / 2);
                    showToast(getString(R.string.speedx4));
                    strSpeed = "x4";
                    tv_speed_preview_jouney.setImageResource(R.drawable.press);

                } else if ("x4".equalsIgnoreCase(strSpeed)) {
                    // From x4 the cycle returns to the default 260 ms.
                    speedDraw = 260;
                    strSpeed = "x1";
                    showToast(getString(R.string.speedx1));
                    tv_speed_preview_jouney.setImageResource(R.drawable.press);
                }
            }
        });
        imv_play_pause_media.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles between playing and pausing the journey replay

                if (seekbarStatus) {
                    seekbarStatus = false;
                    imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
                    drawReviewHandler.removeCallbacksAndMessages(null);
                    showHideRealAddress(true);
                } else {
                    seekbarStatus = true;
                    imv_play_pause_media.setImageResource(R.drawable.ic_pause_media);

                    // At the first or last point the replay restarts from index 1, and setting the
                    // progress redraws the marker there.
                    if (seekbar_prev.getProgress() == 0
                            || seekbar_prev.getProgress() == listReview.size() - 1) {
                        seekbar_prev.setProgress(1);
                    }

                    // Only a two-point track reaches this branch after the reset above: 1 equals
                    // size - 1, so it starts a fresh replay through onClickStartStopShowHistory;
                    // longer tracks resume from index 1.
                    if (seekbar_prev.getProgress() == 0
                            || seekbar_prev.getProgress() == listReview.size() - 1) {
                        onClickStartStopShowHistory(null);
                    } else {
                        resumeRunHistory();
                    }

                    // The address line is hidden while the replay moves.
                    showHideRealAddress(false);
                }
            }
        });
        seekbar_prev.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The SeekBar max is listReview.size(), one past the last index, so this branch
                // runs when the replay steps past the end. With 10 points the step to 10 is
                // clamped back to 9, the replay stops, and the last point is drawn.
                if (progress == listReview.size()) {
                    // This nested setProgress runs onProgressChanged again for the last index
                    // before the code below runs.
                    seekbar_prev.setProgress(listReview.size() - 1);

                    imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
                    seekbarStatus = false;
                    stopRunHistory();
                    redrawVehicleLayer(listReview.get(listReview.size() - 1));
                    return;
                } else {
                    // Here progress is below size, so get(progress) stays inside the list.
                    TransportReviewModel model = listReview.get(progress);
                    if (model != null) {
                        // Expects a formatted value with at least two space-separated parts; the
                        // second is shown in prev_bot_date and the first in prev_bot_centre.
                        String date = model.getFormattedDateTime();
                        String[] detailDate = date.split(" ");
                        // The default label is the speed format string; the stop state uses the
                        // stop text, and states other than run and stop use the vehicle status
                        // text.
                        String strSpeed = getResources().getString(R.string.str_prev_speed);
                        if (model.getState() == Constants.STATE_STOP) {
                            strSpeed = getResources().getString(R.string.str_stop);
                        } else if (model.getState() != Constants.STATE_RUN && model.getState() != Constants.STATE_STOP) {
                            strSpeed = model.getVehicleStatus();
                        }
                        // String.format ignores extra arguments, so a label without a format
                        // specifier comes out unchanged.
                        strSpeed = String.format(strSpeed, String.valueOf(model.getGpsSpeed()));
                        prev_bot_date.setText(String.valueOf(detailDate[1]));
                        prev_bot_centre.setText(String.valueOf(detailDate[0]));
                        // Colors the speed label by state code 0 to 6; any other code keeps the
                        // previous color.
                        switch (model.getState()) {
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
                        prev_bot_speed.setText(strSpeed);
                        // Every progress change, from the user or from the replay step, marks the
                        // history as showing.
                        isShowingHistory = true;

                        if (listReview != null && listReview.size() != 0) {
                            int currentPoint = seekBar.getProgress();

                            // Out-of-range progress stops the replay instead of drawing.
                            if (currentPoint >= 0 && currentPoint < listReview.size()) {
                                redrawVehicleLayer(listReview.get(currentPoint));
                            } else {
                                stopRunHistory();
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
        // Both fields hold the same SafeOneSharePreference singleton; live-mode code reads
        // sharePreference and the settings code reads safeOneSharePreference.
        safeOneSharePreference = SafeOneSharePreference.getInstance(this);
        isLogined = true;

        sharePreference = SafeOneSharePreference.getInstance(this);
        // Icons are decoded from the application context's resources once and reused for every
        // marker.
        iconMotorRun = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_run);
        iconMotorStop = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_stop);
        iconMotorPark = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_park);
        iconMotorGPSLost = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_lost_gps);
        iconMotorHibernate = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_hibernate);
        iconMotorGPRSLost = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_lost_gprs);
        iconMotorNoInfor = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_no_infor);

        iconStartPoint = BitmapFactory
                .decodeResource(GlobalInfo.getInstance().getAppContext().getResources(),
                        R.drawable.vtmap_ic_marker_start);
        iconEndPoint = BitmapFactory.decodeResource(
                GlobalInfo.getInstance().getAppContext().getResources(), R.drawable.vtmap_ic_marker_end);

        textViewHeader.setText(getResources().getString(R.string.text_tittle_monitor_short)
                + " " + curTransportModel.getRegisterNo());
        binding.layoutHeader.imgFilter.setVisibility(View.GONE);
        binding.layoutHeader.imgdetails.setVisibility(View.GONE);
        //Load MAP
        initMap();
        // Closed by the bindBotomDtl callback once the first address lookup has returned.
        UtilsView
                .showProgressDialog(this, getResources().getString(R.string.TEXT_LOADING), "");

        bindBotomDtl();
        // The first poll runs timeUpdateInfo ms from now and then repeats.
        startUpdateCurrentLocInMil();

        // While the user drags the SeekBar the address line is hidden; the resume handler or the
        // broadcast shows it again.
        seekbar_prev.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Setting the same progress again leaves the listener unchanged, since
                    // onProgressChanged is only called when the value actually changes.
                    seekbar_prev.setProgress(seekbar_prev.getProgress());
                    showHideRealAddress(false);
                }
                // Returning false lets the SeekBar still handle the event and move the thumb.
                return false;
            }
        });

        // The underlined detail link and the header's details button open the same journey detail
        // dialog.
        TextView tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setPaintFlags(tv_detail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_detail.setOnClickListener(showDetail);
        binding.layoutHeader.imgdetails.setOnClickListener(showDetail);
        // The filter button reopens the date picker; if the replay is playing, performClick on the
        // play button pauses it first.
        binding.layoutHeader.imgFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isItemClicked) {
                    isItemClicked = true;
                    if (seekbarStatus) {
                        imv_play_pause_media.performClick();
                    }
                    onFitlerHistoryJourney();
                }
            }
        });
        // isShowBotInfo starts false, so this first call takes the showing branch and makes the
        // header strip visible again after it was hidden above.
        showMediaPrev();
        binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
        binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
        binding.layoutBottomSheet.imgUp.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_up));
        binding.layoutBottomSheet.imgDown.setImageDrawable(getResources().getDrawable(R.drawable.ic_icon_down));
        // These buttons change the sheet by hand; the callback set in bindBotomDtl keeps the
        // arrows in step when the sheet is dragged instead.
        binding.layoutBottomSheet.imgUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutBottomSheet.imgUp.setVisibility(View.GONE);
                binding.layoutBottomSheet.imgDown.setVisibility(View.VISIBLE);
                mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        binding.layoutBottomSheet.imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
                binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
                mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

    }

    /**
     * With true, reverse-geocodes the point at the current SeekBar progress and shows its address
     * and coordinates; with false, hides the line. Needs listReview loaded and the progress below
     * its size.
     */
    private void showHideRealAddress(boolean isShow) {
        if (isShow) {
            // The point is captured before the request, so the text describes the point selected
            // when asked even if the SeekBar moves before the answer arrives.
            TransportReviewModel trans = listReview.get(seekbar_prev.getProgress());
            MapController.getInstance().getAddress(getString(R.string.vtmap_access_token), new LatLng(trans.getLat(),
                    trans.getLng()), new GetAddressInterface() {
                @Override
                public void onCompleted(GeoObjItem geoObjItem) {
                    // A null result shows the not-available text; the line is made visible either
                    // way.
                    if (geoObjItem == null) {
                        String prefix = getResources().getString(R.string.text_tittle_monitor_short);
                        tv_pos_realtime.setText(prefix + ": "
                                + getResources().getString(R.string.str_not_avai));
                    } else {
                        String prefix = getResources().getString(R.string.text_tittle_monitor_short);
                        tv_pos_realtime.setText(prefix
                                + ": "
                                + geoObjItem.getAddress()
                                + " ("
                                + trans.getLat()
                                + ","
                                + trans.getLng()
                                + ").");
                    }
                    tv_pos_realtime.setVisibility(View.VISIBLE);
                }
            });
        } else {
            tv_pos_realtime.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse-geocodes the vehicle's current coordinates, then fills the bottom sheet, closes the
     * progress dialog, sets up the sheet behavior and reveals the coordinator layout. It runs from
     * onCreate, after each poll and from redrawPos, and each run makes a new address request.
     */
    private void bindBotomDtl() {
        MapController.getInstance().getAddress(getString(R.string.vtmap_access_token), new LatLng(curTransportModel.getLat(),
                curTransportModel.getLng()), new GetAddressInterface() {
            @Override
            public void onCompleted(GeoObjItem geoObjItem) {

                // A missing address still fills the sheet; only the position line changes to the
                // not-available text.
                if (geoObjItem == null) {
                    String prefix = getResources().getString(R.string.text_tittle_monitor);
                    binding.layoutBottomSheet.tvPosDtl.setText(prefix + ": "
                            + getResources().getString(R.string.str_not_avai));
                } else {
                    String prefix = getResources().getString(R.string.text_tittle_monitor);
                    binding.layoutBottomSheet.tvPosDtl.setText(prefix
                            + ": "
                            + geoObjItem.getAddress()
                            + " ("
                            + curTransportModel.getLat()
                            + ","
                            + curTransportModel.getLng()
                            + ").");
                }
                // text_vehicle_type is a format string that receives the vehicle type.
                String prefix = getResources().getString(R.string.text_vehicle_type);
                String strState = getResources().getString(R.string.TIME);
                String type = String.format(prefix, curTransportModel.getType());
                tv_type_motor.setText(type);

                // Run and stop states show the GPS speed in km/h; states 0 and 3 to 6 show time
                // since the state change via Utils.getTimeFromTimeStamp; any other state leaves
                // both lines unchanged.
                switch (curTransportModel.getState()) {
                    case 0:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_no_infor)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(strState
                                + ": "
                                + Utils.getTimeFromTimeStamp(curTransportModel
                                .getTimeState()));
                        break;
                    case 1:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_run)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(getResources().getString(R.string.str_vevocity) + ": "
                                + String.valueOf(curTransportModel.getGpsSpeed() + " km/h"));
                        break;
                    case 2:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_stop)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(getResources().getString(R.string.str_vevocity) + ": "
                                + String.valueOf(curTransportModel.getGpsSpeed() + " km/h"));
                        break;
                    case 3:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_park)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(strState
                                + ": "
                                + Utils.getTimeFromTimeStamp(curTransportModel
                                .getTimeState()));
                        break;
                    case 4:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_lost_gps)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(strState
                                + ": "
                                + Utils.getTimeFromTimeStamp(curTransportModel
                                .getTimeState()));
                        break;
                    case 5:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_hibernate)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(strState
                                + ": "
                                + Utils.getTimeFromTimeStamp(curTransportModel
                                .getTimeState()));
                        break;
                    case 6:
                        binding.layoutBottomSheet.tvStatusMotor
                                .setText(Utils.fromHtml(getResources().getString(R.string.status_lost_gprs)));
                        binding.layoutBottomSheet.tvTimeMotor.setText(strState
                                + ": "
                                + Utils.getTimeFromTimeStamp(curTransportModel
                                .getTimeState()));
                        break;
                    default:
                        break;
                }
                // Closes the dialog opened in onCreate, or one opened by a later action that is
                // still showing.
                UtilsView.closeProgressDialog();

                // The first callback measures the toolbar so getMeasuredHeight returns a value;
                // later callbacks reuse that last measurement.
                if (!setbackground) {
                    binding.layoutBottomSheet.toolbarLayout.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    setbackground = true;
                }
                // The lock button is refreshed from the polled model each time, so a lock done
                // elsewhere shows up after the next poll.
                sosState = curTransportModel.getSosState();
                setStateLock(sosState);
                // The peek height equals the toolbar height, so the collapsed sheet shows the
                // toolbar and hides the rest.
                hieght = binding.layoutBottomSheet.toolbarLayout.getMeasuredHeight();
                mBottomSheetBehavior1 = BottomSheetBehavior.from(binding.layoutBottomSheet.bottomSheet1);
                mBottomSheetBehavior1.setPeekHeight(hieght);

                // Only the first callback collapses the sheet, so later polls do not fold a sheet
                // the user has expanded.
                if (!isOpenFragBottomSheet) {
                    mBottomSheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    mBottomSheetBehavior1.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        @Override
                        public void onStateChanged(View bottomSheet, int newState) {
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                binding.layoutBottomSheet.imgDown.setVisibility(View.GONE);
                                binding.layoutBottomSheet.imgUp.setVisibility(View.VISIBLE);
                            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                                binding.layoutBottomSheet.imgUp.setVisibility(View.GONE);
                                binding.layoutBottomSheet.imgDown.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onSlide(View bottomSheet, float slideOffset) {

                        }
                    });
                    isOpenFragBottomSheet = true;
                }

                // The screen stays hidden behind the progress dialog until the sheet is filled at
                // least once.
                binding.coordinatorLayout.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Sets the title from the vehicle's register number, or a generic title when there is no
     * model, then hides the system action bar and styles its title view.
     */
    public void initNavagationDrawer() {
        if (curTransportModel != null) {
            mTitle = getResources().getString(R.string.text_vehicle_journey)
                    + curTransportModel.getRegisterNo();
        } else {
            mTitle = getResources().getString(R.string.text_tittle_history_route);
        }

        getActionBar().hide();
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(false);
        getActionBar().setDisplayUseLogoEnabled(false);
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        // Looks up the platform's action bar title view by resource name, then recolors it and
        // sets its font.
        int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
        TextView abTitle = (TextView) findViewById(titleId);
        abTitle.setTextColor(getResources().getColor(R.color.blue));
        abTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
    }

    /**
     * Stores the index only; no drawing follows from it.
     */
    public void changePosition(int pos) {
        position = pos;
    }

    /**
     * Jumps the camera, without animation, to the point at zoom level 14.
     */
    private void moveToLatLng(LatLng latLng) {
        vtMap.setCameraPosition(new CameraPosition.Builder()
                .target(latLng)
                .zoom(14)
                .build());
    }

    /**
     * Builds a list of label and value pairs for one track point once the address lookup returns;
     * getAddress also closes the progress dialog before the callback runs.
     */
    private void displayVehicleInfoPosition(final TransportReviewModel transportModel) {

        final LatLng latLng = new LatLng(transportModel.getLat(), transportModel.getLng());
        moveToLatLng(new LatLng(16.04791610056455, 108.21643351855755));
        getAddress(latLng, new GetAddressInterface() {

            @Override
            public void onCompleted(GeoObjItem geoObjItem) {

                // Rows are added only when the lookup returns an address: address, coordinates,
                // state, and time.
                ArrayList<MapInfoItem> listInfo = new ArrayList<MapInfoItem>();
                if (geoObjItem != null) {
                    listInfo.add(new MapInfoItem(getResources().getString(
                            R.string.text_vehicle_current_position), geoObjItem.getAddress()));
                    listInfo.add(new MapInfoItem(getResources().getString(
                            R.string.text_button_coordinate), transportModel.getLat() + ", "
                            + transportModel.getLng()));

                    int state = transportModel.getState();
                    long speed = transportModel.getGpsSpeed();
                    // States 2 to 6 share one branch that adds the time description after the
                    // status; state 1 adds the speed row instead.
                    switch (state) {

                        case 1:

                            listInfo.add(new MapInfoItem(getResources().getString(
                                    R.string.text_vehicle_state), transportModel.getVehicleStatus()));
                            listInfo.add(new MapInfoItem(getResources().getString(
                                    R.string.text_vehicle_speed), speed + " km/h"));
                            break;

                        case 3:

                        case 4:

                        case 2:

                        case 5:

                        case 6:
                            // Xuat them thoi gian xe park, xe mat GPS...
                            listInfo.add(new MapInfoItem(getResources().getString(
                                    R.string.text_vehicle_state), transportModel.getVehicleStatus()
                                    + " " + transportModel.getTimeStateDes()));
                            break;

                        case 0:
                            listInfo.add(new MapInfoItem(getResources().getString(
                                    R.string.text_vehicle_state), transportModel.getVehicleStatus()));
                            break;

                        default:
                            break;
                    }

                    if (!StringUtility.isEmpty("" + transportModel.getFormattedDateTime())) {
                        listInfo.add(new MapInfoItem(getResources().getString(
                                R.string.text_vehicle_at_time), transportModel.getFormattedDateTime()));
                    } else {
                        listInfo.add(new MapInfoItem(getResources().getString(
                                R.string.text_vehicle_at_time), "N/A"));
                    }
                }
            }
        });

    }

    /**
     * Draws the live marker for curTransportModel. The map is hidden until a delayed camera move
     * has run, and the marker is placed only when both coordinates are non-zero.
     */
    public void currentPosition() {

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
            default:
                break;
        }
        // Stays invisible until the delayed runnable below moves the camera and shows it again.
        mapView.setVisibility(View.INVISIBLE);
        final LatLng latLng = new LatLng(curTransportModel.getLat(), curTransportModel.getLng());
        // A latitude or longitude of exactly 0 counts as no position: no marker is added and the
        // last saved position from preferences is used for the camera.
        if (latLng.getLatitude() != 0 && latLng.getLongitude() != 0) {
            IconFactory iconFactory = IconFactory.getInstance(this);
            Icon icon = iconFactory.fromBitmap(iconMotor);
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(icon)
                    .position(latLng);
            currentMarker = vtMap.addMarker(markerOptions);

            // Tapping any marker toggles the header through showMediaPrev; returning false lets
            // the map run its default marker handling as well.
            vtMap.setOnMarkerClickListener(new VTMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showMediaPrev();
                    return false;
                }
            });

        } else {
            // If the saved position also has a 0 coordinate, the check in the runnable fails and
            // the map stays invisible.
            latLng.setLatitude(sharePreference.getLastLatitude());
            latLng.setLongitude(sharePreference.getLastLongitude());
        }
        // Runs 1 s later on the main thread; the mapView check skips the move if onDestroy has
        // already cleared the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mapView != null) {
                    if (latLng.getLatitude() != 0 && latLng.getLongitude() != 0) {
                        moveToLatLng(latLng);
                        mapView.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, 1000);

    }

    /**
     * Toggles isShowBotInfo; both branches show the info panel and hide the replay controls, so
     * only the header strip's visibility differs.
     */
    private void showMediaPrev() {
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
    }

    /**
     * true shows the live back header, false shows the journey back header; the two are never
     * visible together.
     */
    private void showOriginalHeader(boolean isShow) {
        if (isShow) {
            rlt_back_header.setVisibility(View.VISIBLE);
            rlt_back_header_history.setVisibility(View.GONE);
        } else {
            rlt_back_header.setVisibility(View.GONE);
            rlt_back_header_history.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Moves the history marker to one track point, using the icon for that point's state rotated
     * toward the direction of travel, and recenters the camera when the point is off screen.
     */
    public void redrawVehicleLayer(final TransportReviewModel transportModel) {

        switch (transportModel.getState()) {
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
            default:
                break;
        }
        // These setters change the model object held in listReview itself, not a copy.
        transportModel.setStatusCode(2);
        transportModel.setRegisterNo(curTransportModel.getRegisterNo());
        final LatLng latLng = new LatLng(transportModel.getLat(), transportModel.getLng());
        Bitmap iconMoto = null;
        // Rotate the icon toward the direction of travel (reversed when seeking backwards)
        if (Double.compare(oldLat,0) != 0){
            // prevSeek is the progress of the last rotated draw. Moving from 5 to 6 gives 1, so
            // the bearing runs from the old point to the new one; moving from 5 to 4 gives -1, so
            // the reversed bearing is used.
            if(seekbar_prev.getProgress() - prevSeek >= 0){
            float angle = (float)angleFromCoordinate(oldLat, oldLang,transportModel.getLat(), transportModel.getLng());
            iconMoto = rotateBitmap(iconMotor, angle);
            }else{
                float angle = (float)angleFromCoordinate(transportModel.getLat(),transportModel.getLng(),oldLat, oldLang);
                iconMoto = rotateBitmap(iconMotor, angle);
            }
            // Updated only when a rotation was computed, so the first draw after oldLat is 0
            // leaves prevSeek unchanged.
            prevSeek = seekbar_prev.getProgress();
        }
        // oldLat and oldLang are shared with redrawPos, so the first replay draw after live mode
        // is rotated from the last live position.
        oldLat = transportModel.getLat();
        oldLang = transportModel.getLng();
        IconFactory iconFactory = IconFactory.getInstance(this);
        Icon icon = null;
        // Null means no previous point, and the unrotated state icon is used.
        if (iconMoto == null){
            icon = iconFactory.fromBitmap(iconMotor);
        }else {
            icon = iconFactory.fromBitmap(iconMoto);
        }
        // One marker is reused for the whole replay; only its position and icon change between
        // steps.
        if (vehicleHistoryMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.setPosition(latLng);
            options.setIcon(icon);
            vehicleHistoryMarker = vtMap.addMarker(options);
        } else {
            vehicleHistoryMarker.setPosition(latLng);
            vehicleHistoryMarker.setIcon(icon);
        }
        // The camera only moves when the point leaves the visible region, so it stays put while
        // the vehicle crosses the view.
        if (!chkVisible(latLng)) {
            moveToLatLng(new LatLng(transportModel.getLat(), transportModel.getLng()));
        }
    }

    /**
     * Tests the point against the bounds of the visible map region; returns false once onDestroy
     * has set mapView to null.
     */
    private boolean chkVisible(LatLng point) {
        if (mapView == null) {
            return false;
        }
        boolean isWithinBoundingBox = vtMap.getProjection().getVisibleRegion().latLngBounds.contains(point);
        return isWithinBoundingBox;
    }

    /**
     * Returns a new bitmap each call; createBitmap with a rotation matrix enlarges the output to
     * fit, so a 90 degree turn of a w x h icon gives an h x w bitmap, and true turns on filtering.
     */
    public static Bitmap rotateBitmap(final Bitmap bitmap, final float degrees) {
        Matrix matrix = new Matrix();

        matrix.setRotate(degrees);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A flat bearing in degrees with 0 at increasing latitude, growing toward increasing
     * longitude, in the range 0 up to 360; the longitude difference is not scaled by latitude.
     */
    private double angleFromCoordinate(double lat1, double long1, double lat2,
                                       double long2) {
        double dLon = (long2 - long1);

        // atan2 takes the longitude difference as y and the latitude difference as x. From (0,0)
        // to (1,1) this gives 45; straight south, with dLat -1 and dLon 0, gives 180.
        double brng = Math.atan2(dLon, lat2 - lat1);

        brng = Math.toDegrees(brng);

        // Negative results are moved into range: due west gives -90, which becomes 270.
        if (brng < 0) {
            brng = 360 + brng;
        }
        return brng;
    }

    /**
     * Starts the stepping loop 200 ms from now and clears any step already queued, so two loops
     * never run at once.
     */
    public void startRunHistory() {

        position = 0;
        drawReviewHandler.removeCallbacksAndMessages(null);
        // postAtTime is measured against SystemClock.uptimeMillis, so this is a 200 ms delay.
        drawReviewHandler.postAtTime(drawReviewRunable, SystemClock.uptimeMillis() + 200);
        isShowingHistory = true;
    }

    /**
     * Like startRunHistory but leaves position alone, and also marks the replay as started so a
     * later onClickStartStopShowHistory does not restart it.
     */
    public void resumeRunHistory() {

        isStartShowingHistory = true;
        isShowingHistory = true;
        drawReviewHandler.removeCallbacksAndMessages(null);
        drawReviewHandler.postAtTime(drawReviewRunable, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Cancels the queued step and marks the history ready, so the next start goes through
     * startRunHistory again.
     */
    public void stopRunHistory() {

        drawReviewHandler.removeCallbacksAndMessages(null);
        position = 0;
        isShowingHistory = false;
        isReadyShowHistory = true;
        isStartShowingHistory = false;
    }

    /**
     * Acts only while a track is ready. The first call after loading or stopping starts the loop;
     * later calls flip isShowingHistory and post nothing.
     */
    public void onClickStartStopShowHistory(View v) {

        clearMapInfoObjects();
        if (isReadyShowHistory) {
            if (!isStartShowingHistory) {
                isStartShowingHistory = true;
                isShowingHistory = true;
                startRunHistory();

            } else {
                if (isShowingHistory) {
                    isShowingHistory = false;
                } else {
                    isShowingHistory = true;
                }
            }
        }
    }

    /**
     * Loads a track for the range chosen in the date and time pickers, after checking the stored
     * login, and fills the list, the map and the total distance.
     */
    public void loadReviewData() {

        showProgressDialog(StringUtil.getString(R.string.TEXT_LOADING));
        SafeOneSharePreference pre = SafeOneSharePreference.getInstance(this);
        // A missing user id or token sends the user to login instead of requesting.
        if (pre.getUserId() == -1 || StringUtility.isEmpty(pre.getRequestToken())) {

            // runOnUiThread runs the block at once when the caller is already on the UI thread,
            // and posts it otherwise.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    SafeOneSharePreference.getInstance(NewJouneyHistoryActivity.this)
                            .putLoginStatus(false);
                    Intent intent = new Intent(NewJouneyHistoryActivity.this, LoginActivity.class);
                    startActivity(intent);
                    Toast.makeText(NewJouneyHistoryActivity.this,
                            getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN),
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } else {

            // The pattern is parsed in the device's default time zone, and the resulting epoch
            // milliseconds are sent.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String strTime1 = datePickerFrom.getDate() + " "
                    + timePickerFrom.getTime();
            String strTime2 = datePickerTo.getDate() + " "
                    + timePickerTo.getTime();
            // A parse failure leaves -1, which the range check below rejects.
            long from = -1, to = -1;
            try {
                from = simpleDateFormat.parse(strTime1).getTime();
                to = simpleDateFormat.parse(strTime2).getTime();
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }

            // the search range may span at most two days (172800000 ms)
            if (from == -1 || to == -1
                    || from + 172800000L < to) {
                // From 00:00:00 on one day to 00:00:00 two days later is exactly 172800000 ms and
                // passes; one second later it fails.
                closeProgressDialog();
                String string = getResources().getString(R.string.ALERT_INVALID_TIME_REGION);
                PopupDialogConfirm
                        .newInstances(
                                getResources().getString(R.string.APP_NAME),
                                string,
                                getResources().getString(R.string.quit), "", true,
                                getLayoutInflater(), this, new PopupDialogConfirm.DialogConfirmListener() {

                                    @Override
                                    public void doCancel() {

                                    }

                                    @Override
                                    public void doAccept() {

                                    }

                                }).show(getSupportFragmentManager(), "");

            } else {

                // Equal start and end times are also rejected.
                if (from >= to) {
                    closeProgressDialog();
                    String string = getResources().getString(R.string.ALERT_INVALID_TIME_START_END);

                    PopupDialogConfirm
                            .newInstances(getResources().getString(R.string.APP_NAME), string,
                                    getResources().getString(R.string.quit), "", true,
                                    getLayoutInflater(), this, new PopupDialogConfirm.DialogConfirmListener() {

                                        @Override
                                        public void doCancel() {

                                        }

                                        @Override
                                        public void doAccept() {

                                        }

                                    }).show(getSupportFragmentManager(), "");
                } else {

                    // Cleared while the request is pending so the play controls cannot start a
                    // replay of the previous track.
                    isReadyShowHistory = false;
                    position = 0;
                    ApiControllerV3.getAllTransportReview(this, pre.getUserId(),
                            pre.getRequestToken(), curTransportModel.getId(), from, to, new ResponseListener() {

                                @Override
                                public void processResponse(int errorCode) {
                                    // A network error leaves the old track in memory and shows the
                                    // no-network text in the error panel.
                                    closeProgressDialog();
                                    disableShowButton();
                                    onLoadError(getResources().getString(R.string.text_no_network));
                                }

                                @Override
                                public void processResponse(String response) {

                                    try {
                                        JSONObject json = new JSONObject(response);
                                        int resultCode = ParserUtility.getIntValue(json,
                                                "resultCode");

                                        switch (resultCode) {
                                            // -2 logs the user out and opens login, adding the raw
                                            // response to the toast.
                                            case -2:
                                                SafeOneSharePreference.getInstance(
                                                        NewJouneyHistoryActivity.this)
                                                        .logoutUser();
                                                Intent intent = new Intent(
                                                        NewJouneyHistoryActivity.this,
                                                        LoginActivity.class);
                                                startActivity(intent);
                                                Toast.makeText(
                                                        NewJouneyHistoryActivity.this,
                                                        getResources().getString(
                                                                R.string.TEXT_RE_LOGIN_ERROR)
                                                                + response, Toast.LENGTH_SHORT)
                                                        .show();
                                                finish();
                                                break;
                                            // 1 carries the track as a JSON string under "data",
                                            // which ParserUtility turns into the list.
                                            case 1:
                                                String data = ParserUtility
                                                        .getStringValue(json, "data");
                                                listReview = ParserUtility
                                                        .getAllTransportReviewFromJSON(data);
                                                // An empty or null list leaves the previous screen
                                                // as it was.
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
                                                break;
                                            default:
                                                break;
                                        }
                                        // Runs for every result code that parsed, including -2
                                        // after finish has been requested.
                                        closeProgressDialog();
                                    } catch (JSONException e) {
                                        SmartLog.logExeption(e);
                                        disableShowButton();
                                        onLoadError(getResources().getString(R.string.NO_DATA));
                                    }
                                }
                            });
                }
            }
        }
    }

    public void disableShowButton() {
    }

    public void enableShowButton() {
    }

    /**
     * Keeps its own list: resetData copies the items in, so the activity's list can be replaced
     * without changing the rows until the next reset.
     */
    class ReviewAdapter extends BaseAdapter {
        private ArrayList<TransportReviewModel> listReview;

        /**
         * Creates the backing list on first use, then replaces its contents and redraws.
         */
        public void resetData(ArrayList<TransportReviewModel> listReview) {

            if (this.listReview == null) {
                this.listReview = new ArrayList<TransportReviewModel>();
            }
            this.listReview.clear();
            this.listReview.addAll(listReview);
            notifyDataSetChanged();
        }

        /**
         * Empties the rows without dropping the list object.
         */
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
        public TransportReviewModel getItem(int index) {

            // Out-of-range or unset indexes return null, and getView then leaves the row's texts
            // as they were.
            if (listReview != null && index >= 0 && index < listReview.size()) {
                return listReview.get(index);
            }
            return null;
        }

        @Override
        public long getItemId(int index) {

            return index;
        }

        /**
         * Reuses row views through ViewHolder tags, so findViewById runs only for newly inflated
         * rows.
         */
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.layout_row_transport_review, null);
                holder = new ViewHolder();
                holder.textViewTime = (TextView) convertView.findViewById(R.id.textTime);
                holder.textViewDate = (TextView) convertView.findViewById(R.id.textDate);
                holder.textViewState = (TextView) convertView.findViewById(R.id.textSate);
                holder.textViewSpeed = (TextView) convertView.findViewById(R.id.textSpeed);
                holder.layoutBackGround = (LinearLayout) convertView.findViewById(R.id.mainLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Odd rows get the gray background and even rows white, so index 0 is white.
            if (index % 2 == 1) {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                holder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
            }
            TransportReviewModel model = getItem(index);
            if (model != null) {
                // Expects a value shaped like <date>T<time>+<offset>: the offset is dropped, then
                // the date and time halves are split on T.
                String date = model.getGpsDate();
                // + is escaped because split takes a regular expression in which a bare + is a
                // quantifier.
                date = date.split("\\+")[0];
                String[] detailDate = date.split("T");
                if (detailDate != null) {
                    if (detailDate.length > 0) {
                        try {
                            holder.textViewDate.setText("" + Utils.changeFomatDate(detailDate[0]));
                        } catch (ParseException e) {
                            SmartLog.logExeption(e);
                        }

                    }
                    if (detailDate.length > 1) {
                        holder.textViewTime.setText("" + detailDate[1]);

                    }
                }

                // All four texts take the model's own color.
                holder.textViewTime.setTextColor(model.getColor());
                holder.textViewDate.setTextColor(model.getColor());
                holder.textViewState.setTextColor(model.getColor());
                holder.textViewSpeed.setTextColor(model.getColor());

                // State 0 hides the speed text, state 1 shows km/h, and states 2 to 6 show the
                // time description in the speed slot.
                switch (model.getState()) {
                    case 0:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(model.getGpsSpeed() + " km/h");

                        break;
                    case 2:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(model.getTimeStateDes());
                        break;
                    case 3:
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setText(model.getTimeStateDes());
                        break;
                    case 4:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(model.getTimeStateDes());
                        break;
                    case 5:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(model.getTimeStateDes());
                        break;
                    case 6:
                        holder.textViewState.setText(model.getVehicleStatus());
                        holder.textViewSpeed.setVisibility(View.VISIBLE);
                        holder.textViewSpeed.setText(model.getTimeStateDes());
                        break;
                    default:
                        break;
                }
            }
            return convertView;
        }

    }

    /**
     * Caches the row's views so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {

        TextView textViewTime;
        TextView textViewDate;
        TextView textViewState;
        TextView textViewSpeed;

        public LinearLayout layoutBackGround;

    }

    /**
     * Takes kilometres. Above 1 it prints up to two decimals without trailing zeros, so 3.5 prints
     * "3.5 km"; 1 and below print whole metres, so exactly 1 prints "1000 m".
     */
    public void setTotalS(double total) {

        if (total > 1) {
            DecimalFormat formatter = new DecimalFormat("#.##");
            String kms = formatter.format(total);
            textViewTotal.setText(kms + " km");
        } else {
            // The cast truncates: 0.4567 km becomes 456.7 and then 456 m.
            int meter = (int) (total * 1000);
            textViewTotal.setText(meter + " m");
        }
    }

    /**
     * Sums the straight-line distances between consecutive points in kilometres, the Turf default
     * unit; empty, null and one-point tracks return 0.
     */
    public double calculateTotalS(ArrayList<TransportReviewModel> listTransportReview) {

        double total = 0;

        if (listTransportReview == null || listTransportReview.isEmpty()) {
            return 0;
        }
        if (listTransportReview.size() == 1) {
            return 0;
        }

        // Point.fromLngLat takes longitude first, as GeoJSON orders coordinates.
        for (int i = 1; i < listTransportReview.size(); i++) {
            total = total
                    + TurfMeasurement.distance(
                    Point.fromLngLat(listTransportReview.get(i - 1).getLng(), listTransportReview.get(i - 1).getLat())
                    , Point.fromLngLat(listTransportReview.get(i).getLng(), listTransportReview.get(i).getLat()));
        }

        return total;
    }

    /**
     * Returns kilometres between the two models' coordinates.
     */
    public double calculateDistanceTwoPoint(TransportReviewModel model1,
                                            TransportReviewModel model2) {

        double lat1 = model1.getLat();
        double lat2 = model2.getLat();
        double lon1 = model1.getLng();
        double lon2 = model2.getLng();

        // haversine distance in km
        double dLat = Math.toRadians((lat2 - lat1));
        double dLon = Math.toRadians((lon2 - lon1));
        double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
        double c = 2.0 * Math.asin(Math.sqrt(a));
        // 6371 is the Earth radius in km, so one degree of latitude comes to about 6371 * pi / 180
        // = 111.19 km.
        double distance = 6371.0 * c;
        return distance;

    }

    /**
     * Hides the list and shows the message in the error panel.
     */
    public void onLoadError(String error) {

        listTransportReview.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        textViewError.setText(error + "");
    }

    /**
     * Offers a reload; accepting runs loadReviewData again with the current picker values.
     */
    public void onLoadError() {
        DialogUtility.showDialogReload(this,
                getResources().getString(R.string.text_no_data_confirm_reload),
                new ConfirmListener() {

                    @Override
                    public void doCancel() {

                    }

                    @Override
                    public void doAccept() {
                        loadReviewData();
                    }
                });
    }

    private void showInfoWindow(final int position) {
    }


    @Override
    public void onStart() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_marker");
        // The receiver is registered in onStart and removed in onStop. Registration happens
        // before super.onStart.
        LocalBroadcastManager.getInstance(this).registerReceiver(intentReceiver, intentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Balances the registration in onStart, so no broadcast reaches a stopped screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(intentReceiver);
        super.onStop();
    }

    /**
     * Wraps the shared address lookup and closes the progress dialog before the caller's callback
     * runs, whether or not an address was found.
     */
    public void getAddress(final LatLng latLng, final GetAddressInterface dialogListener) {
        MapController.getInstance().getAddress(getString(R.string.vtmap_access_token), latLng,
                new GetAddressInterface() {
                    @Override
                    public void onCompleted(GeoObjItem geoObjItem) {
                        closeProgressDialog();
                        dialogListener.onCompleted(geoObjItem);
                    }
                });
    }

    @Override
    protected void onResume() {

        // Clears the static click guard, so returning from another screen with it still set does
        // not leave the buttons dead.
        resetIsItemClicked();
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The map result comes back through onMapReady, since this class is the callback.
     */
    private void initMap() {
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.getMapAsync(this);
    }

    /**
     * Marker and line drawing can start only after the style loads, so the first live marker and
     * the LineManager are created inside the style callback.
     */
    @Override
    public void onMapReady(VTMap map) {
        this.vtMap = map;
        vtMap.setStyle("style.json", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(Style style) {
                currentPosition();
                // drawRoad and the return to live mode use lineManager, so they depend on this
                // callback having run.
                lineManager = new LineManager(mapView, vtMap, vtMap.getStyle(), "com.mapbox.annotations.points");
            }
        });

    }

    /**
     * Null until onMapReady runs.
     */
    private VTMap vtMap;

    /**
     * Replaces anything on the map with the loaded track: a blue line through every point, a start
     * marker at index 0, an end marker at the last index, and a camera fitted to the whole track.
     * Does nothing for an empty list.
     */
    public void drawRoad() {
        if (listReview != null && listReview.size() != 0) {
            if (listPoints == null) {
                listPoints = new ArrayList<>();
            }
            // The same list object is reused so boundCamera sees the current track.
            listPoints.clear();
            for (TransportReviewModel trans : listReview) {
                listPoints.add(new LatLng(trans.getLat(), trans.getLng()));
            }
            // Clears the start and end markers and the live marker of any earlier track, and its
            // route line, which is drawn through lineManager.
            vtMap.clear();
            lineManager.deleteAll();
            // Line width is 3 with round joins, so turns between points are drawn smooth.
            LineOptions options = new LineOptions().
                    withLatLngs(listPoints).
                    withLineColor("blue").
                    withLineJoin("round").
                    withLineWidth(3f);
            lineManager.create(options);
            IconFactory iconFactory = IconFactory.getInstance(this);
            Icon iconStart = iconFactory.fromBitmap(iconStartPoint);
            MarkerOptions start = new MarkerOptions();
            start.setPosition(new LatLng(listReview.get(0).getLat(), listReview.get(0).getLng()));
            start.setIcon(iconStart);
            vtMap.addMarker(start);
            Icon iconEnd = iconFactory.fromBitmap(iconEndPoint);
            MarkerOptions end = new MarkerOptions();
            end.setPosition(new LatLng(listReview.get(listReview.size() - 1).getLat(), listReview.get(listReview.size() - 1).getLng()));
            end.setIcon(iconEnd);
            vtMap.addMarker(end);
            // vtMap.clear() has already removed the old history marker, so the reference is
            // dropped and the next redraw adds a new one.
            vehicleHistoryMarker = null;
            boundCamera();
        }
    }

    /**
     * Fits the camera to the bounds of listPoints at once; the padding array keeps the track away
     * from the screen edges.
     */
    private void boundCamera() {
        LatLngBounds latLngBounds = new LatLngBounds.Builder().includes(listPoints).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(vtMap.getCameraForLatLngBounds(latLngBounds, new int[]{50, 10, 50, 100}));
        vtMap.moveCamera(cameraUpdate);
    }


    /**
     * In live mode the back key finishes the activity; in replay mode it returns to the live view
     * instead.
     */
    @Override
    public void onKeyBack() {
        if (onBackPress) {
            finish();
        } else {
            resetIsItemClicked();
            onBackHeaderJourneyHistory();
        }
    }

    public void clearMapInfoObjects() {
        SmartLog.log("Clear info", "OK");
    }

    /**
     * Stops both Handlers, so no queued replay step or poll touches views after destroy, and drops
     * mapView, which makes chkVisible and redrawPos skip map work.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView = null;
        }
        drawReviewHandler.removeCallbacksAndMessages(null);
        stopUpdateCurrentLocInMil();
        super.onDestroy();
    }

    /**
     * Opens the journey detail dialog at the last broadcast index with the full track; the click
     * guard blocks a second dialog.
     */
    private View.OnClickListener showDetail = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isItemClicked) {
                isItemClicked = true;
                // A running replay is paused first so it does not keep stepping behind the dialog.
                if (seekbarStatus) {
                    imv_play_pause_media.performClick();
                }
                SafeOneSharePreference pre = SafeOneSharePreference.getInstance(getApplicationContext());
                // A missing login clears the login status and opens the login screen instead of
                // the dialog.
                if (pre.getUserId() == -1 || StringUtility.isEmpty(pre.getRequestToken())) {
                    pre.putLoginStatus(false);
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(getApplicationContext(), getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    finish();
                } else {
                    if (listReview != null && listReview.size() > 0) {
                        NewPopupDialogJourneyDetail.newInstances(positionSelected, getLayoutInflater(), NewJouneyHistoryActivity.this, new NewPopupDialogJourneyDetail.DialogJourneyListener() {
                            @Override
                            public void doAccept(ArrayList<TransportReviewModel> listTransportReview) {

                            }

                            @Override
                            public void doCancel() {

                            }
                        }, curTransportModel, listReview).show(getSupportFragmentManager(), null);
                    }
                }
            }

        }
    };

    /**
     * super.onBackPressed runs first, then the same live or replay decision as onKeyBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (onBackPress) {
            finish();
        } else {
            resetIsItemClicked();
            onBackHeaderJourneyHistory();
        }
    }

    /**
     * Shows a success-colored snackbar on the content frame.
     */
    public void showSlackBar(String message) {
        ViewCustom.showSnackbar(findViewById(R.id.content_frame), message, getResources().getColor(R.color.color_success));
    }

    public void showSlackBar(View view, String message, int color) {
        ViewCustom.showSnackbar(view, message, color);
    }

    /**
     * Handles the result of the call permission request started in checkRequesPremissionCall,
     * which uses request code 1; any exception here is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                if (permissions.length > 0) {
                    boolean isPer = true;
                    // Any denied entry clears isPer; the decision waits for the last entry. With
                    // two permissions where the first is denied and the second granted, the loop
                    // ends with isPer false and the explanation popup is shown.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            isPer = false;
                        }
                        if (i == permissions.length - 1) {
                            if (isPer) {
                                if (flagCheckPermission == 3) {
                                    sendFindMotor();
                                }
                            } else {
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
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            CommonLogger.logError(ex.getMessage());
        }
    }

    /**
     * PermissionUtils.checkPermissions returns the permissions not yet granted; with none missing
     * the call dialog opens at once.
     */
    private void checkRequesPremissionCall() {
        // 3: the permission is requested for calling the device (find motor)
        flagCheckPermission = 3;
        ArrayList<String> mListPermission = PermissionUtils.checkPermissions(getApplicationContext(), PERMISSIONSCALL);
        if (mListPermission != null && mListPermission.size() > 0) {
            PermissionUtils.requestPermissions(this,
                    1,
                    mListPermission.toArray(new String[mListPermission.size()]));
        } else {
            sendFindMotor();
        }
    }

    /**
     * Loads a whole-day track for the dates in the layout's date pickers and hands it to
     * onLoadMapActivity. Unlike loadReviewData it does no range check, and every failure path
     * restarts live polling, which onHistoryJourney stopped.
     */
    private void showHistory() {
        UtilsView
                .showProgressDialog(this, StringUtil.getString(R.string.TEXT_LOADING), "");
        final SafeOneSharePreference pre = SafeOneSharePreference.getInstance(this);
        if (pre.getUserId() == -1 || StringUtility.isEmpty(pre.getRequestToken())) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    SafeOneSharePreference.getInstance(NewJouneyHistoryActivity.this).putLoginStatus(false);
                    Intent intent = new Intent(NewJouneyHistoryActivity.this, LoginActivity.class);
                    startActivity(intent);
                    SmartLog.toast(NewJouneyHistoryActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN));
                    finish();
                }
            });
        } else {

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // The time pickers are forced to 00:00 and 23:59, so the range covers whole days.
            binding.fromTime.setTime(0, 0);
            binding.toTime.setTime(23, 59);
            String strTime1 = binding.fromDate.getDate() + " " + binding.fromTime.getTime();
            String strTime2 = binding.toDate.getDate() + " " + binding.toTime.getTime();
            long from = -1, to = -1;
            try {
                from = simpleDateFormat.parse(strTime1).getTime();
                // Adding 59 s moves the end from 23:59:00 to 23:59:59.
                to = simpleDateFormat.parse(strTime2).getTime() + TimeUnit.SECONDS.toMillis(59);
            } catch (ParseException e) {
                SmartLog.logExeption(e);
            }
            // The replay cannot start while the request is pending.
            isReadyShowHistory = false;
            position = 0;
            // Copies into final locals so the anonymous listener can read them.
            final long finalFrom = from, finalTo = to;
            ApiControllerV3.getAllTransportReview(this, pre.getUserId(),
                    pre.getRequestToken(), curTransportModel.getId(), from, to, new ResponseListener() {

                        // A connection error shows a toast, re-enables clicks and resumes live
                        // polling.
                        @Override
                        public void processResponse(int errorCode) {
                            UtilsView.closeProgressDialog();
                            SmartLog.toast(getApplicationContext(), getResources().getString(R.string.text_connect_server_error));
                            resetIsItemClicked();
                            startUpdateCurrentLocInMil();
                        }

                        @Override
                        public void processResponse(String response) {

                            try {
                                JSONObject json = new JSONObject(response);
                                int resultCode = ParserUtility.getIntValue(json, "resultCode");

                                switch (resultCode) {
                                    case -2:
                                        SafeOneSharePreference.getInstance(NewJouneyHistoryActivity.this).logoutUser();
                                        Intent intent = new Intent(NewJouneyHistoryActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        SmartLog.toast(NewJouneyHistoryActivity.this, getResources().getString(R.string.TEXT_RE_LOGIN_ERROR) + response);
                                        finish();
                                        break;
                                    // 1 passes the parsed track to onLoadMapActivity, which
                                    // switches to replay mode or reopens the picker.
                                    case 1:
                                        String data = ParserUtility.getStringValue(json, "data");
                                        listReview = ParserUtility.getAllTransportReviewFromJSON(data);
                                        onLoadMapActivity(listReview, finalFrom, finalTo);
                                        break;
                                    // Any other result code returns to live polling without a
                                    // message.
                                    default:
                                        UtilsView.closeProgressDialog();
                                        resetIsItemClicked();
                                        startUpdateCurrentLocInMil();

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
        }
    }

    /**
     * Switches the screen to replay mode for the given track, or reopens the date picker with a
     * toast when there is nothing to show.
     */
    private void onLoadMapActivity(ArrayList<TransportReviewModel> listReview, long from, long to) {
        // Copies the list so later changes to the caller's list do not move the SeekBar's index
        // range.
        this.listReview = new ArrayList<>(listReview);
        this.from = from;
        this.to = to;
        if (this.listReview.size() > 0) {
            // A one-point track at 0,0 is treated as no history.
            if (this.listReview.size() == 1) {
                resetIsItemClicked();
                if (this.listReview.get(0).getLng() == 0 && this.listReview.get(0).getLat() == 0) {
                    UtilsView.closeProgressDialog();
                    onFitlerHistoryJourney();
                    SmartLog.toast(this, getResources().getString(R.string.str_no_history_review));
                    return;
                }
            }
            // drawRoad clears the live marker and draws the track.
            drawRoad();
            UtilsView.closeProgressDialog();
            onBackPress = false;
            binding.layoutBottomSheet.bottomSheet1.setVisibility(View.GONE);
            layoutHeaderViettel.setVisibility(View.VISIBLE);
            imv_padding_motor.setVisibility(View.GONE);
            textViewHeader.setText(getResources().getString(
                    R.string.text_vehicle_journey)
                    + "\n" + curTransportModel.getRegisterNo());
            binding.layoutHeader.imgFilter.setVisibility(View.VISIBLE);
            binding.layoutHeader.imgdetails.setVisibility(View.VISIBLE);
            showOriginalHeader(false);
            rlt_preview_journey.setVisibility(View.VISIBLE);
            rlt_bot_info.setVisibility(View.GONE);
            // The max is one past the last index, so the step loop can reach size and run the
            // clamp branch in onProgressChanged.
            seekbar_prev.setMax(listReview.size());
            // setProgress only notifies on a real change, so stepping through 1 makes the change
            // to 0 draw the first point even if progress was already 0; for a one-point track, 1
            // equals size and runs the clamp branch first.
            seekbar_prev.setProgress(1);
            seekbar_prev.setProgress(0);
            showHideRealAddress(true);
            isReadyShowHistory = true;
            // Re-enables clicks that were blocked by the journey button.
            isItemClicked = false;
        } else {
            UtilsView.closeProgressDialog();
            onFitlerHistoryJourney();
            SmartLog.toast(this, getResources().getString(R.string.str_no_history_review));
        }
    }

    /**
     * Live polling stops while the date picker is open. Cancel restarts it on the live view. Accept
     * loads the chosen track, and polling stays off in journey mode.
     */
    private void onFitlerHistoryJourney() {
        stopUpdateCurrentLocInMil();
        NewPopupDialogPickDate.newInstances(getLayoutInflater(), this, curTransportModel.getId(),
                new NewPopupDialogPickDate.DialogPickDateListener() {
                    @Override
                    public void doAccept(ArrayList<TransportReviewModel> listTransportReview, long from, long to) {
                        // The dialog hands back a track it has already fetched, together with its
                        // range.
                        onLoadMap(listTransportReview, from, to);
                    }

                    @Override
                    public void doCancel() {
                        // Polling restarts only in live mode; in replay mode it stays off.
                        if (onBackPress) {
                            startUpdateCurrentLocInMil();
                        }
                    }
                }).show(getSupportFragmentManager(), null);
    }

    /**
     * getCount and getItem read listTransportModel rather than ArrayAdapter's own storage, so
     * setListData decides what the list shows.
     */
    class ListTransportAdapter extends ArrayAdapter<CharSequence> {

        ArrayList<TransportModel> listTransportModel;

        public ListTransportAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public void setListData(ArrayList<TransportModel> listTransportModel) {

            if (this.listTransportModel == null) {
                this.listTransportModel = new ArrayList<TransportModel>();
            }
            this.listTransportModel.clear();
            this.listTransportModel.addAll(listTransportModel);
            notifyDataSetChanged();
        }

        public TransportModel getItemSelected(int position) {

            if (listTransportModel != null)
                return listTransportModel.get(position);
            return null;
        }

        /**
         * Register numbers go through Html.fromHtml, so markup in them is rendered as styled text.
         */
        @Override
        public CharSequence getItem(int position) {

            return listTransportModel != null ? Html.fromHtml(listTransportModel.get(position)
                    .getRegisterNo()) : "";
        }

        @Override
        public int getCount() {

            return listTransportModel != null ? listTransportModel.size() : 0;
        }

    }

    /**
     * Same pattern as ListTransportAdapter for speed values; getItem returns an empty string for
     * an out-of-range index.
     */
    class ListSpeedAdapter extends ArrayAdapter<CharSequence> {

        ArrayList<Long> listSpeed;

        public ListSpeedAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public void setListData(ArrayList<Long> listSpeed) {

            if (this.listSpeed == null) {
                this.listSpeed = new ArrayList<Long>();
            }
            this.listSpeed.clear();
            this.listSpeed.addAll(listSpeed);
            notifyDataSetChanged();
        }

        public Long getItemSelected(int position) {

            if (listSpeed != null)
                return listSpeed.get(position);
            return null;
        }

        @Override
        public CharSequence getItem(int position) {

            return listSpeed != null && position >= 0 && position < listSpeed.size() ? ""
                    + String.valueOf(listSpeed.get(position)) : "";
        }

        @Override
        public int getCount() {

            return listSpeed != null ? listSpeed.size() : 0;
        }

    }

    /**
     * Clears both click guards, goes back, and 500 ms later sends "reload_list_vehicle" through
     * the application context, so the broadcast is sent even after this activity has finished.
     */
    public void onBackHeader(View v) {
        resetIsItemClicked();
        MotorManagerFragment.resetIsItemClicked();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(new Intent("reload_list_vehicle"));
            }
        }, 500);
        onBackPressed();
    }

    /**
     * Returns from replay mode to live mode: stops the replay, restores the live header and sheet,
     * clears the track from the map, redraws the live marker and restarts polling. Needs drawRoad
     * to have created listPoints and onMapReady to have created lineManager.
     */
    private void onBackHeaderJourneyHistory() {
        onBackPress = true;
        textViewHeader.setText(getResources().getString(R.string.text_tittle_monitor_short) + " "
                + curTransportModel.getRegisterNo());
        binding.layoutHeader.imgFilter.setVisibility(View.GONE);
        binding.layoutHeader.imgdetails.setVisibility(View.GONE);
        // isShowBotInfo is cleared just below, so showMediaPrev takes its first branch and makes
        // this strip visible again.
        layoutHeaderViettel.setVisibility(View.GONE);
        imv_padding_motor.setVisibility(View.INVISIBLE);
        showOriginalHeader(true);
        stopRunHistory();
        isShowBotInfo = false;
        showMediaPrev();
        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
        seekbarStatus = false;
        // Clearing the points before vtMap.clear() and lineManager.deleteAll() empties both the
        // data and the drawn line and markers.
        listPoints.clear();
        vtMap.clear();
        lineManager.deleteAll();
        // Re-adds the live marker that vtMap.clear() removed.
        currentPosition();
        binding.layoutBottomSheet.bottomSheet1.setVisibility(View.VISIBLE);
        startUpdateCurrentLocInMil();
    }

    /**
     * Progress of the last rotated replay draw; redrawVehicleLayer compares the new progress with
     * it to pick the rotation direction.
     */
    private int prevSeek = 0;

    /**
     * Same steps as the private version, plus clearing the click guard, for a click handler that
     * receives the tapped view.
     */
    public void onBackHeaderJourneyHistory(View v) {
        resetIsItemClicked();
        onBackPress = true;
        textViewHeader.setText(getResources().getString(R.string.text_tittle_monitor_short) + " "
                + curTransportModel.getRegisterNo());
        binding.layoutHeader.imgFilter.setVisibility(View.GONE);
        binding.layoutHeader.imgdetails.setVisibility(View.GONE);
        layoutHeaderViettel.setVisibility(View.GONE);
        imv_padding_motor.setVisibility(View.INVISIBLE);
        showOriginalHeader(true);
        stopRunHistory();
        isShowBotInfo = false;
        showMediaPrev();
        imv_play_pause_media.setImageResource(R.drawable.ic_resume_media);
        seekbarStatus = false;
        listPoints.clear();
        vtMap.clear();
        lineManager.deleteAll();
        currentPosition();
        binding.layoutBottomSheet.bottomSheet1.setVisibility(View.VISIBLE);
        startUpdateCurrentLocInMil();
    }

    /**
     * Static, so other screens can clear the guard as well.
     */
    public static void resetIsItemClicked() {

        isItemClicked = false;
    }

    /**
     * When UtilsView.checkGPS is true it shows a confirmation whose buttons do nothing; otherwise
     * it offers to open the system location settings.
     */
    public void onCurrentLocation(View v) {
        if (UtilsView.checkGPS(NewJouneyHistoryActivity.this)) {
            PopupDialogConfirmGps
                    .newInstances(
                            getResources().getString(
                                    R.string.str_alert_current_position_title),
                            getResources().getString(
                                    R.string.str_alert_current_position_content),
                            getResources().getString(R.string.quit),
                            getResources().getString(R.string.str_agree),
                            false,
                            getLayoutInflater(),
                            NewJouneyHistoryActivity.this,
                            new com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirmGps.DialogConfirmListener() {

                                @Override
                                public void doCancel() {

                                }

                                @Override
                                public void doAccept() {

                                }
                            }).show(getSupportFragmentManager(),
                    "");
        } else {
            PopupDialogConfirm
                    .newInstances(
                            getResources()
                                    .getString(R.string.str_title_gps),
                            getResources().getString(
                                    R.string.str_content_gps),
                            getResources().getString(R.string.quit),
                            getResources().getString(R.string.str_agree),
                            false,
                            getLayoutInflater(),
                            NewJouneyHistoryActivity.this,
                            new com.jalrolix.mtracking.v3.view.fragment.control.PopupDialogConfirm.DialogConfirmListener() {

                                @Override
                                public void doCancel() {

                                }

                                @Override
                                public void doAccept() {

                                    // FLAG_ACTIVITY_NEW_TASK launches the settings screen as a
                                    // separate task.
                                    Intent viewIntent = new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    viewIntent
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(viewIntent);
                                }
                            }).show(getSupportFragmentManager(),
                    "");
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so steps run on the UI thread
     * and may touch views.
     */
    public Handler drawReviewHandler = new Handler();
    Runnable drawReviewRunable = new Runnable() {
        @Override
        public void run() {
            // Each run moves one point ahead and reposts itself while playing; at 260 ms per step,
            // 100 points take about 26 s.
            if (seekbarStatus) {
                seekbar_prev.setProgress(seekbar_prev.getProgress() + 1);
                drawReviewHandler.postDelayed(this, speedDraw);
            }
        }

    };
    /**
     * Delay in ms between replay steps. The speed button cycles it 260 → 130 → 65 → 260.
     */
    private long speedDraw = 260;
    /**
     * Milliseconds between live polls.
     */
    private long timeUpdateInfo = 10000;

    /**
     * Variant of onLoadMapActivity used after the date picker: empty or no-history results are
     * reported inside the picker through showValidate, and the click guard is left unchanged.
     */
    private void onLoadMap(ArrayList<TransportReviewModel> listReview, long from, long to) {
        this.listReview = new ArrayList<>(listReview);
        this.from = from;
        this.to = to;
        if (this.listReview.size() > 0) {
            if ((this.listReview.size() == 1)) {
                // A one-point track at 0,0 means no history, and the picker shows the validation
                // text.
                if ((this.listReview.get(0).getLng() == 0) && (this.listReview.get(0).getLat() == 0)) {
                    NewPopupDialogPickDate.showValidate(getString(R.string.str_no_history_review));
                    UtilsView.closeProgressDialog();
                    return;
                }
            }
            drawRoad();
            UtilsView.closeProgressDialog();
            textViewHeader.setText(getResources().getString(R.string.text_vehicle_journey) + "\n" + curTransportModel.getRegisterNo());
            binding.layoutHeader.imgFilter.setVisibility(View.VISIBLE);
            binding.layoutHeader.imgdetails.setVisibility(View.VISIBLE);
            onBackPress = false;
            binding.layoutBottomSheet.bottomSheet1.setVisibility(View.GONE);
            layoutHeaderViettel.setVisibility(View.VISIBLE);
            imv_padding_motor.setVisibility(View.GONE);
            showOriginalHeader(false);
            rlt_preview_journey.setVisibility(View.VISIBLE);
            rlt_bot_info.setVisibility(View.GONE);
            // As in onLoadMapActivity, max is size so the clamp branch can run; the 1-then-0
            // progress pair below forces a draw of the first point.
            seekbar_prev.setMax(this.listReview.size());
            showHideRealAddress(true);
            isReadyShowHistory = true;
            seekbar_prev.setProgress(1);
            seekbar_prev.setProgress(0);

        } else {
            NewPopupDialogPickDate.showValidate(getString(R.string.str_no_history_review));
            UtilsView.closeProgressDialog();
        }

    }

    /**
     * Last drawn position, shared by the live and history markers; 0 means none yet.
     */
    private double oldLat = 0;
    private double oldLang = 0;

    /**
     * Max equals the track size; progress is the index of the point shown.
     */
    private SeekBar seekbar_prev;
    /**
     * Each run polls the vehicle and reposts itself, so one start makes a chain that repeats every
     * timeUpdateInfo ms until stopUpdateCurrentLocInMil removes it; a second start without a stop
     * adds a second chain.
     */
    private Handler handlerCurrentPos = new Handler();
    private Runnable updateCurrentPos = new Runnable() {

        @Override
        public void run() {

            refreshMotorInfo();
            // Reposts even when the poll fails or the user is logged out, so polling keeps going.
            handlerCurrentPos.postDelayed(updateCurrentPos, timeUpdateInfo);

        }
    };
    /**
     * Time of the last map type toast, used to show it at most once every 3 s.
     */
    private long preTimeStamp;
    /**
     * The live marker; redrawPos removes it and adds a new one on each move.
     */
    private Marker currentMarker;
    SafeOneSharePreference sharePreference;
    /**
     * Every bottom sheet button lands here and is told apart by identity. Each branch sets the
     * click guard before acting, except the street view and map type buttons, which leave it
     * false.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!isItemClicked) {
                if (v == (binding.layoutBottomSheet.layoutBottom.imvBotSearch)) {
                    isItemClicked = true;
                    showPickTopup();
                }
                if (v == (binding.layoutBottomSheet.layoutBottom.imvBotUnlock)) {
                    isItemClicked = true;
                    deviceInfo();
                }
                if (v == (binding.layoutBottomSheet.layoutBottom.imgSetting)) {
                    isItemClicked = true;
                    onRightSetting();
                }
                if (v == (binding.layoutBottomSheet.layoutBottom.imvBotLock)) {
                    // The lock button sends the opposite of the current state; any state other
                    // than 0 or 1 sends nothing.
                    isItemClicked = true;
                    // sosState 1: vehicle locked, 0: vehicle unlocked
                    switch (sosState) {
                        case 1:
                            sendUnlock();
                            break;
                        case 0:
                            sendLock();
                            break;
                    }
                }
                if (v == (binding.layoutBottomSheet.funtion.imvBotLock)) {
                    isItemClicked = true;
                    onHistoryJourney();
                }
                if (v == (binding.layoutBottomSheet.funtion.imgSetting)) {
                    // This button only clears the guard and opens nothing.
                    isItemClicked = false;
                }
                if (v == (binding.layoutBottomSheet.funtion.imvBotSearch)) {
                    isItemClicked = true;
                    checkRequesPremissionCall();
                }
                if (v == (binding.layoutBottomSheet.mapType.imvBotLock)) {
                    isItemClicked = true;
                    onRightGmapSetting();
                }
                if (v == (binding.layoutBottomSheet.mapType.imgSetting)) {

                    // Taps within 3 s of the last toast show nothing; 3000 ms after it, the toast
                    // shows again.
                    long now = System.currentTimeMillis();
                    if (now - preTimeStamp > 3000) {
                        preTimeStamp = now;
                        SmartLog.toast(getApplicationContext(), getResources().getString(R.string.notification));
                    }
                    isItemClicked = false;

                }
            }
        }
    };
    boolean isFirstTime = true;

    /**
     * Polling stops before the track request so a live update does not redraw the map during
     * replay.
     */
    public void onHistoryJourney() {

        stopUpdateCurrentLocInMil();

        showHistory();

    }

    /**
     * Saves the other map type, finishes this screen and opens VehicleLocationMapActivity with the
     * same model JSON under "mapactivity".
     */
    public void onRightGmapSetting() {
        safeOneSharePreference.putMapType(Constants.GMAP_TYPE);
        finish();
        Intent intent = new Intent(getApplicationContext(), VehicleLocationMapActivity.class);
        intent.putExtra("mapactivity", (new Gson()).toJson(curTransportModel));
        // NEW_TASK is set because the intent starts from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        NewJouneyHistoryActivity.resetIsItemClicked();

    }

    /**
     * Polls the server for the vehicle with this register number; without a stored login it
     * returns at once and the poll chain keeps running.
     */
    public void refreshMotorInfo() {

        SafeOneSharePreference pre = SafeOneSharePreference.getInstance(getApplicationContext());

        if (pre.getUserId() == -1 || StringUtility.isEmpty(pre.getRequestToken())) {
            return;
        } else {
            // Errors are ignored here; the next poll tries again.
            TransportController.getInstance().getAllFilterTransportByUserId(
                    getApplicationContext(), pre.getUserId(), pre.getGroupRoot(),
                    pre.getRoleId(), pre.getRequestToken(),
                    curTransportModel.getRegisterNo(), "0123456", "", 10, 1,
                    new ResponseListener() {

                        @Override
                        public void processResponse(int errorCode) {

                        }

                        @Override
                        public void processResponse(String response) {
                            processData(response);
                        }
                    });
        }

    }


    /**
     * Parses the poll response on a background thread and applies the first returned vehicle on
     * the UI thread: the marker moves only if the coordinates changed, and the sheet is refreshed
     * either way.
     */
    public void processData(final String response) {

        // onPostExecute only calls super, so all UI work goes through runOnUiThread inside
        // doInBackground.
        new AsyncTask<String, String, ArrayList<TransportModel>>() {
            TransportModel tmpObj = null;

            @Override
            protected ArrayList<TransportModel> doInBackground(String... params) {
                ArrayList<TransportModel> data = null;
                try {
                    JSONObject json = new JSONObject(response);

                    int resultCode = ParserUtility
                            .getIntValue(json, "resultCode");
                    switch (resultCode) {

                        case 1:
                            data = ParserUtility.getAllTransportFromJSON(ParserUtility
                                    .getStringValue(json, "data"));
                            // The first entry is taken as this vehicle; an empty list changes
                            // nothing.
                            if (data != null && data.size() > 0) {
                                tmpObj = data.get(0);
                                // The model and the map markers are changed on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The marker is redrawn when the latitude or the longitude
                                        // differs from the current model.
                                        if (curTransportModel.getLat() != tmpObj.getLat() || curTransportModel.getLng() != tmpObj.getLng()) {
                                            // The model is replaced before redrawPos so its icon
                                            // switch reads the new state. A moved vehicle makes
                                            // two bindBotomDtl calls, one inside redrawPos and one
                                            // below.
                                            curTransportModel = tmpObj;
                                            redrawPos(curTransportModel.getLat(), curTransportModel.getLng());
                                        }
                                        curTransportModel = tmpObj;

                                        bindBotomDtl();
                                    }
                                });
                            }

                            break;

                    }
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                } catch (NullPointerException e) {
                    SmartLog.logExeption(e);
                }

                return data;
            }

            @Override
            protected void onPostExecute(ArrayList<TransportModel> result) {

                super.onPostExecute(result);
            }
        }.execute();

    }

    /**
     * Replaces the live marker with one at the given coordinates, rotated from the previous
     * position, then refreshes the bottom sheet. Does nothing after onDestroy has cleared mapView.
     */
    public void redrawPos(final Double lat, final Double lang) {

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
            default:
                break;
        }
        if (mapView != null) {
            // The old marker is removed before the new one is added, so only one live marker is on
            // the map.
            vtMap.removeMarker(currentMarker);
            // An oldLat of exactly 0.0 means no previous point yet, so the icon is drawn unrotated.
            Bitmap iconMotors = iconMotor;
            if (Double.compare(oldLat, 0) != 0) {
                iconMotors = rotateBitmap(iconMotor, (float) angleFromCoordinate(oldLat, oldLang, lat, lang));
            }
            oldLat = lat;
            oldLang = lang;
            IconFactory iconFactory = IconFactory.getInstance(this);
            Icon icon = iconFactory.fromBitmap(iconMotors);
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(icon)
                    .position(new LatLng(lat, lang));
            // The same marker click behavior as in currentPosition is set again for the new
            // marker.
            currentMarker = vtMap.addMarker(markerOptions);
            vtMap.setOnMarkerClickListener(new VTMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showMediaPrev();
                    return false;
                }
            });
            // Starts an address lookup for the new position.
            bindBotomDtl();
        }
    }

    /**
     * Removes every queued poll, including one already reposted by a running chain.
     */
    private void stopUpdateCurrentLocInMil() {

        handlerCurrentPos.removeCallbacksAndMessages(null);
    }

    /**
     * The first poll runs after the full interval, not at once.
     */
    private void startUpdateCurrentLocInMil() {

        handlerCurrentPos.postDelayed(updateCurrentPos, timeUpdateInfo);
    }

    /**
     * Opens the device settings dialog only when UtilsView.checkRuleControl allows control of this
     * vehicle; otherwise it shows a warning and clears the click guard.
     */
    private void onRightSetting() {

        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()),
                curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            NewJouneyHistoryActivity.resetIsItemClicked();
            return;
        }

        NewPopupDialogSetting.newInstances(NewJouneyHistoryActivity.this, new NewPopupDialogSetting.DialogPickDateListener() {
            @Override
            public void doAccept(ArrayList<TransportReviewModel> listTransportReview) {

            }

            @Override
            public void doCancel() {

            }
        }, curTransportModel).show(getSupportFragmentManager(),
                null);
    }

    /**
     * Records an analytics event through sendGAAction, then requests the device's account
     * information.
     */
    private void deviceInfo() {
        sendGAAction("Tiện ích", "Click", "Thông tin tài khoản thiết bị");
        getAccInfo();
    }

    /**
     * Checks the network, shows a loading dialog and requests account info for the device phone;
     * success opens the SIM info dialog, and failures show a confirmation popup.
     */
    public void getAccInfo() {
        if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_connect_server_error), getResources().getColor(R.color.error));
            NewJouneyHistoryActivity.resetIsItemClicked();
            return;
        }
        UtilsView.showProgressDialog(this, getResources().getString(R.string.LOADING_INFO), "");
        final SafeOneSharePreference pre = SafeOneSharePreference.getInstance(this);
        try {
            ApiControllerV3.getAccInfo(this, pre.getRequestToken(),
                    pre.getUserId(), currentPhonenumber, new ResponseListener() {
                        // This listener's own message field shadows the activity's message field
                        // inside its callbacks.
                        String message = "";

                        @Override
                        public void processResponse(int errorCode) {
                            UtilsView.closeProgressDialog();
                            // -1 means an invalid token: both buttons of the popup lead to the
                            // login screen.
                            if (errorCode == -1) {
                                message = getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN);
                                NewPopupDialogConfirm
                                        .newInstances(
                                                0,
                                                getResources().getString(R.string.account_info2),
                                                message,
                                                getResources().getString(R.string.quit),
                                                "",
                                                true,
                                                getLayoutInflater(),
                                                NewJouneyHistoryActivity.this,
                                                new NewPopupDialogConfirm.DialogConfirmListener() {

                                                    @Override
                                                    public void doCancel() {

                                                        runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {

                                                                goToLoginByInvalidToken();
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void doAccept() {
                                                        runOnUiThread(new Runnable() {

                                                            @Override
                                                            public void run() {

                                                                goToLoginByInvalidToken();
                                                            }
                                                        });
                                                    }
                                                }).show(getSupportFragmentManager(), "");
                            } else {
                                message = getResources().getString(R.string.text_cannot_get_acc_info);
                                NewPopupDialogConfirm
                                        .newInstances(
                                                0,
                                                getResources().getString(R.string.account_info2),
                                                message,
                                                getResources().getString(R.string.quit), "",
                                                true,
                                                getLayoutInflater(),
                                                NewJouneyHistoryActivity.this,
                                                new NewPopupDialogConfirm.DialogConfirmListener() {

                                                    @Override
                                                    public void doCancel() {

                                                    }

                                                    @Override
                                                    public void doAccept() {
                                                    }
                                                }).show(getSupportFragmentManager(), "");
                            }
                        }

                        @Override
                        public void processResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // 1 binds the whole response into a SimInfoModel; any other code
                                // shows the cannot-get-info popup.
                                int resultCode = ParserUtility.getIntValue(json, "resultCode");
                                switch (resultCode) {
                                    case 1:
                                        SimInfoModel model = new SimInfoModel();
                                        model.bindData(json);
                                        displaySimInfoDialog(model);
                                        break;
                                    default:
                                        message = getResources().getString(R.string.text_cannot_get_acc_info);

                                        NewPopupDialogConfirm
                                                .newInstances(
                                                        0,
                                                        getResources().getString(R.string.account_info2),
                                                        message,
                                                        getResources().getString(R.string.quit), "",
                                                        true,
                                                        getLayoutInflater(),
                                                        NewJouneyHistoryActivity.this,
                                                        new NewPopupDialogConfirm.DialogConfirmListener() {

                                                            @Override
                                                            public void doCancel() {

                                                            }

                                                            @Override
                                                            public void doAccept() {
                                                            }
                                                        }).show(getSupportFragmentManager(), "");
                                        break;
                                }
                            } catch (JSONException e1) {
                                SmartLog.logExeption(e1);
                            }
                            UtilsView.closeProgressDialog();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            SmartLog.logExeption(e);
        }
    }

    /**
     * Closes the loading dialog before showing the SIM info popup.
     */
    public void displaySimInfoDialog(final SimInfoModel model) {
        UtilsView.closeProgressDialog();

        PopupDialogAlertsSimInfoFrangment.newInstances(
                getLayoutInflater(), this, model, new DialogListener() {

                    @Override
                    public void after() {

                    }
                }).show(getSupportFragmentManager(),
                null);

    }

    /**
     * Two top-up paths: cancel on the type picker uses the owner-phone balance flow through
     * loadTransportInfo, while accept opens the SIM code dialog and, after a confirmation, calls
     * charging.
     */
    private void showPickTopup() {

        NewPickTopupTypeDialogFragment.newInstance(this,
                "", new ConfirmListener() {

                    @Override
                    public void doCancel() {
                        loadTransportInfo();
                    }

                    @Override
                    public void doAccept() {
                        // Kept in a field so charging can update its validation lines after the
                        // request returns.
                        popupSimcode = NewPopupSimCodeDialogFragment2.newInstance(
                                NewJouneyHistoryActivity.this, currentPhonenumber,
                                new DialogPopupListener() {

                                    @Override
                                    public void doCancel() {

                                    }

                                    @Override
                                    public void doAccept(final String... inputContent) {
                                        // The confirmation shows the device number formatted by
                                        // UtilsView.formatCurrency.
                                        String content = UtilsView.formatCurrency(curTransportModel.getDevicePhoneNo());
                                        final String message = String.format(getResources().getString(R.string.text_message_confirm_charging), content);
                                        NewPopupDialogConfirm
                                                .newInstances(
                                                        2,
                                                        getResources().getString(R.string.str_nap_tien),
                                                        message,
                                                        "",
                                                        "",
                                                        false,
                                                        getLayoutInflater(),
                                                        NewJouneyHistoryActivity.this,
                                                        new NewPopupDialogConfirm.DialogConfirmListener() {

                                                            @Override
                                                            public void doCancel() {
                                                                UtilsView.closeProgressDialog();
                                                            }

                                                            @Override
                                                            public void doAccept() {
                                                                // The first two dialog inputs are passed on as the
                                                                // content and the vehicle plate.
                                                                charging(inputContent[0],
                                                                        inputContent[1],
                                                                        popupSimcode);
                                                            }
                                                        }).show(getSupportFragmentManager(),
                                                "");
                                    }

                                });
                        popupSimcode.show(getSupportFragmentManager(),
                                null);
                    }
                }).show(getSupportFragmentManager(), null);

    }

    /**
     * Clears the login status, opens the login screen with an error toast and finishes this
     * activity.
     */
    public void goToLoginByInvalidToken() {

        SafeOneSharePreference.getInstance(this).putLoginStatus(false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        showToast(getResources().getString(R.string.TEXT_RE_LOGIN_ERROR));
        finish();

    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends a top-up request and reports the result inside the SIM code dialog: each failure code
     * picks which validation line shows, and success closes the dialog and shows a snackbar.
     */
    private void charging(String content, String vehiclePlate, final NewPopupSimCodeDialogFragment2 popupSimcode) {

        UtilsView.showProgressDialog(this,
                getResources().getString(R.string.TEXT_LOADING), "");
        final SafeOneSharePreference pre = SafeOneSharePreference.getInstance(this);
        ApiControllerV3.charging(this, pre.getRequestToken(),
                pre.getUserId(), curTransportModel.getId(),
                curTransportModel.getDevicePhoneNo(), content, vehiclePlate,
                new ResponseListener() {

                    @Override
                    public void processResponse(int errorCode) {

                        UtilsView.closeProgressDialog();
                        final String error = getResources().getString(R.string.text_message_charging_fail_error_connect);
                        // A connection error hides both validation lines and shows a general
                        // notification.
                        popupSimcode.goneValidate1();
                        popupSimcode.goneValidate2();
                        popupSimcode.showNotification(error);

                    }

                    @Override
                    public void processResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            int resultCode = ParserUtility.getIntValue(json, "resultCode");
                            // The server's message is shown directly for most failure codes.
                            String serverMessage = ParserUtility.getStringValue(json, "message");
                            // Case labels match by value, so placing default before -2 does not
                            // change which branch runs.
                            switch (resultCode) {
                                case -1:
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            goToLoginByInvalidToken();
                                        }
                                    });
                                    break;
                                case 1:
                                    String value = ParserUtility.getStringValue(json, "value");
                                    message = String.format(getResources().getString(R.string.text_message_charging_success), value,
                                            curTransportModel.getDevicePhoneNo());
                                    // Success closes the SIM code dialog; the snackbar text
                                    // includes the returned value and the device number.
                                    popupSimcode.dismiss();
                                    ViewCustom.showSnackbar(findViewById(R.id.content_frame), message,
                                            getResources().getColor(R.color.color_success));
                                    break;

                                // Unknown codes hide both validation lines and show the server
                                // message as a notification.
                                default:
                                    message = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                    popupSimcode.goneValidate1();
                                    popupSimcode.goneValidate2();
                                    popupSimcode.showNotification(serverMessage);
                                    break;
                                case -2:
                                    message = getResources().getString(R.string.text_message_charging_fail_invalid_captcha_system);
                                    popupSimcode.goneLayoutNotifi();
                                    popupSimcode.goneValidate1();
                                    popupSimcode.showValidate2(serverMessage);

                                    break;
                                // -3 shows a local captcha error text instead of the server
                                // message.
                                case -3:
                                    message = getResources().getString(R.string.error_failts_captcha);
                                    popupSimcode.goneLayoutNotifi();
                                    popupSimcode.goneValidate1();
                                    popupSimcode.showValidate2(message);
                                    break;
                                case -6:
                                    message = getResources().getString(R.string.text_message_charging_fail_not_monitor_role);
                                    popupSimcode.goneValidate1();
                                    popupSimcode.goneValidate2();
                                    popupSimcode.showNotification(serverMessage);
                                    break;
                                case -8:
                                    message = getResources().getString(R.string.text_message_charging_fail_invalid_card);
                                    popupSimcode.goneLayoutNotifi();
                                    popupSimcode.goneValidate2();
                                    popupSimcode.showValidate1(serverMessage);
                                    break;
                                case -9:
                                    message = getResources().getString(R.string.text_message_charging_fail_invalid_phone);
                                    popupSimcode.goneValidate2();
                                    popupSimcode.goneValidate1();
                                    popupSimcode.showNotification(serverMessage);
                                    break;

                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                        }
                        UtilsView.closeProgressDialog();
                    }
                });
    }

    private NewPopupSimCodeDialogFragment2 popupSimcode;

    /**
     * Requires a mobile data connection, then fetches the device's SIM, code, fee and owner phone
     * and opens the balance top-up dialog; each error code shows its own popup.
     */
    private void loadTransportInfo() {
        // Without a mobile connection only an information popup is shown and no request is sent.
        if (!NetworkUtility.isConnectedMobile(this)) {
            String message = getResources().getString(
                    R.string.text_message_charging_turn_on_3g);

            PopupDialogConfirm
                    .newInstances(
                            getResources().getString(
                                    R.string.text_payment_via_balance_title2),
                            message,
                            getResources().getString(R.string.str_agree), "",
                            true,
                            getLayoutInflater(),
                            NewJouneyHistoryActivity.this,
                            new PopupDialogConfirm.DialogConfirmListener() {

                                @Override
                                public void doCancel() {

                                }

                                @Override
                                public void doAccept() {

                                }
                            }).show(getSupportFragmentManager(), "");
            return;
        }

        // Called before getDeviceIp is read below, which sends the value along with the request.
        ConfigUtility.getIpAddress();

        UtilsView.showProgressDialog(this,
                getResources().getString(R.string.LOADING_INFO), "");

        ApiControllerV3.getTransportInfo(this, safeOneSharePreference.getRequestToken(),
                safeOneSharePreference.getUserId(), curTransportModel.getId(), ConfigUtility.getDeviceIp(),
                new ResponseListener() {

                    @Override
                    public void processResponse(int errorCode) {

                        // With isOnBackGround true the response only closes the loading dialog.
                        if (getSupportFragmentManager() == (null)
                                || isOnBackGround) {
                            UtilsView.closeProgressDialog();
                            return;
                        }
                        UtilsView.closeProgressDialog();
                        String error = getResources()
                                .getString(
                                        R.string.text_connect_server_error);
                        PopupDialogConfirm
                                .newInstances(
                                        getResources()
                                                .getString(
                                                        R.string.text_payment_via_balance_title2),
                                        error, getResources()
                                                .getString(
                                                        R.string.quit),
                                        "", true,
                                        getLayoutInflater(),
                                        NewJouneyHistoryActivity.this,
                                        new PopupDialogConfirm.DialogConfirmListener() {

                                            @Override
                                            public void doCancel() {

                                            }

                                            @Override
                                            public void doAccept() {

                                            }
                                        })
                                .show(getSupportFragmentManager(),
                                        "");

                    }

                    @Override
                    public void processResponse(String response) {
                        if (getSupportFragmentManager() == (null)
                                || isOnBackGround) {
                            UtilsView.closeProgressDialog();
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            int resultCode = ParserUtility.getIntValue(json,
                                    "resultCode");
                            // 1 opens the top-up dialog, -1 goes to login, and the other codes
                            // show explanatory popups.
                            switch (resultCode) {
                                case 1:
                                    String data = ParserUtility.getStringValue(
                                            json, "data");

                                    // The "data" value is itself a JSON string and is parsed a
                                    // second time.
                                    JSONObject json2 = new JSONObject(data);
                                    String deviceSim = ParserUtility.getStringValue(json2,
                                            "deviceSim");
                                    String deviceCode = ParserUtility
                                            .getStringValue(json2,
                                                    "deviceCode");
                                    int money = ParserUtility.getIntValue(json2,
                                            "monthlyFee");
                                    String ownerPhone = ParserUtility
                                            .getStringValue(json2,
                                                    "requestedPhone");

                                    // The device SIM goes in as devicePhone, followed by the owner
                                    // phone, device code and monthly fee.
                                    showTopup(deviceSim, ownerPhone, deviceCode, money);
                                    break;

                                case -1:
                                    goToLoginByInvalidToken();
                                    break;
                                case -2:

                                    String message = getResources()
                                            .getString(
                                                    R.string.text_message_charging_owner_unsuccess_user_not_exist);
                                    PopupDialogConfirm
                                            .newInstances(
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_payment_via_balance_title2),
                                                    message, getResources()
                                                            .getString(
                                                                    R.string.quit),
                                                    "", true,
                                                    getLayoutInflater(),
                                                    NewJouneyHistoryActivity.this,
                                                    new PopupDialogConfirm.DialogConfirmListener() {

                                                        @Override
                                                        public void doCancel() {

                                                        }

                                                        @Override
                                                        public void doAccept() {
                                                        }
                                                    }).show(getSupportFragmentManager(), "");
                                    break;

                                case -3:
                                    String content = getResources()
                                            .getString(
                                                    R.string.text_message_charging_vehicle_not_enough_condision);

                                    PopupDialogConfirm
                                            .newInstances(
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_payment_via_balance_title2),
                                                    content,
                                                    getResources()
                                                            .getString(
                                                                    R.string.quit),
                                                    "", true,
                                                    getLayoutInflater(),
                                                    NewJouneyHistoryActivity.this,
                                                    new PopupDialogConfirm.DialogConfirmListener() {

                                                        @Override
                                                        public void doCancel() {

                                                        }

                                                        @Override
                                                        public void doAccept() {

                                                        }
                                                    }).show(getSupportFragmentManager(), "");
                                    break;

                                // -4 and -5 share the cannot-get-phone message.
                                case -4:
                                case -5:
                                    // content was declared in the -3 case; Java lets later cases
                                    // reuse the name, and each assigns it before use.
                                    content = getResources()
                                            .getString(
                                                    R.string.text_message_charging_owner_unsuccess_cannot_get_phone);

                                    PopupDialogConfirm
                                            .newInstances(
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_payment_via_balance_title2),
                                                    content,
                                                    getResources()
                                                            .getString(
                                                                    R.string.quit),
                                                    "", true,
                                                    getLayoutInflater(),
                                                    NewJouneyHistoryActivity.this,
                                                    new PopupDialogConfirm.DialogConfirmListener() {

                                                        @Override
                                                        public void doCancel() {

                                                        }

                                                        @Override
                                                        public void doAccept() {

                                                        }
                                                    }).show(getSupportFragmentManager(), "");

                                    break;

                                case -13:
                                    content = getResources()
                                            .getString(
                                                    R.string.text_message_charging_invalid_sim);

                                    PopupDialogConfirm
                                            .newInstances(
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_payment_via_balance_title2),
                                                    content,
                                                    getResources()
                                                            .getString(
                                                                    R.string.quit),
                                                    "", true,
                                                    getLayoutInflater(),
                                                    NewJouneyHistoryActivity.this,
                                                    new PopupDialogConfirm.DialogConfirmListener() {

                                                        @Override
                                                        public void doCancel() {

                                                        }

                                                        @Override
                                                        public void doAccept() {

                                                        }
                                                    }).show(getSupportFragmentManager(), "");

                                    break;
                                default:
                                    content = getResources()
                                            .getString(
                                                    R.string.text_message_charging_fail_error_connect);

                                    PopupDialogConfirm
                                            .newInstances(
                                                    getResources()
                                                            .getString(
                                                                    R.string.text_payment_via_balance_title2),
                                                    content,
                                                    getResources()
                                                            .getString(
                                                                    R.string.quit),
                                                    "", true,
                                                    getLayoutInflater(),
                                                    NewJouneyHistoryActivity.this,
                                                    new PopupDialogConfirm.DialogConfirmListener() {

                                                        @Override
                                                        public void doCancel() {

                                                        }

                                                        @Override
                                                        public void doAccept() {

                                                        }
                                                    }).show(getSupportFragmentManager(), "");
                                    break;
                            }
                        } catch (JSONException e) {
                            SmartLog.logExeption(e);
                            String content = getResources().getString(
                                    R.string.ERROR_LOAD_DATA);
                            PopupDialogConfirm
                                    .newInstances(
                                            getResources()
                                                    .getString(
                                                            R.string.text_payment_via_balance_title2),
                                            content, getResources()
                                                    .getString(
                                                            R.string.quit),
                                            "", true,
                                            getLayoutInflater(),
                                            NewJouneyHistoryActivity.this,
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doCancel() {

                                                }

                                                @Override
                                                public void doAccept() {

                                                }
                                            }).show(getSupportFragmentManager(), "");
                        }
                        UtilsView.closeProgressDialog();
                    }
                });
    }

    /**
     * Opens the balance top-up dialog; after a confirmation the three inputs go to
     * chargingOwnerPhone as amount, owner phone and vehicle plate.
     */
    private void showTopup(String devicePhone, String ownerPhone,
                           String DeviceCode, int monthlyFee) {
        NewPopupPhoneBalanceDialogFragment2.newInstance(
                getLayoutInflater(), this, ownerPhone, devicePhone,
                DeviceCode, curTransportModel.getRegisterNo(),
                monthlyFee, new DialogPopupListener() {

                    @Override
                    public void doCancel() {

                    }

                    @Override
                    public void doAccept(final String... inputContent) {
                        final String message = String
                                .format(getResources()
                                        .getString(
                                                R.string.text_message_confirm_charging),
                                        curTransportModel.getDevicePhoneNo());

                        PopupDialogConfirm
                                .newInstances(
                                        getResources()
                                                .getString(
                                                        R.string.str_nap_tien),
                                        message,
                                        "",
                                        "", false,
                                        getLayoutInflater(),
                                        NewJouneyHistoryActivity.this,
                                        new PopupDialogConfirm.DialogConfirmListener() {

                                            @Override
                                            public void doCancel() {
                                            }

                                            @Override
                                            public void doAccept() {
                                                chargingOwnerPhone(
                                                        inputContent[0],
                                                        inputContent[1],
                                                        inputContent[2]);
                                            }
                                        }).show(getSupportFragmentManager(), "");
                    }
                }).show(getSupportFragmentManager(),
                                null);
    }

    /**
     * Sends the owner-phone top-up and shows the outcome in a popup; -1 goes to login.
     */
    private void chargingOwnerPhone(String amount, String ownerPhone,
                                    String vehiclePlate) {

        UtilsView.showProgressDialog(this, getResources().getString(R.string.TEXT_LOADING), "");

        final SafeOneSharePreference pre = SafeOneSharePreference.getInstance(this);

        ApiControllerV3.charginOwnerPhone(this,
                pre.getRequestToken(), pre.getUserId(),
                curTransportModel.getId(), ownerPhone, vehiclePlate, amount,
                ConfigUtility.getDeviceIp(), new ResponseListener() {

                    @Override
                    public void processResponse(int errorCode) {

                        UtilsView.closeProgressDialog();
                        String message = getResources().getString(R.string.text_message_charging_fail_error_connect);
                        PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                message, getResources().getString(R.string.quit),
                                "",
                                true,
                                getLayoutInflater(),
                                NewJouneyHistoryActivity.this,
                                new PopupDialogConfirm.DialogConfirmListener() {

                                    @Override
                                    public void doCancel() {

                                    }

                                    @Override
                                    public void doAccept() {

                                    }
                                }).show(getSupportFragmentManager(), "");
                    }

                    @Override
                    public void processResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);
                            int resultCode = ParserUtility.getIntValue(json, "resultCode");
                            String message = "";
                            // As in charging, the position of default among the case labels does
                            // not affect matching.
                            switch (resultCode) {
                                case -1:
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            goToLoginByInvalidToken();
                                        }
                                    });
                                    break;
                                case 1:
                                    message = getResources().getString(R.string.text_message_charging_owner_success);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                            message, getResources().getString(R.string.quit), "",
                                            true,
                                            getLayoutInflater(),
                                            NewJouneyHistoryActivity.this,
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doCancel() {

                                                }

                                                @Override
                                                public void doAccept() {

                                                }
                                            }).show(getSupportFragmentManager(), "");
                                    break;

                                default:
                                    message = getResources().getString(R.string.text_message_charging_fail_error_connect);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                            message, getResources().getString(R.string.quit), "",
                                            true,
                                            getLayoutInflater(),
                                            NewJouneyHistoryActivity.this,
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doCancel() {

                                                }

                                                @Override
                                                public void doAccept() {

                                                }
                                            }).show(getSupportFragmentManager(), "");

                                    break;
                                case -2:
                                    message = getResources().getString(R.string.text_message_charging_fail_invalid_captcha);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                            message, getResources().getString(R.string.quit), "",
                                            true,
                                            getLayoutInflater(),
                                            NewJouneyHistoryActivity.this,
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doCancel() {

                                                }

                                                @Override
                                                public void doAccept() {

                                                }
                                            }).show(getSupportFragmentManager(), "");
                                    break;

                                // Codes 2 and 3 share the unsuccessful message.
                                case 2:

                                case 3:
                                    message = getResources().getString(R.string.text_message_charging_owner_unsuccess);
                                    PopupDialogConfirm.newInstances(getResources().getString(R.string.APP_NAME),
                                            message, getResources().getString(R.string.quit),
                                            "", true,
                                            getLayoutInflater(),
                                            NewJouneyHistoryActivity.this,
                                            new PopupDialogConfirm.DialogConfirmListener() {

                                                @Override
                                                public void doCancel() {

                                                }

                                                @Override
                                                public void doAccept() {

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

    /**
     * 0 shows the lock action and 1 the unlock action; other values leave the button as it was.
     */
    private void setStateLock(int stateLock) {
        switch (stateLock) {
            case 0:
                binding.layoutBottomSheet.layoutBottom.imvBotLock.setImageDrawable(getResources()
                        .getDrawable(R.drawable.state_action_btn_lock));
                binding.layoutBottomSheet.layoutBottom.tvActionBotLock.setText(getString(R.string.str_lock));
                break;
            case 1:
                binding.layoutBottomSheet.layoutBottom.imvBotLock.setImageDrawable(getResources()
                        .getDrawable(R.drawable.state_action_btn_unlock));
                binding.layoutBottomSheet.layoutBottom.tvActionBotLock.setText(getString(R.string.text_action_bot_unlock));
                break;
            default:
                break;
        }
    }

    /**
     * Checks the control rule, then asks how to send unlock: over GPRS through sendGPRS, or as an
     * SMS to the device phone with the same command text.
     */
    private void sendUnlock() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()),
                curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            NewJouneyHistoryActivity.resetIsItemClicked();
            return;
        }

        String string = getResources().getString(
                R.string.text_message_confirm_send_unlock2);
        String mesagePref = String.format(string, curTransportModel.getRegisterNo());
        String title = getResources().getString(R.string.str_unlock);

        NewPopupDialogSendParam
                .newInstances(
                        sosState,
                        title,
                        mesagePref,
                        "",
                        "",
                        false,
                        getLayoutInflater(),
                        NewJouneyHistoryActivity.this,
                        new NewPopupDialogSendParam.DialogConfirmListener() {

                            @Override
                            public void doCancel() {

                            }

                            @Override
                            public void doAccept(String infoDevice) {
                                // The dialog returns "send_param_by_gprs" for the GPRS choice; any
                                // other value sends an SMS.
                                if (infoDevice
                                        .equalsIgnoreCase("send_param_by_gprs")) {
                                    // Command type 6, and typeSetGet 2, which selects the polling
                                    // branch in sendGPRS.
                                    sendGPRS(NewJouneyHistoryActivity.this, curTransportModel,
                                            getString(R.string.Unlock_EN), 6, 2);
                                } else {
                                    UtilsView
                                            .sendSMS(
                                                    NewJouneyHistoryActivity.this,
                                                    NewJouneyHistoryActivity.this.getResources()
                                                            .getString(R.string.Unlock_EN),
                                                    curTransportModel
                                                            .getDevicePhoneNo());

                                }
                            }
                        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Same flow as sendUnlock with the lock text and command type 5.
     */
    private void sendLock() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(getApplicationContext()),
                curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            NewJouneyHistoryActivity.resetIsItemClicked();
            return;
        }
        String string = getResources().getString(
                R.string.text_message_confirm_send_lock2);
        String mesagePref = String.format(string, curTransportModel.getRegisterNo());
        String title = getResources().getString(R.string.str_lock);

        NewPopupDialogSendParam
                .newInstances(
                        sosState,
                        title,
                        mesagePref,
                        "",
                        "",
                        false,
                        getLayoutInflater(),
                        NewJouneyHistoryActivity.this,
                        new NewPopupDialogSendParam.DialogConfirmListener() {

                            @Override
                            public void doCancel() {

                            }

                            @Override
                            public void doAccept(String infoDevice) {
                                if (infoDevice
                                        .equalsIgnoreCase("send_param_by_gprs")) {
                                    sendGPRS(NewJouneyHistoryActivity.this, curTransportModel,
                                            getString(R.string.lock_EN), 5, 2);
                                } else {
                                    UtilsView
                                            .sendSMS(
                                                    NewJouneyHistoryActivity.this,
                                                    NewJouneyHistoryActivity.this.getResources()
                                                            .getString(R.string.lock_EN),
                                                    curTransportModel
                                                            .getDevicePhoneNo());

                                }
                            }
                        }).show(getSupportFragmentManager(), "");
    }

    /**
     * Checks the control rule, then confirms and places a phone call to the device number through
     * a tel: URI.
     */
    private void sendFindMotor() {
        if (!UtilsView.checkRuleControl(SafeOneSharePreference.getInstance(this),
                curTransportModel)) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_cannot_control_vihecle), getResources().getColor(R.color.waring));
            NewJouneyHistoryActivity.resetIsItemClicked();
            return;
        }
        String string = getResources().getString(
                R.string.text_message_confirm_call);
        String mesagePref = String.format(string, curTransportModel.getRegisterNo());
        String title = getResources().getString(R.string.text_action_bot_find);

        NewPopupDialogConfirm
                .newInstances(
                        1,
                        title,
                        mesagePref,
                        "", "",
                        false,
                        getLayoutInflater(),
                        NewJouneyHistoryActivity.this,
                        new NewPopupDialogConfirm.DialogConfirmListener() {

                            @Override
                            public void doCancel() {

                            }

                            @Override
                            public void doAccept() {
                                String phoneNumber = "tel:"
                                        + curTransportModel.getDevicePhoneNo();
                                UtilsView.makeCall(
                                        NewJouneyHistoryActivity.this
                                                .getApplicationContext(), phoneNumber);

                            }
                        }).show(getSupportFragmentManager(), "");

    }

    /**
     * Sends a device command over SOAP. On success with typeSetGet 2 it polls the device parameter
     * named before '=' until the value is confirmed or the time runs out; other typeSetGet values
     * report success at once. Refuses when there is no network or the device state is 5, 6 or 0.
     */
    public void sendGPRS(final FragmentActivity activity, final TransportModel transportModels,
                         final String param, final int commandType, int typeSetGet) {

        // One-element arrays give the anonymous callbacks values they can change.
        final long[] time_test_ref = new long[1];
        final long[] end_tests = new long[1];
        int statusCode = transportModels.getState();
        if (!NetworkUtility.getInstance(activity).isNetworkAvailable()) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_connect_server_error), getResources().getColor(R.color.error));
            return;
        }
        // States 5, 6 and 0 use the hibernate, lost-GPRS and no-info icons elsewhere; each gets
        // its own message here and no request is sent.
        if (statusCode == 5) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_hibernate_device), getResources().getColor(R.color.waring));
            return;
        } else if (statusCode == 6) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_lost_gprs_device), getResources().getColor(R.color.waring));
            return;
        } else if (statusCode == 0) {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_not_connect_device), getResources().getColor(R.color.error));
            return;
        }
        time_test_ref[0] = System.currentTimeMillis();

        UtilsView.showProgressDialog(activity, activity.getResources()
                .getString(R.string.TEXT_LOADING), "");

        // A non-empty command yields at least one part, so the else branch below runs only when
        // split returns an empty array.
        final String[] arrParam = param.split(";");
        if (arrParam != null && arrParam.length != 0) {
            SafeOneSharePreference pre = SafeOneSharePreference.getInstance(activity);
            AsyncTaskManager manager = new AsyncTaskManager(activity);
            final Handler handler = new Handler();
            // The whole param string is sent as the command; the split parts are not used in the
            // request.
            SoapObject soapObject = ParameterFactory.createRequestCommandSoap(
                    pre.getRequestToken(), pre.getUserId(), transportModels.getId(),
                    commandType, param);
            CallSOAPWithSSL task = new CallSOAPWithSSL();
            // the parameter name is the part before '='
            String[] userGetParam = param.split("=");
            // A param without '=' is used whole as the name.
            final String getParam = userGetParam.length > 0 ? userGetParam[0] : param;

            manager.executeTask(
                    task,
                    soapObject,
                    activity.getResources().getString(R.string.SENDING),
                    new OnAsyncTaskCompleteListener<Integer>() {

                        @Override
                        public void onTaskCompleteSuccess(Integer result) {

                            // 1 means the server accepted the command.
                            if (result == 1) {
                                if (typeSetGet == 2) {
                                    // 5000 is both the first wait and the starting counter for the
                                    // polling deadline.
                                    final long[] default_time = {5000};
                                    setData(false);
                                    final String finalGetParam = getParam;
                                    // poll the device parameter every 2 s until it is confirmed or 15 s have passed
                                    (new Handler()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Counter trace: the wait is 5 s, then a check every 2
                                            // s; checks at counter 5000, 7000, 9000, 11000 and
                                            // 13000 each send a request and add 2000, and the
                                            // check at 15000, about 17 s after success, reports
                                            // the final result.
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A confirmed value ends the polling early with a
                                                    // success snackbar.
                                                    if (ApiControllerV3.getData()) {
                                                        String finalText = "";
                                                        if ("USER".equalsIgnoreCase(finalGetParam)) {
                                                            finalText = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                        } else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                            finalText = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                        } else {
                                                            finalText = String.format(activity.getResources().getString(R.string.notification_state), finalGetParam);
                                                        }
                                                        UtilsView.closeProgressDialog();
                                                        showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.success));
                                                        // Removing the callbacks stops the reposted check;
                                                        // the return skips the repost below.
                                                        handler.removeCallbacksAndMessages(null);
                                                        setData(false);
                                                        return;
                                                    }
                                                    // At the deadline the outcome is read one last time:
                                                    // success if confirmed, otherwise a failure text
                                                    // chosen by parameter name.
                                                    if (default_time[0] == 15000) {
                                                        UtilsView.closeProgressDialog();
                                                        if (ApiControllerV3.getData()) {
                                                            String finalText = "";
                                                            if ("USER".equalsIgnoreCase(finalGetParam)) {
                                                                finalText = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_permission_success));
                                                            } else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                                finalText = String.format(activity.getResources().getString(R.string.text_success), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                            } else {
                                                                finalText = String.format(activity.getResources().getString(R.string.notification_state), finalGetParam);
                                                            }
                                                            showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.success));
                                                            setData(false);
                                                        } else {
                                                            String finalText = "";
                                                            if ("USER".equalsIgnoreCase(finalGetParam)) {
                                                                finalText = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_permission_success));
                                                            } else if ("PSW".equalsIgnoreCase(finalGetParam)) {
                                                                finalText = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_pass_device_success));
                                                            } else {
                                                                finalText = String.format(activity.getResources().getString(R.string.text_fail), finalGetParam);
                                                            }
                                                            showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.error));
                                                        }
                                                        handler.removeCallbacksAndMessages(null);
                                                        return;
                                                    }
                                                    // Each check sends one request; its answer arrives
                                                    // later and only sets the flag that the next check
                                                    // reads.
                                                    ApiControllerV3.getDeviceParam(activity, pre.getUserId(), pre.getRequestToken(), transportModels.getId(), getParam, new ResponseListener() {

                                                        @Override
                                                        public void processResponse(int errorCode) {
                                                        }

                                                        @Override
                                                        public void processResponse(String response) {
                                                            try {
                                                                final JSONObject json = new JSONObject(response);
                                                                int resultCode = ParserUtility.getIntValue(json, "resultCode");
                                                                if (resultCode == 1) {
                                                                    String data = ParserUtility.getStringValue(json, "data");
                                                                    end_tests[0] = System.currentTimeMillis();
                                                                    // Empty data leaves the flag cleared, so polling
                                                                    // continues.
                                                                    if (data == null || data.isEmpty()) {
                                                                        return;
                                                                    } else {
                                                                        // The parsed object is discarded; a value that is
                                                                        // not JSON throws, and the catch clears the flag.
                                                                        new JSONObject(data);
                                                                        SmartLog.logInfo("test_per_1", "0" + "__" + getParam);
                                                                        setData(true);
                                                                        if (default_time[0] == 17000) {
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
                                                    });
                                                    // The check reposts itself before the counter grows,
                                                    // so the counter read by the next run is 2000
                                                    // higher.
                                                    handler.postDelayed(this, 2000);
                                                    default_time[0] = default_time[0] + 2000;
                                                }
                                            }, 2000);
                                        }
                                    }, default_time[0]);
                                } else {
                                    // Commands that do not poll get an immediate toast, with a
                                    // special text for REBOOT.
                                    if ("REBOOT".equals(getParam)) {
                                        SmartLog.toast(activity, activity.getResources().getString(R.string.rebboot_device_success));
                                    } else {
                                        SmartLog.toast(activity, activity.getResources().getString(R.string.text_message_set_param_success));
                                    }
                                    UtilsView.closeProgressDialog();
                                }
                            } else {
                                // A rejected command stops any polling and shows a message chosen
                                // by parameter name; for some named commands the state
                                // notification is shown in the success color.
                                UtilsView.closeProgressDialog();
                                handler.removeCallbacksAndMessages(null);
                                if ("USER".equalsIgnoreCase(getParam)) {
                                    String finalText = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_permission_success));
                                    showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.error));
                                } else if ("PSW".equalsIgnoreCase(getParam)) {
                                    String finalText = String.format(activity.getResources().getString(R.string.text_fail), activity.getResources().getString(R.string.text_change_pass_device_success));
                                    showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.error));
                                } else if ("Khóa".equals(getParam)) {
                                    String finalText = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                                    showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.success));
                                } else if ("Mở khóa".equals(getParam)) {
                                    String finalText = String.format(activity.getResources().getString(R.string.notification_state), getParam);
                                    showSlackBar(findViewById(R.id.content_frame), finalText, getResources().getColor(R.color.success));
                                } else if ("REBOOT".equals(getParam)) {
                                    String content = String.format(activity.getResources().getString(R.string.Reboot_success));
                                    SmartLog.toast(activity, content);
                                } else {
                                    String content = String.format(activity.getResources().getString(R.string.text_fail), getParam);
                                    SmartLog.toast(activity, content);
                                }
                                setData(false);
                            }
                        }

                        // A failed SOAP task only logs, closes the dialog and clears the polling
                        // handler.
                        @Override
                        public void onTaskFailed(Exception ex) {
                            SmartLog.log("test_per_11", "" + ex.getMessage());
                            UtilsView.closeProgressDialog();
                            handler.removeCallbacksAndMessages(null);
                        }
                    });
            SmartLog.logInfo("test_per", "getParam : " + getParam);
        } else {
            showSlackBar(findViewById(R.id.content_frame), getString(R.string.text_message_not_param), getResources().getColor(R.color.waring));
            UtilsView.closeProgressDialog();
        }
    }

}
