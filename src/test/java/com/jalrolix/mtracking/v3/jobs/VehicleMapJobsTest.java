package com.jalrolix.mtracking.v3.jobs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.jalrolix.mtracking.v3.utils.UtilsView;
import com.jalrolix.mtracking.v3.view.activity.NewJouneyHistoryActivity;
import com.jalrolix.mtracking.v3.view.activity.VehicleLocationMapActivity;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogJourneyDetail;
import com.jalrolix.mtracking.v3.view.popup.NewPopupDialogPickDate;
import com.jalrolix.vtmsdk.maps.MapView;
import com.jalrolix.vtmsdk.maps.VTMap;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.annotation.LineManager;
import com.mapbox.turf.TurfMeasurement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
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
 * The map jobs on both vehicle screens: map type 0 opens the VT map screen (NewJouneyHistoryActivity),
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

    /** The owner chose English: the texts below are the English ones. */
    @Before
    public void englishChosen() {
        ownerChoseLanguage("en");
    }

    /** Marker, state and address of the vehicle, and the 10 s refresh that follows it. */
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

    /** The provider in use only says so; the other one opens the vehicle on its screen, and back. */
    @Test
    public void switchesMapProviderBothWays() {
        open();
        for (int type : new int[]{mapType, 1 - mapType}) {
            // Each screen's row: the Google button (imv_bot_lock), then the VT map button (imgSetting).
            View google = screen.findViewById(R.id.mapType).findViewById(R.id.imv_bot_lock);
            View vtMap = screen.findViewById(R.id.mapType).findViewById(R.id.imgSetting);
            (type == 0 ? vtMap : google).performClick();
            idle();
            assertEquals(screen.getString(type == 0 ? R.string.notification : R.string.notification2),
                    ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).peekNextStartedActivity());
            (type == 0 ? google : vtMap).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(1 - type, SafeOneSharePreference.getInstance(app).getMapType());
            show(followStarted(screen), 1 - type);
            assertEquals(Collections.singletonList("21.0287,105.85"), markers());
        }
    }

    /** Today's journey: its line, start and end markers, the header and the replay bar. */
    @Test
    public void drawsTodaysJourney() {
        open();
        List<String> today = places(journey(0, 0, 0, 23, 59));
        showToday();
        assertEquals(Collections.singletonList(today), lines());
        // Start, end, and the replay marker on the first point; the live marker is gone.
        assertEquals(Arrays.asList(today.get(0), today.get(today.size() - 1), today.get(0)), markers());
        assertEquals(screen.getString(R.string.text_vehicle_journey) + "\n29A-123.45", text(R.id.textviewHeader));
        assertEquals("06:45:00", text(R.id.prev_bot_centre));
        assertEquals(today.size(), ((SeekBar) screen.findViewById(R.id.seekbar_prev)).getMax());
    }

    /** Today's journey for a vehicle that has no position fix yet: it is drawn all the same. */
    @Test
    public void drawsTheJourneyOfAVehicleWithoutAFix() {
        BackendData.Vehicle v = server.getData().vehicles.get(0);
        v.lat = 0;
        v.lng = 0;
        HomeActivity home = loginToHome();
        ListView list = waitForList(home);
        SafeOneSharePreference.getInstance(home).putMapType(mapType);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        screen = followStarted(home);
        showToday();
        assertEquals(Collections.singletonList(places(journey(0, 0, 0, 23, 59))), lines());
    }

    /** A chosen range of up to 48 h; a reversed or a longer range is refused in the dialog. */
    @Test
    public void showsAChosenRangeOfUpTo48Hours() {
        open();
        showToday();
        screen.findViewById(R.id.imgFilter).performClick();
        idle();
        View dialog = pickDateDialog().getView();
        TextView message = (TextView) dialog.findViewById(R.id.layoutValidate).findViewById(R.id.txtNoti);

        pick(dialog, R.id.from_date, R.id.from_time, 0, 10, 0);
        pick(dialog, R.id.to_date, R.id.to_time, 0, 8, 0);
        dialog.findViewById(R.id.buttonLoadData).performClick();
        assertEquals(screen.getString(R.string.ALERT_INVALID_TIME_START_END), message.getText().toString());

        pick(dialog, R.id.from_date, R.id.from_time, -2, 7, 0);
        dialog.findViewById(R.id.buttonLoadData).performClick();
        assertEquals(screen.getString(R.string.ALERT_INVALID_TIME_REGION), message.getText().toString());

        pick(dialog, R.id.from_date, R.id.from_time, -1, 7, 0);
        dialog.findViewById(R.id.buttonLoadData).performClick();
        waitFor("range", new Callable<Boolean>() {
            public Boolean call() {
                return pickDateDialog() == null;
            }
        });
        List<String> range = places(journey(-1, 7, 0, 8, 0));
        assertEquals(Collections.singletonList(range), lines());
        assertEquals("07:05:00", text(R.id.prev_bot_centre));
        assertEquals(range.size(), ((SeekBar) screen.findViewById(R.id.seekbar_prev)).getMax());
    }

    /** Play steps through the points, x2 and x4 shorten the step, pause holds and shows the address, seek jumps, the end stops. */
    @Test
    public void replaysTheJourney() {
        open();
        List<String> today = places(journey(0, 0, 0, 23, 59));
        showToday();
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seekbar_prev);
        View play = screen.findViewById(R.id.imv_play_pause_media);
        play.performClick();
        // From point 1, a step 200 ms later, then one every 260 ms.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int x1 = bar.getProgress();
        assertTrue("at x1: " + x1, x1 >= 3 && x1 <= 5);
        assertReplayAt(x1);
        screen.findViewById(R.id.tv_speed_preview_jouney).performClick();
        assertEquals(screen.getString(R.string.speedx2), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int x2 = bar.getProgress();
        assertTrue("at x2: " + x2, x2 - x1 >= 6);
        screen.findViewById(R.id.tv_speed_preview_jouney).performClick();
        assertEquals(screen.getString(R.string.speedx4), ShadowToast.getTextOfLatestToast());
        bar.setProgress(2);
        // The step planned at x2, then one every 65 ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        final int x4 = bar.getProgress();
        assertTrue("at x4: " + x4, x4 - 2 >= 4 && x4 - 2 <= 7);

        play.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertReplayAt(x4);
        final String point = " (" + today.get(x4) + ").";
        waitFor("address of the point", new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.tv_pos_realtime).endsWith(point);
            }
        });
        assertTrue(text(R.id.tv_pos_realtime), text(R.id.tv_pos_realtime).matches("Monitor: .*, Hà Nội \\(.*"));

        bar.setProgress(15);
        assertReplayAt(15);
        play.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertReplayAt(today.size() - 1);
    }

    /** The journey's points with its real length, and a tap on one moves the replay there. */
    @Test
    public void listsTheJourneyPointsAndJumpsToOne() {
        open();
        List<BackendData.Point> today = journey(0, 0, 0, 23, 59);
        double km = 0;
        for (int i = 1; i < today.size(); i++) {
            km += TurfMeasurement.distance(Point.fromLngLat(today.get(i - 1).lng, today.get(i - 1).lat),
                    Point.fromLngLat(today.get(i).lng, today.get(i).lat));
        }
        showToday();
        screen.findViewById(R.id.tv_detail).performClick();
        idle();
        View dialog = journeyDetailDialog().getView();
        ListView rows = (ListView) dialog.findViewById(R.id.listTransportReview);
        assertEquals(today.size(), rows.getAdapter().getCount());
        String total = ((TextView) dialog.findViewById(R.id.textViewTotal)).getText().toString();
        assertTrue(total, total.endsWith(" km"));
        assertEquals(km, Double.parseDouble(total.replace(" km", "")), 0.02);

        rows.performItemClick(rows.getAdapter().getView(9, null, rows), 9, rows.getAdapter().getItemId(9));
        idle();
        assertNull(journeyDetailDialog());
        assertReplayAt(9);
    }

    /** Cancelling the date filter during a replay plans no live refresh; back plans one again, and only one. */
    @Test
    public void cancelledDateFilterKeepsLiveRefreshesOffUntilBack() {
        open();
        showToday();
        assertEquals(0, plannedRefreshes());
        screen.findViewById(R.id.imgFilter).performClick();
        idle();
        pickDateDialog().getView().findViewById(R.id.buttonQuit).performClick();
        idle();
        assertEquals(0, plannedRefreshes());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, plannedRefreshes());
    }

    /** A journey the server refuses leaves the live view working: it still follows the vehicle, and journey can be asked again. */
    @Test
    public void refusedJourneyLeavesTheLiveViewWorking() {
        open();
        BackendData.Vehicle v = server.getData().vehicles.get(0);
        int owner = v.userId;
        v.userId = -1;                                 // the server no longer finds the vehicle
        screen.findViewById(R.id.funtion).findViewById(R.id.imv_bot_lock).performClick();
        waitFor("refusal", new Callable<Boolean>() {
            public Boolean call() {
                return !UtilsView.isShowingProgress();
            }
        });
        v.userId = owner;
        assertEquals(1, plannedRefreshes());
        showToday();
    }

    /** The point list of a journey closes when a new process brings the screen back without the journey. */
    @Test
    public void journeyPointListClosesWhenANewProcessRecreatesIt() {
        open();
        showToday();
        screen.findViewById(R.id.tv_detail).performClick();
        idle();
        // a new process: the list's shared vehicle, points and screen are gone
        NewPopupDialogJourneyDetail.setTransportModelRef(null);
        NewPopupDialogJourneyDetail.setListReviewRef(null);
        NewPopupDialogJourneyDetail.setActRef(null);
        started.recreate();
        screen = started.get();
        idle();
        assertNull(journeyDetailDialog());
    }

    // ------------------------------------------------------------------ the way there

    /** Logs in, sets the map type, taps the first vehicle and waits for its screen. */
    private void open() {
        HomeActivity home = loginToHome();
        final ListView list = waitForList(home);
        SafeOneSharePreference.getInstance(home).putMapType(mapType);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        show(followStarted(home), mapType);
    }

    /** Waits until the vehicle screen shows its bottom sheet and its marker. */
    private void show(Activity next, int type) {
        screen = next;
        assertEquals(type == 0 ? NewJouneyHistoryActivity.class : VehicleLocationMapActivity.class,
                screen.getClass());
        assertEquals("Monitor 29A-123.45", text(R.id.textviewHeader));
        waitFor("vehicle screen", new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.coordinatorLayout).getVisibility() == View.VISIBLE
                        && !markers().isEmpty();
            }
        });
    }

    /** How many live refreshes of the vehicle the screen has planned on the main thread. */
    private int plannedRefreshes() {
        Object refresh = field(screen, "updateCurrentPos");
        int n = 0;
        for (Message m = (Message) field(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = (Message) field(m, "next")) {
            if (field(m, "callback") == refresh) {
                n++;
            }
        }
        return n;
    }

    /** The bar, the replay marker and the time shown are on today's point i. */
    private void assertReplayAt(int i) {
        BackendData.Point p = journey(0, 0, 0, 23, 59).get(i);
        assertEquals(i, ((SeekBar) screen.findViewById(R.id.seekbar_prev)).getProgress());
        List<String> markers = markers();
        assertEquals(p.lat + "," + p.lng, markers.get(markers.size() - 1));
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(p.time)), text(R.id.prev_bot_centre));
    }

    /** Taps "journey" in the bottom sheet and waits for the replay bar. */
    private void showToday() {
        screen.findViewById(R.id.funtion).findViewById(R.id.imv_bot_lock).performClick();
        waitFor("journey", new Callable<Boolean>() {
            public Boolean call() {
                return screen.findViewById(R.id.rlt_preview_journey).getVisibility() == View.VISIBLE;
            }
        });
    }

    private NewPopupDialogPickDate pickDateDialog() {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPopupDialogPickDate && f.isAdded()) {
                return (NewPopupDialogPickDate) f;
            }
        }
        return null;
    }

    private NewPopupDialogJourneyDetail journeyDetailDialog() {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPopupDialogJourneyDetail && f.isAdded()) {
                return (NewPopupDialogJourneyDetail) f;
            }
        }
        return null;
    }

    /** Touches the date and time fields and sets them in the pickers they open (day from today). */
    private static void pick(View dialog, int dateId, int timeId, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        touch(dialog.findViewById(dateId));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        touch(dialog.findViewById(timeId));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The stand-in's journey points of the vehicle from day+hour:minute to day2+hour2:minute2:59 (days from today). */
    private List<BackendData.Point> journey(int day, int hour, int day2, int hour2, int minute2) {
        long from = time(day, hour, 0);
        long to = time(day2, hour2, minute2) + 59999;
        List<BackendData.Point> out = new ArrayList<>();
        for (BackendData.Point p : server.getData().vehicles.get(0).journey) {
            if (p.time >= from && p.time <= to) {
                out.add(p);
            }
        }
        return out;
    }

    private static long time(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static List<String> places(List<BackendData.Point> points) {
        List<String> out = new ArrayList<>();
        for (BackendData.Point p : points) {
            out.add(p.lat + "," + p.lng);
        }
        return out;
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
        if (screen instanceof NewJouneyHistoryActivity) {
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
        if (screen instanceof NewJouneyHistoryActivity) {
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
        if (screen instanceof NewJouneyHistoryActivity) {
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
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {
                    public void onMapReady(GoogleMap m) {
                        map[0] = m;
                    }
                });
        idle();
        return map[0];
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
