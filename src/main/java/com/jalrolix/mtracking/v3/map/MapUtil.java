/*
 * Finds the corners of the box enclosing a list of coordinates and returns them as a pair: minimum
 * latitude/longitude first, maximum second.
 */
package com.jalrolix.mtracking.v3.map;

import android.util.Pair;

import com.jalrolix.maps.base.LatLng;

import java.util.ArrayList;

public class MapUtil {

    /**
     * @param latLngs
     * @return Pair.minLatLng, Pair.maxLatLng
     */
    public static Pair<LatLng, LatLng> getLatLngBoundsFromListLatLng(ArrayList<LatLng> latLngs) {
        // All four extremes are seeded from the first entry, so the list must hold at least one
        // point. Example: (10,20) and (5,30) yield a minimum of (5,20) and a maximum of (10,30).
        double minlat, minlon, maxlat, maxlon;
        minlat= latLngs.get(0).getLatitude();
        minlon= latLngs.get(0).getLongitude();
        maxlat= latLngs.get(0).getLatitude();
        maxlon= latLngs.get(0).getLongitude();

        for (LatLng latLng : latLngs) {
            if(minlat > latLng.getLatitude()) {
                minlat = latLng.getLatitude();
            }
            if(maxlat < latLng.getLatitude()) {
                maxlat = latLng.getLatitude();
            }
            if(minlon > latLng.getLongitude()) {
                minlon = latLng.getLongitude();
            }
            if(maxlon < latLng.getLongitude()) {
                maxlon = latLng.getLongitude();
            }
        }

        Pair<LatLng, LatLng> result = new Pair<>(new LatLng(minlat, minlon), new LatLng(maxlat, maxlon));
        return result;
    }

}
