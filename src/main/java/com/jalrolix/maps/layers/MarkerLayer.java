/*
 * Builds a marker from options and adds it to this layer, which files it by its zIndex.
 */
package com.jalrolix.maps.layers;

import com.jalrolix.maps.objects.Marker;
import com.jalrolix.maps.objects.MarkerOptions;

/**
 * Layer of markers.
 */
public class MarkerLayer extends MapLayer<Marker> {

    public Marker addMarker(MarkerOptions options) {
        // Null options give a marker with no position, and such a marker never draws.
        Marker marker = new Marker(options);
        add(marker);
        return marker;
    }
}
