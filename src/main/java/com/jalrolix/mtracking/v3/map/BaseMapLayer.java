/*
 * Map layer whose objects are vehicle markers drawn on the map.
 */
package com.jalrolix.mtracking.v3.map;

import com.jalrolix.maps.layers.MapLayer;

public class BaseMapLayer extends MapLayer<VehicleObject> {
}
