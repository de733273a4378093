package com.jalrolix.mtracking.v3.jobs.unreached;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.maps.layers.MapLayer;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.map.VehicleObject;
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.PlaceActivity;
import com.jalrolix.mtracking.v3.view.activity.PlaceGmapActivity;
import com.jalrolix.mtracking.v3.view.fragment.PopupDialogFindPlace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Nearby places, started as MainHomeFragmentNew starts them (the vehicle as a Parcelable under
 * "mapactivity"): a long press on the map opens PopupDialogFindPlace, whose radius and centre start
 * the search.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceJobTest extends UnreachedScreens {

    private static final int VEHICLE = 1002; // at 21.0368, 105.834; the Kim Ma fuel station is 1.5 km away

    private Intent placeIntent(Class<?> screen) {
        HomeActivity home = loginToHome();
        return new Intent(home, screen).putExtra("mapactivity", vehicleFromList(home, VEHICLE));
    }

    /** A finger held on the view until the long press fires. */
    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Picks the radius (km) in the find-place dialog, keeps "around the vehicle" and confirms. */
    private static void findAround(PopupDialogFindPlace dialog, int km) {
        ((Spinner) dialog.getDialog().findViewById(R.id.SpinnerSelectSourceAreaUnit)).setSelection(km - 1);
        dialog.getDialog().findViewById(R.id.btnOk).performClick();
        idle();
    }

    @Test
    public void googleMapShowsTheFuelStationsWithinTheRadius() {
        PlaceGmapActivity screen = start(PlaceGmapActivity.class, placeIntent(PlaceGmapActivity.class));
        final GoogleMap map = MonitorJobTest.googleMap(screen);
        assertEquals(new LatLng(21.0368, 105.834), map.getMarkers().get(0).getPosition());

        // the place types are named in the app's language: the menu and the find-place dialog
        assertEquals("Cây xăng", ((TextView) screen.findViewById(R.id.tittle_menu)).getText().toString());
        longPress(screen.getSupportFragmentManager().findFragmentById(R.id.map).getView());
        PopupDialogFindPlace dialog = mustBeShown(screen, PopupDialogFindPlace.class);
        assertEquals("Cây xăng", ((TextView) dialog.getDialog().findViewById(R.id.title_popup_dialog)).getText().toString());
        findAround(dialog, 2);

        waitFor("places", new Callable<Boolean>() {
            public Boolean call() {
                return positions(map).contains(new LatLng(21.0318, 105.821));
            }
        });
        Circle circle = map.getCircles().get(0);
        assertEquals(new LatLng(21.0368, 105.834), circle.getCenter());
        assertEquals(2000, circle.getRadius(), 0);
        // the vehicle, the search centre on it, and the one fuel station within 2 km
        assertEquals(3, map.getMarkers().size());
    }

    @Test
    public void legacyMapShowsTheFuelStationsWithinTheRadius() {
        PlaceActivity screen = start(PlaceActivity.class, placeIntent(PlaceActivity.class));
        longPress(screen.findViewById(R.id.mapView));
        PopupDialogFindPlace dialog = mustBeShown(screen, PopupDialogFindPlace.class);
        assertNotNull(dialog.getDialog().findViewById(R.id.radioCurrentPosition));
        findAround(dialog, 2);
        assertNull(shown(screen, PopupDialogFindPlace.class));

        waitFor("places", new Callable<Boolean>() {
            public Boolean call() {
                return !UtilsView.isShowingProgress();
            }
        });
        // the vehicle, the search centre on it, and the one fuel station within 2 km
        assertEquals(Arrays.asList("21.0368, 105.834", "21.0368, 105.834", "21.0318, 105.821"), legacyPositions(screen));
    }

    /** Where the objects of the legacy screen's vehicle layer (vehicle, search centre, places) stand. */
    @SuppressWarnings("unchecked")
    private static List<String> legacyPositions(PlaceActivity screen) {
        List<String> list = new ArrayList<>();
        try {
            Field objects = MapLayer.class.getDeclaredField("mMapObj");
            objects.setAccessible(true);
            for (List<VehicleObject> z : ((Map<Integer, List<VehicleObject>>) objects.get(field(screen, "vehicleLayer"))).values()) {
                for (VehicleObject o : z) {
                    list.add(o.getLatLng().getLatitude() + ", " + o.getLatLng().getLongitude());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return list;
    }

    private static List<LatLng> positions(GoogleMap map) {
        List<LatLng> list = new ArrayList<>();
        for (Marker m : map.getMarkers()) {
            list.add(m.getPosition());
        }
        return list;
    }
}
