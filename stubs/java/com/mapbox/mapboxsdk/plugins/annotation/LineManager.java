// Stand-in for Mapbox's plugin-annotation (served only over com.mapbox.mapboxsdk types): line annotations on a vtmsdk map.
package com.mapbox.mapboxsdk.plugins.annotation;

import android.support.v4.util.LongSparseArray;

import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.Style;
import com.jalrolix.vtmsdk.maps.VTMap;

/**
 * Keeps the lines it has drawn on one map and style, by id. The map's clear() leaves them; only
 * deleteAll removes them.
 */
public class LineManager {

    private final MapView mapView;
    private final VTMap vtMap;
    private final Style style;
    private final String belowLayerId;
    private final LongSparseArray<Line> annotations = new LongSparseArray<>();
    private long currentId;

    public LineManager(MapView mapView, VTMap vtMap, Style style, String belowLayerId) {
        this.mapView = mapView;
        this.vtMap = vtMap;
        this.style = style;
        this.belowLayerId = belowLayerId;
    }

    public Line create(LineOptions options) {
        Line line = options.build(currentId);
        annotations.put(currentId, line);
        currentId++;
        return line;
    }

    public void deleteAll() {
        annotations.clear();
    }

    public LongSparseArray<Line> getAnnotations() {
        return annotations;
    }
}
