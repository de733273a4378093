/*
 * Single callback, onCompleted, delivering an ArrayList of GeoObjItem values.
 */
package com.jalrolix.mtracking.v3.listener;

import com.jalrolix.maps.v3.services.GeoObjItem;

import java.util.ArrayList;

public interface GetGeoLoationInterface {
	public void onCompleted(ArrayList<GeoObjItem> list);
}
