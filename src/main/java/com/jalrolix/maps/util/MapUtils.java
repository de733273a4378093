package com.jalrolix.maps.util;

import android.graphics.Point;

import com.jalrolix.maps.base.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the legacy map: reading from the map server, decoding encoded points, resolution and
 * tile maths.
 */
public class MapUtils {

    private static final int TIMEOUT_MS = 15000;
    /** Length of the equator (sphere of radius 6378137 m), metres. */
    private static final double EQUATOR_LENGTH = 2 * Math.PI * 6378137.0d;

    /**
     * Body of a GET of url as text (UTF-8), or null when the request fails or the answer is not
     * 200.
     */
    public static String readDataFromServer(String url) {
        byte[] body = readBytesFromServer(url);
        if (body == null) return null;
        try {
            return new String(body, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Body of a GET of url, or null when the request fails or the answer is not 200.
     */
    public static byte[] readBytesFromServer(String url) {
        if (url == null) return null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            if (MapConfig.ENABLE_MAP_LOG) e.printStackTrace();
            AppInfo.logE("Cannot read " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Decodes points as the v3 MapUtils.decodePoints does (same encodings and type), as legacy
     * points. Empty data gives null.
     */
    public static ArrayList<LatLng> decodePoints(String pointsData, int type) {
        ArrayList<com.jalrolix.vtmsdk.geometry.LatLng> decoded =
                com.jalrolix.maps.v3.util.MapUtils.decodePoints(pointsData, type);
        if (decoded == null) return null;
        ArrayList<LatLng> points = new ArrayList<LatLng>(decoded.size());
        for (com.jalrolix.vtmsdk.geometry.LatLng p : decoded) {
            points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        return points;
    }

    /**
     * Decodes an OSRM (Google polyline) string: pairs of latitude, longitude, each a delta to the
     * point before, in units of 10^-precision degrees. Each value is 5-bit chunks of (character -
     * 63), 0x20 meaning another chunk follows; the lowest bit of the value marks a negative one.
     * Empty or null data gives an empty list.
     */
    public static ArrayList<LatLng> decodePointsOSRM(String encoded, double precision) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        if (encoded == null) return points;
        double factor = Math.pow(10, -precision);
        int index = 0;
        int len = encoded.length();
        long lat = 0;
        long lng = 0;
        while (index < len) {
            long[] value = new long[1];
            index = readValue(encoded, index, value);
            lat += value[0];
            index = readValue(encoded, index, value);
            lng += value[0];
            points.add(new LatLng(lat * factor, lng * factor));
        }
        return points;
    }

    /** Reads one signed value from index; returns the index after it. */
    private static int readValue(String encoded, int index, long[] value) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            b = encoded.charAt(index++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        value[0] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
        return index;
    }

    /**
     * Metres on the ground per pixel at that latitude and zoom: the resolution in metres at the
     * equator times cos(latitude).
     */
    public static double calculateGroundResolution(double latitude, int zoom) {
        double resolution = MapConfig.RESOLUTIONS[zoom];
        if (MapConfig.MAP_SRS_ID == LatLng.SRS_WGS84) {
            // degrees per pixel to metres per pixel at the equator
            resolution = resolution * EQUATOR_LENGTH / 360.0d;
        }
        return resolution * Math.cos(Math.toRadians(latitude));
    }

    /** Distance between two view points, in pixels. */
    public static double getDistanceBetween(Point p1, Point p2) {
        return Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }

    /**
     * Tiles of that type and zoom covering the area given in map units (of MapConfig.MAP_SRS_ID).
     * Tile (x, y) covers x * S to (x + 1) * S east and y * S to (y + 1) * S north, with S = 256 *
     * RESOLUTIONS[zoom]; the grid does not depend on the screen scale the tiles are drawn at.
     * Example at S = 100: west 150, east 250, south -50, north 20 give x 1..2, y -1..0.
     */
    public static List<MapTile> calculateTileGrid(MapConfig.MapType mapType, int zoom, double west,
                                                  double east, double north, double south, float scale) {
        List<MapTile> tiles = new ArrayList<MapTile>();
        double size = MapConfig.TILE_SIZE * MapConfig.RESOLUTIONS[zoom];
        long xMin = (long) Math.floor(Math.min(west, east) / size);
        long xMax = Math.max(xMin, (long) Math.ceil(Math.max(west, east) / size) - 1);
        long yMin = (long) Math.floor(Math.min(south, north) / size);
        long yMax = Math.max(yMin, (long) Math.ceil(Math.max(south, north) / size) - 1);
        for (long y = yMax; y >= yMin; y--) {
            for (long x = xMin; x <= xMax; x++) {
                tiles.add(new MapTile(mapType, zoom, x, y));
            }
        }
        return tiles;
    }

    /** MD5 of the text (UTF-8) in lower-case hex; the name of a cached tile. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
