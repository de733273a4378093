/*
 * Logs in, sets a reload interval of 10 on the settings screen, then starts the legacy monitor or
 * the Google map monitor for vehicle 1002 and checks where the map is and what it shows. A move
 * changes the vehicle's coordinates in the server data and advances the main looper by ten
 * seconds, so the monitor's next poll can bring the new place. The legacy tests read the MapView
 * projection and private layer fields, and the Google test reads the GoogleMap markers and camera.
 */
package com.jalrolix.mtracking.v3.jobs.unreached;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrolix.maps.MapView;
import com.jalrolix.maps.layers.MapLayer;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.map.VehicleInfoObject;
import com.jalrolix.mtracking.v3.model.MapInfoItem;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.view.activity.MonitorActivity;
import com.jalrolix.mtracking.v3.view.activity.MonitorGmapActivity;
import com.jalrolix.mtracking.v3.view.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live monitor, started as MainHomeFragmentNew starts it: the vehicle as a Parcelable
 * TransportModel under "mapactivity". It polls the vehicle at the reload interval of the settings
 * and follows it when it moves.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobTest extends UnreachedScreens {

    /**
     * The transportId of the vehicle the monitor is started for; moveOnServer moves this same
     * vehicle.
     */
    private static final int VEHICLE = 1002;

    /** Logs in and sets the reload interval on the settings screen (the app's own path to it). */
    private Intent monitorIntent(Class<?> monitor) {
        HomeActivity home = loginToHome();
        // The vehicle is taken from the home list, so the intent carries the model as the app
        // built it.
        TransportModel vehicle = vehicleFromList(home, VEHICLE);
        SettingActivity settings = start(SettingActivity.class, new Intent(home, SettingActivity.class));
        ((EditText) settings.findViewById(R.id.ed_time_content_reload_info)).setText("10");
        // Typing 10 into the reload field and clicking bt_setting stores the interval before the
        // monitor is started.
        settings.findViewById(R.id.bt_setting).performClick();
        return new Intent(home, monitor).putExtra("mapactivity", vehicle);
    }

    /** The tracker reports a new position; the next poll, one interval later, brings it. */
    private BackendData.Vehicle moveOnServer(double lat, double lng) {
        // The vehicle is found under the logged-in account's data, so the change is what that
        // user's next poll returns.
        BackendData.Vehicle v = server.getData().vehicleOf(server.getData().accountByName(USER), VEHICLE);
        v.lat = lat;
        v.lng = lng;
        // Ten seconds matches the 10 typed in monitorIntent, so one poll falls inside the advance.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return v;
    }

    @Test
    public void legacyMapFollowsTheVehicle() {
        final MonitorActivity monitor = start(MonitorActivity.class, monitorIntent(MonitorActivity.class));
        // The header is expected to end with the vehicle's plate.
        assertTrue(((TextView) monitor.findViewById(R.id.textviewHeader)).getText().toString().endsWith("29B-678.90"));
        final MapView map = (MapView) monitor.findViewById(R.id.mapView);
        // The first centre is the vehicle's starting position.
        assertCentre(map, 21.0368, 105.834);

        moveOnServer(21.0500, 105.8600);
        waitFor("new position", new Callable<Boolean>() {
            public Boolean call() {
                // The latitude is polled with a loose 1e-3 tolerance, and both coordinates are
                // then checked to 1e-4.
                return Math.abs(centre(map).getLatitude() - 21.05) < 1e-3;
            }
        });
        assertCentre(map, 21.0500, 105.8600);
    }

    @Test
    public void legacyMapShowsTheVehicleInfoAfterTheDrawAndATap() {
        final MonitorActivity monitor = start(MonitorActivity.class, monitorIntent(MonitorActivity.class));
        // One second of looper time lets the first poll run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first poll
        waitFor("vehicle info", new Callable<Boolean>() {
            public Boolean call() {
                return vehicleInfo(monitor) != null;
            }
        });
        String info = vehicleInfo(monitor);
        // The rows must include a vehicle type, an N/A value and the position as "lat, lng"; info
        // is passed as the failure message so a failure shows all the rows.
        assertTrue(info, info.contains(": Ô tô\n") && info.contains(": N/A\n") && info.contains(": 21.0368, 105.834\n"));

        // a tap on the vehicle as the map draws it
        MapView map = (MapView) monitor.findViewById(R.id.mapView);
        // Drawing once onto a bitmap of the map's size renders the map before the tap, so the tap
        // lands on the vehicle as drawn.
        map.draw(new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888)));
        // The vehicle's position is turned into view pixels, and down and up events at that point,
        // 50 ms apart, form a tap.
        Point vehicle = map.getProjection().toViewPixel(new com.jalrolix.maps.base.LatLng(21.0368, 105.834));
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, vehicle.x, vehicle.y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, vehicle.x, vehicle.y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the tap the popup must show the same rows as before.
        assertEquals(info, vehicleInfo(monitor));
    }

    /** The rows of the info popup on the map, or null while the loading marker or nothing is there. */
    private static String vehicleInfo(MonitorActivity monitor) {
        // The fields are read by name through field(), so renaming loadingLayer, vehicleInfoLayer
        // or vehicleInfoObject in MonitorActivity breaks this helper.
        if (((MapLayer<?>) field(monitor, "loadingLayer")).getMapObjectTotal() > 0
                || ((MapLayer<?>) field(monitor, "vehicleInfoLayer")).getMapObjectTotal() == 0) {
            return null;
        }
        StringBuilder rows = new StringBuilder();
        for (MapInfoItem row : ((VehicleInfoObject) field(monitor, "vehicleInfoObject")).getListInfo()) {
            // Each row becomes "name: value" plus a newline, the shape the contains checks above
            // rely on.
            rows.append(row.getFieldName()).append(": ").append(row.getValue()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void googleMapMarkerFollowsTheVehicle() {
        // Fine location is granted before the activity starts, so the screen finds it already
        // allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MonitorGmapActivity monitor = start(MonitorGmapActivity.class, monitorIntent(MonitorGmapActivity.class));
        assertTrue(((TextView) monitor.findViewById(R.id.textviewHeader)).getText().toString().endsWith("29B-678.90"));
        final GoogleMap map = googleMap(monitor);
        // Exactly one marker is expected, at the start position and with its info window open.
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals(new LatLng(21.0368, 105.834), marker.getPosition());
        assertTrue(marker.isInfoWindowShown());

        moveOnServer(21.0500, 105.8600);
        waitFor("new position", new Callable<Boolean>() {
            public Boolean call() {
                // The wait asks for a single marker at the new place, so the move must not leave
                // the old marker beside a new one.
                return map.getMarkers().size() == 1
                        && map.getMarkers().get(0).getPosition().equals(new LatLng(21.05, 105.86));
            }
        });
        // The camera is expected to follow the marker to the new position.
        assertEquals(new LatLng(21.05, 105.86), map.getCameraPosition().target);
        assertEquals("21.05, 105.86", ((TextView) monitor.findViewById(R.id.tv_content_lat_long)).getText().toString());
    }

    static GoogleMap googleMap(android.support.v4.app.FragmentActivity activity) {
        // A one-element array lets the callback pass the map out of the anonymous class.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // Idling runs the getMapAsync callback; if the callback has not run, the method returns
        // null.
        idle();
        return map[0];
    }

    private static com.jalrolix.maps.base.LatLng centre(MapView map) {
        // The centre is the map position under the middle pixel, found from integer halves of the
        // width and height.
        return map.getProjection().fromViewPixel(map.getWidth() / 2, map.getHeight() / 2);
    }

    private static void assertCentre(MapView map, double lat, double lng) {
        // A map of zero width has no meaningful centre, so layout is checked first, with its own
        // message.
        assertTrue("map not laid out", map.getWidth() > 0);
        com.jalrolix.maps.base.LatLng c = centre(map);
        assertEquals(lat, c.getLatitude(), 1e-4);
        assertEquals(lng, c.getLongitude(), 1e-4);
    }
}
