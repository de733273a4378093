// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): the map's on-screen controls.
package com.google.android.gms.maps;

/**
 * Which controls the map would show; nothing is drawn here.
 */
public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
