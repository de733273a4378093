// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): screen and map points.
package com.jalrolix.vtmsdk.maps;

import android.graphics.PointF;

import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.geometry.LatLngBounds;
import com.jalrolix.vtmsdk.geometry.VisibleRegion;

/**
 * Web Mercator with Mapbox's 512-dp tiles: at zoom z the world is 512 * density * 2^z pixels
 * wide, and the camera target sits at the middle of the view.
 */
public class Projection {

    static final double TILE_SIZE = 512;
    private static final double MAX_LATITUDE = 85.05112878;

    private final VTMap vtMap;
    private final MapView mapView;

    Projection(VTMap vtMap, MapView mapView) {
        this.vtMap = vtMap;
        this.mapView = mapView;
    }

    public PointF toScreenLocation(LatLng latLng) {
        CameraPositionInfo camera = new CameraPositionInfo();
        return new PointF(
                (float) ((x(latLng.getLongitude()) - camera.x) * camera.worldSize + viewWidth() / 2.0),
                (float) ((y(latLng.getLatitude()) - camera.y) * camera.worldSize + viewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPositionInfo camera = new CameraPositionInfo();
        return new LatLng(
                latitude(camera.y + (point.y - viewHeight() / 2.0) / camera.worldSize),
                longitude(camera.x + (point.x - viewWidth() / 2.0) / camera.worldSize));
    }

    public VisibleRegion getVisibleRegion() {
        float width = viewWidth();
        float height = viewHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    /**
     * The view's size, or the screen's while the view has not been laid out.
     */
    int viewWidth() {
        int width = mapView.getWidth();
        return width > 0 ? width : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    int viewHeight() {
        int height = mapView.getHeight();
        return height > 0 ? height : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    double worldSize(double zoom) {
        return TILE_SIZE * mapView.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** Longitude to a world fraction, 0 at -180, 1 at 180. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a world fraction, 0 at the north edge, 1 at the south edge. */
    static double y(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** The camera's centre as world fractions and the world's size in pixels. */
    private final class CameraPositionInfo {
        final double x = x(vtMap.getCameraPosition().target.getLongitude());
        final double y = y(vtMap.getCameraPosition().target.getLatitude());
        final double worldSize = worldSize(vtMap.getCameraPosition().zoom);
    }
}
