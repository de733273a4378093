// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): the map's on-screen controls.
package com.jalrolix.vtmsdk.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setCompassEnabled(boolean compassEnabled) {
    }
}
