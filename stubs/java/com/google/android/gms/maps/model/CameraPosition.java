// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): where the camera looks.
package com.google.android.gms.maps.model;

/**
 * The camera's centre and zoom (256-dp tiles: at zoom 0 the world is 256 dp wide).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
