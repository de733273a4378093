// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): a marker on the map.
package com.jalrolix.vtmsdk.annotations;

import com.jalrolix.vtmsdk.geometry.LatLng;

/**
 * Made by VTMap.addMarker; it stays on the map until removed or the map is cleared.
 */
public class Marker {

    private LatLng position;
    private Icon icon;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
}
