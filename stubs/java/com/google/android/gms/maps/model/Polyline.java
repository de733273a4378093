// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final MapContent content;
    private final List<LatLng> points;
    private final float width;
    private final int color;

    Polyline(PolylineOptions options, MapContent content) {
        this.content = content;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        content.removePolyline(this);
    }
}
