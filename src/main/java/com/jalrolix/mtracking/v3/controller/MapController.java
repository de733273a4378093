/*
 * Wraps GeoService for reverse geocoding and nearby-place search, turning its asynchronous results
 * into the app's listener callbacks. Both getAddress variants report only the first result item,
 * or null when there is none, while getNearestPlaces passes the whole list through. Each call
 * builds a fresh GeoService, so requests share no state.
 */
package com.jalrolix.mtracking.v3.controller;

import com.jalrolix.maps.v3.services.GeoObjItem;
import com.jalrolix.maps.v3.services.GeoObjType;
import com.jalrolix.maps.v3.services.GeoService;
import com.jalrolix.maps.v3.services.GeoServiceResult;
import com.jalrolix.mtracking.v3.listener.GetAddressInterface;
import com.jalrolix.mtracking.v3.listener.GetGeoLoationInterface;
import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.ArrayList;

public class MapController extends AbstractController {
	protected static volatile MapController instanceMapController;

	public static MapController getInstance() {
		if (instanceMapController == null) {
			instanceMapController = new MapController();
		}
		return instanceMapController;
	}

	public void getAddress(String map_access_token, LatLng latLng,
			final GetAddressInterface getAddressInterface) {
		GeoService geoService = new GeoService();
		// The access token is set on the service before the lookup; the coordinate overload uses
		// the service without one.
		geoService.accessToken(map_access_token).getAddress(latLng,
				new GeoService.GeoServiceListener() {

					@Override
					public void onGeoServiceCompleted(GeoServiceResult result) {
						ArrayList<GeoObjItem> listItems = result.getItems();
						// A null list and an empty list both deliver null, so the callback must
						// accept null; with three matches only the first is passed on.
						if (listItems != null) {
							if (listItems.size() > 0) {
								GeoObjItem geoItem = listItems.get(0);
								getAddressInterface.onCompleted(geoItem);
							} else {
								getAddressInterface.onCompleted(null);
							}
						} else {
							getAddressInterface.onCompleted(null);
						}
					}

					@Override
					public void onGeoServicePreProcess(GeoService service) {
					}
				});

	}

	/**
	 * Same first-item-or-null rule as the token overload, with the point built from raw latitude
	 * and longitude.
	 */
	public void getAddress(double lat, double lon,
			final GetAddressInterface getAddressInterface) {
		LatLng latLng = new LatLng(lat, lon);
		GeoService geoService = new GeoService();
		geoService.getAddress(latLng, new GeoService.GeoServiceListener() {

			@Override
			public void onGeoServiceCompleted(GeoServiceResult result) {
				ArrayList<GeoObjItem> listItems = result.getItems();
				if (listItems != null) {
					if (listItems.size() > 0) {
						GeoObjItem geoItem = listItems.get(0);
						getAddressInterface.onCompleted(geoItem);
					} else {
						getAddressInterface.onCompleted(null);
					}
				} else {
					getAddressInterface.onCompleted(null);
				}
			}

			@Override
			public void onGeoServicePreProcess(GeoService service) {
			}
		});

	}

	/**
	 * @param mapLocation
	 *            toa do
	 * @param type
	 *            nhung dia diem gan day
	 * @param radius
	 *            ban kinh
	 * @param getGeoLoationInterface
	 *            callBack
	 */
	public void getNearestPlaces(final LatLng mapLocation,
			GeoObjType type, Double radius,
			final GetGeoLoationInterface getGeoLoationInterface) {
		ArrayList<GeoObjType> listType = new ArrayList<GeoObjType>();
		// The single requested type is wrapped in a list because getLocations takes a list of
		// types.
		listType.add(type);
		GeoService geoService = new GeoService();
		// Caps the search at 500 results.
		geoService.limit(500);
		geoService.getLocations("", listType, mapLocation,
				radius.doubleValue(), new GeoService.GeoServiceListener() {

					@Override
					public void onGeoServicePreProcess(GeoService service) {

					}

					@Override
					public void onGeoServiceCompleted(GeoServiceResult result) {
						ArrayList<GeoObjItem> geoItems = result.getItems();
						// The list is forwarded as is and may be null or empty.
						getGeoLoationInterface.onCompleted(geoItems);
					}
				});

	}
}
