// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): told when the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
