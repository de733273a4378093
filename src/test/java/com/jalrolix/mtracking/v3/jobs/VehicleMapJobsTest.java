package com.jalrolix.mtracking.v3.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.JsonParser;
import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.VTMap;
import com.mapbox.mapboxsdk.plugins.annotation.Line;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16-J21 on both vehicle screens: map type 0 opens the VT map screen (NewJouneyHistoryActivity),
 * 1 the Google one (VehicleLocationMapActivity). Each test logs in and opens the first vehicle,
 * 29A-123.45, from the list.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = VehicleMapJobsTest.MapServerGeocoder.class)
public class VehicleMapJobsTest extends AppTestBase {

    @ParameterizedRobolectricTestRunner.Parameters(name = "mapType {0}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[]{0}, new Object[]{1});
    }

    private final int mapType;
    private Activity screen;

    public VehicleMapJobsTest(int mapType) {
        this.mapType = mapType;
    }

    /** J16: marker, state and address of the vehicle, and the 10 s refresh that follows it. */
    @Test
    public void livePositionStateAndAddressFollowTheVehicle() {
        open();
        assertEquals("Monitor: Gần Hồ Hoàn Kiếm, Đinh Tiên Hoàng, Hoàn Kiếm, Hà Nội (21.0287,105.85).",
                text(R.id.tv_pos_dtl));
        assertEquals("Status: Running", text(R.id.tv_status_motor));
        assertEquals("Velocity: 32 km/h", text(R.id.tv_time_motor));
        assertEquals(Collections.singletonList("21.0287,105.85"), markers());
        assertEquals(R.mipmap.ic_motor_run, shadowOf(liveIcon()).getCreatedFromResId());

        // The vehicle drives north and stops; the screen asks again every 10 s.
        BackendData.Vehicle v = server.getData().vehicles.get(0);
        v.lat = 21.043;
        v.state = 2;
        v.gpsSpeed = 0;
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        settle();
        assertEquals("Status: Running", text(R.id.tv_status_motor));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor("refresh", new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.tv_pos_dtl).contains("21.043,");
            }
        });
        assertEquals("Monitor: Gần Cầu Long Biên, Long Biên, Hà Nội (21.043,105.85).", text(R.id.tv_pos_dtl));
        assertEquals("Status: Stopped", text(R.id.tv_status_motor));
        assertEquals(Collections.singletonList("21.043,105.85"), markers());
    }

    // ------------------------------------------------------------------ the way there

    /** Logs in, sets the map type, taps the first vehicle and waits for its screen. */
    private void open() {
        HomeActivity home = loginToHome();
        final ListView list = (ListView) home.findViewById(R.id.lsComposer);
        waitFor("vehicle list", new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        SafeOneSharePreference.getInstance(home).putMapType(mapType);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        screen = followStarted(home);
        assertEquals(mapType == 0 ? NewJouneyHistoryActivity.class : VehicleLocationMapActivity.class,
                screen.getClass());
        waitFor("vehicle screen", new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.coordinatorLayout).getVisibility() == View.VISIBLE
                        && !markers().isEmpty();
            }
        });
    }

    /** Lets the answers already asked for come in (waits briefly, without moving the clock). */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ reading the map back

    /** Marker positions as "lat,lng", oldest first. */
    private List<String> markers() {
        List<String> out = new ArrayList<>();
        if (mapType == 0) {
            for (com.jalrolix.vtmsdk.annotations.Marker m : vtMap().getMarkers()) {
                out.add(m.getPosition().getLatitude() + "," + m.getPosition().getLongitude());
            }
        } else if (googleMap() != null) {
            for (com.google.android.gms.maps.model.Marker m : googleMap().getMarkers()) {
                out.add(m.getPosition().latitude + "," + m.getPosition().longitude);
            }
        }
        return out;
    }

    /** Each line on the map as its points "lat,lng". */
    private List<List<String>> lines() {
        List<List<String>> out = new ArrayList<>();
        if (mapType == 0) {
            LineManager manager = (LineManager) field(screen, "lineManager");
            for (int i = 0; manager != null && i < manager.getAnnotations().size(); i++) {
                List<String> points = new ArrayList<>();
                for (com.jalrolix.vtmsdk.geometry.LatLng p : manager.getAnnotations().valueAt(i).getLatLngs()) {
                    points.add(p.getLatitude() + "," + p.getLongitude());
                }
                out.add(points);
            }
        } else {
            for (Polyline line : googleMap().getPolylines()) {
                List<String> points = new ArrayList<>();
                for (com.google.android.gms.maps.model.LatLng p : line.getPoints()) {
                    points.add(p.latitude + "," + p.longitude);
                }
                out.add(points);
            }
        }
        return out;
    }

    /** The image of the first marker. */
    private Bitmap liveIcon() {
        if (mapType == 0) {
            return vtMap().getMarkers().get(0).getIcon().getBitmap();
        }
        BitmapDescriptor icon = (BitmapDescriptor) field(googleMap().getMarkers().get(0), "icon");
        return icon.getBitmap(screen.getResources());
    }

    private VTMap vtMap() {
        final VTMap[] map = new VTMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(new com.jalrolix.vtmsdk.maps.OnMapReadyCallback() {
            public void onMapReady(VTMap m) {
                map[0] = m;
            }
        });
        idle();
        return map[0];
    }

    private GoogleMap googleMap() {
        return (GoogleMap) field(screen, "map");
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The device's geocoder, which the Google screen asks for addresses: here it asks the map
     * server stand-in, as the VT map screen does.
     */
    @Implements(Geocoder.class)
    public static class MapServerGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) throws java.io.IOException {
            URL url = new URL(System.getProperty("mtracking.mapserver", "http://127.0.0.1:9115/map/")
                    + "placeapi/v2-old/place-api/VTMapService/geoprocessing?f=getaddr&pt=" + lat + "," + lng);
            try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String data = new JsonParser().parse(s.next()).getAsJsonObject().get("data").getAsString();
                List<Address> out = new ArrayList<>();
                if (!data.isEmpty()) {
                    Address a = new Address(Locale.getDefault());
                    a.setAddressLine(0, data);
                    out.add(a);
                }
                return out;
            }
        }
    }
}
