// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): a camera change.
package com.jalrolix.vtmsdk.camera;

import com.jalrolix.vtmsdk.maps.VTMap;

/**
 * Gives the camera position a map should move to.
 */
public interface CameraUpdate {

    CameraPosition getCameraPosition(VTMap vtMap);
}
