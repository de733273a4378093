/*
 * Map layer holding loading-message popup objects, with no behavior of its own.
 */
package com.jalrolix.mtracking.v3.map;

import com.jalrolix.maps.layers.MapLayer;

public class LoadingLayer extends MapLayer<LoadingObject>{

}
