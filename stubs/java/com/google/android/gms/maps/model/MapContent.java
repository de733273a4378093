// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): what one map holds.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.List;

/**
 * The markers, lines and circles of one GoogleMap, and the marker whose info window is open. The
 * map objects take themselves off it; the map is told when a marker changes or the info window
 * moves to another marker.
 */
public final class MapContent {

    /** Size of the default pin, in dp. */
    private static final int PIN_WIDTH_DP = 27;
    private static final int PIN_HEIGHT_DP = 43;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Runnable onMarkersChanged;
    private Marker infoWindowMarker;

    public MapContent(Runnable onMarkersChanged) {
        this.onMarkersChanged = onMarkersChanged;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        setInfoWindowMarker(null);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /**
     * Where the marker's image lies on screen.
     */
    public Rect getIconBounds(Marker marker, Projection projection, Resources resources) {
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap(resources);
        float density = resources.getDisplayMetrics().density;
        int width = bitmap != null ? bitmap.getWidth() : Math.round(PIN_WIDTH_DP * density);
        int height = bitmap != null ? bitmap.getHeight() : Math.round(PIN_HEIGHT_DP * density);
        Point anchor = projection.toScreenLocation(marker.getPosition());
        int left = Math.round(anchor.x - marker.getAnchorU() * width);
        int top = Math.round(anchor.y - marker.getAnchorV() * height);
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The topmost marker whose image holds the screen point, or null.
     */
    public Marker markerAt(Point point, Projection projection, Resources resources) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (getIconBounds(markers.get(i), projection, resources).contains(point.x, point.y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    void removeMarker(Marker marker) {
        markers.remove(marker);
        if (infoWindowMarker == marker) {
            setInfoWindowMarker(null);
        }
    }

    void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    void removeCircle(Circle circle) {
        circles.remove(circle);
    }

    void setInfoWindowMarker(Marker marker) {
        infoWindowMarker = marker;
        onMarkersChanged.run();
    }

    void markerChanged(Marker marker) {
        if (marker == infoWindowMarker) {
            onMarkersChanged.run();
        }
    }
}
