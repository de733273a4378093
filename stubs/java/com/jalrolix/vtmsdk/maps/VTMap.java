// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): the map a MapView shows.
package com.jalrolix.vtmsdk.maps;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrolix.vtmsdk.MapVT;
import com.jalrolix.vtmsdk.annotations.Marker;
import com.jalrolix.vtmsdk.annotations.MarkerOptions;
import com.jalrolix.vtmsdk.camera.CameraPosition;
import com.jalrolix.vtmsdk.camera.CameraUpdate;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.geometry.LatLngBounds;
import com.jalrolix.vtmsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what is put on the map (markers, camera, style) so that it can be read back; it draws
 * nothing. Camera moves and animations take effect at once.
 */
public final class VTMap {

    private static final String TAG = "VTMap";
    private static final double MIN_ZOOM = 0;
    private static final double MAX_ZOOM = 25.5;

    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final LocationComponent locationComponent;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private Style style;
    private OnMarkerClickListener onMarkerClickListener;

    VTMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
        this.locationComponent = new LocationComponent(this);
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = new Marker(markerOptions);
        markers.add(marker);
        return marker;
    }

    /**
     * A marker that is not on the map (or null) is ignored.
     */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /**
     * The markers on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /**
     * Loads the style and then, on the main thread, makes it the map's style, shows its
     * background colour and calls back. A style that cannot be loaded leaves the old one and
     * calls nothing.
     */
    public void setStyle(String styleUrl, final Style.OnStyleLoaded callback) {
        final Style loaded;
        try {
            loaded = Style.load(mapView.getContext(), Style.toUri(styleUrl, MapVT.getAccessToken()));
        } catch (Exception e) {
            Log.e(TAG, "Failed to load style " + styleUrl, e);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                style = loaded;
                mapView.setBackgroundColor(loaded.getBackgroundColor(MapView.BACKGROUND_COLOR));
                if (callback != null) {
                    callback.onStyleLoaded(loaded);
                }
            }
        });
    }

    /**
     * Null until a style has loaded.
     */
    public Style getStyle() {
        return style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * A null target or a negative zoom keeps that part of the camera; the zoom is kept within
     * 0..25.5.
     */
    public void setCameraPosition(CameraPosition position) {
        LatLng target = position.target != null ? position.target : cameraPosition.target;
        double zoom = position.zoom >= 0 ? position.zoom : cameraPosition.zoom;
        cameraPosition = new CameraPosition(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }

    public void moveCamera(CameraUpdate update) {
        setCameraPosition(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    /**
     * The camera that shows the whole box inside the view less the padding (left, top, right,
     * bottom, in pixels).
     */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        double west = Projection.x(bounds.getSouthWest().getLongitude());
        double east = Projection.x(bounds.getNorthEast().getLongitude());
        double north = Projection.y(bounds.getNorthEast().getLatitude());
        double south = Projection.y(bounds.getSouthWest().getLatitude());
        double width = Math.max(1, projection.viewWidth() - padding[0] - padding[2]);
        double height = Math.max(1, projection.viewHeight() - padding[1] - padding[3]);
        double unit = projection.worldSize(0);
        double zoom = MAX_ZOOM;
        if (east > west) {
            zoom = Math.min(zoom, Math.log(width / ((east - west) * unit)) / Math.log(2));
        }
        if (south > north) {
            zoom = Math.min(zoom, Math.log(height / ((south - north) * unit)) / Math.log(2));
        }
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        // The box's centre goes to the middle of the padded area, not of the view.
        double worldSize = projection.worldSize(zoom);
        double x = (west + east) / 2 + (padding[2] - padding[0]) / 2.0 / worldSize;
        double y = (north + south) / 2 + (padding[3] - padding[1]) / 2.0 / worldSize;
        return new CameraPosition(new LatLng(Projection.latitude(y), Projection.longitude(x)), zoom);
    }

    /**
     * A tap on the view: the topmost marker whose icon (anchored at its bottom middle) holds the
     * point goes to the marker-click listener.
     */
    boolean onTap(PointF point) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (marker.getPosition() == null || marker.getIcon() == null || marker.getIcon().getBitmap() == null) {
                continue;
            }
            Bitmap bitmap = marker.getIcon().getBitmap();
            PointF anchor = projection.toScreenLocation(marker.getPosition());
            if (point.x >= anchor.x - bitmap.getWidth() / 2f && point.x <= anchor.x + bitmap.getWidth() / 2f
                    && point.y >= anchor.y - bitmap.getHeight() && point.y <= anchor.y) {
                return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }

    public interface OnMarkerClickListener {

        boolean onMarkerClick(Marker marker);
    }
}
