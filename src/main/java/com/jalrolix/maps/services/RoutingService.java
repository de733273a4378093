/*
 * Fetches a route between two points from a routing server and turns the JSON reply into a
 * RoutingServiceResult. routing(start, end) builds the URL from the current RoutingOptions and
 * reads the reply through MapUtils. It rewrites a reply that begins with a bare status value, then
 * fills the result with the path, directions, via points and at most one alternative route. Last
 * it calls _standardizeResult on that result. The private parse helpers return null on empty or
 * malformed input, and the reply's "algo" value chooses the path decoder. The listener overload
 * runs the same blocking call inside an AsyncTask and reports back through RoutingServiceListener.
 */
package com.jalrolix.maps.services;

import android.os.AsyncTask;

import com.jalrolix.maps.v3.services.ServiceStatus;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.util.MapConfig;
import com.jalrolix.maps.util.MapUtils;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A basic service to get Routing Info from the server
 * 
 */
public class RoutingService {
	/**
	 * Fallback name given to a direction whose "name" key is present but blank after trimming.
	 */
	private static String NO_NAME_ROAD = "Đường không tên";

	/**
	 * Never null: the no-argument constructor creates default options and setOptions ignores null.
	 */
	private RoutingOptions options;

	public RoutingService() {
		options = new RoutingOptions();
	}

	/**
	 * RoutingService's constructor with {@link RoutingOptions}
	 * 
	 * @param options
	 */
	public RoutingService(RoutingOptions options) {
		// Chaining to this() first means a null argument leaves the default options in place.
		this();
		setOptions(options);
	}

	/**
	 * Get Routing Options of current Service
	 * 
	 * @return {@link RoutingOptions} object
	 */
	public RoutingOptions getOptions() {
		return options;
	}

	/**
	 * Set Routing Options for current Service
	 * 
	 * @param options
	 *            {@link RoutingOptions} object
	 */
	public void setOptions(RoutingOptions options) {
		if (options == null) {
			return;
		}
		this.options = options;
	}

	/**
	 * Main function to get Routing Information
	 * 
	 * @param start
	 *            {@link LatLng} start point
	 * @param end
	 *            {@link LatLng} end point
	 * @return {@link RoutingServiceResult} object
	 */
	public RoutingServiceResult routing(LatLng start, LatLng end) {
		RoutingServiceResult res = new RoutingServiceResult();
		res.setStatus(ServiceStatus.UNKNOWN_ERROR);
		if (start != null && end != null) {
			String url = MapConfig.getRoutingURL(start, end, options);
			String jsonString = MapUtils.readDataFromServer(url);

			if (jsonString == null || jsonString.length() == 0) {
				res.setStatus(ServiceStatus.INVALID_REQUEST);
				return res;
			}
			// A reply that does not start with '{' but contains a comma is read as "status,{...}"
			// and rewritten into one object. For example "0,{\"path\":\"x\"}" gives statusString
			// "0"; the text after the comma is trimmed and its leading '{' dropped, producing
			// "{\"status\":0,\"path\":\"x\"}".
			if (jsonString.charAt(0) != '{' && jsonString.indexOf(',') >= 0) {
				String statusString = "";
				int i = 0;
				while (jsonString.charAt(i) != ',') {
					statusString += jsonString.charAt(i);
					i++;
				}
				jsonString = "{\"status\":" + statusString + "," + jsonString.substring(i + 1).trim().substring(1);
			}
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				// Both "status" and "path" are required; a reply without either counts as an
				// invalid request.
				if (!jsonObject.has("status") || !jsonObject.has("path")) {
					res.setStatus(ServiceStatus.INVALID_REQUEST);
					return res;
				}
				res.setStatus(jsonObject.getInt("status"));
				Integer algo = null;
				if (jsonObject.has("algo")) {
					algo = jsonObject.getInt("algo");
				}
				// A non-OK server status ends parsing early, and when algo is 2 that status is
				// replaced by the generic ERROR.
				if (res.getStatus() != ServiceStatus.OK) {
					if (algo != null && 2 == algo.intValue()) {
						res.setStatus(ServiceStatus.ERROR);
					}

					return res;
				}

				res.setAlgo(algo);

				// getDouble and getInt throw JSONException when "length" or "time" is missing, and
				// the catch below turns that into ERROR.
				double length = jsonObject.getDouble("length");
				res.setLength(length);

				int totalTime = jsonObject.getInt("time");
				res.setTotalTime(totalTime);

				String pathEncrypt = jsonObject.getString("path");
				// algo is passed along because parsePath uses it to pick the decoder.
				ArrayList<LatLng> pathDecrypt = parsePath(pathEncrypt, algo);
				res.setPath(pathDecrypt);


				// Parse Directions
				if (jsonObject.has("directions")) {
					JSONArray jsonDirections = jsonObject.getJSONArray("directions");
					ArrayList<RoutingDirection> directions = parseDirection(jsonDirections);

					res.setDirections(directions);
					// The set holds each road name on the route once, however many directions
					// repeat it.
					res.setNameMainPath(parsePathName(directions));
				}

				// Parse VIA Points
				if (jsonObject.has("via_points")) {
					JSONArray jsonPoints = jsonObject.getJSONArray("via_points");
					ArrayList<LatLng> waypoints = parseWaypoints(jsonPoints);
					res.setWaypoints(waypoints);
				}

				// Parse Alternative Geometries
				JSONArray jsonArrAlterPathEncypt = jsonObject.optJSONArray("alternative_geometries");
				// Only the first alternative geometry is used, and its instructions and summary
				// come from index 0 of "alternative_instructions" and "alternative_summaries". If
				// either array is missing, the JSONException sets ERROR, while the fields already
				// filled stay set.
				if (jsonArrAlterPathEncypt != null && jsonArrAlterPathEncypt.length() > 0) {
					String alternativePathEncypt = jsonArrAlterPathEncypt.getString(0);
					ArrayList<LatLng> alternativePathDecypt = parsePath(alternativePathEncypt, algo);
					res.setAlternativePath(alternativePathDecypt);
					res.setHasAlterPath(true);

					JSONArray jsonAlterDirections = jsonObject.getJSONArray("alternative_instructions").getJSONArray(0);
					ArrayList<RoutingDirection> alterDirections = parseDirection(jsonAlterDirections);
					res.setAlterDirections(alterDirections);
					res.setNameSubPath(parsePathName(alterDirections));

					JSONObject jsonObjAlterTime = jsonObject.getJSONArray("alternative_summaries").getJSONObject(0);
					int alterTotalTime = jsonObjAlterTime.getInt("total_time");
					double alternativeLength = jsonObjAlterTime.getDouble("total_distance");
					res.setAlterTotalTime(alterTotalTime);
					res.setAlternativeLength(alternativeLength);
				}
			} catch (Exception e) {
				e.printStackTrace();
				res.setStatus(ServiceStatus.ERROR);
			}
			res._standardizeResult();
		} else {
			res.setStatus(ServiceStatus.INVALID_REQUEST);
		}
		return res;
	}

	/**
	 * Async Routing method with a Listener
	 * 
	 * @param start
	 *            {@link LatLng} start point
	 * @param end
	 *            {@link LatLng} end point
	 * @param listener
	 */
	public void routing(LatLng start, LatLng end, RoutingServiceListener listener) {
		// A new task is created per call because an AsyncTask instance can execute only once. The
		// listener's pre-process and completion callbacks run on the UI thread, around the
		// background request.
		RoutingServiceTask mTask = new RoutingServiceTask(this, listener);
		mTask.execute(start, end);
	}

	/**
	 * Returns null for a null or empty string. algo 2 selects decodePointsOSRM with 5.0; any other
	 * value, including null, selects decodePoints with MapConfig.ENCRYPT_POINT_TYPE.
	 */
	private ArrayList<LatLng> parsePath(String jsonPath, Integer algo) {
		if (jsonPath == null || jsonPath.length() == 0) {
			return null;
		}
		if (algo != null && algo.intValue() == 2) {
			return MapUtils.decodePointsOSRM(jsonPath, 5.0);
		}
		return MapUtils.decodePoints(jsonPath, MapConfig.ENCRYPT_POINT_TYPE);
	}

	/**
	 * Builds one RoutingDirection per element and skips elements whose own parse returned null.
	 * Returns null for an empty array or when any element is not a JSON object.
	 */
	private ArrayList<RoutingDirection> parseDirection(JSONArray jsonDirections) {
		if (jsonDirections == null || jsonDirections.length() == 0) {
			return null;
		}

		ArrayList<RoutingDirection> directions = new ArrayList<RoutingDirection>();
		int len = jsonDirections.length();

		try {
			for (int i = 0; i < len; i++) {
				RoutingDirection direction = parseDirection(jsonDirections.getJSONObject(i));
				if (direction != null) {
					directions.add(direction);
				}
			}
		} catch (JSONException e) {
			return null;
		}

		return directions;
	}

	/**
	 * Never returns null; a null list yields an empty set.
	 */
	private HashSet<String> parsePathName(ArrayList<RoutingDirection> directions) {
		HashSet<String> set = new HashSet<String>();
		if (directions == null) {
			return set;
		}
		for (RoutingDirection routingDirection : directions) {
			set.add(routingDirection.getName());
		}
		return set;
	}

	// First and last points are start and end, only the intermediate ones are kept
	private ArrayList<LatLng> parseWaypoints(JSONArray jsonObjPoints) {
		if (jsonObjPoints == null || jsonObjPoints.length() < 3) {
			return null;
		}
		int len = jsonObjPoints.length();
		ArrayList<LatLng> waypoints = new ArrayList<LatLng>();

		try {
			for (int i = 1; i < len - 1; i++) {
				JSONArray coord = jsonObjPoints.getJSONArray(i);
				waypoints.add(new LatLng(coord.getDouble(0), coord.getDouble(1)));
			}
		} catch (JSONException e) {
			return null;
		}

		return waypoints;
	}

	/**
	 * Each field is copied only when its key is present, so absent keys leave RoutingDirection's
	 * defaults. A value of the wrong type makes the whole direction null.
	 */
	private RoutingDirection parseDirection(JSONObject jsonObjDirection) {
		if (jsonObjDirection == null) {
			return null;
		}

		RoutingDirection direction = new RoutingDirection();

		try {
			if (jsonObjDirection.has("name")) {
				String name = jsonObjDirection.getString("name");
				direction.setName((name == null || name.trim().length() == 0) ? NO_NAME_ROAD : name);
			}

			if (jsonObjDirection.has("distance")) {
				direction.setDistance(jsonObjDirection.getDouble("distance"));
			}

			if (jsonObjDirection.has("turn")) {
				direction.setTurn(jsonObjDirection.getInt("turn"));
			}

			if (jsonObjDirection.has("roundAbout")) {
				direction.setRoundAbout(jsonObjDirection.getBoolean("roundAbout"));
			}

			if (jsonObjDirection.has("index")) {
				direction.setIndex(jsonObjDirection.getInt("index"));
			}
		} catch (JSONException e) {
			return null;
		}

		return direction;
	}

	/**
	 * The task below calls onRoutingServicePreProcess before the request and
	 * onRoutingServiceCompleted with its result.
	 */
	public interface RoutingServiceListener {
		void onRoutingServiceCompleted(RoutingServiceResult result);

		void onRoutingServicePreProcess(RoutingService mService);
	}

	/**
	 * Expects exactly start then end as execute arguments, cast to LatLng, and delegates the
	 * actual work to the service's synchronous routing method.
	 */
	protected class RoutingServiceTask extends AsyncTask<Object, Void, RoutingServiceResult> {
		private RoutingService mService;
		private RoutingServiceListener mListener;

		public RoutingServiceTask(RoutingService mService, RoutingServiceListener listener) {
			super();
			this.mService = mService;
			this.mListener = listener;
		}

		@Override
		protected void onPreExecute() {
			if (this.mListener != null) {
				mListener.onRoutingServicePreProcess(mService);
			}
		}

		@Override
		protected RoutingServiceResult doInBackground(Object... params) {
			RoutingServiceResult res = new RoutingServiceResult();

			// Fewer than two arguments or a null endpoint yields INVALID_REQUEST without
			// contacting the server.
			if (params.length < 2) {
				res.setStatus(ServiceStatus.INVALID_REQUEST);
				return res;
			}

			LatLng start = (LatLng) params[0];
			LatLng end = (LatLng) params[1];
			if (start != null && end != null) {
				return mService.routing(start, end);
			} else {
				res.setStatus(ServiceStatus.INVALID_REQUEST);
				return res;
			}
		}

		@Override
		protected void onPostExecute(RoutingServiceResult result) {
			if (this.mListener != null) {
				mListener.onRoutingServiceCompleted(result);
			}
		}

	}
}
