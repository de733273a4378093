/*
 * Map view subclass that only passes its two constructors, one taking layout attributes, to the
 * base view.
 */
package com.jalrolix.mtracking.v3.map;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrolix.maps.MapView;

public class CustomMapView extends MapView {
    public CustomMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(Context context) {
        super(context);
    }
}
