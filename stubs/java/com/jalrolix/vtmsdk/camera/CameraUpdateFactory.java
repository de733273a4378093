// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): makes camera changes.
package com.jalrolix.vtmsdk.camera;

import com.jalrolix.vtmsdk.maps.VTMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            public CameraPosition getCameraPosition(VTMap vtMap) {
                return cameraPosition;
            }
        };
    }
}
