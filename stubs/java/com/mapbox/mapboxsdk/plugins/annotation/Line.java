// Stand-in for Mapbox's plugin-annotation (served only over com.mapbox.mapboxsdk types): a line drawn by a LineManager.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.List;

public class Line {

    private final long id;
    private final List<LatLng> latLngs;
    private final Float lineWidth;

    Line(long id, List<LatLng> latLngs, Float lineWidth) {
        this.id = id;
        this.latLngs = latLngs;
        this.lineWidth = lineWidth;
    }

    public long getId() {
        return id;
    }

    public List<LatLng> getLatLngs() {
        return latLngs;
    }

    public Float getLineWidth() {
        return lineWidth;
    }
}
