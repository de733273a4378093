// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): screen and map points.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator with 256-dp tiles: at zoom z the world is 256 * density * 2^z pixels wide, and the
 * camera target sits at the middle of the map view.
 */
public final class Projection {

    private static final double TILE_SIZE = 256;
    private static final double MAX_LATITUDE = 85.05112878;

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        double dx = x(location.longitude) - x(camera.target.longitude);
        // The shorter way round the world.
        dx = dx - Math.rint(dx);
        return new Point(
                (int) Math.round(dx * worldSize + map.getViewWidth() / 2.0),
                (int) Math.round((y(location.latitude) - y(camera.target.latitude)) * worldSize + map.getViewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = worldSize(camera.zoom);
        return new LatLng(
                latitude(y(camera.target.latitude) + (point.y - map.getViewHeight() / 2.0) / worldSize),
                longitude(x(camera.target.longitude) + (point.x - map.getViewWidth() / 2.0) / worldSize));
    }

    public VisibleRegion getVisibleRegion() {
        int width = map.getViewWidth();
        int height = map.getViewHeight();
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    double worldSize(double zoom) {
        return TILE_SIZE * map.getDensity() * Math.pow(2, zoom);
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
}
