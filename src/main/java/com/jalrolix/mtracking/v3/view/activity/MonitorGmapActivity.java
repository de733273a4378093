/*
 * Shows one vehicle, passed in through the launching intent, as a marker on a Google map, and
 * keeps it current by polling the server. onCreate reads the vehicle, requests the map
 * asynchronously and starts a Handler loop. Each tick of updatePositionRunable fetches the
 * vehicle's info, rebinds the model, redraws the marker through displayVehiclePosition and starts
 * a reverse geocode through getAddress. The map field stays null until onMapReady, so
 * displayVehiclePosition draws nothing before then and onMapReady draws the first position. The
 * custom info window reads the shared fields address and isLoadingAddress to show either the
 * address or a loading text, and stopMonitor, called from onDestroy, ends the loop.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorGmapActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; displayVehiclePosition and changeMapType return early while it
     * is null.
     */
    private GoogleMap map;
    /**
     * The vehicle on display: read from the intent, then updated in place by each successful poll,
     * and read again by the info window every time it renders.
     */
    private TransportModel curTransportModel;
    /**
     * Last reverse-geocoded address. getAddress sets it to null when a lookup starts, so the info
     * window shows the loading text until the result arrives.
     */
    private Address address;
    private SafeOneSharePreference sharePreference;

    private TextView textViewTitle;
    private ImageButton btnChangeMapType;

    private Marker transportMarker;
    /**
     * Gate for the poll loop: startMonitor sets it and stopMonitor clears it. A tick that runs
     * while it is false does nothing and does not re-post itself.
     */
    private boolean isUpdatePosition;
    private int iconRs;
    /**
     * True from onPreExecute to onPostExecute of the geocode task. While address is null it
     * decides between the loading text and "N/A".
     */
    private boolean isLoadingAddress;

    /**
     * False until the first marker is drawn at a usable position; at that point the info window is
     * opened once by itself.
     */
    public boolean isFirstDisplay ;

    /**
     * One poll tick, run by updatePositionHandler. With a stored user id and token it either shows
     * a no-network toast or calls getTransportInfo, then re-posts itself. Without them it sends
     * the user to login and is not re-posted, which ends the loop.
     */
    Runnable updatePositionRunable = new Runnable() {
        @Override
        public void run() {
            if (isUpdatePosition) {
                // A user id of -1 or an empty request token counts as no session.
                if (sharePreference.getUserId() != -1 && !StringUtility.isEmpty(sharePreference.getRequestToken())) {
                    if (!NetworkUtility.getInstance(MonitorGmapActivity.this).isNetworkAvailable()) {
                        Toast.makeText(MonitorGmapActivity.this, getResources().getString(R.string.text_no_network), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The response is handled in processResponse(String). A resultCode of 1
                        // refreshes the vehicle, -2 logs out, any other code is ignored, and a
                        // JSON parse error is only logged.
                        ApiController.getTransportInfo(MonitorGmapActivity.this, sharePreference.getUserId(),
                                sharePreference.getRequestToken(), curTransportModel.getId(), sharePreference.getGroupRoot(), sharePreference.getRoleId(), new ResponseListener() {
                                    @Override
                                    public void processResponse(int responseCode) {

                                    }

                                    @Override
                                    public void processResponse(String response) {
                                        try {
                                            JSONObject json = new JSONObject(response);
                                            int resultCode = ParserUtility.getIntValue(json,
                                                    "resultCode");

                                            switch (resultCode) {
                                                case 1:
                                                    String data = ParserUtility.getStringValue(json, "data");
                                                    // Drops the first and last characters of the data
                                                    // string and parses only what lies between them as a
                                                    // JSON object.
                                                    String dataJson = data.substring(1, data.length() - 1);
                                                    if (dataJson != null) {
                                                        curTransportModel.bindJSONData(new JSONObject(dataJson));
                                                    }
                                                    // The marker is redrawn right away. getAddress then
                                                    // clears the old address and looks up the new
                                                    // coordinates, so the info window shows the loading
                                                    // text meanwhile.
                                                    displayVehiclePosition();
                                                    getAddress();
                                                    break;
                                                case -2:
                                                    // Session rejected by the server: log out and return to login
                                                    SafeOneSharePreference sharePreference = SafeOneSharePreference.getInstance(MonitorGmapActivity.this);
                                                    sharePreference.logoutUser();
                                                    Intent intent = new Intent(MonitorGmapActivity.this, LoginActivity.class);
                                                    startActivity(intent);
                                                    Toast.makeText(MonitorGmapActivity.this,
                                                            getResources().getString(R.string.TEXT_RE_LOGIN_ERROR)
                                                                    + response, Toast.LENGTH_SHORT).show();
                                                    // Closes this screen so the user cannot go back to
                                                    // it from the login screen.
                                                    finish();
                                                    break;
                                            }
                                        } catch (JSONException ex) {
                                            SmartLog.logExeption(ex);
                                        }
                                    }
                                });
                    }
                    // Re-posted from inside the tick, even when offline, so polling resumes once
                    // the network returns. getTimeUpdateInfo() is in seconds: a value of 10 gives
                    // a delay of 10000 ms.
                    updatePositionHandler.postDelayed(this, MTrackingActivityNew.getTimeUpdateInfo() * 1000);
                } else {
                    // Invalid session: mark the user logged out, open login and close this screen.
                    // Because nothing is re-posted, the loop stops here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SafeOneSharePreference.getInstance(MonitorGmapActivity.this).putLoginStatus(false);
                            Intent intent = new Intent(MonitorGmapActivity.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(MonitorGmapActivity.this,
                                    MonitorGmapActivity.this.getResources().getString(R.string.TEXT_RE_LOGIN_INVALID_TOKEN),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
        }
    };
    /**
     * Created without a Looper, so it binds to the thread that builds the activity's fields, and
     * every tick runs on that thread.
     */
    public Handler updatePositionHandler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_monitor_gmap);
        sharePreference = SafeOneSharePreference.getInstance(this);
        // The vehicle arrives as a Parcelable extra under "mapactivity". If it is missing, an
        // error toast is shown and the activity finishes before any view, map or poll is set up.
        curTransportModel = getIntent().getParcelableExtra("mapactivity");
        if (curTransportModel == null) {
            Toast.makeText(MonitorGmapActivity.this, getResources().getString(R.string.ERROR),
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The icon of the vehicle's state; displayVehiclePosition redraws the marker when a poll
        // changes it.
        iconRs = getIconRS(curTransportModel);

        textViewTitle = (TextView) findViewById(R.id.textviewHeader);
        textViewTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        // The title is the string resource followed directly by the registration number.
        textViewTitle.setText(getResources().getString(R.string.text_vehicle_monitor) + curTransportModel.getRegisterNo());

        // The map is requested before polling starts, but the first tick, about 200 ms later, may
        // still come before onMapReady. In that case displayVehiclePosition returns early and
        // onMapReady draws the vehicle later.
        initMap();
        startMonitor();
        MainHomeFragmentNew.setIsClick(false);
        // The first lookup uses the coordinates from the intent, before any poll has run.
        getAddress();
    }

    /**
     * Toggles only between terrain and satellite and swaps the button image to match; any other
     * map type is left as it is. onMapReady starts the map on terrain.
     */
    public void changeMapType(View v) {
        if (map == null) return;
        if (map.getMapType() == GoogleMap.MAP_TYPE_TERRAIN) {
            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            btnChangeMapType.setImageResource(R.drawable.icon_map_traffic);
        } else if (map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE) {
            map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
            btnChangeMapType.setImageResource(R.drawable.icon_map_satelite);
        }
    }

    /**
     * Tapping the header closes the screen.
     */
    public void onClickHeader(View v) {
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

    private void initMap() {
        btnChangeMapType = (ImageButton) findViewById(R.id.btnChangeMapType);
        // Needs a SupportMapFragment with id map in the layout; onMapReady is called on this
        // activity when the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap myMap) {
        // From here on, displayVehiclePosition and changeMapType work instead of returning early.
        map = myMap;
        map.getUiSettings().setZoomControlsEnabled(true);
        map.setMyLocationEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

        // The adapter builds its contents from curTransportModel, not from the marker, so it
        // always shows the latest polled data.
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        // Draws whatever position the model already holds when the map arrives.
        displayVehiclePosition();
    }

    /**
     * Three outcomes. With no model, or with a zero latitude or longitude, the camera moves to the
     * last stored location at zoom 14. Otherwise the vehicle marker is created or updated.
     */
    private void displayVehiclePosition() {
        if (map == null) return;
        if (curTransportModel == null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(
                            sharePreference.getLastLatitude(),
                            sharePreference.getLastLongitude()),
                    14));
        } else {
            LatLng latLng = new LatLng(curTransportModel.getLat(), curTransportModel.getLng());
            // A zero in either coordinate is treated as no fix: (0, 105.8) falls back to the
            // stored location, just as (0, 0) does.
            if (latLng.latitude != 0 && latLng.longitude != 0) {
                if (transportMarker != null) {
                    // The marker is rebuilt only when the position or the state's icon changed,
                    // so repeated polls at the same spot and state leave the marker and camera alone.
                    if (transportMarker.getPosition().latitude != curTransportModel.getLat() ||
                            transportMarker.getPosition().longitude !=
                                    curTransportModel.getLng() || iconRs != getIconRS(curTransportModel)) {
                        iconRs = getIconRS(curTransportModel);
                        // The new marker starts with its window closed, so the window's state is
                        // saved before removing the old one and restored afterwards.
                        boolean isInfoWindowShown = transportMarker.isInfoWindowShown();
                        transportMarker.remove();
                        // On updates the camera follows the vehicle at the user's current zoom;
                        // zoom 14 is used only for the first draw.
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(curTransportModel.getLat(), curTransportModel.getLng()),
                                map.getCameraPosition().zoom));
                        transportMarker = drawPoint(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()), iconRs);
                        if (isInfoWindowShown) {
                            transportMarker.showInfoWindow();
                        }
                    }
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(curTransportModel.getLat(), curTransportModel.getLng()), 14));
                    transportMarker = drawPoint(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()), iconRs);
                }
                SmartLog.log("isInfoWindowShown", transportMarker.isInfoWindowShown() + "");
                // Opens the info window only on the first successful draw. Later redraws reopen it
                // only if it was already open.
                if (!isFirstDisplay){
                    transportMarker.showInfoWindow();
                    isFirstDisplay = true;
                }

            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(
                                sharePreference.getLastLatitude(),
                                sharePreference.getLastLongitude()),
                        14));
            }
        }
    }

    /**
     * Removing pending posts first keeps a repeated call from running two loops at once. The first
     * tick comes about 200 ms after the call.
     */
    public void startMonitor() {
        isUpdatePosition = true;
        updatePositionHandler.removeCallbacksAndMessages(null);
        updatePositionHandler.postAtTime(updatePositionRunable, SystemClock.uptimeMillis() + 200);
    }

    public void stopMonitor() {
        isUpdatePosition = false;
        // Passing null removes every pending post on this handler, including a tick that is
        // already queued.
        updatePositionHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Draws a green default marker at 0.8 alpha. The map must be non-null.
     */
    public Marker drawPoint(LatLng pointPolyLine) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pointPolyLine);
        markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        markerOptions.alpha(0.8f);
        Marker marker = map.addMarker(markerOptions);
        return marker;
    }

    /**
     * Same as the default-marker version but uses a drawable resource as the icon;
     * displayVehiclePosition passes iconRs here.
     */
    public Marker drawPoint(LatLng pointPolyLine, int resId) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pointPolyLine);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
        markerOptions.alpha(0.8f);
        Marker marker = map.addMarker(markerOptions);
        return marker;
    }

    /**
     * Each call starts a new AsyncTask. onPreExecute clears the address and raises the loading
     * flag, doInBackground asks the Geocoder for at most one result, and onPostExecute stores the
     * result and redraws.
     */
    public void getAddress() {
        final Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        new AsyncTask<Geocoder, String, Address>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isLoadingAddress = true;
                address = null;
            }

            @Override
            protected Address doInBackground(Geocoder... params) {
                try {
                    // The coordinates are read on the background thread when the task runs, so it
                    // uses whatever the model holds at that moment.
                    List<Address> addresses = params[0].getFromLocation(curTransportModel.getLat(),curTransportModel.getLng()  , 1);
                    if (addresses.size() > 0) {
                        return addresses.get(0);
                    }
                    // An empty result list and any exception both give null, which the info window
                    // shows as "N/A" once loading ends.
                    return null;
                } catch (Exception e) {
                    SmartLog.logExeption(e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Address result) {
                super.onPostExecute(result);
                address = result;
                isLoadingAddress = false;
                displayVehiclePosition();
                // Calling showInfoWindow on a window that is already open makes the map re-render
                // its contents, which picks up the new address.
                if (transportMarker != null && transportMarker.isInfoWindowShown()) {
                    transportMarker.showInfoWindow();
                }
            }
        }.execute(geocoder);
    }

    @Override
    protected void onDestroy() {
        // Stopping first ensures no further tick is posted while the activity is being destroyed.
        stopMonitor();
        super.onDestroy();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    /**
     * getInfoWindow returns null, so the map keeps its default window frame and puts the view from
     * getInfoContents inside it.
     */
    private class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        public CustomInfoWindowAdapter() {
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // A new view is inflated on every render and filled from the current model and
            // address.
            View v = getLayoutInflater().inflate(R.layout.custom_info_window, null);

            // Xe
            TextView tvForTypeTrs = ((TextView) v.findViewById(R.id.tv_content_type_trs));
            TextView tvMftTrs = ((TextView) v.findViewById(R.id.tv_content_mft_trs));
            TextView tvAddress = ((TextView) v.findViewById(R.id.tv_content_address));
            TextView tvAtTime = ((TextView) v.findViewById(R.id.tv_content_at_time));
            TextView tvLatLong = ((TextView) v.findViewById(R.id.tv_content_lat_long));
            TextView tvStateDescription = ((TextView) v.findViewById(R.id.tv_content_state));

            if (!StringUtility.isEmpty(curTransportModel.getType() + "")) {
                tvForTypeTrs.setText(curTransportModel.getType() + "");
            } else {
                tvForTypeTrs.setText("N/A");
            }
            if (!StringUtility.isEmpty(curTransportModel.getFactory()+"")) {
                tvMftTrs.setText(curTransportModel.getFactory() + "");
            } else {
                tvMftTrs.setText("N/A");
            }

            if (address != null) {
                // Joins up to the first four address lines with ", " and skips empty ones. For
                // example, "12 A St", an empty line and "District 1" give "12 A St, District 1";
                // if every line is empty the result is "N/A".
                StringBuilder result = new StringBuilder();
                String description1 = address.getAddressLine(0);
                String description2 = address.getAddressLine(1);
                String description3 = address.getAddressLine(2);
                String description4 = address.getAddressLine(3);

                if (!StringUtility.isEmpty(description1)) {
                    result.append(description1);
                }
                if (!StringUtility.isEmpty(description2)) {
                    if (!StringUtility.isEmpty(result.toString())) {
                        result.append(", ").append(description2);
                    } else {
                        result.append(description2);
                    }
                }
                if (!StringUtility.isEmpty(description3)) {
                    if (!StringUtility.isEmpty(result.toString())) {
                        result.append(", ").append(description3);
                    } else {
                        result.append(description3);
                    }
                }
                if (!StringUtility.isEmpty(description4)) {
                    if (!StringUtility.isEmpty(result.toString())) {
                        result.append(", ").append(description4);
                    } else {
                        result.append(description4);
                    }
                }

                if (!StringUtility.isEmpty(result.toString())) {
                    tvAddress.setText(result.toString());
                } else {
                    tvAddress.setText("N/A");
                }
            } else {
                if (isLoadingAddress) {
                    tvAddress.setText(getResources().getString(R.string.text_specifying_address));
                } else {
                    tvAddress.setText("N/A");
                }
            }
            if (!StringUtility.isEmpty(curTransportModel.getFormattedDateTime() + "")) {
                tvAtTime.setText(curTransportModel.getFormattedDateTime() + "");
            } else {
                tvAtTime.setText("N/A");
            }
            tvLatLong.setText(curTransportModel.getLat() + ", " + curTransportModel.getLng());
            // State 1 shows the speed, states 2 to 6 add the time description, and state 0 shows
            // only the status. Any other value leaves the text the layout gives.
            switch (curTransportModel.getState()) {

                case 1:
                    // Speeds below 1 are shown as "< 1", so a speed of 0 prints the status
                    // followed by "< 1 km/h".
                    long speed = curTransportModel.getGpsSpeed();
                    tvStateDescription.setText(
                            curTransportModel.getVehicleStatus()
                                    + " "
                                    + ((speed >= 1) ? " " + speed
                                    : " < 1 ") + " km/h");
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    tvStateDescription.setText(
                            curTransportModel.getVehicleStatus()
                                    + " "
                                    + curTransportModel.getTimeStateDes());
                    break;
                case 0:
                    tvStateDescription.setText(
                            curTransportModel.getVehicleStatus());
                    break;
            }
            return v;
        }
    }
}
