/*
 * Single callback, onCompleted, delivering one GeoObjItem named address.
 */
package com.jalrolix.mtracking.v3.listener;

import com.jalrolix.maps.v3.services.GeoObjItem;

public interface GetAddressInterface {
	public void onCompleted(GeoObjItem address);
}
