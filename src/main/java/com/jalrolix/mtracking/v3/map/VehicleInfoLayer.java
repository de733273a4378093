/*
 * Handles taps on info popups. A tap inside a popup's drawn body box goes to the click listener,
 * and popups the tap misses are removed from the layer.
 */
package com.jalrolix.mtracking.v3.map;

import android.graphics.Point;
import android.graphics.RectF;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.layers.MapLayer;

import java.util.List;
import java.util.Set;

public class VehicleInfoLayer extends MapLayer<VehicleInfoObject>{

	@Override 
	public boolean onSingleTap(Point p, LatLng latLng, MapView mapView) {
		if (mClickListener == null) return false;
		if (mMapObj == null) return false;
		
		Set<Integer> ids = mMapObj.keySet();
		
		if (ids == null || ids.isEmpty()) return false;
		
		for (Integer integer : ids) {
			List<VehicleInfoObject> myList = mMapObj.get(integer);
			// Walking each list backwards lets entries be removed without shifting the ones not
			// yet visited. The first hit returns at once and leaves earlier entries in place.
			for (int i=myList.size()-1; i>=0; i--) {
				VehicleInfoObject item = myList.get(i);
				RectF rectF = item.getRect();
				if (rectF != null && rectF.contains(p.x, p.y)) {
					return mClickListener.onClick(p, latLng, item);
				} else {
					// tapping outside a popup removes it
					myList.remove(i);
				}
			}
			
		}
				
		return false;
		
	}
}
