/*
 * Converts between geographic coordinates and pixel positions in a map view, for the centre, view
 * rectangle, zoom level and map scale captured at construction. Each conversion moves the centre
 * into the map projection. It then scales pixel offsets from the view centre by the zoom's
 * resolution, the device's screen scale and the map scale, and the non-original variants convert
 * back to WGS84. The boundary methods pass two view corners through the pixel-to-coordinate
 * conversions.
 */
package com.jalrolix.maps;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.util.AppInfo;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.maps.util.MapUtils;

public class Projection {
    private LatLng mCenter = null;
    private Rect mRectView = null;
    /**
     * Indexes MapConfig.RESOLUTIONS, so it must lie within that array's bounds or the pixel
     * conversions throw.
     */
    private int mZoomLevel = 0;
    private float mScaleMap = 1.0f;

    public Projection(LatLng latLng, Rect rect, int zoomLevel, float scaleMap) {
        this.mCenter = new LatLng(latLng);
        // The view rectangle is copied, so later edits to the caller's Rect do not shift this
        // projection.
        this.mRectView = new Rect(rect);
        this.mZoomLevel = zoomLevel;
        this.mScaleMap = scaleMap;
    }

    /**
     * Pixel offset from the view centre times the zoom's resolution gives a map-unit offset. y is
     * subtracted because screen y grows downward. For example, with width 400 and x 300, the 100
     * px offset becomes 100 * resolution / (screen scale * map scale) east of centre.
     */
    public LatLng fromViewPixel(int x, int y) {
        double mapScreenScale = AppInfo.getMapScreenScale();
        double height = ((y - (this.mRectView.height() / 2.0d)) * MapConfig.RESOLUTIONS[this.mZoomLevel]) / this.mScaleMap;
        double width = ((x - (this.mRectView.width() / 2.0d)) * MapConfig.RESOLUTIONS[this.mZoomLevel]) / (mapScreenScale * this.mScaleMap);
        // 4326 is WGS84; offsets are applied in the map projection and converted back
        LatLng transform = this.mCenter.clone().transform(4326, MapConfig.MAP_SRS_ID);
        transform.setLatitude(transform.getLatitude() - (height / mapScreenScale));
        transform.setLongitude(transform.getLongitude() + width);
        transform.transform(MapConfig.MAP_SRS_ID, 4326);
        return transform;
    }

    /**
     * Uses the same offset arithmetic as fromViewPixel but leaves out the map scale, so it works
     * at the plain zoom resolution.
     */
    public LatLng fromOriginalViewPixel(int x, int y) {
        double mapScreenScale = AppInfo.getMapScreenScale();
        double height = (y - (this.mRectView.height() / 2.0d)) * MapConfig.RESOLUTIONS[this.mZoomLevel];
        double width = ((x - (this.mRectView.width() / 2.0d)) * MapConfig.RESOLUTIONS[this.mZoomLevel]) / mapScreenScale;
        // Result stays in the map projection's coordinates
        LatLng transform = this.mCenter.clone().transform(4326, MapConfig.MAP_SRS_ID);
        transform.setLatitude(transform.getLatitude() - (height / mapScreenScale));
        transform.setLongitude(transform.getLongitude() + width);
        return transform;
    }

    /**
     * A null point yields null rather than an exception.
     */
    public LatLng fromViewPixel(Point point) {
        if (point == null) {
            return null;
        }
        return fromViewPixel(point.x, point.y);
    }

    public LatLng fromOriginalViewPixel(Point point) {
        if (point == null) {
            return null;
        }
        return fromOriginalViewPixel(point.x, point.y);
    }

    /**
     * Rounds the projected offset to whole resolution steps before scaling, then writes into the
     * given Point, or a new one when it is null. Example: width 400, an offset of 10 steps, map
     * scale 1 and screen scale 2 give x = 200 + 1 * 2 * 10 = 220; a northward offset lowers y.
     */
    public Point toViewPixel(LatLng latlng, Point point) {
        LatLng center = this.mCenter.clone().transform(4326, MapConfig.MAP_SRS_ID);
        LatLng target = latlng.clone().transform(4326, MapConfig.MAP_SRS_ID);
        double longitude = Math.round((target.getLongitude() - center.getLongitude()) / MapConfig.RESOLUTIONS[this.mZoomLevel]);
        double latitude = Math.round((target.getLatitude() - center.getLatitude()) / MapConfig.RESOLUTIONS[this.mZoomLevel]);
        if (point == null) {
            point = new Point();
        }
        float mapScreenScale = AppInfo.getMapScreenScale();
        point.x = (int) ((this.mRectView.width() / 2.0d) + (this.mScaleMap * mapScreenScale * longitude));
        point.y = (int) ((this.mRectView.height() / 2.0d) - (mapScreenScale * this.mScaleMap * latitude));
        return point;
    }

    public Point toViewPixel(LatLng latlng) {
        return toViewPixel(latlng, (Point) null);
    }

    /**
     * Divides twice the distance by the ground resolution at the centre latitude and zoom; with a
     * ground resolution of 10, 100 meters gives 20.
     */
    public double metersToEquatorPixels(double meters) {
        double calculateGroundResolution = MapUtils.calculateGroundResolution(this.mCenter.getLatitude(), this.mZoomLevel);
        return (meters * 2.0d) / calculateGroundResolution;
    }

    /**
     * Screen y grows downward, so pixel (0, height) is the bottom-left corner and (width, 0) the
     * top-right; both become geographic corners.
     */
    public LatLngBounds getViewBoundary() {
        return new LatLngBounds(fromViewPixel(new Point(0, this.mRectView.height())), fromViewPixel(new Point(this.mRectView.width(), 0)));
    }

    /**
     * Passes the same corners through fromOriginalViewPixel, so the bounds are in map projection
     * units and ignore the map scale.
     */
    public LatLngBounds getOriginalViewBoundary() {
        return new LatLngBounds(fromOriginalViewPixel(new Point(0, this.mRectView.height())), fromOriginalViewPixel(new Point(this.mRectView.width(), 0)));
    }
}
