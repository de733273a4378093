/*
 * Shows one vehicle on a map and keeps refreshing its position from the server. onCreate reads the
 * TransportModel passed under the intent extra "mapactivity" and builds three map layers in
 * initMap: the vehicle icon, an info popup and a loading marker. It then draws the vehicle and
 * starts the polling loop. updatePositionRunable runs on updatePositionHandler, calls
 * ApiController.getTransportInfo, binds the returned data into curTransportModel, and redraws
 * through displayVehiclePosition and initPopup. It reposts itself while isUpdatePosition is true;
 * stopMonitor, called from onDestroy, ends the loop.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.layers.MapLayer;
import com.jalrolix.maps.layers.MarkerLayer;
import com.jalrolix.maps.objects.MapObject;
import com.jalrolix.maps.objects.Marker;
import com.jalrolix.maps.objects.MarkerOptions;
import com.jalrolix.maps.services.GeoObjItem;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.listener.GetAddressInterface;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.map.LoadingLayer;
import com.jalrolix.mtracking.v3.map.LoadingObject;
import com.jalrolix.mtracking.v3.map.VehicleInfoLayer;
import com.jalrolix.mtracking.v3.map.VehicleInfoObject;
import com.jalrolix.mtracking.v3.map.VehicleLayer;
import com.jalrolix.mtracking.v3.map.VehicleObject;
import com.jalrolix.mtracking.v3.model.MapInfoItem;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 Class nhan thong tin tu guong do cua he thong gui ve
 */
public class MonitorActivity extends BaseActivity

{
    // Hien thi toa do
    Runnable updatePositionRunable = new Runnable() {

        // One polling step. When the login check passes, the step always reposts itself, whether
        // or not the network is up and whatever the response is.
        @Override
        public void run() {
            // False once stopMonitor has run, so a run that is still queued does nothing and does
            // not repost, which ends the loop.
            if (isUpdatePosition) {

                // A user id of -1 or an empty token counts as logged out. The activity goes to
                // LoginActivity and finishes, and because this branch never reposts, polling stops
                // here.
                if (sharePreference.getUserId() == -1
                        || StringUtility.isEmpty(sharePreference.getRequestToken())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SafeOneSharePreference.getInstance(MonitorActivity.this).putLoginStatus(false);
                            Intent intent = new Intent(MonitorActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(
                                    MonitorActivity.this,
                                    getResources()
                                            .getString(
                                                    R.string.TEXT_RE_LOGIN_INVALID_TOKEN),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });

                } else {
                    // With no network only a toast is shown, but the repost below still happens,
                    // so the request is retried on the next interval.
                    if (!NetworkUtility.getInstance(MonitorActivity.this)
                            .isNetworkAvailable()) {
                        Toast.makeText(MonitorActivity.this,
                                getResources().getString(R.string.text_no_network),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Asks for the vehicle by its id together with the user's group root and
                        // role id; the answer arrives in processResponse(String).
                        ApiController.getTransportInfo(MonitorActivity.this,
                                sharePreference.getUserId(),
                                sharePreference.getRequestToken(), curTransportModel.getId(), sharePreference.getGroupRoot(), sharePreference.getRoleId(),
                                new ResponseListener() {
                                    @Override
                                    public void processResponse(String jsonObject) {
                                        try {
                                            JSONObject response = new JSONObject(jsonObject);
                                            // Per the existing comments, -2 means not logged in
                                            // and 1 means success; any other code is ignored and
                                            // the map is left unchanged.
                                            int resultCode = ParserUtility.getIntValue(
                                                    response, "resultCode");
                                            switch (resultCode) {
                                                case -2: //Chua dang nhap
                                                    // Clears the stored user session before reopening
                                                    // login; the raw response text is appended to the
                                                    // toast message.
                                                    SafeOneSharePreference.getInstance(MonitorActivity.this).logoutUser();
                                                    Intent intent = new Intent(MonitorActivity.this,
                                                            LoginActivity.class);
                                                    startActivity(intent);
                                                    Toast.makeText(
                                                            MonitorActivity.this,
                                                            getResources().getString(R.string.TEXT_RE_LOGIN_ERROR)
                                                                    + jsonObject,
                                                            Toast.LENGTH_SHORT).show();
                                                    finish();
                                                    break;
                                                case 1: // thanh cong
                                                    // Get data
                                                    String data = ParserUtility
                                                            .getStringValue(response,
                                                                    "data");

                                                    if (data != null) {

                                                        // Drops the first and last characters so the rest
                                                        // parses as one JSON object; for example, "[{...}]"
                                                        // becomes "{...}".
                                                        String updateDataStr = data
                                                                .substring(1, data.length() - 1);
                                                        JSONObject jsonUpdateData = new JSONObject(updateDataStr);
                                                        // Updates in place the same model that
                                                        // displayVehiclePosition and initPopupInfo read, so
                                                        // the redraw below shows the new values.
                                                        curTransportModel.bindJSONData(jsonUpdateData);
                                                    } else {

                                                        // With no "data" field the raw response is shown,
                                                        // and the vehicle is still redrawn below from the
                                                        // unchanged model.
                                                        Toast.makeText(
                                                                MonitorActivity.this,
                                                                "" + jsonObject,
                                                                Toast.LENGTH_SHORT).show();


                                                    }
                                                    // Runs after binding so the icon and position
                                                    // reflect the new state.
                                                    displayVehiclePosition(); //Hien thi hinh anh guong do
                                                    // Passing true forces the popup to be rebuilt on
                                                    // every successful poll, so a popup the user closed
                                                    // comes back on the next update.
                                                    if (map != null) initPopup(null, true);
                                                    break;
                                                default: // loi
                                                    break;
                                            }
                                        } catch (JSONException e) {
                                            // A malformed response is logged and dropped; the loop
                                            // continues because the repost does not depend on the
                                            // response.
                                            SmartLog.logExeption(e);
                                        }
                                    }

                                    @Override
                                    public void processResponse(int resultCode) {

                                    }

                                });
                    }

                    // The interval is getTimeUpdateInfo() seconds times 1000; for example, 10
                    // gives 10000 ms. The repost is queued right after the request is sent, not
                    // after the reply, so replies slower than the interval can overlap.
                    updatePositionHandler.postDelayed(this,
                            MTrackingActivityNew.getTimeUpdateInfo() * 1000);

                }
            }
        }
    };
    /**
     * Becomes true on the first initPopup call; after that the popup is rebuilt only if it is
     * already shown or the rebuild is forced.
     */
    public boolean isFirstDisplay;
    public Handler updatePositionHandler = new Handler();
    /**
     * Becomes true once initPopup receives a non-null GeoObjItem; until then
     * displayVehiclePosition keeps placing the loading marker.
     */
    boolean isFirstTimeDisplayed;
    View layoutPopup;
    MapView map;
    TextView textViewTitle;

    // bitmaps
    private Bitmap iconMotorRun;
    ArrayList<LatLng> listPoints;
    LoadingObject loadingObject;
    VehicleInfoObject vehicleInfoObject;
    MarkerOptions userMarkerOpts;
    Marker positionMarker;
    /**
     * Written only by changePosition.
     */
    int position;
    GeoObjItem currentGeoObj;
    /**
     * The gate checked at the start of each run: startMonitor sets it and stopMonitor clears it.
     */
    private boolean isUpdatePosition;
    VehicleObject vehicleObject;
    VehicleLayer vehicleLayer;
    LoadingLayer loadingLayer;
    VehicleInfoLayer vehicleInfoLayer;
    boolean isShowVehicleInfo;
    /**
     * Touch-down coordinates, kept so that ACTION_UP can tell a tap from a drag.
     */
    float firstX;
    float firstY;
    boolean isLogined;
    SafeOneSharePreference sharePreference;
    /*
    * TransportModel
    * */
    private TransportModel curTransportModel;
    MarkerLayer positionMarkerLayer;

    /**
     * Order matters: initMap must run before displayVehiclePosition, because that method returns
     * early when map is null and draws into the layers that initMap creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_monitor);
        isLogined = true;
        sharePreference = SafeOneSharePreference.getInstance(this);

        // With no model the activity shows an error and returns before the map or the polling loop
        // is set up.
        curTransportModel = getIntent().getParcelableExtra("mapactivity");
        if (curTransportModel == null) {
            Toast.makeText(MonitorActivity.this,
                    getResources().getString(R.string.ERROR), Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }

        // Picks an icon for states 0 to 6; any other state leaves iconMotorRun unchanged.
        // displayVehiclePosition, called a few lines below, replaces the bitmap with the one
        // getIconRS returns.
        switch (curTransportModel.getState()) {
            case 0:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_no_infor);
                break;
            case 1:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_run);
                break;
            case 2:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_stop);
                break;
            case 3:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_park);
                break;
            case 4:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_lost_gps);
                break;
            case 5:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_hibernate);
                break;
            case 6:
                iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                        .getResources(), R.mipmap.ic_motor_lost_gprs);
                break;
        }
        textViewTitle = (TextView) findViewById(R.id.textviewHeader);
        textViewTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        // The title is the monitor label followed directly by the vehicle's registration number.
        textViewTitle.setText(getResources().getString(R.string.text_vehicle_monitor) + curTransportModel.getRegisterNo());
        initMap();
        // Start monitor
        displayVehiclePosition();
        startMonitor();
        MainHomeFragmentNew.setIsClick(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Closing the activity also stops polling, because onDestroy calls stopMonitor.
     */
    public void onClickHeader(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Bat dau update vi tri
     */
    public void startMonitor() {
        // Removing all pending callbacks first ensures that at most one loop is queued even if
        // startMonitor is called twice. The first run is 200 ms after now on the uptime clock that
        // postAtTime expects.
        isUpdatePosition = true;
        updatePositionHandler.removeCallbacksAndMessages(null);
        updatePositionHandler.postAtTime(updatePositionRunable,
                SystemClock.uptimeMillis() + 200);
    }

    /**
     * Ket thuc update vi tri
     */
    public void stopMonitor() {
        // Clearing the flag and the queue together stops the loop whether or not a run is pending.
        isUpdatePosition = false;
        updatePositionHandler.removeCallbacksAndMessages(null);
    }

    public void changePosition(final int pos) {
        position = pos;
    }


    /**
     * Hien thi vi tri
     */
    public void displayVehiclePosition() {

        // A null map means initMap has not run or onDestroy has already nulled it; responses that
        // arrive late then draw nothing.
        if (map == null) return;
        vehicleLayer.clear();
        curTransportModel.setStatusCode(2);
        vehicleObject = new VehicleObject();
        vehicleObject.setLatLng(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()));
        // The icon is recomputed from the model's current state on each redraw, so a state change
        // in a poll result changes the icon.
        iconMotorRun = BitmapFactory.decodeResource(GlobalInfo.getInstance().getAppContext()
                .getResources(), getIconRS(curTransportModel));
        vehicleObject.setIcon(iconMotorRun);
        vehicleObject.setBottomPadding(3);
        vehicleLayer.add(vehicleObject);
        map.refresh();

        // co su kien thay doi toa do
        // Di chuyen
        LatLng centerPoint = new LatLng(curTransportModel.getLat(), curTransportModel.getLng());
        // A zero latitude or longitude is treated as having no fix, and the last location stored
        // in preferences is used instead. If that is also zero, the map is not moved.
        if (centerPoint.getLatitude() == 0 || centerPoint.getLongitude() == 0) {
            centerPoint.setLatitude(sharePreference.getLastLatitude());
            centerPoint.setLongitude(sharePreference.getLastLongitude());
        }

        if (centerPoint.getLatitude() != 0
                && centerPoint.getLongitude() != 0) {

            map.moveTo(centerPoint);
            // hien loadding khi chay lan dau

            if (curTransportModel.getLat() != 0 || curTransportModel.getLng() != 0) {
                if (!isFirstTimeDisplayed) {
                    loadingLayer.clear();
                    loadingObject = new LoadingObject(centerPoint, 1);
                    loadingLayer.add(loadingObject);
                    vehicleInfoLayer.clear();
                    map.refresh();
                }
            }

        }


    }

    /**
     * Builds label and value rows in a fixed order: type, factory, address, time, coordinates and
     * state. Concatenating with "" lets any value type be checked, and a null becomes the text
     * "null", which is not empty, so only an empty value shows "N/A".
     */
    public ArrayList<MapInfoItem> initPopupInfo(GeoObjItem geoObjItem) {
        ArrayList<MapInfoItem> listInfo = new ArrayList<MapInfoItem>();

        // loai xe
        if (!StringUtility.isEmpty("" + curTransportModel.getType())) {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_type), curTransportModel.getType()));
        } else {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_type), "N/A"));
        }

        // hang xe
        if (!StringUtility.isEmpty("" + curTransportModel.getFactory())) {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_factory), curTransportModel.getFactory()));

        } else {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_factory), "N/A"));
        }

        // dia chi ve`
        if (geoObjItem != null) {
            if (!StringUtility.isEmpty("" + geoObjItem.getAddress())) {
                listInfo.add(new MapInfoItem(getResources().getString(
                        R.string.text_vehicle_current_position), geoObjItem
                        .getAddress()));
            } else {
                listInfo.add(new MapInfoItem(getResources().getString(
                        R.string.text_vehicle_current_position), "N/A"));
            }
        } else {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_current_position), "N/A"));
        }

        // thoi gian
        if (!StringUtility.isEmpty("" + curTransportModel.getFormattedDateTime())) {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_at_time), curTransportModel.getFormattedDateTime()));
        } else {
            listInfo.add(new MapInfoItem(getResources().getString(
                    R.string.text_vehicle_at_time), "N/A"));
        }

        // Raw coordinates joined by a comma, for example "21.0, 105.8".
        listInfo.add(new MapInfoItem(getResources().getString(R.string.text_button_coordinate), curTransportModel.getLat() + ", "
                + curTransportModel.getLng()));
        // State 1 adds the GPS speed. A speed of 40 gives status + "  40 km/h", and 0 gives status
        // + "  < 1  km/h". States 2 to 6 add the time description instead, and any other state
        // adds no state row.
        switch (curTransportModel.getState()) {
            case 0: {
                listInfo.add(new MapInfoItem(getResources().getString(
                        R.string.text_vehicle_state), curTransportModel.getVehicleStatus()));
                break;
            }
            case 1: {
                long speed = curTransportModel.getGpsSpeed();
                listInfo.add(new MapInfoItem(getResources().getString(
                        R.string.text_vehicle_state), curTransportModel.getVehicleStatus() +
                        " " + (speed >= 1 ? " " + speed : " < 1 ") + " km/h"));
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                listInfo.add(new MapInfoItem(getResources().getString(
                        R.string.text_vehicle_state), curTransportModel.getVehicleStatus() +
                        " " + curTransportModel.getTimeStateDes()));
                break;
            }
            default:
                break;
        }
        return listInfo;

    }

    /**
     * Rebuilds the popup on the first call ever, when a popup is currently shown, or when
     * isClickedBtn forces it; otherwise the call does nothing.
     */
    public void initPopup(GeoObjItem itemGeo, boolean isClickedBtn) {
        int infoObjectCount = vehicleInfoLayer.getMapObjectTotal();
        // More than zero objects in the info layer means the popup is visible now.
        boolean isShowInfoObject = infoObjectCount > 0;
        if (!isFirstDisplay || isShowInfoObject || isClickedBtn) {
            if (!isFirstDisplay) {
                this.isFirstDisplay = true;
            }

            currentGeoObj = itemGeo;

            // The old popup is replaced rather than stacked, and the loading layer is cleared
            // because the popup takes the loading marker's place.
            vehicleInfoLayer.clear();
            vehicleInfoObject = null;
            ArrayList<MapInfoItem> listInfo = initPopupInfo(itemGeo);
            if (itemGeo != null) {
                isFirstTimeDisplayed = true;
            }
            // The popup is anchored at the model's coordinates, not at the spot the user tapped.
            vehicleInfoObject = new VehicleInfoObject(
                    new LatLng(curTransportModel.getLat(), curTransportModel.getLng()), 1);
            vehicleInfoObject.setListInfo(listInfo, map);

            vehicleInfoLayer.add(vehicleInfoObject);
            loadingLayer.clear();
            map.refresh();

        }


    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Draws a review item's position with the current iconMotorRun and copies the current
     * registration number onto the item. It does not move the map or touch the popup.
     */
    public void redrawVehicleLayer(TransportReviewModel item) {
        vehicleLayer.clear();
        item.setStatusCode(2);
        item.setRegisterNo(curTransportModel.getRegisterNo());
        vehicleObject = new VehicleObject();
        vehicleObject.setLatLng(new LatLng(item.getLat(), item.getLng()));
        vehicleObject.setIcon(iconMotorRun);
        vehicleObject.setBottomPadding(3);
        vehicleLayer.add(vehicleObject);
        map.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Get Address from LatLng
    public void getAddress(LatLng latLng, GetAddressInterface getAddressInterface) {
        SmartLog.log("Getting Address", "OK " + latLng.getLatitude() + "  " + latLng.getLongitude());

    }

    /**
     * The layers are kept in fields that the display methods use, so this must run before any
     * drawing. Each layer is added to the MapView as it is created.
     */
    private void initMap() {
        map = (MapView) findViewById(R.id.mapView);
        vehicleLayer = new VehicleLayer();
        map.addLayer(vehicleLayer);
        vehicleLayer.setOnClickListener(new MapLayer.OnClickListener() {
            @Override
            public boolean onClick(Point oScreenPos, LatLng oLatLng, MapObject mo) {

                // Tapping the vehicle recentres on the tapped point and shows a loading marker
                // there, which the info popup replaces. Returning true consumes the click.
                Log.e("OnClickVehicle", "OK");
                map.moveTo(oLatLng);
                loadingLayer.clear();
                loadingObject = new LoadingObject(oLatLng, 1);
                loadingLayer.add(loadingObject);
                map.refresh();
                initPopup(null, true);
                return true;
            }
        });
        // info layer
        vehicleInfoLayer = new VehicleInfoLayer();
        map.addLayer(vehicleInfoLayer);
        // loading Layer
        loadingLayer = new LoadingLayer();
        map.addLayer(loadingLayer);

        // a tap without dragging hides the info popup
        map.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        firstX = event.getX();
                        firstY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        float endX = event.getX();
                        float endY = event.getY();
                        float difX = Math.abs(endX - firstX);
                        float difY = Math.abs(endY - firstY);
                        // Movement under 10 px on both axes counts as a tap. For example, down at
                        // (100,100) and up at (105,108) clears the popup, while up at (100,120) is
                        // a drag and keeps it. This clears the popup without calling map.refresh.
                        if (difX < 10 && difY < 10) {
                            vehicleInfoLayer.clear();
                        }
                        break;
                    }
                }
                // Returning false leaves the event to the MapView, so panning and layer clicks
                // still work.
                return false;
            }
        });

    }

    @Override
    public void onKeyBack() {
        finish();
    }

    //region Function
    public void clearMapInfoObjects() {
        // Removes the popup and redraws at once, unlike the tap handler, which does not refresh.
        SmartLog.log("Clear info", "OK");
        vehicleInfoLayer.clear();
        map.refresh();
    }
    //End region

    @Override
    protected void onDestroy() {

        // Nulling map makes late poll responses skip drawing, since displayVehiclePosition and the
        // popup call both check for null. stopMonitor then empties the handler queue so no further
        // run is scheduled.
        if (map != null) {
            map.destroyDrawingCache();
            map = null;
        }
        stopMonitor();
        super.onDestroy();
    }
}
