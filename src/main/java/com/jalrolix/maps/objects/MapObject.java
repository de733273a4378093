package com.jalrolix.maps.objects;

import android.graphics.Canvas;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;

/**
 * Something a layer draws on the map. Layers keep objects by zIndex: a higher zIndex draws on
 * top and is hit first. Each object takes the next number of zCounter as its id; a subclass with
 * its own id series (Polygon) gives that number back.
 */
public abstract class MapObject {

    protected static final String MAP_OBJECT_ID = "O";
    protected static int zCounter = 0;

    protected int zIndex = 0;
    protected String mId;
    /** Box of the object in degrees, for the visibility test; null when the object has none. */
    protected LatLngBounds mBoundary = null;

    public MapObject() {
        mId = MAP_OBJECT_ID + zCounter;
        zCounter++;
    }

    /**
     * Draws the object. visible is the view's box in degrees.
     */
    public abstract void draw(Canvas canvas, MapView mapView, Projection projection, LatLngBounds visible);

    /**
     * True when the tap, given as a view point and as its map position, hits this object.
     */
    public abstract boolean pointInObject(Point viewPoint, LatLng latLng);

    public int getZIndex() {
        return zIndex;
    }

    /** Drops what the object holds; it is not drawn again. */
    public void destroy() {
        mBoundary = null;
    }
}
