// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a camera change.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Made by CameraUpdateFactory; gives the camera a map moves to from where it is.
 */
public final class CameraUpdate {

    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(GoogleMap map) {
        return change.apply(map);
    }
}
