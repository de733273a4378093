/*
 * Runs geocoding, reverse-geocoding and point-of-interest searches over the network and turns the
 * JSON replies into a GeoServiceResult of GeoObjItem entries. Each blocking method builds a URL
 * with MapConfig, fetches it with MapUtils.readDataFromServer, and parses the reply. A null
 * argument or a reply without the expected keys gives INVALID_REQUEST, any exception gives ERROR,
 * and otherwise the status comes from the server. Each listener overload wraps its blocking twin
 * in a GeoServiceTask, which calls the twin on a background thread by a function-name string. The
 * task reports to the listener on the UI thread before and after the call. The search methods read
 * the shared mOffset and mLimit paging fields when they build their URLs.
 */
package com.jalrolix.maps.services;

import android.os.AsyncTask;

import com.jalrolix.maps.v3.services.GeoObjType;
import com.jalrolix.maps.v3.services.ServiceStatus;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.Polygon;
import com.jalrolix.maps.util.AppInfo;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.maps.util.MapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoService {
	/**
	 * Start index for paging, sent with the name, radius, bounds and polygon searches but not with
	 * address lookups; for async calls it is read on the background thread, so changing it after
	 * execute can still affect a pending request.
	 */
	private int mOffset = 0;
	/**
	 * Maximum number of items asked for per search request; defaults to 100.
	 */
	private int mLimit = 100;
	
	public void setOffset(int offet) {
		mOffset = offet;
	}

	public void setLimit(int limit) {
		mLimit = limit;
	}
	
	/**
	 * Reverse-geocodes one point into a result with at most one item, named by the point's
	 * toString and located at that point; the total is set to 1 only when the server status is OK.
	 */
	public GeoServiceResult getAddress(LatLng latlng){
		GeoServiceResult result = new GeoServiceResult();
		// In this method every later path replaces this default status.
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (latlng == null){
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		
		// A null reply is reported as INVALID_REQUEST, the same as a reply missing "status" or
		// "data", rather than as ERROR.
		String data = MapUtils.readDataFromServer(MapConfig.getGeoProcessURL(latlng));
		if (data != null){
			try {
				JSONObject obj = new JSONObject(data);
				if ((obj.has("status")) && (obj.has("data"))){
					result.setStatus(obj.getInt("status"));
					// The address text is read before the status is checked; with status OK,
					// surrounding single quotes are removed below, so 'Main St' becomes Main St,
					// while a lone quote character is kept because its length does not exceed 1.
					String address = obj.getString("data");
					if (result.getStatus() == ServiceStatus.OK){
						GeoObjItem item = new GeoObjItem();
						item.setName(latlng.toString());
						item.setLocation(latlng);
						
						//Strip surrounding single quotes from the address
						if ((address.length() > 1) && (address.charAt(0) == '\'') && 
							(address.charAt(address.length() - 1) == '\''))
							item.setAddress(address.substring(1, address.length() - 1));
						else item.setAddress(address);
						result.addItem(item);
						result.setTotal(1);
					}

				}
				else result.setStatus(ServiceStatus.INVALID_REQUEST);
			}
			catch (Exception e){
				// Any JSON parsing or type failure ends here and turns the status into ERROR.
				e.printStackTrace();
				result.setStatus(ServiceStatus.ERROR);
			}
		}
		else result.setStatus(ServiceStatus.INVALID_REQUEST);
		
		return result;
	}
	
	/**
	 * Async form: the listener gets onGeoServicePreProcess and then onGeoServiceCompleted with the
	 * same result the blocking getAddress builds.
	 */
	public void getAddress(LatLng latlng, GeoServiceListener listener) {
		GeoServiceTask task = new GeoServiceTask(this, listener, "getAddress");
		task.execute(latlng);
	}
	
	/**
	 * Get list addresses by list LatLng points
	 * @param points
	 * @return
	 */
	public GeoServiceResult getAddresses(ArrayList<LatLng> points){
		GeoServiceResult result = new GeoServiceResult();
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (points == null){
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		
		// Sends all points in one request; the reply's "addresses" array holds one entry per
		// resolved point, each with an encoded "location" and an "address".
		String data = MapUtils.readDataFromServer(MapConfig.getGeoProcessURL(points));
		try {
			JSONObject obj = new JSONObject(data);
			if ((obj.has("status")) && (obj.has("addresses"))){
				result.setStatus(obj.getInt("status"));
				if (result.getStatus() == ServiceStatus.OK){
					JSONArray array = obj.getJSONArray("addresses");
					int size = array.length();
					int count = 0;
					for (int i = 0; i < size; i++){
						JSONObject tmp = array.getJSONObject(i);
						// Null entries are skipped without being counted, so the total set below
						// equals the number of items added.
						if (tmp == null) continue;
						String locationStr = tmp.getString("location");
						GeoObjItem item = new GeoObjItem();
						if (locationStr != null){
							// Only the first point decoded from the location string is used; the
							// item is named by that point's toString, as in getAddress.
							LatLng latlng = MapUtils.decodePoints(locationStr, MapConfig.ENCRYPT_POINT_TYPE).get(0);
							item.setName(latlng.toString());
							item.setLocation(latlng);
						}
						
						item.setAddress(tmp.getString("address"));
						result.addItem(item);
						count++;
					}
					
					// The total here is the local count of parsed entries, not a value read from
					// the server.
					result.setTotal(count);
				}

			}
			else result.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		catch (Exception e){
			// Items already added before the failure stay in the result even though the status
			// becomes ERROR.
			e.printStackTrace();
			result.setStatus(ServiceStatus.ERROR);
		}
		
		return result;
	}
	
	/**
	 * Get list addresses by list LatLng points
	 * @param points
	 * @param listener, a call back will be called when service completed 
	 */
	public void getAddresses(ArrayList<LatLng> points, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getAddresses");
		task.execute(points);
	}
	
	/**
	 * Get list locations by name
	 * @param name
	 * @return
	 */
	public GeoServiceResult getLocations(String name){
		// A name search is the same request as getLocationWithUserPoint with no user position.
		return getLocationWithUserPoint(name, null);
	}
	
		
	/**
	 * Get list locations by name and a user location
	 * @param name name of location to find
	 * @param currentPosition the user's location, may be null
	 * @return result with the list of locations 
	 */
	public GeoServiceResult getLocationWithUserPoint(String name, LatLng currentPosition){
		GeoServiceResult result = new GeoServiceResult();
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (name == null){
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		
		// The URL carries the name, the paging fields and the optional user position.
		String geoCodingURL = MapConfig.getGeoCodingURL(name, mOffset, mLimit, currentPosition);
		String data = MapUtils.readDataFromServer(geoCodingURL);
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("status")){
				result.setStatus(obj.getInt("status"));
				// The server total may exceed the items in this page, since only mLimit items are
				// requested from mOffset.
				if (obj.has("total")) result.setTotal(obj.getInt("total"));
				if (result.getStatus() == ServiceStatus.OK){
					// After the loop the total is lowered to the parsed count whenever fewer items
					// were parsed; for example, a server total of 250 with a 100-item page ends as
					// 100. The radius, bounds and polygon searches instead only raise the total.
					JSONArray array = obj.getJSONArray("items");
					int size = array.length();
					int count = 0;
					for (int i = 0; i < size; i++){
						// parseGeoServiceItem returns null only for a null element, so this check
						// drops just those entries.
						GeoObjItem item = parseGeoServiceItem(array.getJSONObject(i));
						if (item != null){
							result.addItem(item);
							count++;
						}
					}
					
					//Cannot parse all items
					if (count < result.getTotal()) result.setTotal(count);
				}

			}
			else result.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		catch (Exception e){
			e.printStackTrace();
			result.setStatus(ServiceStatus.ERROR);
		}
		
		return result;
	}
	
	/**
	 * Get list locations by name
	 * @param name
	 * @param listener, a call back will be called when service completed
	 */
	public void getLocations(String name, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getLocationsFromName");
		task.execute(name);
	}
	
	
	/**
	 * Get list locations by name and a user location
	 * @param name name of location to find
	 * @param latlng the user's location
	 * @param listener, a call back will be called when service completed 
	 */
	public void getLocations(String name, LatLng latlng, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getLocationsFromNameWithUser");
		task.execute(name, latlng);
		
	}
	
	/**
	 * GetList locations by center point and radius
	 * @param center
	 * @param radius
	 * @param objType
	 * @param keyword
	 * @return result with a list of points of interest (POI)
	 */
	public GeoServiceResult getLocations(LatLng center, double radius, ArrayList<GeoObjType> objType, String keyword){
		GeoServiceResult result = new GeoServiceResult();
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		// A negative radius is rejected, while a radius of zero is passed through.
		if ((center == null) || (radius < 0)) {
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		String data = MapUtils.readDataFromServer(MapConfig.getGeoProcessURL(center, radius, objType, keyword, mOffset, mLimit));
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("status")){
				result.setStatus(obj.getInt("status"));
				if (obj.has("total")) result.setTotal(obj.getInt("total"));
				if (result.getStatus() == ServiceStatus.OK){
					JSONArray array = obj.getJSONArray("items");
					int size = array.length();
					int count = 0;
					for (int i = 0; i < size; i++){
						GeoObjItem item = parseGeoServiceItem(array.getJSONObject(i));
						if (item != null){
							result.addItem(item);
							count++;
						}
					}
					
					// Raises the total to the parsed count when the server reported fewer; for
					// example, a server total of 5 with 7 parsed items gives 7.
					if (count > result.getTotal()) result.setTotal(count);
				}

			}
			else result.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		catch (Exception e){
			e.printStackTrace();
			result.setStatus(ServiceStatus.ERROR);
		}
		return result;
	}
	
	/**
	 * Get list locations by center point and radius
	 * @param center
	 * @param radius
	 * @param objType
	 * @param keyword
	 * @param listener, a call back will be called when service completed
	 */
	public void getLocations(LatLng center, Double radius, ArrayList<GeoObjType> objType, String keyword, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getLocationsFromLatLng");
		// Arguments go in the order center, radius, types, keyword, because doInBackground casts
		// params by position for "getLocationsFromLatLng".
		task.execute(center, radius,objType, keyword);
	}
	
	/**
	 * GetList locations by bounding box
	 * @param bounds
	 * @param objType
	 * @param keyword
	 * @return
	 */
	public GeoServiceResult getLocations(LatLngBounds bounds, ArrayList<GeoObjType> objType, String keyword){
		GeoServiceResult result = new GeoServiceResult();
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (bounds == null) {
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		// Same flow as the radius search, with the bounding box replacing the center and radius
		// when the URL is built.
		String data = MapUtils.readDataFromServer(MapConfig.getGeoProcessURL(bounds,objType, keyword, mOffset, mLimit));
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("status")){
				result.setStatus(obj.getInt("status"));
				if (obj.has("total")) result.setTotal(obj.getInt("total"));
				if (result.getStatus() == ServiceStatus.OK){
					JSONArray array = obj.getJSONArray("items");
					int size = array.length();
					int count = 0;
					for (int i = 0; i < size; i++){
						GeoObjItem item = parseGeoServiceItem(array.getJSONObject(i));
						if (item != null){
							result.addItem(item);
							count++;
						}
					}
					
					// As in the radius search, the total is only ever raised to match the parsed
					// count.
					if (count > result.getTotal()) result.setTotal(count);
				}

			}
			else result.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		catch (Exception e){
			e.printStackTrace();
			result.setStatus(ServiceStatus.ERROR);
		}
		return result;
	}
	
	/**
	 * Get list locations by bounds
	 * @param bounds
	 * @param objType
	 * @param keyword
	 * @param listener, a call back will be called when service completed 
	 */
	public void getLocations(LatLngBounds bounds, ArrayList<GeoObjType> objType, String keyword, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getLocationsFromBoundary");
		task.execute(bounds, objType, keyword);
	}
	
	/**
	 * GetList locations by polygon
	 * @param polygon
	 * @param objType
	 * @param keyword
	 * @return result with the list of locations
	 */
	public GeoServiceResult getLocation(Polygon polygon, ArrayList<GeoObjType> objType, String keyword) {
		GeoServiceResult result = new GeoServiceResult();
		result.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (polygon == null) {
			result.setStatus(ServiceStatus.INVALID_REQUEST);
			return result;
		}
		// The polygon itself is handed to MapConfig, which turns it into the request URL together
		// with types, keyword and paging.
		String data = MapUtils.readDataFromServer(MapConfig.getGeoProcessURL(polygon,objType,keyword, mOffset, mLimit));
		try {
			JSONObject obj = new JSONObject(data);
			if (obj.has("status")){
				result.setStatus(obj.getInt("status"));
				if (obj.has("total")) result.setTotal(obj.getInt("total"));
				if (result.getStatus() == ServiceStatus.OK){
					JSONArray array = obj.getJSONArray("items");
					int size = array.length();
					int count = 0;
					for (int i = 0; i < size; i++){
						GeoObjItem item = parseGeoServiceItem(array.getJSONObject(i));
						if (item != null){
							result.addItem(item);
							count++;
						}
					}
					
					if (count > result.getTotal()) result.setTotal(count);
				}

			}
			else result.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		catch (Exception e){
			e.printStackTrace();
			result.setStatus(ServiceStatus.ERROR);
		}
		return result;
	}
	
	/**
	 * Get list locations by polygon
	 * @param polygon
	 * @param objType
	 * @param keyword
	 * @param listener, a call back will be called when service completed 
	 */
	public void getLocations(Polygon polygon,ArrayList<GeoObjType> objType,  String keyword, GeoServiceListener listener){
		GeoServiceTask task = new GeoServiceTask(this, listener, "getLocationsFromPolygon");
		task.execute(polygon, objType, keyword);
	}	
	
	/**
	 * Copies each key that is present onto a new item, preferring "fulladdress" over "address" and
	 * using the first decoded point of "location". A JSON error stops the copying, is logged, and
	 * leaves the remaining fields unset, yet the partly filled item is still returned. The method
	 * returns null only for a null element.
	 */
	private GeoObjItem parseGeoServiceItem(JSONObject element) {
		if (element == null) return null;
		
		GeoObjItem item = new GeoObjItem();
		try {
			if (element.has("id")) item.setId(element.getLong("id"));
			if (element.has("location")){
				String locationStr = element.getString("location");
				if ((locationStr != null) && (locationStr.length() > 0)){
					// An empty location string leaves the item's location unset.
					item.setLocation(MapUtils.decodePoints(locationStr, MapConfig.ENCRYPT_POINT_TYPE).get(0));
				}
			}
			
			if (element.has("name")) item.setName(element.getString("name"));
			if (element.has("fulladdress")) item.setAddress(element.getString("fulladdress"));
			else if (element.has("address")) item.setAddress(element.getString("address"));
			if (element.has("type")) item.setType(element.getInt("type"));
			if (element.has("website")) item.setWebsite(element.getString("website"));
			if (element.has("phone")) item.setPhone(element.getString("phone"));
			if (element.has("fax")) item.setFax(element.getString("fax"));
			if (element.has("email")) item.setEmail(element.getString("email"));
			if (element.has("description")) item.setDescription(element.getString("description"));
		
			if(element.has("tourismInfo")){
				item.setTourismInfo(element.getString("tourismInfo"));
			}
			
			if (element.has("hasImage")) item.setHasImage(element.getBoolean("hasImage"));
		}
		catch (Exception e) {
			AppInfo.logE("Parse JSON Object error!");
			if (MapConfig.ENABLE_MAP_LOG) e.printStackTrace();
		}
		return item;
	}
	
	/**
	 * Runs one blocking GeoService call off the UI thread. mFuncName picks the call, and the
	 * execute arguments must appear in the order that call's branch casts them.
	 */
	protected class GeoServiceTask extends AsyncTask<Object, Void, GeoServiceResult>{
		private GeoServiceListener mListener = null;
		private GeoService mGeoService = null;
		private String mFuncName = null;
		
		/**
		 * The service whose blocking methods, and whose paging fields, the task uses.
		 */
		public GeoServiceTask(GeoService service, GeoServiceListener listener, String functionName){
			mGeoService = service;
			mListener = listener;
			mFuncName = functionName;
		}
		
		@Override
		protected void onPreExecute() {
			// AsyncTask runs this on the UI thread before doInBackground starts.
			mListener.onGeoServicePreProcess( mGeoService);
		}
		
		@Override
		protected GeoServiceResult doInBackground(Object... params) {
			GeoServiceResult result = null;
			// Names are compared without regard to case and must match the strings passed by the
			// public async overloads.
			if ("getAddress".equalsIgnoreCase(mFuncName)){
				LatLng latlng = (LatLng)params[0];
				result = mGeoService.getAddress(latlng);
			}
			else if ("getAddresses".equalsIgnoreCase(mFuncName)){
				ArrayList<LatLng> latlng = (ArrayList<LatLng>)params[0];
				result = mGeoService.getAddresses(latlng);
			}
			else if ("getLocationsFromName".equalsIgnoreCase(mFuncName)){
				String name = (String)params[0];
				result = mGeoService.getLocations(name);
			}
			else if ("getLocationsFromNameWithUser".equalsIgnoreCase(mFuncName)){
				String name = (String)params[0];
				LatLng latlng = (LatLng)params[1];
				result = mGeoService.getLocationWithUserPoint(name, latlng);
			}
			else if ("getLocationsFromLatLng".equalsIgnoreCase(mFuncName)){
				LatLng latlng = (LatLng)params[0];
				// The radius arrives boxed because AsyncTask params are Objects, and it is unboxed
				// for the blocking call.
				Double radius = (Double) params[1];
				ArrayList<GeoObjType> objType = (ArrayList<GeoObjType>) params[2];
				String keyword = (String) params[3];
								
				result = mGeoService.getLocations(latlng, radius.doubleValue(), objType, keyword);
			}
			else if ("getLocationsFromBoundary".equalsIgnoreCase(mFuncName)){
				LatLngBounds bounds = (LatLngBounds)params[0];
				ArrayList<GeoObjType> objType = (ArrayList<GeoObjType>) params[1];
				String keyword = (String) params[2];
				
				result = mGeoService.getLocations(bounds, objType, keyword);
			}
			else if ("getLocationsFromPolygon".equalsIgnoreCase(mFuncName)){
				Polygon polygon = (Polygon)params[0];
				ArrayList<GeoObjType> objType = (ArrayList<GeoObjType>) params[1];
				String keyword = (String) params[2];

				result = mGeoService.getLocation(polygon, objType, keyword);
			}
			// Stays null when mFuncName matches no branch, and that null is passed to the
			// listener.
			return result;
		}
		
		@Override
		protected void onPostExecute(GeoServiceResult result) {			
			// AsyncTask delivers the result here on the UI thread.
			mListener.onGeoServiceCompleted(result);
		}
	}
	
	/**
	 * Callback pair for the async overloads: the pre-process call receives the service, and the
	 * completion call receives the result, which may be null.
	 */
	public interface GeoServiceListener {
		void onGeoServicePreProcess(GeoService geoService);
		
		void onGeoServiceCompleted(GeoServiceResult result);
	}
}
