package com.jalrolix.maps.layers;

import android.graphics.Canvas;
import android.graphics.Point;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.MapObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A set of map objects drawn together, kept in lists by zIndex: lower zIndex first, and within a
 * list in the order added. The layer is drawn and hit only at zooms inside its zoom range.
 */
public class MapLayer<T extends MapObject> {

    protected OnClickListener mClickListener = null;
    protected Map<Integer, List<T>> mMapObj = new TreeMap<Integer, List<T>>();

    private int mMinZoom = 0;
    private int mMaxZoom = Integer.MAX_VALUE;

    public void add(T obj) {
        if (obj == null) return;
        List<T> list = mMapObj.get(obj.getZIndex());
        if (list == null) {
            list = new ArrayList<T>();
            mMapObj.put(obj.getZIndex(), list);
        }
        list.add(obj);
    }

    public void clear() {
        mMapObj.clear();
    }

    /** Number of objects in all lists. */
    public int getMapObjectTotal() {
        int total = 0;
        for (List<T> list : mMapObj.values()) {
            total += list.size();
        }
        return total;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /** Zoom levels (indexes of MapConfig.RESOLUTIONS), both ends included. */
    public void setZoomRange(int minZoom, int maxZoom) {
        mMinZoom = minZoom;
        mMaxZoom = maxZoom;
    }

    public boolean isVisibleAtZoom(int zoom) {
        return zoom >= mMinZoom && zoom <= mMaxZoom;
    }

    /**
     * Draws every object, lowest zIndex first. visible is the view's box in degrees.
     */
    public void draw(Canvas canvas, MapView mapView, Projection projection, LatLngBounds visible) {
        for (List<T> list : mMapObj.values()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).draw(canvas, mapView, projection, visible);
            }
        }
    }

    /**
     * Hands a tap to the top-most object it hits (highest zIndex, last added) and then to the
     * click listener; true when the listener took it. With no listener nothing is hit.
     */
    public boolean onSingleTap(Point point, LatLng latLng, MapView mapView) {
        if (mClickListener == null) return false;
        List<Integer> keys = new ArrayList<Integer>(mMapObj.keySet());
        for (int k = keys.size() - 1; k >= 0; k--) {
            List<T> list = mMapObj.get(keys.get(k));
            for (int i = list.size() - 1; i >= 0; i--) {
                T obj = list.get(i);
                if (obj.pointInObject(point, latLng)) {
                    return mClickListener.onClick(point, latLng, obj);
                }
            }
        }
        return false;
    }

    public interface OnClickListener {
        boolean onClick(Point screen, LatLng latLng, MapObject obj);
    }
}
