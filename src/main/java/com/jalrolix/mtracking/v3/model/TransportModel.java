/*
 * Represents one tracked vehicle or device for the live tracking views. bindJSONData copies a
 * server JSON record into this object and its base class, then turns the numeric state into a
 * localized status label and colour taken from the app resources through GlobalInfo. Alarm flags
 * are kept as ints, and getListIllegalState turns the ones equal to 1 into display strings. The
 * object crosses Android component boundaries as a Parcelable carrying a subset of its fields, and
 * setInfoFromReviewObject refreshes position and status from a TransportReviewModel. Every
 * resource lookup needs GlobalInfo to hold an app context before these methods run.
 */
package com.jalrolix.mtracking.v3.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalrolix.mtracking.v3.GlobalInfo;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.constants.Constants;
import com.jalrolix.mtracking.v3.utils.ParserUtility;
import com.jalrolix.mtracking.v3.utils.SmartLog;
import com.jalrolix.mtracking.v3.utils.StringUtility;
import com.jalrolix.mtracking.v3.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class TransportModel extends AbstractTransport implements Parcelable {
    public static final int RUNNING = 0;
    public static final int STOP = 1;
    public static final int PARK = 2;
    public static final int LOST_GPRS = 3;
    public static final int LOST_GPS = 4;
    public static final int OVER_SPEED = 5;
    public static final int SENDING_DATA = 6;
    public static final int HIBERNATE = 8;
    public static final int ON = 9;
    public static final int OFF = 10;
    private String type;
    private String devicePhoneNo;
    private String factory;
    /**
     * Stored and parcelled but not used for the status label, which comes from the base state
     * instead.
     */
    private int gpsState;
    /**
     * Alarm flags from the server. Only the value 1 counts as active in getListIllegalState, and
     * sosState is not checked there.
     */
    private int sosState;
    private int offPowerState;
    private int lowBatteryState;
    private int illegalMoveState;
    private int vibrationState;
    private int accIllegalState;
    /**
     * Read from JSON but not written to the parcel, so a parcelled copy comes back false.
     */
    private boolean isForbidden;
    /**
     * UI selection flag. Neither bindJSONData nor the Parcel constructor sets it, so it starts
     * false on each new instance.
     */
    private boolean isSelected;
    private String devicePin;
    private int deviceType;
    private int deviceTypeIdOrginal;
    private String atTimes;


    /**
     * Builds the alarm text list in a fixed order: ACC operation, illegal move, low battery, power
     * lost, vibration. For example, accIllegalState = 1 and lowBatteryState = 1 with the rest 0
     * gives two entries, ACC first. Any value other than 1, including 2, is ignored, and with no
     * active flag the list is empty. Each call makes a new list.
     */
    public ArrayList<String> getListIllegalState() {
        ArrayList<String> list = new ArrayList<>();
        if (accIllegalState == 1) {
            list.add(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_illegal_acc_operate));
        }
        if (illegalMoveState == 1) {
            list.add(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_illegal_move));
        }
        if (lowBatteryState == 1) {
            list.add(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_low_battery));
        }
        if (offPowerState == 1) {
            list.add(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_power_lost));
        }
        if (vibrationState == 1) {
            list.add(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.text_vehicle_vibrate));
        }
        return list;
    }

    public String getDevicePin() {
        return devicePin;
    }

    public void setDevicePin(String devicePin) {
        this.devicePin = devicePin;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceTypeIdOrginal() {
        return deviceTypeIdOrginal;
    }

    public void setDeviceTypeIdOrginal(int deviceTypeIdOrginal) {
        this.deviceTypeIdOrginal = deviceTypeIdOrginal;
    }

    public TransportModel() {
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public int getGpsState() {
        return gpsState;
    }

    public void setGpsState(int gpsState) {
        this.gpsState = gpsState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevicePhoneNo() {
        return devicePhoneNo;
    }

    public void setDevicePhoneNo(String devicePhoneNo) {
        this.devicePhoneNo = devicePhoneNo;
    }

    /**
     * Returns the same running icon whatever the state; the state-specific colour is the one set
     * by bindJSONData.
     */
    public Drawable getVehicleStatusDrawable() {
        return GlobalInfo.getInstance().getAppContext().getResources().getDrawable(R.drawable.running_color_icon);
    }

    /**
     * Formats the base gpsDate as hour:minute:second then day/month/year. If parsing fails, the
     * exception is logged and the loading text is returned instead of throwing.
     */
    public String getFormattedDateTime() {
        try {
            return StringUtility.convertDateByForm("HH:mm:ss dd/MM/yyyy", this.getGpsDate());
        } catch (ParseException e) {
            SmartLog.logExeption(e);
            return GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.TEXT_LOADING);
        }
    }

    /**
     * Fixed yellow, independent of state and of the colour chosen in bindJSONData.
     */
    public int getVehicleStatusColor() {
        return GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.yellow);
    }

    public int getOffPowerState() {
        return offPowerState;
    }

    public void setOffPowerState(int offPowerState) {
        this.offPowerState = offPowerState;
    }

    public int getLowBatteryState() {
        return lowBatteryState;
    }

    public void setLowBatteryState(int lowBatteryState) {
        this.lowBatteryState = lowBatteryState;
    }

    public int getIllegalMoveState() {
        return illegalMoveState;
    }

    public void setIllegalMoveState(int illegalMoveState) {
        this.illegalMoveState = illegalMoveState;
    }

    public int getVibrationState() {
        return vibrationState;
    }

    public void setVibrationState(int vibrationState) {
        this.vibrationState = vibrationState;
    }

    public int getAccIllegalState() {
        return accIllegalState;
    }

    public void setAccIllegalState(int accIllegalState) {
        this.accIllegalState = accIllegalState;
    }

    public int getSosState() {
        return sosState;
    }

    public void setSosState(int sosState) {
        this.sosState = sosState;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void bindJSONData(JSONObject dataJson) {
        // Copies the record's fields before deriving anything. The key regNo fills registerNo and
        // sim fills devicePhoneNo.
        this.setId(ParserUtility.getIntValue(dataJson, "id"));
        this.setLat(ParserUtility.getDoubleValue(dataJson, "lat"));
        this.setLng(ParserUtility.getDoubleValue(dataJson, "lng"));
        this.setRegisterNo(ParserUtility.getStringValue(dataJson, "regNo"));
        this.devicePin = ParserUtility.getStringValue(dataJson, "devicePin");
        // deviceType and deviceTypeIdOrginal come from separate keys; only deviceTypeIdOrginal
        // decides the stop and park wording below.
        this.deviceType = ParserUtility.getIntValue(dataJson, "deviceType");
        this.deviceTypeIdOrginal = ParserUtility.getIntValue(dataJson, "deviceTypeIdOrginal");
        this.factory = ParserUtility.getStringValue(dataJson, "factory");

        this.sosState = ParserUtility.getIntValue(dataJson, "sosState");
        this.offPowerState = ParserUtility.getIntValue(dataJson, "offPowerState");
        this.lowBatteryState = ParserUtility.getIntValue(dataJson, "lowBatteryState");
        this.accIllegalState = ParserUtility.getIntValue(dataJson, "accIllegalState");
        this.illegalMoveState = ParserUtility.getIntValue(dataJson, "illegalMoveState");
        this.vibrationState = ParserUtility.getIntValue(dataJson, "vibrationState");
        this.isForbidden = ParserUtility.getBooleanValue(dataJson, "isForbidden");
        this.setGpsDate(ParserUtility.getStringValue(dataJson, "gpsDate"));
        this.setGpsSpeed(ParserUtility.getLongValue(dataJson, "gpsSpeed"));
        this.gpsState = ParserUtility.getIntValue(dataJson, "gpsState");
        // state must be set before the switch and timeState before setTimeStateDes, because both
        // are read back through the getters.
        this.setState(ParserUtility.getIntValue(dataJson, "state"));
        this.type = ParserUtility.getStringValue(dataJson, "type");
        this.devicePhoneNo = ParserUtility.getStringValue(dataJson, "sim");
        this.setTimeState(ParserUtility.getLongValue(dataJson, "timeState"));
        // server state codes, not the constants above
        switch (getState()) {
            case Constants.STATE_NO_INFO:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.NO_INFO));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_no_info));
                break;
            case Constants.STATE_RUN:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.RUNNING));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_run));
                break;
            case Constants.STATE_STOP:
                // Device type 1500 gets the ACC-on wording. Every other type gets the plain stop
                // text.
                if (deviceTypeIdOrginal == 1500) {
                    this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.ACC_ON_STOP));
                } else {
                    this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.str_stop));
                }
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_stop));
                break;
            case Constants.STATE_PARK:
                // Same device-type split as the stop case: 1500 gets the ACC-off park wording and
                // other types get the plain park text. The colour is the same either way.
                if (deviceTypeIdOrginal == 1500) {
                    this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.ACC_OFF_PARK));
                } else {
                    this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.PARK));
                }
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_state_off));
                break;
            case Constants.STATE_GPS_LOST:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gps_lost));
                break;
            case Constants.STATE_HIBERNATE:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.HIBERNATE));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_hibernate));
                break;
            case Constants.STATE_GPRS_LOST:
                this.setVehicleStatus(GlobalInfo.getInstance().getAppContext().getResources().getString(R.string.LOST_GPRS));
                this.setColor(GlobalInfo.getInstance().getAppContext().getResources().getColor(R.color.color_gprs_lost));
                break;
            // A state code matching no case leaves vehicle status and colour as they were before
            // this call; on a reused object that means the previous record's values.
            default:
                break;
        }
        this.setTimeStateDes(Utils.getTimeFromTimeStamp(getTimeState()));

    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an empty typed
     * array.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public TransportModel createFromParcel(Parcel in) {
            return new TransportModel(in);
        }

        public TransportModel[] newArray(int size) {
            return new TransportModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later value. devicePin, deviceType, the alarm flags, isForbidden,
     * gpsDate, timeState and address are not restored here. Vehicle status and colour are restored
     * as stored rather than derived again.
     */
    public TransportModel(Parcel in) {
        this.setId(in.readInt());
        this.setRegisterNo(in.readString());
        this.factory = in.readString();
        this.setGpsSpeed(in.readLong());
        this.gpsState = in.readInt();
        this.setColor(in.readInt());
        this.setDeviceTypeIdOrginal(in.readInt());
        this.setVehicleStatus(in.readString());
        this.setLat(in.readDouble());
        this.setLng(in.readDouble());
        this.setState(in.readInt());
        this.type = in.readString();
        this.devicePhoneNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(this.getId());
        out.writeString(this.getRegisterNo());
        out.writeString(this.factory);
        out.writeLong(this.getGpsSpeed());
        out.writeInt(this.gpsState);
        out.writeInt(this.getColor());
        out.writeInt(this.getDeviceTypeIdOrginal());
        out.writeString(this.getVehicleStatus());
        out.writeDouble(this.getLat());
        out.writeDouble(this.getLng());
        out.writeInt(this.getState());
        out.writeString(this.type);
        out.writeString(this.devicePhoneNo);
    }

    //cap nhat lai thong tin theo doi
    public void setInfoFromReviewObject(TransportReviewModel transport) {
        // Copies position, speed, state, address, status label and colour from the review point,
        // while id, gpsDate, timeState and the device details stay as they were. getGpsSpeed on
        // the review object returns that object's own gpsSpeed field.
        this.setLat(transport.getLat());
        this.setLng(transport.getLng());
        this.setGpsSpeed(transport.getGpsSpeed());
        this.setState(transport.getState());
        this.setAddress(transport.getAddress());
        this.setVehicleStatus(transport.getVehicleStatus());
        this.setColor(transport.getColor());
    }

    public boolean isForbidden() {
        return isForbidden;
    }

    public void setForbidden(boolean forbidden) {
        isForbidden = forbidden;
    }
}
