// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): the map a SupportMapFragment shows.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapContent;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Keeps what is put on the map (markers, lines, circles, camera, map type, my-location state) so
 * that it can be read back. It draws no map: its view is a plain background that holds the open
 * info window. Camera moves and animations take effect at once. A tap on a marker goes to the
 * marker-click listener (and, unless it answers true, centres the marker and opens its info
 * window); a long press goes to the long-click listener. My location comes from the platform's
 * location providers while enabled.
 */
public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2.0f;
    private static final float MAX_ZOOM = 21.0f;
    private static final int BACKGROUND_COLOR = Color.rgb(0xE8, 0xE6, 0xDF);

    private final Context context;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final MapContent content = new MapContent(new Runnable() {
        @Override
        public void run() {
            showInfoWindow();
        }
    });
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private FrameLayout view;
    private View infoWindow;
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private Location myLocation;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(Context context) {
        this.context = context;
    }

    public Marker addMarker(MarkerOptions options) {
        return content.addMarker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return content.addPolyline(options);
    }

    public Circle addCircle(CircleOptions options) {
        return content.addCircle(options);
    }

    /**
     * Removes every marker, line and circle.
     */
    public void clear() {
        content.clear();
    }

    /** The markers on the map, oldest first (read-back of the stand-in). */
    public List<Marker> getMarkers() {
        return content.getMarkers();
    }

    /** The lines on the map, oldest first (read-back of the stand-in). */
    public List<Polyline> getPolylines() {
        return content.getPolylines();
    }

    /** The circles on the map, oldest first (read-back of the stand-in). */
    public List<Circle> getCircles() {
        return content.getCircles();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * The zoom is kept within 2..21.
     */
    public void moveCamera(CameraUpdate update) {
        CameraPosition position = update.apply(this);
        cameraPosition = CameraPosition.fromLatLngZoom(position.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom)));
        placeInfoWindow();
    }

    /**
     * Google Maps also has overloads of this method that take a duration and a CancelableCallback;
     * only the one-argument form exists here.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only the view's background changes: it is transparent for MAP_TYPE_NONE and one flat colour
     * for every other type, where Google Maps would switch tiles.
     */
    public void setMapType(int type) {
        this.mapType = type;
        if (view != null) {
            view.setBackgroundColor(type == MAP_TYPE_NONE ? Color.TRANSPARENT : BACKGROUND_COLOR);
        }
    }

    /**
     * Needs the fine or coarse location permission, as Google Maps does. While enabled, fixes of
     * the platform's location providers (the last known one first) become my location.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (enabled) {
            startLocationUpdates();
        } else {
            stopLocationUpdates();
        }
    }

    /**
     * The last fix while my location is enabled, else null.
     */
    public Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Gives the map its view (or none while the fragment has no view).
     */
    void setView(FrameLayout view) {
        if (this.view != null && infoWindow != null) {
            this.view.removeView(infoWindow);
            infoWindow = null;
        }
        this.view = view;
        if (view != null) {
            setMapType(mapType);
            showInfoWindow();
            if (myLocationEnabled) {
                startLocationUpdates();
            }
        } else if (myLocationEnabled) {
            stopLocationUpdates();
        }
    }

    int getViewWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
    }

    int getViewHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
    }

    float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Google Maps throws IllegalStateException for a newLatLngBounds update applied before the map
     * has been laid out. Here the view size falls back to the display size, so the update still
     * gives a camera.
     */
    CameraPosition getCameraForBounds(LatLngBounds bounds, int padding) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double width = Math.max(1, getViewWidth() - 2 * padding);
        double height = Math.max(1, getViewHeight() - 2 * padding);
        double unit = projection.worldSize(0);
        double zoom = MAX_ZOOM;
        if (east > west) {
            zoom = Math.min(zoom, Math.log(width / ((east - west) * unit)) / Math.log(2));
        }
        if (south > north) {
            zoom = Math.min(zoom, Math.log(height / ((south - north) * unit)) / Math.log(2));
        }
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return CameraPosition.fromLatLngZoom(center, (float) zoom);
    }

    /**
     * A tap on the map view at the point.
     */
    void onTap(Point point) {
        Marker marker = content.markerAt(point, projection, context.getResources());
        // A tap away from markers only closes the open info window. There is no map-click listener
        // here, unlike Google Maps' setOnMapClickListener.
        if (marker == null) {
            if (content.getInfoWindowMarker() != null) {
                content.getInfoWindowMarker().hideInfoWindow();
            }
            return;
        }
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }

    /**
     * A long press on the map view at the point.
     */
    void onLongPress(Point point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(projection.fromScreenLocation(point));
        }
    }

    /**
     * Puts the adapter's window for the marker whose info window is open over that marker; with
     * no adapter there is nothing to show.
     */
    private void showInfoWindow() {
        if (view == null) {
            return;
        }
        if (infoWindow != null) {
            view.removeView(infoWindow);
            infoWindow = null;
        }
        Marker marker = content.getInfoWindowMarker();
        // Google Maps shows its default window with the marker's title and snippet when no adapter
        // is set or both adapter methods return null; this stub shows nothing in those cases.
        if (marker == null || infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = infoWindowAdapter.getInfoContents(marker);
            if (contents == null) {
                return;
            }
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int padding = Math.round(8 * getDensity());
            frame.setPadding(padding, padding, padding, padding);
            frame.addView(contents);
            window = frame;
        }
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        placeInfoWindow();
    }

    /**
     * The info window sits centred above its marker's image.
     */
    private void placeInfoWindow() {
        Marker marker = content.getInfoWindowMarker();
        if (infoWindow == null || marker == null) {
            return;
        }
        infoWindow.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect icon = content.getIconBounds(marker, projection, context.getResources());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) infoWindow.getLayoutParams();
        params.leftMargin = icon.centerX() - infoWindow.getMeasuredWidth() / 2;
        params.topMargin = icon.top - infoWindow.getMeasuredHeight();
        infoWindow.setLayoutParams(params);
    }

    private void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        Location last = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, 1000L, 0f, locationListener, Looper.getMainLooper());
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (last != null) {
            final Location first = last;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (myLocation == null) {
                        onMyLocation(first);
                    }
                }
            });
        }
    }

    private void stopLocationUpdates() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private void onMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        myLocation = location;
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLongClickListener {

        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationChangeListener {

        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {

        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
