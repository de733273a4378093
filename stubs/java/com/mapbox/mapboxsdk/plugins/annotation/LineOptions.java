// Stand-in for Mapbox's plugin-annotation (served only over com.mapbox.mapboxsdk types): line options over the vtmsdk types.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new line looks like: its points and width (colour and join are not drawn here).
 */
public class LineOptions {

    private List<LatLng> latLngs;
    private Float lineWidth;

    /**
     * The points are copied, so later changes to the list do not move the line.
     */
    public LineOptions withLatLngs(List<LatLng> latLngs) {
        this.latLngs = new ArrayList<>(latLngs);
        return this;
    }

    public LineOptions withLineColor(String lineColor) {
        return this;
    }

    public LineOptions withLineJoin(String lineJoin) {
        return this;
    }

    public LineOptions withLineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    Line build(long id) {
        return new Line(id, latLngs, lineWidth);
    }
}
