// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): a loaded map style.
package com.jalrolix.vtmsdk.maps;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A style JSON read from the app's assets. Its uri is the full form of the name asked for,
 * "asset://NAME?access_token=TOKEN".
 */
public class Style {

    private static final String ASSET_SCHEME = "asset://";

    private final String uri;
    private final String json;

    Style(String uri, String json) {
        this.uri = uri;
        this.json = json;
    }

    public String getUri() {
        return uri;
    }

    /**
     * The colour of the style's background layer, or the given colour when it has none.
     */
    int getBackgroundColor(int defaultColor) {
        try {
            JSONArray layers = new JSONObject(json).optJSONArray("layers");
            for (int i = 0; layers != null && i < layers.length(); i++) {
                JSONObject layer = layers.getJSONObject(i);
                JSONObject paint = layer.optJSONObject("paint");
                if ("background".equals(layer.optString("type")) && paint != null && paint.has("background-color")) {
                    return Color.parseColor(paint.getString("background-color"));
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            return defaultColor;
        }
        return defaultColor;
    }

    /**
     * A plain name ("style.json") is an asset of the app. The token is added as the query.
     */
    static String toUri(String styleUrl, String accessToken) {
        String uri = styleUrl.contains("://") ? styleUrl : ASSET_SCHEME + styleUrl;
        if (uri.contains("?access_token=")) {
            return uri;
        }
        return uri + "?access_token=" + (accessToken == null ? "" : accessToken);
    }

    /**
     * Reads and checks the style named by uri. Only asset styles can be had here.
     */
    static Style load(Context context, String uri) throws IOException, JSONException {
        if (!uri.startsWith(ASSET_SCHEME)) {
            throw new IOException("Style not found: " + uri);
        }
        String path = uri.substring(ASSET_SCHEME.length());
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            String json = out.toString("UTF-8");
            JSONObject style = new JSONObject(json);
            if (style.getInt("version") != 8) {
                throw new JSONException("Style version must be 8: " + uri);
            }
            return new Style(uri, json);
        } finally {
            in.close();
        }
    }

    public interface OnStyleLoaded {

        void onStyleLoaded(Style style);
    }
}
