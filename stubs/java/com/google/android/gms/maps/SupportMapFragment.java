// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): the map fragment, with no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A support-library fragment (usable as {@code <fragment android:name=...>}) whose view is a
 * plain FrameLayout holding one GoogleMap.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(inflater.getContext());
        }
        MapLayout layout = new MapLayout(inflater.getContext(), map);
        map.setView(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            post(view, callback);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        map.setView(null);
        super.onDestroyView();
    }

    /**
     * The callback runs on the main thread once the fragment's view exists and is attached.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() == null) {
            pendingCallbacks.add(callback);
        } else {
            post(getView(), callback);
        }
    }

    private void post(View view, final OnMapReadyCallback callback) {
        view.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Hands taps and long presses to the map.
     */
    private static final class MapLayout extends FrameLayout {

        private final GestureDetector gestureDetector;

        MapLayout(Context context, final GoogleMap map) {
            super(context);
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    map.onTap(new Point(Math.round(e.getX()), Math.round(e.getY())));
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    map.onLongPress(new Point(Math.round(e.getX()), Math.round(e.getY())));
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
