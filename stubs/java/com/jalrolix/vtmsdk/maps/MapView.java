// Stand-in for the maker's map SDK com.jalrolix.vtmsdk (a renamed Mapbox 9 fork, not served): the map view, with no tiles.
package com.jalrolix.vtmsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A plain layout in the style's background colour that holds one VTMap. It draws no tiles; taps
 * go to the map's markers.
 */
public class MapView extends FrameLayout {

    static final int BACKGROUND_COLOR = Color.rgb(0xEF, 0xE9, 0xE1);

    private final VTMap vtMap;
    private final GestureDetector gestureDetector;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND_COLOR);
        vtMap = new VTMap(this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return vtMap.onTap(new PointF(e.getX(), e.getY()));
            }
        });
    }

    /**
     * The callback runs on the main thread once the view is attached to a window.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(vtMap);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
