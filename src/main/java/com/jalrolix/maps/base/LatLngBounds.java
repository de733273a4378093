package com.jalrolix.maps.base;

/**
 * A box of two corners, south-west (smallest latitude and longitude) and north-east (largest).
 * Corners given in any order are normalised. A box made with no corners is empty until a point
 * extends it. The values may be degrees or map units; edges count as inside.
 */
public class LatLngBounds {

    private LatLng southWest;
    private LatLng northEast;

    public LatLngBounds() {
    }

    public LatLngBounds(LatLng corner1, LatLng corner2) {
        southWest = new LatLng(Math.min(corner1.getLatitude(), corner2.getLatitude()),
                Math.min(corner1.getLongitude(), corner2.getLongitude()));
        northEast = new LatLng(Math.max(corner1.getLatitude(), corner2.getLatitude()),
                Math.max(corner1.getLongitude(), corner2.getLongitude()));
    }

    /** Null while the box is empty. */
    public LatLng getSouthWest() {
        return southWest;
    }

    /** Null while the box is empty. */
    public LatLng getNorthEast() {
        return northEast;
    }

    public boolean isEmpty() {
        return southWest == null || northEast == null;
    }

    public boolean contains(LatLng point) {
        if (point == null || isEmpty()) return false;
        return point.getLatitude() >= southWest.getLatitude()
                && point.getLatitude() <= northEast.getLatitude()
                && point.getLongitude() >= southWest.getLongitude()
                && point.getLongitude() <= northEast.getLongitude();
    }

    /**
     * True when the two boxes share at least one point; an empty box meets nothing.
     */
    public boolean intersects(LatLngBounds other) {
        if (other == null || isEmpty() || other.isEmpty()) return false;
        return other.southWest.getLatitude() <= northEast.getLatitude()
                && other.northEast.getLatitude() >= southWest.getLatitude()
                && other.southWest.getLongitude() <= northEast.getLongitude()
                && other.northEast.getLongitude() >= southWest.getLongitude();
    }

    /**
     * Grows the box to hold the point; the first point of an empty box makes it that point.
     */
    public void extend(LatLng point) {
        if (point == null) return;
        if (isEmpty()) {
            southWest = new LatLng(point);
            northEast = new LatLng(point);
            return;
        }
        southWest.setLatitude(Math.min(southWest.getLatitude(), point.getLatitude()));
        southWest.setLongitude(Math.min(southWest.getLongitude(), point.getLongitude()));
        northEast.setLatitude(Math.max(northEast.getLatitude(), point.getLatitude()));
        northEast.setLongitude(Math.max(northEast.getLongitude(), point.getLongitude()));
    }
}
