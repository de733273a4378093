package com.jalrolix.maps.util;

import com.jalrolix.maps.base.LatLng;

import java.util.ArrayList;

/**
 * Geometry on points in degrees: lengths and areas on the earth's sphere (metres), point in
 * polygon, and path simplification for a zoom.
 */
public class GeometryUtils {

    /** Mean earth radius, metres. */
    private static final double EARTH_RADIUS = 6371008.8d;

    /**
     * Great-circle (haversine) distance in metres. Example: 0,0 to 0,1 is about 111195 m.
     */
    public static double getLength(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /**
     * Length of the path in metres; closed adds the leg from the last point back to the first.
     * Fewer than two points give 0.
     */
    public static double getLength(ArrayList<LatLng> points, boolean closed) {
        if (points == null || points.size() < 2) return 0;
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += getLength(points.get(i - 1), points.get(i));
        }
        if (closed) {
            length += getLength(points.get(points.size() - 1), points.get(0));
        }
        return length;
    }

    /**
     * Area of the closed polygon on the sphere, square metres (spherical excess of each edge
     * against the pole). Fewer than three points give 0.
     */
    public static double computeArea(ArrayList<LatLng> points) {
        if (points == null || points.size() < 3) return 0;
        double total = 0;
        int size = points.size();
        LatLng prev = points.get(size - 1);
        double prevTanLat = Math.tan((Math.PI / 2 - Math.toRadians(prev.getLatitude())) / 2);
        double prevLng = Math.toRadians(prev.getLongitude());
        for (LatLng point : points) {
            double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.getLatitude())) / 2);
            double lng = Math.toRadians(point.getLongitude());
            double dLng = lng - prevLng;
            double t = prevTanLat * tanLat;
            total += 2 * Math.atan2(t * Math.sin(dLng), 1 + t * Math.cos(dLng));
            prevTanLat = tanLat;
            prevLng = lng;
        }
        return Math.abs(total * EARTH_RADIUS * EARTH_RADIUS);
    }

    /**
     * Whether the point lies inside the polygon (even-odd rule over its edges, the last point
     * joining the first). Null input or fewer than three points give false.
     */
    public static boolean pointInPolygon(LatLng point, ArrayList<LatLng> polygon) {
        if (point == null || polygon == null || polygon.size() < 3) return false;
        double x = point.getLongitude();
        double y = point.getLatitude();
        boolean inside = false;
        int size = polygon.size();
        for (int i = 0, j = size - 1; i < size; j = i++) {
            LatLng a = polygon.get(i);
            LatLng b = polygon.get(j);
            if (a == null || b == null) continue;
            double ax = a.getLongitude(), ay = a.getLatitude();
            double bx = b.getLongitude(), by = b.getLatitude();
            if ((ay > y) != (by > y) && x < (bx - ax) * (y - ay) / (by - ay) + ax) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The path without the points that lie within one pixel of it at that zoom (Douglas-Peucker,
     * tolerance MapConfig.RESOLUTIONS[zoom] in map units). First and last points are kept.
     */
    public static ArrayList<LatLng> reducePath(ArrayList<LatLng> points, int zoom) {
        if (points == null) return null;
        ArrayList<LatLng> clean = new ArrayList<LatLng>();
        for (LatLng p : points) {
            if (p != null) clean.add(p);
        }
        if (clean.size() < 3) return clean;
        int size = clean.size();
        double[] xs = new double[size];
        double[] ys = new double[size];
        for (int i = 0; i < size; i++) {
            LatLng m = clean.get(i).clone().transform(LatLng.SRS_WGS84, MapConfig.MAP_SRS_ID);
            xs[i] = m.getLongitude();
            ys[i] = m.getLatitude();
        }
        boolean[] keep = new boolean[size];
        keep[0] = true;
        keep[size - 1] = true;
        simplify(xs, ys, 0, size - 1, MapConfig.RESOLUTIONS[zoom], keep);
        ArrayList<LatLng> result = new ArrayList<LatLng>();
        for (int i = 0; i < size; i++) {
            if (keep[i]) result.add(clean.get(i));
        }
        return result;
    }

    private static void simplify(double[] xs, double[] ys, int first, int last, double tolerance, boolean[] keep) {
        if (last <= first + 1) return;
        double maxDistance = -1;
        int index = first;
        for (int i = first + 1; i < last; i++) {
            double d = distanceToSegment(xs[i], ys[i], xs[first], ys[first], xs[last], ys[last]);
            if (d > maxDistance) {
                maxDistance = d;
                index = i;
            }
        }
        if (maxDistance > tolerance) {
            keep[index] = true;
            simplify(xs, ys, first, index, tolerance, keep);
            simplify(xs, ys, index, last, tolerance, keep);
        }
    }

    private static double distanceToSegment(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSquared = dx * dx + dy * dy;
        if (lengthSquared == 0) return Math.hypot(px - ax, py - ay);
        double t = ((px - ax) * dx + (py - ay) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(px - (ax + t * dx), py - (ay + t * dy));
    }
}
