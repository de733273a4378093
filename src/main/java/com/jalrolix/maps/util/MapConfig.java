package com.jalrolix.maps.util;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.Polygon;
import com.jalrolix.maps.v3.services.GeoObjType;
import com.jalrolix.maps.services.RoutingOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Settings of the legacy map: the map projection (SRS) with its resolution per zoom, tile and
 * cache limits, and the URLs of the map server's services.
 *
 * The map server's address is the setting "mtracking.mapserver" (system property), by default
 * http://127.0.0.1:9115/map/ on this machine. The services' paths are those of the v3 place API
 * (IGeoService), plus routing and tiles.
 */
public class MapConfig {

    public static final String MAP_SERVER_PROPERTY = "mtracking.mapserver";
    public static final String MAP_SERVER_DEFAULT = "http://127.0.0.1:9115/map/";

    private static final String GEO_PROCESS_PATH = "placeapi/v2-old/place-api/VTMapService/geoprocessing";
    private static final String PLACE_PROCESS_PATH = "placeapi/v2-old/place-api/VTMapService/placeService/geoprocessing";
    private static final String GEO_CODING_PATH = "placeapi/v2-old/place-api/VTMapService/placeService/geocoding";
    private static final String ROUTING_PATH = "placeapi/v2-old/place-api/VTMapService/routing";
    private static final String TILE_PATH = "tile/";

    /** Tile edge in pixels. */
    public static final int TILE_SIZE = 256;
    /** Number of zoom levels: zooms are 0 to ZOOM_LEVELS - 1. */
    public static final int ZOOM_LEVELS = 20;
    /** Map type drawn when none is chosen. */
    public static final String DEFAULT_MAP_TYPE = "transport";

    /** Web Mercator metres per pixel at zoom 0 (the whole world in one 256 px tile). */
    private static final double MERCATOR_RESOLUTION_0 = 156543.03392804097d;
    /** Degrees per pixel at zoom 0 (the world in two 256 px tiles). */
    private static final double WGS84_RESOLUTION_0 = 0.703125d;

    /** The map projection: 3857 (Web Mercator) or 4326 (degrees). */
    public static int MAP_SRS_ID = LatLng.SRS_MERCATOR;
    /** Map units per pixel, indexed by zoom. */
    public static double[] RESOLUTIONS = makeResolutions(MERCATOR_RESOLUTION_0);

    /** Encoding of points in service answers (MapUtils.decodePoints). */
    public static int ENCRYPT_POINT_TYPE = 1;
    public static boolean ENABLE_MAP_LOG = false;
    public static boolean SUPPORT_MULTIPLE_SCREEN = false;
    public static boolean USING_BACKGROUND_IMAGE = false;
    public static boolean DEBUG_MODE = false;
    /** Threads loading tiles. */
    public static int MAPTILE_THREAD_MAX = 4;

    public static class Cache {
        /** Tiles kept in memory. */
        public static int MAX_CACHE_SIZE = 100;
    }

    private static double[] makeResolutions(double zoom0) {
        double[] resolutions = new double[ZOOM_LEVELS];
        for (int i = 0; i < ZOOM_LEVELS; i++) {
            resolutions[i] = zoom0 / Math.pow(2, i);
        }
        return resolutions;
    }

    /**
     * Sets the map projection and its resolutions: 4326, or 3857 / 900913. Another code is
     * ignored.
     */
    public static void changeSRS(int srs) {
        if (srs == LatLng.SRS_WGS84) {
            MAP_SRS_ID = srs;
            RESOLUTIONS = makeResolutions(WGS84_RESOLUTION_0);
        } else if (srs == LatLng.SRS_MERCATOR || srs == LatLng.SRS_MERCATOR_OLD) {
            MAP_SRS_ID = srs;
            RESOLUTIONS = makeResolutions(MERCATOR_RESOLUTION_0);
        } else {
            AppInfo.logW("SRS " + srs + " is not supported; " + MAP_SRS_ID + " is kept.");
        }
    }

    /**
     * The code asks for a server by scheme, host and port. The map server stays the one of the
     * "mtracking.mapserver" setting, on this machine: an address written in the code is never
     * called.
     */
    public static void resetServiceBaseURL(String scheme, String host, int port) {
        AppInfo.logW("Map server " + scheme + "://" + host + ":" + port + " asked; "
                + getServiceBaseURL() + " (setting " + MAP_SERVER_PROPERTY + ") is kept.");
    }

    /** The map server's address, ending with '/'. */
    public static String getServiceBaseURL() {
        String base = System.getProperty(MAP_SERVER_PROPERTY, MAP_SERVER_DEFAULT);
        return base.endsWith("/") ? base : base + "/";
    }

    /** A map type of that name; a null or empty name gives the default type. */
    public static MapType getMapTypeFromName(String name) {
        if (name == null || name.length() == 0) {
            return new MapType(DEFAULT_MAP_TYPE);
        }
        return new MapType(name);
    }

    /** Address of one point: f=getaddr, pt="lat,lng". */
    public static String getGeoProcessURL(LatLng point) {
        return getServiceBaseURL() + GEO_PROCESS_PATH + "?f=getaddr&pt=" + encode(point.toUrlValue())
                + "&r=0" + keyQuery();
    }

    /** Addresses of several points: f=getmultiaddr, pt="lat,lng;lat,lng". */
    public static String getGeoProcessURL(ArrayList<LatLng> points) {
        return getServiceBaseURL() + GEO_PROCESS_PATH + "?f=getmultiaddr&pt=" + encode(joinPoints(points))
                + "&r=0" + keyQuery();
    }

    /** Places around a point: f=search, pt="lat,lng", r radius in metres, t type codes. */
    public static String getGeoProcessURL(LatLng center, double radius, ArrayList<GeoObjType> types,
                                          String keyword, int offset, int limit) {
        return getServiceBaseURL() + PLACE_PROCESS_PATH + "?f=search&text=" + encode(keyword)
                + "&t=" + encode(joinTypes(types)) + "&pt=" + encode(center.toUrlValue())
                + "&off=" + offset + "&lm=" + limit + "&r=" + radius + keyQuery();
    }

    /** Places in a box: f=searchbound, pt="swlat,swlng;nelat,nelng". */
    public static String getGeoProcessURL(LatLngBounds bounds, ArrayList<GeoObjType> types,
                                          String keyword, int offset, int limit) {
        String box = bounds.isEmpty() ? "" : bounds.getSouthWest().toUrlValue() + ";" + bounds.getNorthEast().toUrlValue();
        return getServiceBaseURL() + PLACE_PROCESS_PATH + "?f=searchbound&text=" + encode(keyword)
                + "&t=" + encode(joinTypes(types)) + "&pt=" + encode(box)
                + "&off=" + offset + "&lm=" + limit + keyQuery();
    }

    /** Places in a polygon: f=searchpolygon, pt = the vertices "lat,lng;lat,lng;...". */
    public static String getGeoProcessURL(Polygon polygon, ArrayList<GeoObjType> types,
                                          String keyword, int offset, int limit) {
        return getServiceBaseURL() + PLACE_PROCESS_PATH + "?f=searchpolygon&text=" + encode(keyword)
                + "&t=" + encode(joinTypes(types)) + "&pt=" + encode(polygon.toURLValue())
                + "&off=" + offset + "&lm=" + limit + keyQuery();
    }

    /** Places by name: t the name, pt the user's "lat,lng" when known. */
    public static String getGeoCodingURL(String name, int offset, int limit, LatLng userPosition) {
        String url = getServiceBaseURL() + GEO_CODING_PATH + "?t=" + encode(name)
                + "&off=" + offset + "&lm=" + limit;
        if (userPosition != null) {
            url += "&pt=" + encode(userPosition.toUrlValue());
        }
        return url + keyQuery();
    }

    /** Route from start to end: pt="lat,lng;lat,lng". */
    public static String getRoutingURL(LatLng start, LatLng end, RoutingOptions options) {
        return getServiceBaseURL() + ROUTING_PATH + "?pt=" + encode(start.toUrlValue() + ";" + end.toUrlValue())
                + keyQuery();
    }

    /** Image of one tile: tile/<type>/<zoom>/<x>/<y>.png?srs=<MAP_SRS_ID>. */
    public static String getTileURL(MapType mapType, int zoom, long x, long y) {
        return getServiceBaseURL() + TILE_PATH + encode(mapType.getName()) + "/" + zoom + "/" + x + "/" + y
                + ".png?srs=" + MAP_SRS_ID;
    }

    /** The application's key and id, as the v3 services send them (k, package_id). */
    private static String keyQuery() {
        return "&k=" + encode(AppInfo.getAppKey()) + "&package_id=" + encode(AppInfo.getAppId());
    }

    private static String joinPoints(ArrayList<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        if (points != null) {
            for (LatLng point : points) {
                if (point == null) continue;
                if (sb.length() > 0) sb.append(';');
                sb.append(point.toUrlValue());
            }
        }
        return sb.toString();
    }

    private static String joinTypes(ArrayList<GeoObjType> types) {
        StringBuilder sb = new StringBuilder();
        if (types != null) {
            for (GeoObjType type : types) {
                if (type == null) continue;
                if (sb.length() > 0) sb.append(',');
                sb.append(type.toInt());
            }
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * A kind of map (its tiles and its cache folder are kept by name).
     */
    public static class MapType {
        private final String name;

        public MapType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
