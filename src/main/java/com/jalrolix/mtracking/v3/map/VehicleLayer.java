/*
 * Passes a tap to the click listener for the first vehicle marker whose last drawn icon box
 * contains the tap point.
 */
package com.jalrolix.mtracking.v3.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.layers.MapLayer;

import java.util.List;
import java.util.Set;

public class VehicleLayer extends MapLayer<VehicleObject>{

	@Override 
	public boolean onSingleTap(Point p, LatLng latLng, MapView mapView) {
		if (mClickListener == null) return false;
		if (mMapObj == null) return false;
		
		Set<Integer> ids = mMapObj.keySet();
		
		if (ids == null || ids.isEmpty()) return false;
		
		for (Integer integer : ids) {
			List<VehicleObject> myList = mMapObj.get(integer);
			// Each list is scanned from its end. Markers not yet drawn have a null box and are
			// skipped, and nothing is removed.
			for (int i=myList.size()-1; i>=0; i--) {
				VehicleObject item = myList.get(i);
				Rect rect = item.getRect();
				if (rect != null && rect.contains(p.x, p.y)) {
					return mClickListener.onClick(p, latLng, item);
				}
			}
		}
				
		return false;
		
	}
}
