package com.jalrolix.maps.base;

import java.util.Locale;

/**
 * A point: latitude and longitude in degrees (SRS 4326), or the y and x of the map projection
 * after {@link #transform}. No range is checked, because projected map units are stored here too.
 */
public class LatLng implements Cloneable {

    /** WGS84 degrees. */
    public static final int SRS_WGS84 = 4326;
    /** Spherical (Web) Mercator metres; 900913 is its older code. */
    public static final int SRS_MERCATOR = 3857;
    public static final int SRS_MERCATOR_OLD = 900913;

    /** Sphere radius of the Mercator projection, metres. */
    private static final double EARTH_RADIUS = 6378137.0d;

    private double latitude;
    private double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LatLng(LatLng other) {
        this.latitude = other.latitude;
        this.longitude = other.longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public LatLng clone() {
        return new LatLng(latitude, longitude);
    }

    /**
     * Converts this point in place from one SRS to another and returns it. Known codes are 4326
     * and 3857 (900913); a pair that is equal, or a code not known, leaves the point as it is.
     */
    public LatLng transform(int fromSrid, int toSrid) {
        boolean fromMercator = isMercator(fromSrid);
        boolean toMercator = isMercator(toSrid);
        if (fromSrid == SRS_WGS84 && toMercator) {
            double x = Math.toRadians(longitude) * EARTH_RADIUS;
            double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) * EARTH_RADIUS;
            longitude = x;
            latitude = y;
        } else if (fromMercator && toSrid == SRS_WGS84) {
            double lng = Math.toDegrees(longitude / EARTH_RADIUS);
            double lat = Math.toDegrees(2 * Math.atan(Math.exp(latitude / EARTH_RADIUS)) - Math.PI / 2);
            longitude = lng;
            latitude = lat;
        }
        return this;
    }

    private static boolean isMercator(int srid) {
        return srid == SRS_MERCATOR || srid == SRS_MERCATOR_OLD;
    }

    /**
     * "lat,lng" with six decimals, as URLs of the map services carry points.
     */
    public String toUrlValue() {
        return String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
    }

    @Override
    public String toString() {
        return latitude + ", " + longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LatLng)) return false;
        LatLng other = (LatLng) obj;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }
}
