/*
 * Holds the outcome of one routing request: status, the main route and an optional alternative
 * with their lengths, times, point paths, turn-by-turn directions and sets of road names, plus via
 * points. RoutingService fills it through the setters and then calls _standardizeResult, which
 * reshapes the direction list according to algo. The nested classes hold two tables of turn codes.
 */
package com.jalrolix.maps.services;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.v3.services.ServiceStatus;

import java.util.ArrayList;
import java.util.HashSet;

public class RoutingServiceResult {
	private ServiceStatus status;

	private double length;
	private double alternativeLength;

	private int totalTime;
	private int alterTotalTime;

	private HashSet<String> nameMainPath;
	private HashSet<String> nameSubPath;

	private ArrayList<RoutingDirection> directions;
	private ArrayList<RoutingDirection> alterDirections;

	private ArrayList<LatLng> path;
	private ArrayList<LatLng> alternativePath;
	private ArrayList<LatLng> subWayPoints;

	private ArrayList<LatLng> waypoints;

	/**
	 * Null when the reply had no "algo"; the value 2 enables alternatives and waypoints and
	 * selects the OSRM path decoder in RoutingService.
	 */
	private Integer algo = null;

	/**
	 * Set to true by RoutingService only when at least one alternative geometry was present.
	 */
	private boolean hasAlterPath;

	public RoutingServiceResult() {
	}

	/**
	 * Fields not taken here keep their defaults, so status and algo start null.
	 */
	public RoutingServiceResult(int totalTime, double distance, ArrayList<RoutingDirection> directions, ArrayList<LatLng> path) {
		this.totalTime = totalTime;
		this.length = distance;
		this.directions = directions;
		this.path = path;
	}

	public double getLength() {
		return length;
	}

	public RoutingServiceResult setLength(double total_distance) {
		this.length = total_distance;
		return this;
	}

	public ArrayList<RoutingDirection> getDirections() {
		return directions;
	}

	public RoutingServiceResult setDirections(ArrayList<RoutingDirection> directions) {
		this.directions = directions;
		return this;
	}

	public ArrayList<LatLng> getPath() {
		return path;
	}

	public RoutingServiceResult setPath(ArrayList<LatLng> path) {
		this.path = path;
		return this;
	}

	/**
	 * Creates the list lazily, so the add methods also work on a result built with the no-argument
	 * constructor.
	 */
	public RoutingServiceResult addDirection(RoutingDirection direction) {
		if (directions == null)
			directions = new ArrayList<RoutingDirection>();

		directions.add(direction);
		return this;
	}

	public RoutingServiceResult addPath(LatLng point) {
		if (path == null)
			path = new ArrayList<LatLng>();

		path.add(point);
		return this;
	}

	public ArrayList<LatLng> getWaypoints() {
		return waypoints;
	}

	public RoutingServiceResult setWaypoints(ArrayList<LatLng> waypoints) {
		this.waypoints = waypoints;
		return this;
	}

	public RoutingServiceResult addWaypoints(LatLng waypoint) {
		if (waypoints == null)
			waypoints = new ArrayList<LatLng>();

		waypoints.add(waypoint);
		return this;
	}

	public ServiceStatus getStatus() {
		return status;
	}

	public void setStatus(ServiceStatus status) {
		this.status = status;
	}

	/**
	 * Maps the numeric status from the reply through ServiceStatus.toStatus.
	 */
	public void setStatus(int status) {
		this.status = ServiceStatus.toStatus(status);
	}

	public Integer getAlgo() {
		return algo;
	}

	public void setAlgo(Integer algo) {
		this.algo = algo;
	}

	/**
	 * True only for algo 2; isWaypointsSupported applies the same test.
	 */
	public boolean isAlternativeSupported() {
		return algo != null && algo.intValue() == 2;
	}

	public boolean isWaypointsSupported() {
		return algo != null && algo.intValue() == 2;
	}

	/**
	 * Does nothing without directions. With a null algo it inserts a synthetic first step:
	 * distance 0, index 0, turn 10, no roundabout, named like the old first step. Names from index
	 * 1 and all distances then shift one place left, and the last distance becomes 0, so [A(5),
	 * B(7)] becomes [S "A"(5), A "B"(7), B "B"(0)]. Steps from index 1 then recompute their turn.
	 * Any other algo except 2 only sets the first step's turn to 10.
	 */
	public void _standardizeResult() {
		if (directions == null) {
			return;
		}

		if (algo == null) {
			RoutingDirection first = new RoutingDirection();
			first.setDistance(0.0);
			first.setIndex(0);
			first.setName(directions.get(0).getName());
			first.setRoundAbout(false);
			first.setTurn(10);
			directions.add(0, first);

			// The last step keeps its own name because no step follows it.
			for (int i = 1; i < directions.size() - 1; i++) { // Names
				directions.get(i).setName(directions.get(i + 1).getName());
			}

			for (int i = 0; i < directions.size() - 1; i++) { // Distances
				directions.get(i).setDistance(directions.get(i + 1).getDistance());
			}
			directions.get(directions.size() - 1).setDistance(0.0);

			for (int i = 1; i < directions.size(); i++) { // Turns
				directions.get(i)._updateTurn(algo);
			}
		} else {
			if (algo.intValue() != 2) {
				directions.get(0).setTurn(10);
			}
		}

	}

	public ArrayList<LatLng> getAlternativePath() {
		return alternativePath;
	}

	public void setAlternativePath(ArrayList<LatLng> alternativePath) {
		this.alternativePath = alternativePath;
	}

	public ArrayList<RoutingDirection> getAlterDirections() {
		return alterDirections;
	}

	public void setAlterDirections(ArrayList<RoutingDirection> alterDirections) {
		this.alterDirections = alterDirections;
	}

	public double getAlternativeLength() {
		return alternativeLength;
	}

	public void setAlternativeLength(double alternativeLength) {
		this.alternativeLength = alternativeLength;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public int getAlterTotalTime() {
		return alterTotalTime;
	}

	public void setAlterTotalTime(int alterTotalTime) {
		this.alterTotalTime = alterTotalTime;
	}

	public HashSet<String> getNameMainPath() {
		return nameMainPath;
	}

	public void setNameMainPath(HashSet<String> nameMainPath) {
		this.nameMainPath = nameMainPath;
	}

	public HashSet<String> getNameSubPath() {
		return nameSubPath;
	}

	public void setNameSubPath(HashSet<String> nameSubPath) {
		this.nameSubPath = nameSubPath;
	}

	public boolean isHasAlterPath() {
		return hasAlterPath;
	}

	public void setHasAlterPath(boolean hasAlterPath) {
		this.hasAlterPath = hasAlterPath;
	}

	public ArrayList<LatLng> getSubWayPoints() {
		return subWayPoints;
	}

	public void setSubWayPoints(ArrayList<LatLng> subWayPoints) {
		this.subWayPoints = subWayPoints;
	}

	/**
	 * Turn codes; the 10 that _standardizeResult gives the first step equals HEAD_ON here.
	 */
	public static class RoutingTurnOSRM {
		public static int GO_AHEAD = 1;
		public static int RIGHT_LANE = 2;
		public static int LEFT_LANE = 8;
		public static int TURN_RIGHT = 3;
		public static int TURN_LEFT = 7;
		public static int TWIST_RIGHT = 4;
		public static int TWIST_LEFT = 6;
		public static int TURN_BACK = 5;
		public static int HEAD_ON = 10;
		public static int TO_DESTINATION = 17;
	}

	/**
	 * Gives the same move names different numbers than RoutingTurnOSRM and has no HEAD_ON entry.
	 */
	public static class RoutingTurn {
		public static int GO_AHEAD = 1;
		public static int RIGHT_LANE = 2;
		public static int LEFT_LANE = 1;
		public static int TURN_RIGHT = 4;
		public static int TURN_LEFT = 3;
		public static int TWIST_RIGHT = 6;
		public static int TWIST_LEFT = 5;
		public static int TURN_BACK = 7;
		public static int TO_DESTINATION = 8;
	}

	public void getInstruction(int position) {

	}
}
