// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): told when the map can be used.
package com.jalrolix.vtmsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(VTMap vtMap);
}
