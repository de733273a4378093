// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a marker on the map.
package com.google.android.gms.maps.model;

/**
 * Made by GoogleMap.addMarker. Its image hangs from the anchor, by default its bottom middle.
 */
public final class Marker {

    private final MapContent content;
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final float alpha;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;

    Marker(MarkerOptions options, MapContent content) {
        this.content = content;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.alpha = options.getAlpha();
    }

    public LatLng getPosition() {
        return position;
    }

    /**
     * The point of the image (as fractions of its width and height) that sits on the position.
     */
    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        content.markerChanged(this);
    }

    public float getAlpha() {
        return alpha;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    float getAnchorU() {
        return anchorU;
    }

    float getAnchorV() {
        return anchorV;
    }

    /**
     * Takes the marker (and its info window) off the map.
     */
    public void remove() {
        content.removeMarker(this);
    }

    /**
     * Opens this marker's info window, closing any other.
     */
    public void showInfoWindow() {
        content.setInfoWindowMarker(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            content.setInfoWindowMarker(null);
        }
    }

    public boolean isInfoWindowShown() {
        return content.getInfoWindowMarker() == this;
    }
}
