// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): the user's location on the map.
package com.jalrolix.vtmsdk.location;

import android.location.Location;

import com.jalrolix.vtmsdk.camera.CameraPosition;
import com.jalrolix.vtmsdk.geometry.LatLng;
import com.jalrolix.vtmsdk.maps.VTMap;

/**
 * Keeps the last location handed to it. While enabled in a tracking camera mode (Mapbox's
 * CameraMode 24, 32, 34, 36) each new location becomes the camera's centre.
 */
public final class LocationComponent {

    private static final int CAMERA_MODE_NONE = 8;

    private final VTMap vtMap;
    private boolean enabled;
    private int cameraMode = CAMERA_MODE_NONE;
    private Location lastLocation;

    public LocationComponent(VTMap vtMap) {
        this.vtMap = vtMap;
    }

    public void activateLocationComponent(LocationComponentActivationOptions options) {
    }

    public void setLocationComponentEnabled(boolean enabled) {
        this.enabled = enabled;
        follow();
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        follow();
    }

    public void setRenderMode(int renderMode) {
    }

    /**
     * Null until a location has been handed in.
     */
    public Location getLastKnownLocation() {
        return lastLocation;
    }

    public void forceLocationUpdate(Location location) {
        if (location == null) {
            return;
        }
        lastLocation = location;
        follow();
    }

    private void follow() {
        boolean tracking = cameraMode == 24 || cameraMode == 32 || cameraMode == 34 || cameraMode == 36;
        if (enabled && tracking && lastLocation != null) {
            vtMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()))
                    .build());
        }
    }
}
