/*
 * Holds one maintenance record for an accessory of a transport. The record can be filled three
 * ways: through the all-fields constructor, through the setters, or through bindJSONData from a
 * JSON object. bindJSONData reads each value through ParserUtility and also rewrites the
 * maintenance date from a yyyy-MM-dd'T'HH:mm:ss layout into dd/MM/yyyy HH:mm:ss.
 * getMaintenanceDate therefore returns the display layout only after binding. The constructor and
 * setMaintenanceDate store the date string exactly as given.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.utils.ParserUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AccessoryMaintenance {

    /**
     * The fields are package-private, so classes in this package can read and write them directly,
     * without the accessors.
     */
    int accessoryMaintenanceId;
    int transportId;
    String transportReg;
    String accessoryName;
    String description;
    double price;
    int kmWarningBefore;
    int dayWarningBefore;
    String maintenanceDate;
    int maintenanceMonth;
    int maintenanceKm;

    /**
     * Stores every argument as given, and maintenanceDate is not reformatted here, unlike in
     * bindJSONData.
     */
    public AccessoryMaintenance(int accessoryMaintenanceId, int transportId, String transportReg, String accessoryName,
                                String description, double price, int kmWarningBefore, int dayWarningBefore, String maintenanceDate, int maintenanceMonth, int maintenanceKm) {
        this.accessoryMaintenanceId = accessoryMaintenanceId;
        this.transportId = transportId;
        this.transportReg = transportReg;
        this.accessoryName = accessoryName;
        this.description = description;
        this.price = price;
        this.kmWarningBefore = kmWarningBefore;
        this.dayWarningBefore = dayWarningBefore;
        this.maintenanceDate = maintenanceDate;
        this.maintenanceMonth = maintenanceMonth;
        this.maintenanceKm = maintenanceKm;
    }


    /**
     * Overwrites all eleven fields from camelCase JSON keys, except the accessory name, which
     * comes from the snake_case key accessory_name.
     */
    public void bindJSONData(JSONObject json) {
        this.accessoryMaintenanceId = ParserUtility.getIntValue(json, "accessoryMaintenanceId");
        this.accessoryName = ParserUtility.getStringValue(json, "accessory_name");
        this.transportId = ParserUtility.getIntValue(json, "transportId");
        this.transportReg = ParserUtility.getStringValue(json, "transportReg");
        this.description = ParserUtility.getStringValue(json, "description");
        this.price = ParserUtility.getDoubleValue(json, "price");
        this.kmWarningBefore = ParserUtility.getIntValue(json, "kmWarningBefore");
        this.dayWarningBefore = ParserUtility.getIntValue(json, "dayWarningBefore");

        this.maintenanceDate = ParserUtility.getStringValue(json, "maintenanceDate");
        // Swapping the T separator for a space lets the space-separated pattern below parse an
        // ISO-style timestamp, and a value that already uses a space passes through unchanged.
        this.maintenanceDate = this.maintenanceDate.replace("T", " ");
        // Both formats use the default time zone, so only the layout changes: year-month-day
        // becomes day/month/year with the same clock time. parse(String) may stop after the
        // seconds, so trailing text such as fractional seconds is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(this.maintenanceDate);
            this.maintenanceDate = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        this.maintenanceMonth = ParserUtility.getIntValue(json, "maintenanceMonth");
        this.maintenanceKm = ParserUtility.getIntValue(json, "maintenanceKm");
    }

    /**
     * Leaves the numbers at zero and the strings null until bindJSONData or the setters fill them.
     */
    public AccessoryMaintenance() {
    }

    public int getAccessoryMaintenanceId() {
        return accessoryMaintenanceId;
    }

    public void setAccessoryMaintenanceId(int accessoryMaintenanceId) {
        this.accessoryMaintenanceId = accessoryMaintenanceId;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getKmWarningBefore() {
        return kmWarningBefore;
    }

    public void setKmWarningBefore(int kmWarningBefore) {
        this.kmWarningBefore = kmWarningBefore;
    }

    public int getDayWarningBefore() {
        return dayWarningBefore;
    }

    public void setDayWarningBefore(int dayWarningBefore) {
        this.dayWarningBefore = dayWarningBefore;
    }

    public String getMaintenanceDate() {
        return maintenanceDate;
    }

    public void setMaintenanceDate(String maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }

    public int getMaintenanceMonth() {
        return maintenanceMonth;
    }

    public void setMaintenanceMonth(int maintenanceMonth) {
        this.maintenanceMonth = maintenanceMonth;
    }

    public int getMaintenanceKm() {
        return maintenanceKm;
    }

    public void setMaintenanceKm(int maintenanceKm) {
        this.maintenanceKm = maintenanceKm;
    }

    public int getTransportId() {
        return transportId;
    }

    public void setTransportId(int transportId) {
        this.transportId = transportId;
    }

    public String getTransportReg() {
        return transportReg;
    }

    public void setTransportReg(String transportReg) {
        this.transportReg = transportReg;
    }
}
