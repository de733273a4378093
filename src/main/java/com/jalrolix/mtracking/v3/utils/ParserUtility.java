package com.jalrolix.mtracking.v3.utils;

import com.google.android.gms.maps.model.LatLng;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's JSON. The getXxxValue helpers never throw: a missing, null or unreadable
 * value gives 0, false or null. The list readers give an empty list for a missing or malformed
 * list and skip elements that are not objects.
 */
public class ParserUtility {

    /**
     * The number under key (a numeric text counts too); 0 otherwise.
     */
    public static int getIntValue(JSONObject json, String key) {
        return (int) getDoubleValue(json, key);
    }

    public static long getLongValue(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return (long) parseDouble((String) value);
            }
        }
        return 0;
    }

    public static double getDoubleValue(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            return Double.isNaN(number) ? 0 : number;
        }
        if (value instanceof String) {
            return parseDouble((String) value);
        }
        return 0;
    }

    /**
     * The value as text; a nested object or array gives its JSON text. null when the key is
     * missing or holds JSON null.
     */
    public static String getStringValue(JSONObject json, String key) {
        Object value = get(json, key);
        return value != null ? value.toString() : null;
    }

    /**
     * true for JSON true, the text "true" (any case) and a number other than 0.
     */
    public static boolean getBooleanValue(JSONObject json, String key) {
        Object value = get(json, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            return "true".equalsIgnoreCase(text) || parseDouble(text) != 0;
        }
        return false;
    }

    /**
     * Vehicles of a JSON array text, each bound by TransportModel.bindJSONData.
     */
    public static ArrayList<TransportModel> getAllTransportFromJSON(String json) {
        ArrayList<TransportModel> list = new ArrayList<>();
        JSONArray array = toArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                TransportModel transport = new TransportModel();
                transport.bindJSONData(item);
                list.add(transport);
            }
        }
        return list;
    }

    /**
     * Journey points of a JSON array text, in the order given, each bound by
     * TransportReviewModel.bindJSONData.
     */
    public static ArrayList<TransportReviewModel> getAllTransportReviewFromJSON(String json) {
        ArrayList<TransportReviewModel> list = new ArrayList<>();
        JSONArray array = toArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                TransportReviewModel review = new TransportReviewModel();
                review.bindJSONData(item);
                list.add(review);
            }
        }
        return list;
    }

    /**
     * Positions of a places search's "results": each element's geometry.location lat/lng.
     * Elements without a location are skipped.
     */
    public static ArrayList<LatLng> getListPoint(String results) {
        ArrayList<LatLng> list = new ArrayList<>();
        JSONArray array = toArray(results);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            JSONObject geometry = item != null ? item.optJSONObject("geometry") : null;
            JSONObject location = geometry != null ? geometry.optJSONObject("location") : null;
            if (location != null && location.has("lat") && location.has("lng")) {
                list.add(new LatLng(getDoubleValue(location, "lat"), getDoubleValue(location, "lng")));
            }
        }
        return list;
    }

    private static Object get(JSONObject json, String key) {
        if (json == null || key == null) {
            return null;
        }
        Object value = json.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    private static double parseDouble(String text) {
        try {
            double number = Double.parseDouble(text.trim());
            return Double.isNaN(number) ? 0 : number;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONArray toArray(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            SmartLog.logExeption(e);
            return new JSONArray();
        }
    }
}
