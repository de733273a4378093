/*
 * Builds TransportModel objects from small JSON fragments and checks what the screens derive from
 * them: status text and colour per state, time in state as hours:minutes:seconds, the formatted
 * GPS time, and the alarm warning list. It also checks that all of these survive a Gson round
 * trip. Every model comes from the vehicle helper, so each case only lists the JSON fields it
 * needs and the rest take the model's defaults. Each test runs after appContext sets the
 * application context.
 */
package com.jalrolix.mtracking.v3.rules;

import android.app.Application;

import com.google.gson.Gson;
import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.model.TransportModel;
import com.jalrolix.mtracking.v3.model.TransportReviewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What a vehicle's server state and times become on the screens: the state text and colour, the
 * time in the state, the GPS time, the alarm warnings, and the vehicle as the list hands it to the
 * map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportRulesTest {

    private Application app;

    /**
     * Runs before every test, so each model is built after the context is set.
     */
    @Before
    public void appContext() {
        app = RuntimeEnvironment.getApplication();
        GlobalInfo.getInstance().setAppContext(app);
    }

    @Test
    public void stateGivesStatusTextAndColour() throws Exception {
        // Both arrays are indexed by state 0 to 6, matching the loop below. Their order must stay
        // aligned, and a new state needs an entry in each.
        int[] texts = {R.string.NO_INFO, R.string.RUNNING, R.string.str_stop, R.string.PARK, R.string.LOST_GPS,
                R.string.HIBERNATE, R.string.LOST_GPRS};
        int[] colours = {R.color.color_no_info, R.color.color_state_run, R.color.color_state_stop,
                R.color.color_state_off, R.color.color_gps_lost, R.color.color_hibernate, R.color.color_gprs_lost};
        for (int state = 0; state <= 6; state++) {
            TransportModel v = vehicle("{\"state\":" + state + "}");
            assertEquals("colour of state " + state, app.getResources().getColor(colours[state]), v.getColor());
            assertEquals("text of state " + state, app.getString(texts[state]), v.getVehicleStatus());
        }
        // device type 1500 tells ACC on/off apart
        assertEquals(app.getString(R.string.ACC_ON_STOP), vehicle("{\"state\":2,\"deviceTypeIdOrginal\":1500}").getVehicleStatus());
        assertEquals(app.getString(R.string.ACC_OFF_PARK), vehicle("{\"state\":3,\"deviceTypeIdOrginal\":1500}").getVehicleStatus());
        // a state the app does not know sets nothing
        TransportModel unknown = vehicle("{\"state\":9}");
        assertNull(unknown.getVehicleStatus());
        assertEquals(0, unknown.getColor());

        // the live point the Google map screen starts from recomputes them from the state
        TransportReviewModel point = new TransportReviewModel(vehicle("{\"state\":2,\"gpsSpeed\":0,\"timeState\":90}"));
        // timeState 90 gives 00:01:30, showing that the point carries the time in state as well as
        // the status and colour.
        assertEquals(app.getString(R.string.str_stop), point.getVehicleStatus());
        assertEquals(app.getResources().getColor(R.color.color_state_stop), point.getColor());
        assertEquals("00:01:30", point.getTimeStateDes());
    }

    @Test
    public void timeInStateAndGpsTime() throws Exception {
        assertEquals("00:00:00", vehicle("{\"state\":3}").getTimeStateDes());
        assertEquals("00:00:59", vehicle("{\"state\":3,\"timeState\":59}").getTimeStateDes());
        // 3725 s = 3600 (1 h) + 120 (2 min) + 5 s, giving 01:02:05.
        assertEquals("01:02:05", vehicle("{\"state\":3,\"timeState\":3725}").getTimeStateDes());
        // Hours do not wrap at 24: 172800 / 3600 = 48.
        assertEquals("two days parked", "48:00:00", vehicle("{\"state\":3,\"timeState\":172800}").getTimeStateDes());
        // A negative duration shows as zero.
        assertEquals("00:00:00", vehicle("{\"state\":3,\"timeState\":-5}").getTimeStateDes());

        // the GPS time as the server writes it, shown as the map screen's bottom sheet shows it
        assertEquals("08:30:05 01/05/2024",
                vehicle("{\"gpsDate\":\"2024-05-01T08:30:05+07:00\"}").getFormattedDateTime());
        // A time written without an offset also reads. The expected text is hour:minute:second
        // followed by day/month/year.
        assertEquals("23:59:59 31/12/2023",
                vehicle("{\"gpsDate\":\"2023-12-31T23:59:59\"}").getFormattedDateTime());
        // no time or an unreadable one shows the loading text instead of failing
        assertEquals(app.getString(R.string.TEXT_LOADING), vehicle("{}").getFormattedDateTime());
        // A date with no time part does not read as a GPS time, so the loading text shows.
        assertEquals(app.getString(R.string.TEXT_LOADING), vehicle("{\"gpsDate\":\"01/05/2024\"}").getFormattedDateTime());
    }

    @Test
    public void alarmFlagsGiveWarningsInTheirOrder() throws Exception {
        // sosState is not one of the warning flags, so on its own it gives an empty list.
        assertEquals(Collections.<String>emptyList(), vehicle("{\"sosState\":1}").getListIllegalState());
        TransportModel all = vehicle("{\"accIllegalState\":1,\"illegalMoveState\":1,\"lowBatteryState\":1,"
                + "\"offPowerState\":1,\"vibrationState\":1}");
        assertEquals(Arrays.asList(app.getString(R.string.text_illegal_acc_operate), app.getString(R.string.text_illegal_move),
                app.getString(R.string.text_low_battery), app.getString(R.string.text_power_lost),
                app.getString(R.string.text_vehicle_vibrate)), all.getListIllegalState());
        // A value of 2 in accIllegalState adds nothing; only offPowerState's 1 gives a warning.
        assertEquals("only a flag of 1 warns", Collections.singletonList(app.getString(R.string.text_power_lost)),
                vehicle("{\"accIllegalState\":2,\"offPowerState\":1}").getListIllegalState());
    }

    @Test
    public void vehicleReachesTheMapScreenWhole() throws Exception {
        TransportModel listed = vehicle("{\"id\":1003,\"regNo\":\"30E-111.22\",\"sim\":\"0961000003\",\"state\":3,"
                + "\"deviceTypeIdOrginal\":1500,\"deviceType\":1,\"devicePin\":\"123456\",\"lat\":21.03,\"lng\":105.7935,"
                + "\"gpsDate\":\"2024-05-01T08:30:00+07:00\",\"timeState\":7200,\"sosState\":1,\"type\":\"Xe máy\"}");
        // as MotorManagerFragment.goToMap passes it and NewJouneyHistoryActivity.onCreate reads it
        TransportModel shown = new Gson().fromJson(new Gson().toJson(listed), TransportModel.class);
        // After the JSON round trip, every getter the map screen uses must still return the listed
        // values, including the derived status, colour, time and date texts.
        assertEquals(1003, shown.getId());
        assertEquals("30E-111.22", shown.getRegisterNo());
        assertEquals("0961000003", shown.getDevicePhoneNo());
        assertEquals("123456", shown.getDevicePin());
        assertEquals(1, shown.getDeviceType());
        assertEquals(1, shown.getSosState());
        assertEquals(21.03, shown.getLat(), 0);
        assertEquals(105.7935, shown.getLng(), 0);
        assertEquals(3, shown.getState());
        assertEquals(app.getString(R.string.ACC_OFF_PARK), shown.getVehicleStatus());
        assertEquals(listed.getColor(), shown.getColor());
        assertEquals("02:00:00", shown.getTimeStateDes());
        assertEquals("08:30:00 01/05/2024", shown.getFormattedDateTime());
        assertEquals("Xe máy", shown.getType());
        assertTrue(!shown.isForbidden());
    }

    /**
     * Builds a model only through bindJSONData. An invalid JSON string throws JSONException from
     * the JSONObject constructor.
     */
    private static TransportModel vehicle(String json) throws Exception {
        TransportModel v = new TransportModel();
        v.bindJSONData(new JSONObject(json));
        return v;
    }
}
