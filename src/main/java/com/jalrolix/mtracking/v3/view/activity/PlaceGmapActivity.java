/*
 * Shows a Google map centred on a vehicle taken from the launching intent and searches it for
 * nearby places of a category picked from a header drop-down. onCreate reads the vehicle, styles
 * the header, requests the map asynchronously and builds the category popup; onMapReady then draws
 * the vehicle and installs the marker-click, long-press and info-window handlers. A long press
 * opens a dialog whose answer calls displayNearestPlaces, which redraws the map, queries
 * ApiController.getPlaces and keeps results inside the radius as markers. Clicking a marker starts
 * a background reverse geocode, and the info window reads the shared address, isLoadingAddress and
 * latLngDisplay fields to show its text. Changing category reruns the last search with the saved
 * centre and radius.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.listener.OnFindPlaceListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.model.AbstractTransport;
import com.jalrolix.mtracking.v3.model.MenuItem;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.Language;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogFindPlace;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PlaceGmapActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Vehicle read from the "mapactivity" intent extra; onCreate finishes the activity when it is
     * missing, so later code treats it as non-null.
     */
    private TransportModel curTransportModel;
    /**
     * Marker at the vehicle position, drawn only when the device type id is not 1500; otherwise it
     * is not drawn.
     */
    private Marker vehicleMarker;
    /**
     * Null until onMapReady delivers it and again after onDestroy; the API and geocoder callbacks
     * check it before touching the map.
     */
    private GoogleMap map;
    /**
     * Drawable resource id for the vehicle icon, chosen in onCreate from the transport model.
     */
    private int iconMotorRun;
    private int iconCircleCenter;

    private Marker selectMarker;

    /**
     * Result of the latest reverse geocode, read by the info-window adapter; null while a lookup
     * runs, when no result is found and when the lookup throws.
     */
    private Address address;
    /**
     * True from onPreExecute until onPostExecute of the geocode task, so the info window can show
     * a loading text instead of "N/A".
     */
    private boolean isLoadingAddress;
    /**
     * At most one such marker is kept: addVehiclePosition removes the previous one before drawing
     * a new one.
     */
    private Marker centerMarker;

    /**
     * Place markers from searches paired with their coordinates; the marker-click handler scans it
     * to find which place was tapped.
     */
    private ArrayList<PlaceMarker> listPlace = new ArrayList<>();
    /**
     * Coordinate shown in the info window's lat/long line and used as the camera target when the
     * window is refreshed.
     */
    private LatLng latLngDisplay;

    private PopupWindow popupWindowDogs;
    private LayoutInflater layoutInflater;
    private TextView textViewTittleMenu;
    /**
     * Vehicle position, set in onMapReady; clicks on centerMarker show this coordinate rather than
     * the marker's own position.
     */
    private LatLng latLngCenter;
    private ArrayList<MenuItem> listItems;
    /**
     * Selected place category; its place type goes into the API query and its icon is used for
     * result markers. initPopups sets it to the first menu item.
     */
    private MenuItem currentMenuItem;
    private TextView textViewTitle;
    /**
     * Set and cleared within onClickMenuItem around the title update.
     */
    boolean frezze;
    /**
     * Becomes true once the first search response string arrives; onClickMenuItem only reruns a
     * search after that.
     */
    private boolean isSearched;
    private Circle circle;
    /**
     * Centre and radius (in kilometres) of the last search, saved before the request so a category
     * change can repeat it.
     */
    private LatLng currentCenter;
    private double curentRadius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuel_gmap);
        // If the extra is absent, a short toast is shown and the activity finishes; the return
        // stops the rest of setup.
        curTransportModel = (TransportModel) getIntent().getParcelableExtra("mapactivity");
        if (curTransportModel == null) {
            Toast.makeText(this, "Có lỗi xảy ra!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Language.setTittleForLanguage(this, 1);
        layoutInflater = getLayoutInflater();
        iconMotorRun = getIconRS(curTransportModel);
        iconCircleCenter = R.drawable.running_color_icon;
        textViewTitle = (TextView) findViewById(R.id.textviewHeader);
        textViewTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewTitle.setText(this.getResources().getString(R.string.text_find_place));

        textViewTittleMenu = (TextView) findViewById(R.id.tittle_menu);
        textViewTittleMenu.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));

        // The map arrives later through onMapReady, so map stays null until then. initPopups must
        // run after textViewTittleMenu is found because it writes the default category title into
        // it.
        initMap();
        initPopups(onClickMenu);
        MainHomeFragmentNew.setIsClick(false);
    }

    public void onClickHeader(View view) {
        finish();
    }

    /**
     * Radius is in kilometres and is converted to metres for the circle, the request and the
     * distance filter; for example radius 2 gives a 2000 m circle and a 2000 m query.
     */
    public void displayNearestPlaces(double radius, LatLng center) {
        if (center == null) return;
        if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
            Toast.makeText(this, this.getResources().getString(R.string.text_connect_server_error), Toast.LENGTH_SHORT).show();
            return;
        }
        this.curentRadius = radius;
        this.currentCenter = center;
        // Clearing removes every marker, the old circle and the previous place markers, so the
        // vehicle marker is drawn again below.
        map.clear();
        if (curTransportModel.getDeviceTypeIdOrginal() != 1500) {
            vehicleMarker = drawPoint(curTransportModel, iconMotorRun);
        }
        circle = map.addCircle(new CircleOptions().center(new LatLng(center.latitude, center.longitude)).radius(radius * 1000).strokeColor(Color.RED).strokeWidth(2).fillColor(Color.argb(80, 100, 0, 255)));
        // Zoom is derived from the circle's radius in metres by getZoomLevel.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, getZoomLevel(circle)));
        addCircleCenter(center);
        showProgressDialog(getResources().getString(R.string.text_searching_place));
        // The int overload runs on a failed status code: it only logs and closes the progress
        // dialog.
        ApiController.getPlaces(this, currentMenuItem.getTypePlace(), (int) (radius * 1000), center.latitude, center.longitude, new ResponseListener() {
            @Override
            public void processResponse(int statusCode) {
                Log.e("error", statusCode + "");
                closeProgressDialog();
            }

            @Override
            public void processResponse(String response) {
                // After onDestroy the map is null, so the response is ignored.
                if (map == null) return;
                if (!isSearched) {
                    isSearched = true;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = ParserUtility.getStringValue(jsonObject, "status");

                    // Any status other than "OK" skips the parsing and only closes the dialog
                    // below.
                    if ("OK".equals(status)) {

                        String stringPoints = ParserUtility.getStringValue(jsonObject, "results");
                        if (stringPoints == null || stringPoints.length() == 0) {
                            closeProgressDialog();
                            return;
                        }
                        // ParserUtility turns the "results" text into coordinates; a null list
                        // adds no markers.
                        ArrayList<LatLng> listPoint = ParserUtility.getListPoint(stringPoints);
                        if (listPoint != null) {

                            for (LatLng in : listPoint) {
                                Log.e("LatLng", in.latitude + ", " + in.longitude);
                                // The distance is multiplied by 1000 and compared with the radius
                                // in metres, so results outside the circle are dropped. With
                                // radius 1.5, a point 1.6 away gives 1600 > 1500 and is skipped.
                                double distanceTwoPoint = Utils.calculateDistanceTwoPoint(center.latitude, center.longitude, in.latitude, in.longitude) * 1000;
                                if(distanceTwoPoint <= (radius*1000)) {
                                    Marker marker = drawPoint(in, currentMenuItem.getIconRS());
                                    listPlace.add(new PlaceMarker(marker,in));
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                }
                closeProgressDialog();
            }
        });
    }




    /**
     * Zoom 16 fits a 500 m radius and each doubling of the radius lowers the zoom by one; the cast
     * truncates. Examples: 2000 m gives 16 - 2 = 14, 3000 m gives 16 - 2.585 = 13.415, so 13, and
     * 250 m gives 17. A null circle gives 14.
     */
    public int getZoomLevel(Circle circle) {
        if (circle != null) {
            return (int) (16 - Math.log(circle.getRadius() / 500) / Math.log(2));
        }
        return 14;
    }

    /**
     * Same formula applied to a radius in metres passed directly, without a circle.
     */
    public int getZoomLevel(double radius) {
        return (int) (16 - Math.log(radius / 500) / Math.log(2));
    }


    /**
     * Moves the camera to the point without changing zoom and opens the marker's info window
     * again, which makes the adapter rebuild its content from the current address fields. It is
     * called right after a click, showing the loading text, and again when the geocode finishes.
     */
    public void displayVehiclePosition(Marker marker, LatLng latLng) {
        if (latLng == null) return;
        latLngDisplay = latLng;
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latLng.latitude, latLng.longitude)));
        SmartLog.log("isInfoWindowShown", "" + marker.isInfoWindowShown());
        marker.showInfoWindow();

    }


    public Marker drawPoint(AbstractTransport position, int iconRS) {
        return drawPoint(new LatLng(position.getLat(), position.getLng()), iconRS);
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and update the shared fields; only the
     * lookup itself runs in the background. The refresh uses latLngDisplay as it stands when the
     * lookup finishes, not the latLng passed in.
     */
    public void getAddress(Marker marker, LatLng latLng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        new AsyncTask<Geocoder, String, Address>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isLoadingAddress = true;
                address = null;
            }

            @Override
            protected Address doInBackground(Geocoder... geocoders) {
                try {
                    // Only one result is requested; an empty list or any exception leads to a null
                    // address.
                    List<Address> listAddress = geocoders[0].getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (listAddress.size() > 0) {
                        return listAddress.get(0);
                    }
                } catch (Exception e) {
                    SmartLog.logExeption(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Address a) {
                super.onPostExecute(a);
                address = a;
                isLoadingAddress = false;
                // Skips the refresh when the activity has been destroyed while the lookup ran.
                if (map == null) return;
                displayVehiclePosition(marker, latLngDisplay);
            }
        }.execute(geocoder);
    }

    public void redrawVehicleLayer(TransportReviewModel transport) {
    }

    /**
     * Keeps a single marker with the vehicle icon at the given point, replacing any earlier one.
     */
    public void addVehiclePosition(LatLng coordinate) {
        if (centerMarker != null) {
            centerMarker.remove();
        }
        centerMarker = drawPoint(coordinate, iconMotorRun);
    }

    /**
     * The returned marker is not stored, so it cannot be matched later by the click handler.
     */
    public void addCircleCenter(LatLng coordinate) {
        drawPoint(coordinate, iconCircleCenter);
    }

    /**
     * Every marker drawn here uses 80% opacity; the map must already be ready, since it is used
     * without a check.
     */
    public Marker drawPoint(LatLng coordinate, int iconRS) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(coordinate);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(iconRS));
        markerOptions.alpha(0.8F);
        return map.addMarker(markerOptions);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void initMap() {
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);


    }

    /**
     * Runs once the map fragment is ready; the handlers are installed before the vehicle marker is
     * drawn, and all later drawing depends on map being set here.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectMarker = marker;

                // Marker equality decides which kind of marker was tapped; vehicle and place
                // clicks use the marker's or place's own coordinate.
                if (commpareMarker(selectMarker, centerMarker)) {
                    latLngDisplay = latLngCenter;
                    getAddress(marker, latLngDisplay);
                    displayVehiclePosition(marker, latLngDisplay);
                } else if (commpareMarker(selectMarker, vehicleMarker)) {
                    latLngDisplay = marker.getPosition();
                    getAddress(marker, latLngDisplay);
                    displayVehiclePosition(marker, latLngDisplay);
                } else {
                    // Clicks on the circle-centre marker match nothing here
                    // and start no address lookup.
                    if (listPlace != null) {
                        for (PlaceMarker place : listPlace) {
                            if (commpareMarker(selectMarker, place.getMarker())) {
                                latLngDisplay = place.getLatLng();
                                getAddress(place.getMarker(), latLngDisplay);
                                displayVehiclePosition(place.getMarker(), latLngDisplay);
                                break;
                            }
                        }
                    }
                }
                // Returning false keeps the map's default click behaviour, which centres on the
                // marker and opens its info window.
                return false;
            }
        });

        latLngCenter = new LatLng(curTransportModel.getLat(), curTransportModel.getLng());
        // First view centres on the vehicle at zoom 14.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngCenter, 14));
        if (curTransportModel.getDeviceTypeIdOrginal() != 1500) {
            vehicleMarker = drawPoint(latLngCenter, iconMotorRun);
        }
        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(final LatLng tapPoint) {
                LayoutInflater layoutInflater = getLayoutInflater();
                // The dialog receives the current category title and device type id; onConfirm
                // passes back the radius value and which centre to use.
                PopupDialogFindPlace popupDialog = PopupDialogFindPlace.newInstances(layoutInflater, PlaceGmapActivity.this, currentMenuItem.getTittle(), curTransportModel.getDeviceTypeIdOrginal(), new OnFindPlaceListener() {
                    @Override
                    public void onConfirm(double value, int type) {
                        // 1: search around the vehicle, 2: search around the long-pressed point
                        switch (type) {
                            case 1:
                                displayNearestPlaces(value, new LatLng(curTransportModel.getLat(), curTransportModel.getLng()));
                                break;
                            case 2:
                                displayNearestPlaces(value, tapPoint);
                                break;
                        }
                    }
                });
                popupDialog.show(getSupportFragmentManager(), null);

            }
        });
    }

    /**
     * Compares markers with equals; the first argument must be non-null, and a null second
     * argument gives false.
     */
    public boolean commpareMarker(Marker m1, Marker m2) {
        return m1.equals(m2);
    }

    /**
     * Pairs a result marker with the coordinate parsed from the API, so a click can be turned back
     * into a position.
     */
    public class PlaceMarker {
        private Marker marker;
        private LatLng latLng;

        public PlaceMarker() {
        }

        public PlaceMarker(Marker marker, LatLng latLng) {
            this.marker = marker;
            this.latLng = latLng;
        }

        public Marker getMarker() {
            return marker;
        }

        public void setMarker(Marker marker) {
            this.marker = marker;
        }

        public LatLng getLatLng() {
            return latLng;
        }

        public void setLatLng(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    public void initPopups(View.OnClickListener onClickMenu) {
        // The first generated item becomes the default category below.
        listItems = DataManager.genMenuItems();
        List<CharSequence> dogs = new ArrayList<CharSequence>();

        for (MenuItem item : listItems) {
            dogs.add(item.getTittle());
        }

        // The popup must be built after listItems is set, because its adapter reads that field.
        popupWindowDogs = popupWindowDogs();
        currentMenuItem = listItems.get(0);
        textViewTittleMenu.setText(currentMenuItem.getTittle());

        LinearLayout buttonHeaderRight = (LinearLayout) findViewById(R.id.buttonHeaderRight);
        buttonHeaderRight.setOnClickListener(onClickMenu);
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate, so this
     * listener already exists when onCreate passes it to initPopups. It opens the category list
     * below the tapped header button.
     */
    public View.OnClickListener onClickMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindowDogs.showAsDropDown(v);
        }
    };

    /**
     * Builds the category drop-down: a ListView backed by dogsAdapter, half the screen wide and as
     * tall as its content. Focusable lets the popup take focus while shown.
     */
    public PopupWindow popupWindowDogs() {
        PopupWindow popupWindow = new PopupWindow(this);

        ListView listView = new ListView(this);
        listView.setAdapter(dogsAdapter(listItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
                animation.setDuration(10);
                view.startAnimation(animation);
                // The popup is dismissed before the choice is applied through onClickMenuItem.
                popupWindowDogs.dismiss();
                onClickMenuItem(listItems.get(position));
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(ConfigUtility.getScrWidth() / 2);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        return popupWindow;

    }

    /**
     * Updates the header title for any non-null item, then stops if the type is unchanged.
     * Otherwise it stores the new category and, once a search centre exists, draws the vehicle
     * icon there and, after a first response, reruns the search with the saved radius and centre.
     */
    public void onClickMenuItem(MenuItem menuItem) {
        if (menuItem == null) return;
        if (frezze) return;
        frezze = true;
        textViewTittleMenu.setText(menuItem.getTittle());
        frezze = false;
        if (currentMenuItem.getType() == menuItem.getType()) return;
        currentMenuItem = menuItem;
        if(currentCenter == null) return;
        addVehiclePosition(currentCenter);
        if(isSearched) {
            displayNearestPlaces(curentRadius, currentCenter);
        }
    }

    /**
     * Rows reuse recycled views through MenuHolder, so each row layout is inflated once; getItem
     * returns null for positions past the end of listItems.
     */
    public ArrayAdapter<MenuItem> dogsAdapter(ArrayList<MenuItem> objects) {
        return new ArrayAdapter<MenuItem>(this, android.R.layout.simple_list_item_1, listItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                MenuHolder menuHolder;
                if (convertView == null) {
                    convertView = (LinearLayout) layoutInflater.inflate(R.layout.item_list_menu, null);
                    menuHolder = new MenuHolder();
                    menuHolder.textView = (TextView) convertView.findViewById(R.id.textMenuTittle);
                    convertView.setTag(menuHolder);
                } else {
                    menuHolder = (MenuHolder) convertView.getTag();
                }

                MenuItem menuItem = getItem(position);
                menuHolder.textView.setText(menuItem.getTittle());
                return convertView;
            }

            @Override
            public MenuItem getItem(int position) {
                if (listItems != null && position < listItems.size()) {
                    return listItems.get(position);
                } else {
                    return null;
                }
            }
        };
    }

    public class MenuHolder {
        public TextView textView;
    }

    /**
     * Plays the same short fade and dismisses the popup without changing the category.
     */
    public class DogsDropdownOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
            animation.setDuration(10);
            view.startAnimation(animation);
            popupWindowDogs.dismiss();
        }
    }

    /**
     * Adapter over speed values that exposes them as text for list rows.
     */
    class ListSpeedAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<Long> listSpeed;

        public ListSpeedAdapter(Context context, int resource) {
            super(context, resource);
        }

        /**
         * Copies the given list into its own list, so the argument must be non-null and later
         * changes to it do not show until the next call.
         */
        public void setListData(ArrayList<Long> list) {
            if (listSpeed == null) {
                listSpeed = new ArrayList<Long>();
            }
            listSpeed.clear();
            listSpeed.addAll(list);
            notifyDataSetChanged();
        }

        public Long getItemSelected(int position) {
            return listSpeed != null ? listSpeed.get(position) : null;
        }

        @Override
        public CharSequence getItem(int position) {
            // Out-of-range positions and an empty adapter yield an empty string instead of
            // throwing.
            return listSpeed != null && position >= 0 && position < listSpeed.size() ? "" + String.valueOf(listSpeed.get(position)) : "";
        }

        @Override
        public int getCount() {
            return listSpeed != null ? listSpeed.size() : 0;
        }
    }

    /**
     * Adapter over transport models that shows each registration number, rendered from HTML, as
     * the row text.
     */
    class ListTransportAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<TransportModel> listTransportModel;


        public ListTransportAdapter(Context context, int resource) {
            super(context, resource);
        }

        /**
         * Replaces the content with a copy of the given non-null list and refreshes attached
         * views.
         */
        public void setListData(ArrayList<TransportModel> list) {
            if (listTransportModel == null) {
                listTransportModel = new ArrayList<TransportModel>();
            }
            listTransportModel.clear();
            listTransportModel.addAll(list);

            notifyDataSetChanged();

        }

        public TransportModel getItemSelected(int position) {
            return listTransportModel != null ? listTransportModel.get(position) : null;
        }

        @Override
        public CharSequence getItem(int position) {
            return listTransportModel != null ? Html.fromHtml(listTransportModel.get(position).getRegisterNo()) : "";
        }

        @Override
        public int getCount() {
            return listTransportModel != null ? listTransportModel.size() : 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the map lets pending API and geocoder callbacks see that the activity is gone
        // and return early.
        if (map != null) {
            map = null;
        }
        super.onDestroy();
    }

    class ViewHolder {

        TextView textViewDate;
        TextView textViewState;
        TextView textViewTime;
        TextView textViewSpeed;
        public LinearLayout layoutBackGround;
    }

    /**
     * Adapter for review rows with alternating gray and white backgrounds and a view-holder cache.
     */
    class ReviewAdapter extends BaseAdapter {
        private ArrayList<TransportReviewModel> listReview;

        /**
         * Lazily creates the backing list, replaces its content with the given non-null data and
         * refreshes the list.
         */
        public void resetData(ArrayList<TransportReviewModel> data) {
            if (listReview == null) {
                listReview = new ArrayList<TransportReviewModel>();
            }
            listReview.clear();
            listReview.addAll(data);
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
        public TransportReviewModel getItem(int i) {
            // Out-of-range indexes return null, and getView then leaves the row's texts unchanged.
            return listReview != null && i >= 0 && i < listReview.size() ? listReview.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.layout_row_transport_review, null);
                viewHolder = new ViewHolder();
                viewHolder.textViewTime = (TextView) view.findViewById(R.id.textTime);
                viewHolder.textViewDate = (TextView) view.findViewById(R.id.textDate);
                viewHolder.textViewState = (TextView) view.findViewById(R.id.textSate);
                viewHolder.textViewSpeed = (TextView) view.findViewById(R.id.textSpeed);
                viewHolder.layoutBackGround = (LinearLayout) view.findViewById(R.id.mainLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if (i % 2 == 1) {
                viewHolder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                viewHolder.layoutBackGround.setBackgroundResource(R.drawable.drawable_row_white);
            }

            TransportReviewModel transport = getItem(i);
            if (transport != null) {
                String date = transport.getGpsDate();
                // The GPS date is split on "T": the first part is reformatted by
                // Utils.changeFomatDate and the second is shown as the time unchanged; a parse
                // failure is only logged.
                String[] array = date.split("T");
                if (array != null) {
                    if (array.length > 0) {
                        try {
                            viewHolder.textViewDate.setText("" + Utils.changeFomatDate(array[0]));
                        } catch (ParseException e) {
                            SmartLog.logExeption(e);
                        }
                    }
                    if (array.length > 1) {
                        viewHolder.textViewTime.setText("" + array[1]);
                    }
                }

                int state = transport.getState();
                long motoreSpeed = transport.getMotoreSpeed();
                // State 0 hides the speed; state 1 hides it for zero speed and otherwise shows it
                // in km/h with the row colour. Other states do not change the speed view.
                switch (state) {
                    case 0:
                        viewHolder.textViewSpeed.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (motoreSpeed == 0) {
                            viewHolder.textViewSpeed.setVisibility(View.GONE);
                        } else {
                            String speed = transport.getMotoreSpeed() + "";
                            viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                            viewHolder.textViewSpeed.setText(speed + " km/h");
                            viewHolder.textViewSpeed.setTextColor(transport.getColor());

                        }
                        break;
                }

                viewHolder.textViewState.setTextColor(transport.getColor());
                viewHolder.textViewState.setText(transport.getState() + "");
            }
            return view;
        }
    }

    /**
     * getInfoWindow returns null so the map keeps its default frame and only the content comes
     * from getInfoContents, which is rebuilt each time a window opens.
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
            View view = getLayoutInflater().inflate(R.layout.custom_info_window_fuel, null);

            TextView address = (TextView) view.findViewById(R.id.tv_content_address);
            TextView latlng = (TextView) view.findViewById(R.id.tv_content_lat_long);
            // Joins up to four non-empty address lines with ", ", adding a separator only after
            // existing text; lines "A", empty and "C" give "A, C". An address with no usable lines
            // shows "N/A".
            if (PlaceGmapActivity.this.address != null) {
                StringBuilder stringBuilder = new StringBuilder();
                String add1 = PlaceGmapActivity.this.address.getAddressLine(0);
                String add2 = PlaceGmapActivity.this.address.getAddressLine(1);
                String add3 = PlaceGmapActivity.this.address.getAddressLine(2);
                String add4 = PlaceGmapActivity.this.address.getAddressLine(3);
                if (!StringUtility.isEmpty(add1)) {
                    stringBuilder.append(add1);
                }

                if (!StringUtility.isEmpty(add2)) {
                    if (!StringUtility.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(add2);
                }

                if (!StringUtility.isEmpty(add3)) {
                    if (!StringUtility.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(add3);
                }
                if (!StringUtility.isEmpty(add4)) {
                    if (!StringUtility.isEmpty(stringBuilder.toString())) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(add4);
                }


                if (!StringUtility.isEmpty(stringBuilder.toString())) {
                    address.setText(stringBuilder.toString());
                } else {
                    address.setText("N/A");
                }

            } else if (isLoadingAddress) {
                address.setText("Đang xác định địa chỉ...");
            } else {
                address.setText("N/A");
            }

            // The coordinate line is left at the layout's default when no point has been selected
            // yet.
            if (latLngDisplay != null) {
                latlng.setText(latLngDisplay.latitude + ", " + latLngDisplay.longitude);
            }
            return view;
        }
    }

}
