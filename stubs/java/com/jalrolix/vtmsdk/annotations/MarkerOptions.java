// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): what a new marker looks like.
package com.jalrolix.vtmsdk.annotations;

import com.jalrolix.vtmsdk.geometry.LatLng;

public class MarkerOptions {

    private LatLng position;
    private Icon icon;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public Icon getIcon() {
        return icon;
    }
}
