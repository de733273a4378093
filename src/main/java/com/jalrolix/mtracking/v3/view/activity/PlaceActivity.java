/*
 * Shows one vehicle on a map and searches for places of a chosen kind around it or around a
 * long-pressed point. onCreate reads the vehicle from the launching intent, builds the map layers,
 * draws the vehicle marker and then fills the header dropdown, whose first entry becomes the
 * current place type. A long press opens a radius dialog; its answer drives displayNearestPlaces,
 * which redraws the vehicle and centre markers, calls the places API and adds every returned point
 * inside the radius to the vehicle layer. Picking another dropdown entry re-runs the last search
 * with the new type. The nested adapters fill list rows from vehicle, speed and review data.
 */
package com.jalrolix.mtracking.v3.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.layers.MapLayer;
import com.jalrolix.maps.layers.MarkerLayer;
import com.jalrolix.maps.objects.MapObject;
import com.jalrolix.maps.objects.Marker;
import com.jalrolix.maps.objects.MarkerOptions;
import com.jalrolix.maps.v3.services.GeoObjType;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.api.ApiController;
import com.jalrolix.mtracking.v3.listener.OnFindPlaceListener;
import com.jalrolix.mtracking.v3.listener.ResponseListener;
import com.jalrolix.mtracking.v3.map.LoadingLayer;
import com.jalrolix.mtracking.v3.map.LoadingObject;
import com.jalrolix.mtracking.v3.map.VehicleInfoLayer;
import com.jalrolix.mtracking.v3.map.VehicleInfoObject;
import com.jalrolix.mtracking.v3.map.VehicleLayer;
import com.jalrolix.mtracking.v3.map.VehicleObject;
import com.jalrolix.mtracking.v3.model.MenuItem;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.utils.ConfigUtility;
import com.jalrolix.mtracking.v3.utils.DataManager;
import com.jalrolix.mtracking.v3.utils.FontTypeface;
import com.jalrolix.mtracking.v3.utils.Language;
import com.jalrolix.mtracking.v3.utils.NetworkUtility;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.Utils;
import com.jalrolix.mtracking.v3.view.base.BaseActivity;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogFindPlace;
import com.jalrolix.mtracking.v3.view.fragment.main.MainHomeFragmentNew;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every marker (vehicle, search centre and found places) shares one layer, vehicleLayer, so any
 * clear() removes them all and callers redraw what they still need.
 */
public class PlaceActivity extends BaseActivity {

    /**
     * Decoded once in onCreate; iconMotorRun depends on the vehicle state and stays null for any
     * state outside 0 to 6.
     */
    private Bitmap iconMotorRun, iconFuel, iconATM, iconBank,
            iconCircleCenter;
    TextView textViewTitle, textViewTittleMenu;
    private TransportModel curTransportModel;
    /**
     * Keyed by MenuItem.getType(): 0 holds the fuel icon, 1 the ATM icon and 2 the bank icon; a
     * type with no entry gives a null icon.
     */
    SparseArray<Bitmap> _bitmapCache = new SparseArray<>();
    Marker positionMarker;
    SafeOneSharePreference sharePreference;
    MapView map;
    MarkerLayer positionMarkerLayer;
    /**
     * Radius and centre of the last search, kept so onClickMenuItem can repeat it for a new place
     * type; currentCenter stays null until the first search starts.
     */
    private double curentRadius;
    private LatLng currentCenter;
    MenuItem currentMenuItem;
    PopupWindow popupWindowDogs;
    View layoutPopup;
    LayoutInflater layoutInflater;
    ArrayList<MenuItem> listItems;
    /**
     * Becomes true once any place response string arrives, and from then on changing the menu type
     * repeats the search at once.
     */
    private boolean isSearched;
    ListView listView1;
    SafeOneSharePreference safeOneSharePreference;
    /**
     * frezze blocks re-entry into onClickMenuItem while the title text is being set.
     */
    boolean frezze, isShowVehicleInfo, isLogined, isFirstTime;
    LoadingLayer loadingLayer;
    VehicleLayer vehicleLayer;
    VehicleInfoLayer vehicleInfoLayer;
    VehicleInfoObject vehicleInfoObject;
    LoadingObject loadingObject;
    VehicleObject vehicleObject, vehicleObjectCircleCenter;
    MarkerOptions userMarkerOpts;
    GeoObjType curGeoObjType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fuel);
        safeOneSharePreference = SafeOneSharePreference.getInstance(this);
        isFirstTime = true;
        isLogined = true;

        sharePreference = SafeOneSharePreference.getInstance(this);

        // The vehicle is passed as a parcelable under the "mapactivity" key; everything below
        // dereferences it, which is why a missing value ends the activity before any view or map
        // setup.
        curTransportModel =
                getIntent().getParcelableExtra("mapactivity");
        if (curTransportModel == null) {
            Toast.makeText(this,
                    getResources().getString(R.string.ERROR)
                    , Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Language.setTittleForLanguage(this, 1);

        layoutInflater = getLayoutInflater();

        // Picks the vehicle icon from the numeric state, for example state 2 gives ic_motor_stop.
        switch (curTransportModel.getState()) {
            case 0:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_no_infor);
                break;
            case 1:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_run);
                break;
            case 2:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_stop);
                break;
            case 3:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_park);
                break;
            case 4:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_lost_gps);
                break;
            case 5:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_hibernate);
                break;
            case 6:
                iconMotorRun = BitmapFactory.decodeResource(
                        GlobalInfo.getInstance().getAppContext().getResources(),
                        R.mipmap.ic_motor_lost_gprs);
                break;
        }

        iconFuel = BitmapFactory.decodeResource(
                GlobalInfo.getInstance().getAppContext().getResources(),
                R.drawable.marker_fuel);

        iconATM = BitmapFactory.decodeResource(
                GlobalInfo.getInstance().getAppContext().getResources(),
                R.drawable.marker_atm);

        iconBank = BitmapFactory.decodeResource(
                GlobalInfo.getInstance().getAppContext().getResources(),
                R.drawable.marker_bank);

        iconCircleCenter = BitmapFactory.decodeResource(
                GlobalInfo.getInstance().getAppContext().getResources(),
                R.drawable.running_color_icon);


        // The append keys must match the place type values carried by the menu items, because
        // displayNearestPlaces looks the icon up by getType().
        _bitmapCache.append(0, iconFuel);
        _bitmapCache.append(1, iconATM);
        _bitmapCache.append(2, iconBank);

        textViewTitle = (TextView) findViewById(R.id.textviewHeader);
        textViewTitle.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));
        textViewTitle.setText(getResources().getString(R.string.text_find_place));

        textViewTittleMenu = (TextView) findViewById(R.id.tittle_menu);
        textViewTittleMenu.setTypeface(FontTypeface.getTypecace(this, "Roboto-Regular.ttf"));

        // initMap must run first: it creates map and vehicleLayer, which displayVehiclePosition
        // uses straight away.
        initMap();
        displayVehiclePosition();
        LatLng currentPoint =
                new LatLng(curTransportModel.getLat(),
                        curTransportModel.getLng());
        // A zero in either coordinate is treated as no fix, and both values are replaced by the
        // last position saved in preferences.
        if (currentPoint.getLatitude() == 0 || currentPoint.getLongitude() == 0) {
            currentPoint.setLatitude(sharePreference.getLastLatitude());
            currentPoint.setLongitude(sharePreference.getLastLongitude());
        }


        // If the saved fallback is also zero in either coordinate, the map is left where it
        // starts.
        if (currentPoint.getLatitude() != 0 && currentPoint.getLongitude() != 0)
            map.moveTo(currentPoint);
        curGeoObjType = GeoObjType.GAS_STATION;

        // Must follow the lookup of textViewTittleMenu, since initPopups writes the first menu
        // title into it; it also sets currentMenuItem, which searches and long presses read.
        initPopups(onClickMenu);
        MainHomeFragmentNew.setIsClick(false);
    }

    public void onClickHeader(View v) {
        finish();
    }

    /**
     * A null point or no network ends the call with no map change; otherwise the progress dialog
     * stays open until one of the two response callbacks closes it.
     */
    public void displayNearestPlaces(double tapRadius, LatLng tapPoint) {
        if (tapPoint == null) {
            return;
        }
        if (!NetworkUtility.getInstance(this).isNetworkAvailable()) {
            Toast.makeText(this,
                    getResources().getString(R.string.text_connect_server_error),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressDialog(getResources().getString(R.string.text_searching_place));

        this.curentRadius = tapRadius;
        this.currentCenter = tapPoint;
        // The layer is cleared and rebuilt in this order: vehicle marker, then the centre icon
        // (which also moves the map to tapPoint), then the places added when the response arrives.
        vehicleLayer.clear();
        displayVehiclePosition();
        addCircleCenter(tapPoint);
        // The radius sent to the API is tapRadius times 1000, cut to an int: 1.5 becomes 1500,
        // while the distance filter below compares against the unscaled tapRadius.
        ApiController.getPlaces(this, currentMenuItem.getTypePlace(), (int) (tapRadius * 1000), tapPoint.getLatitude(), tapPoint.getLongitude(), new ResponseListener() {
            @Override
            public void processResponse(int statusCode) {
                closeProgressDialog();
            }

            @Override
            public void processResponse(String response) {
                isSearched = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Markers are added only when the JSON status field is "OK"; any other status,
                    // or a parse error, still reaches the refresh and dialog close below.
                    if ("OK".equals(ParserUtility.getStringValue(jsonObject, "status"))) {
                        for (com.google.android.gms.maps.model.LatLng in : ParserUtility.getListPoint(ParserUtility.getStringValue(jsonObject, "results"))) {
                            // Points returned by the service are kept only if their distance from
                            // tapPoint is at most tapRadius, so with tapRadius 2 a result at
                            // distance 2.3 is dropped.
                            if (Utils.calculateDistanceTwoPoint(tapPoint.getLatitude(), tapPoint.getLongitude(), in.latitude, in.longitude) <= tapRadius) {
                                VehicleObject place = new VehicleObject();
                                place.setLatLng(new LatLng(in.latitude, in.longitude));
                                // The icon comes from currentMenuItem at response time, so it
                                // follows the type that was current when the answer arrived.
                                place.setIcon(_bitmapCache.get(currentMenuItem.getType()));
                                vehicleLayer.add(place);
                            }
                        }
                    }
                } catch (JSONException e) {
                    SmartLog.logExeption(e);
                }
                map.refresh();
                closeProgressDialog();
            }
        });
    }

    /**
     * Clears the whole layer and draws only the vehicle at the model's coordinates; for device
     * type id 1500 it returns at once and leaves the layer as it is.
     */
    public void displayVehiclePosition() {
        if (curTransportModel.getDeviceTypeIdOrginal() == 1500) {
            return;
        }
        vehicleLayer.clear();
        curTransportModel.setStatusCode(2);
        vehicleObject = new VehicleObject();
        vehicleObject.setLatLng(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()));
        vehicleObject.setIcon(iconMotorRun);
        vehicleObject.setBottomPadding(3);
        vehicleLayer.add(vehicleObject);

        map.refresh();
    }

    /**
     * Same marker as displayVehiclePosition but appended without clearing and without the device
     * type check, so calling it twice leaves two vehicle markers.
     */
    public void addVehiclePosition() {
        curTransportModel.setStatusCode(2);
        vehicleObject = new VehicleObject();
        vehicleObject.setLatLng(new LatLng(curTransportModel.getLat(), curTransportModel.getLng()));
        vehicleObject.setIcon(iconMotorRun);
        vehicleObject.setBottomPadding(3);
        vehicleLayer.add(vehicleObject);

        map.refresh();
    }

    /**
     * Appends the centre icon at mlatLng and then pans the map to that point; the marker is not
     * removed by any later call here except a layer clear.
     */
    public void addCircleCenter(LatLng mlatLng) {
        curTransportModel.setStatusCode(2);
        vehicleObjectCircleCenter = new VehicleObject();
        vehicleObjectCircleCenter.setLatLng(mlatLng);
        vehicleObjectCircleCenter.setIcon(iconCircleCenter);
        vehicleObjectCircleCenter.setBottomPadding(3);
        vehicleLayer.add(vehicleObjectCircleCenter);

        map.refresh();
        map.moveTo(new LatLng(mlatLng.getLatitude(), mlatLng.getLongitude()));
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Results from launched activities are ignored and the super method is not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent resultIntent) {

    }

    /**
     * Replaces every marker on the layer with one vehicle marker at the review point, and copies
     * the current vehicle's register number onto that review model first.
     */
    public void redrawVehicleLayer(TransportReviewModel transportReviewModel) {
        vehicleLayer.clear();

        transportReviewModel.setStatusCode(2);
        transportReviewModel.setRegisterNo(curTransportModel.getRegisterNo());
        vehicleObject = new VehicleObject();
        vehicleObject.setLatLng(new LatLng(transportReviewModel.getLat(), transportReviewModel.getLng()));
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

    @Override
    protected void onResume() {
        super.onResume();
    }

/* initialize map and layers */

    private void initMap() {
        // All three layers are added to the map in this order, one after another; the vehicle
        // layer listener consumes taps by returning true and does nothing else.
        map = (MapView) findViewById(R.id.mapView);
// vehicle layer
        vehicleLayer = new VehicleLayer();
        map.addLayer(vehicleLayer);
        vehicleLayer.setOnClickListener(new MapLayer.OnClickListener() {
            @Override
            public boolean onClick(Point screenPoint,
                                   LatLng mapPoint, MapObject item) {

                return true;
            }
        });

// info layer
        vehicleInfoLayer = new VehicleInfoLayer();
        map.addLayer(vehicleInfoLayer);
        vehicleInfoLayer.setOnClickListener(new MapLayer.OnClickListener() {
            @Override
            public boolean onClick(Point point,
                                   LatLng latLng, MapObject objInfo) {
                SmartLog.log("OnClick VEHICLE_INFO_LAYER", "OK");
                return true;
            }
        });

        loadingLayer = new LoadingLayer();
        map.addLayer(loadingLayer);

// set map event
        map.setMapEventListener(new MapView.MapEventListener() {
            @Override
            public boolean onSingleTap(LatLng arg0, Point arg1) {
                return false;
            }

            @Override
            public void onMapUpdateData(int arg0, String arg1) {

            }

            @Override
            public void onIdle() {
            }

            @Override
            public boolean onDoubleTap(LatLng arg0, Point arg1) {
                return false;
            }

            @Override
            public boolean onLongTap(final LatLng point, Point arg1) {
                // The dialog answer picks the search centre: type 1 searches around the vehicle's
                // stored position, type 2 around the pressed point, and any other value does
                // nothing.
                PopupDialogFindPlace popupFindPlace = PopupDialogFindPlace.newInstances(getLayoutInflater(), PlaceActivity.this,
                        currentMenuItem.getTittle(), curTransportModel.getDeviceTypeIdOrginal(), new OnFindPlaceListener() {
                            @Override
                            public void onConfirm(double tapRadius, int type) {
                                switch (type) {
                                    case 1:
                                        displayNearestPlaces(tapRadius,
                                                new LatLng(curTransportModel.getLat(), curTransportModel.getLng()));
                                        break;
                                    case 2:
                                        displayNearestPlaces(tapRadius, point);
                                        break;
                                }
                            }
                        });

                popupFindPlace.show(getSupportFragmentManager(), null);

                return false;
            }

            @Override
            public void onCenterChanged() {

            }

            @Override
            public void onBoundChanged() {
            }
        });

    }


    @Override
    public void onKeyBack() {
        finish();
    }

    /**
     * listItems must be filled before popupWindowDogs() runs, because that method builds its
     * adapter and item clicks from the field; the first item becomes the current type.
     */
    public void initPopups(View.OnClickListener onClickMenu) {
        listItems = DataManager.genMenuItems();
        List<String> listTitle = new ArrayList<>();
        {
            for (MenuItem item : listItems) {
                listTitle.add(item.getTittle());
            }
        }
        popupWindowDogs = popupWindowDogs();
        currentMenuItem = listItems.get(0);
        textViewTittleMenu.setText(currentMenuItem.getTittle());
        LinearLayout buttonHeaderRight = (LinearLayout) findViewById(R.id.buttonHeaderRight);
        buttonHeaderRight.setOnClickListener(onClickMenu);
    }

    /**
     * Builds a focusable dropdown half the screen wide whose rows come from listItems; a row click
     * fades the row, dismisses the window through the field that initPopups assigns from this
     * return value, and applies the picked item.
     */
    public PopupWindow popupWindowDogs() {
        // initialize a pop up window type
        final PopupWindow popupWindow = new PopupWindow(this);
        ListView listView = new ListView(this);
        listView.setAdapter(dogsAdapter(listItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Animation rotation = AnimationUtils.loadAnimation(
                        view.getContext(),
                        android.R.anim.fade_in);
                rotation.setDuration(10);
                view.startAnimation(rotation);
                popupWindowDogs.dismiss();
                PlaceActivity.this.onClickMenuItem(listItems.get(position));
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ConfigUtility.getScrWidth() / 2);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);
        return popupWindow;

    }

    /**
     * Created with the activity object, so it already exists when onCreate passes it to
     * initPopups; it reads popupWindowDogs only at click time.
     */
    public View.OnClickListener onClickMenu = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindowDogs.showAsDropDown(v);
        } // show popup like dropdown list
    };

    /**
     * Fades the clicked row and dismisses the dropdown, but does not change the current menu item.
     */
    public class DogsDropdownOnItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View selectedItemView,
                                int position, long id) {
            Animation rotation = AnimationUtils.loadAnimation(
                    selectedItemView.getContext(),
                    android.R.anim.fade_in);
            rotation.setDuration(10);
            selectedItemView.startAnimation(rotation);
            popupWindowDogs.dismiss();
        }

    }

    /**
     * The title always follows the picked item, but the map changes only when the type differs
     * from the current one.
     */
    public void onClickMenuItem(MenuItem tempItem) {
        if (tempItem == null) {
            return;
        }
        if (frezze) {
            return;
        }
        frezze = true;
        textViewTittleMenu.setText(tempItem.getTittle());
        frezze = false;
        if (currentMenuItem.getType() != tempItem.getType()) {
            currentMenuItem = tempItem;
            // Before any search has started there is no centre to redraw, so only currentMenuItem
            // changes.
            if (currentCenter == null) {
                return;
            }
            // Clearing removes the vehicle marker too, so after a type change only the
            // search-centre icon is left on the vehicle layer until the search below redraws it.
            vehicleLayer.clear();
            addCircleCenter(currentCenter);
            map.refresh();
            // With no search response yet, only the centre icon is redrawn and no request is sent.
            if (isSearched) {
                displayNearestPlaces(curentRadius,
                        currentCenter);
            }
        }
    }

    /**
     * The adapter is backed by the listItems field; getItem returns null for an index at or past
     * its size, and each row reuses its holder from the view tag instead of looking the text view
     * up again.
     */
    public ArrayAdapter<MenuItem> dogsAdapter(ArrayList<MenuItem> list) {
        ArrayAdapter<MenuItem> adapter = new ArrayAdapter<MenuItem>(this,
                android.R.layout.simple_list_item_1, listItems) {
            public View getView(int position, View convertView, ViewGroup parent) {

                MenuHolder holder = null;
                if (convertView == null) {
                    convertView = (LinearLayout) layoutInflater.inflate(
                            R.layout.item_list_menu, null);
                    holder = new MenuHolder();
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.textMenuTittle);
                    convertView.setTag(holder);
                } else {
                    holder = (MenuHolder) convertView.getTag();
                }
                MenuItem titleItem = getItem(position);
                holder.textView.setText(titleItem.getTittle());

                return convertView;
            }

            public MenuItem getItem(int index) {
                if (listItems == null || index >= listItems.size()) {
                    return null;
                }
                return listItems.get(index);
            }
        };

        return adapter;

    }

    public class MenuHolder {
        public TextView textView;
    }

    /**
     * Removes all info objects and redraws; vehicle and place markers are left in place.
     */
    public void clearMapInfoObjects() {
        SmartLog.log("Clear info", "OK");
        vehicleInfoLayer.clear();
        map.refresh();

    }

    @Override
    protected void onDestroy() {

        // map is null when onCreate finished early because the intent had no vehicle, which is why
        // this check is needed before using it.
        if (map != null) {
            map.destroyDrawingCache();
            map = null;
        }
        super.onDestroy();
    }

    /**
     * Caches the views of one review row so ReviewAdapter.getView can reuse them on recycled rows.
     */
    class ViewHolder {
        public LinearLayout layoutBackGround;
        TextView textViewTime;
        TextView textViewState;
        TextView textViewDate;
        TextView textViewSpeed;
    }


    /**
     * Keeps its own copy of the vehicles rather than the base adapter's storage; each item is the
     * vehicle's register number parsed as HTML, and the count is 0 until setListData runs.
     */
    class ListTransportAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<TransportModel> listTransportModel;

        public ListTransportAdapter(Context context,
                                    int textViewResourceId) {
            super(context, textViewResourceId);
        }

        /**
         * The given list is copied into the adapter's own list, so later changes to the caller's
         * list do not show until this is called again.
         */
        public void setListData(ArrayList<TransportModel> listData) {
            if (listTransportModel == null) listTransportModel = new ArrayList<TransportModel>();
            listTransportModel.clear();
            listTransportModel.addAll(listData);
            notifyDataSetChanged();
        }

        /**
         * Unlike getItem in ListSpeedAdapter, an index outside the list throws from ArrayList.get
         * here.
         */
        public TransportModel getItemSelected(int index) {
            if (listTransportModel != null)
                return listTransportModel.get(index);
            else return null;
        }

        @Override
        public CharSequence getItem(int position) {
            if (listTransportModel != null)
                return Html.fromHtml(listTransportModel.get(position).getRegisterNo());
            else
                return "";
        }

        @Override
        public int getCount() {
            if (listTransportModel != null)
                return listTransportModel.size();
            else return 0;
        }
    }

    /**
     * Keeps speeds as numbers and turns them into text per row; for the list [40, 0] position 1
     * gives "0" and position 5 gives "".
     */
    class ListSpeedAdapter extends ArrayAdapter<CharSequence> {
        ArrayList<Long> listSpeed;

        public ListSpeedAdapter(Context context,
                                int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public void setListData(ArrayList<Long> listSpeedInput) {
            if (listSpeed == null) listSpeed = new ArrayList<>();
            listSpeed.clear();
            listSpeed.addAll(listSpeedInput);
            notifyDataSetChanged();
        }

        public Long getItemSelected(int index) {
            if (listSpeed != null)
                return listSpeed.get(index);
            else return null;
        }

        @Override
        public CharSequence getItem(int position) {
            if (listSpeed != null && position >= 0 && position < listSpeed.size())
                return "" + String.valueOf(listSpeed.get(position));
            else
                return "";
        }

        @Override
        public int getCount() {
            if (listSpeed != null)
                return listSpeed.size();
            else return 0;
        }
    }

    /**
     * Rows come from a private copy of the review models; the count is 0 and getItem gives null
     * until resetData fills the list.
     */
    class ReviewAdapter extends BaseAdapter {
        private ArrayList<TransportReviewModel> listReview;

        public void resetData(ArrayList<TransportReviewModel> listInput) {
            if (listReview == null) {
                listReview = new ArrayList<TransportReviewModel>();
            }
            listReview.clear();
            listReview.addAll(listInput);
            notifyDataSetChanged();

        }

        /**
         * Safe to call before resetData; it still notifies the list so any shown rows disappear.
         */
        public void clearData() {
            if (listReview != null)
                listReview.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (listReview != null) return listReview.size();
            else return 0;
        }

        @Override
        public TransportReviewModel getItem(int position) {
            if (listReview != null && (position >= 0 && position < listReview.size()))
                return listReview.get(position);
            else return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.layout_row_transport_review, null);
                viewHolder = new ViewHolder();
                viewHolder.textViewTime = (TextView) view
                        .findViewById(R.id.textTime);
                viewHolder.textViewDate = (TextView) view
                        .findViewById(R.id.textDate);
                viewHolder.textViewState = (TextView) view
                        .findViewById(R.id.textSate);
                viewHolder.textViewSpeed = (TextView) view
                        .findViewById(R.id.textSpeed);

                viewHolder.layoutBackGround = (LinearLayout) view
                        .findViewById(R.id.mainLayout);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Rows alternate backgrounds by position: 0 is white, 1 is gray, 2 is white, and so
            // on.
            if ((position % 2) == 1) {
                viewHolder.layoutBackGround
                        .setBackgroundResource(R.drawable.drawable_row_gray);
            } else {
                viewHolder.layoutBackGround
                        .setBackgroundResource(R.drawable.drawable_row_white);
            }

            TransportReviewModel curItem = getItem(position);
            if (curItem != null) {
                // set time
                String[] dateTimes = curItem.getGpsDate().split("T");
                if (dateTimes.length > 0) {

                    try {
                        viewHolder.textViewDate.setText("" + Utils.changeFomatDate(dateTimes[0]));
                    } catch (ParseException ex) {
                        SmartLog.logExeption(ex);
                    }
                }

                if (dateTimes.length > 1) {

                    viewHolder.textViewTime.setText("" + dateTimes[1]);
                }

                int state = curItem.getState();
                long speed = curItem.getMotoreSpeed();
                // State 1 shows the speed as "N km/h" in the item color only when it is non-zero;
                // state 0 hides it; any other state leaves its visibility as the recycled row had
                // it.
                switch (state) {
                    case 1:
                        if (speed == 0) {
                            viewHolder.textViewSpeed.setVisibility(View.GONE);
                        } else {
                            String speedString = "" + curItem.getMotoreSpeed();
                            viewHolder.textViewSpeed.setVisibility(View.VISIBLE);
                            viewHolder.textViewSpeed.setText(speedString + " km/h");
                            viewHolder.textViewSpeed.setTextColor(curItem.getColor());
                        }
                        break;
                    case 0:
                        viewHolder.textViewSpeed.setVisibility(View.GONE);
                        break;
                }

                // The state is shown as its raw number, in the same color as the speed.
                viewHolder.textViewState.setTextColor(curItem.getColor());
                viewHolder.textViewState.setText("" + curItem.getState());
            }

            return view;

        }

    }
}
