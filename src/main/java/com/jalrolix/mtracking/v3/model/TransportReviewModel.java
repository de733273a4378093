/*
 * Holds one point of a vehicle's recorded track for review. Its own gpsSpeed, motoreSpeed and
 * gpsDate fields override the base accessors, so code reading speed or date through
 * AbstractTransport gets these values. A point is built from raw values, copied from a live
 * TransportModel, or bound from a JSON record. The last two paths map the numeric state 0 to 6
 * onto a localized label and colour and describe timeState as text.
 * TransportModel.setInfoFromReviewObject later reads such a point back into the live object.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;

import java.text.ParseException;

import org.json.JSONObject;

public class TransportReviewModel extends AbstractTransport {
    private long gpsSpeed;
    /**
     * Bound from the JSON key motoSpeed; the copy constructor fills it from the live object's
     * gpsSpeed.
     */
    private long motoreSpeed;
    private String gpsDate;

    /**
     * Takes the status label as given and does not run the state switch. Colour, gpsSpeed and
     * timeState are left unset by this path.
     */
    public TransportReviewModel(int id, double lat, double lng, int state, long motoreSpeed, String gpsDate, String vehicleStatus) {
        super(id, lat, lng);
        this.setState(state);
        this.motoreSpeed = motoreSpeed;
        this.gpsDate = gpsDate;
        this.setVehicleStatus(vehicleStatus);
    }

    /**
     * Copies the live object's identity, position, state, speed, date and timeState, then derives
     * label and colour from state. Stop and park always use the plain wording here, with no
     * device-type split.
     */
    public TransportReviewModel(TransportModel transport) {
        this.setId(transport.getId());
        this.setLat(transport.getLat());
        this.setLng(transport.getLng());
        this.setState(transport.getState());
        this.gpsSpeed = transport.getGpsSpeed();
        this.motoreSpeed = transport.getGpsSpeed();
        this.gpsDate = transport.getGpsDate();
        this.setTimeState(transport.getTimeState());
        // Codes are matched as literal 0 to 6; any other state leaves label and colour unset.
        switch (getState()) {
            case 0:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.NO_INFO));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_no_info));
                break;
            case 1:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.RUNNING));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_run));
                break;
            case 2:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.str_stop));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_stop));
                break;
            case 3:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.PARK));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_off));
                break;
            case 4:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gps_lost));
                break;
            case 5:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.HIBERNATE));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_hibernate));
                break;
            case 6:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPRS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gprs_lost));
                break;
            default:
                break;
        }
        // Runs after setTimeState, so the description reflects the copied timestamp.
        this.setTimeStateDes("" + Utils.getTimeFromTimeStamp(getTimeState()));
    }

    public TransportReviewModel() {
    }

    @Override
    public long getGpsSpeed() {
        return gpsSpeed;
    }

    @Override
    public void setGpsSpeed(long gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public long getMotoreSpeed() {
        return motoreSpeed;
    }

    public void setMotoreSpeed(long motoreSpeed) {
        this.motoreSpeed = motoreSpeed;
    }

    @Override
    public String getGpsDate() {
        return gpsDate;
    }

    @Override
    public void setGpsDate(String gpsDate) {
        this.gpsDate = gpsDate;
    }

    public void bindJSONData(JSONObject dataJson) {
        // Binds a review record; unlike TransportModel it reads no device or alarm fields.
        this.setId(ParserUtility.getIntValue(dataJson, "id"));
        this.setLat(ParserUtility.getDoubleValue(dataJson, "lat"));
        this.setLng(ParserUtility.getDoubleValue(dataJson, "lng"));
        this.setState(ParserUtility.getIntValue(dataJson, "state"));
        this.gpsSpeed = ParserUtility.getLongValue(dataJson, "gpsSpeed");
        this.motoreSpeed = ParserUtility.getLongValue(dataJson, "motoSpeed");
        this.gpsDate = ParserUtility.getStringValue(dataJson, "gpsDate");
        this.setTimeState(ParserUtility.getLongValue(dataJson, "timeState"));

        // Same state table as the copy constructor. An unmatched code keeps whatever label and
        // colour the object already had, so a reused instance may show the previous point's
        // status.
        switch (getState()) {
            case 0:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.NO_INFO));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_no_info));
                break;
            case 1:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.RUNNING));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_run));
                break;
            case 2:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.str_stop));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_stop));
                break;
            case 3:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.PARK));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_off));
                break;
            case 4:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gps_lost));
                break;
            case 5:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.HIBERNATE));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_hibernate));
                break;
            case 6:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPRS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gprs_lost));
                break;
            default:
                break;
        }
        // Computed last, from the timeState bound above.
        this.setTimeStateDes("" + Utils.getTimeFromTimeStamp(getTimeState()));
    }

    /**
     * Formats this point's gpsDate with the same pattern as TransportModel; on a parse failure it
     * logs and returns the loading text.
     */
    public String getFormattedDateTime() {
        try {
            return StringUtility.convertDateByForm("HH:mm:ss dd/MM/yyyy", this.getGpsDate());
        } catch (ParseException e) {
            SmartLog.logExeption(e);
            return GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.TEXT_LOADING);
        }
    }
}
