package com.jalrolix.mtracking.v3.rules;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.clusterAlgorithm.MarkersClusterizer;
import com.jalrolix.maps.layers.MarkerLayer;
import com.jalrolix.maps.objects.MarkerOptions;
import com.jalrolix.maps.v3.control.maptype.MapTypeControl;
import com.jalrolix.vtmsdk.maps.OnMapReadyCallback;
import com.jalrolix.vtmsdk.maps.VTMap;
import com.jalrolix.mtracking.v3.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The legacy map's projection, as the monitor and place screens draw their vehicles and places
 * through it and read taps and drags back, and the map-type control of the VT map.
 */
@RunWith(RobolectricTestRunner.class)
public class MapProjectionTest {

    private static final LatLng HANOI = new LatLng(21.0285, 105.8542);
    /** About 5 m at zoom 15: one pixel of the map. */
    private static final double PIXEL_DEGREES = 1e-4;

    @Before
    public void freshProcess() throws Exception {
        AppTestBase.resetProcessState();
    }

    @Test
    public void pointsAndPixelsRoundTrip() {
        MapView map = laidOutMap(480, 800);
        map.moveTo(HANOI);
        Projection projection = map.getProjection();

        Point centre = projection.toViewPixel(HANOI);
        assertEquals(240, centre.x);
        assertEquals(400, centre.y);

        // a vehicle 1 km north-west of the centre: above and left of it, and back again
        LatLng vehicle = new LatLng(21.0368, 105.8440);
        Point p = projection.toViewPixel(vehicle);
        assertTrue("west is left: " + p, p.x < 240);
        assertTrue("north is up: " + p, p.y < 400);
        LatLng back = projection.fromViewPixel(p);
        assertEquals(vehicle.getLatitude(), back.getLatitude(), PIXEL_DEGREES);
        assertEquals(vehicle.getLongitude(), back.getLongitude(), PIXEL_DEGREES);

        // a tapped pixel to a point and back to the same pixel
        LatLng tapped = projection.fromViewPixel(100, 650);
        Point again = projection.toViewPixel(tapped);
        assertEquals(100, again.x, 1);
        assertEquals(650, again.y, 1);

        // what the view shows
        LatLngBounds shown = projection.getViewBoundary();
        assertTrue(shown.contains(HANOI));
        assertTrue(shown.contains(vehicle));
        assertTrue(shown.contains(projection.fromViewPixel(1, 1)));
        assertFalse("Da Nang is off the screen", shown.contains(new LatLng(16.0479, 108.2164)));
    }

    @Test
    public void pinchedMapReadsTapsAtItsScale() {
        // the map drawn at twice its size, as in a pinch: a tapped pixel goes back to that pixel
        Projection projection = new Projection(HANOI, new Rect(0, 0, 480, 800), 15, 2f);
        Point again = projection.toViewPixel(projection.fromViewPixel(100, 650));
        assertEquals(100, again.x, 1);
        assertEquals(650, again.y, 1);
    }

    @Test
    public void dragMovesTheMapWithTheFinger() {
        MapView map = laidOutMap(480, 800);
        map.moveTo(HANOI);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 400, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 190, 350, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 140, 300, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 140, 300, 0));

        // the point that was under the finger stays under it
        Point p = map.getProjection().toViewPixel(HANOI);
        assertEquals(140, p.x, 1);
        assertEquals(300, p.y, 1);
    }

    @Test
    public void clusteringShowsTheMarkersOnScreenOnly() throws Exception {
        MapView map = laidOutMap(480, 800);
        map.moveTo(HANOI);
        ArrayList<MarkerOptions> markers = new ArrayList<>();
        markers.add(new MarkerOptions().position(HANOI));
        markers.add(new MarkerOptions().position(map.getProjection().fromViewPixel(60, 100)));
        markers.add(new MarkerOptions().position(new LatLng(16.0479, 108.2164)));
        MarkersClusterizer.clusterMarkers(map.getContext(), map, markers);

        Field layer = MarkersClusterizer.class.getDeclaredField("markerLayer");
        layer.setAccessible(true);
        final MarkerLayer shown = (MarkerLayer) layer.get(null);
        AppTestBase.waitFor("clusters", new Callable<Boolean>() {
            public Boolean call() {
                return shown.getMapObjectTotal() >= 2;
            }
        });
        ShadowLooper.idleMainLooper();
        // the two on screen, each its own cluster; Da Nang is off the screen
        assertEquals(2, shown.getMapObjectTotal());
    }

    @Test
    public void mapTypeKeepsAStyleWhoseNameEndsLikeTheTransportStyle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalrolix.vtmsdk.maps.MapView mapView = new com.jalrolix.vtmsdk.maps.MapView(activity);
        activity.setContentView(mapView);
        final VTMap[] vtMap = new VTMap[1];
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(VTMap map) {
                vtMap[0] = map;
            }
        });
        ShadowLooper.idleMainLooper();
        MapTypeControl control = new MapTypeControl(mapView, vtMap[0]);

        // the satellite style in use is not taken for the transport style, which is not applied
        control.setMapTypeSelected("asset://gsat_style.json");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(vtMap[0].getStyle());
        // the transport style itself is
        control.setMapTypeSelected("asset://style.json");
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(vtMap[0].getStyle().getUri().startsWith("asset://style.json"));
    }

    private static MapView laidOutMap(int width, int height) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView map = new MapView(activity);
        map.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, width, height);
        return map;
    }
}
