package com.jalrolix.mtracking.v3.model;

/**
 * What a vehicle and a journey point share: id, position, plate, the server state code (0 no
 * information, 1 running, 2 stopped, 3 parked, 4 GPS lost, 5 hibernating, 6 GPRS lost), the
 * status text and colour the subclasses resolve from that state, speed, GPS time and how long the
 * vehicle has been in its state (timeState, seconds; timeStateDes is its display text).
 * Plain fields only: TransportModel goes through Gson.
 */
public abstract class AbstractTransport {
    private int id;
    private double lat;
    private double lng;
    private String registerNo;
    private int state;
    private String vehicleStatus;
    private int color;
    private long gpsSpeed;
    private String gpsDate;
    private long timeState;
    private String timeStateDes;
    private String address;
    private int statusCode;

    public AbstractTransport() {
    }

    public AbstractTransport(int id, double lat, double lng) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getGpsSpeed() {
        return gpsSpeed;
    }

    public void setGpsSpeed(long gpsSpeed) {
        this.gpsSpeed = gpsSpeed;
    }

    public String getGpsDate() {
        return gpsDate;
    }

    public void setGpsDate(String gpsDate) {
        this.gpsDate = gpsDate;
    }

    public long getTimeState() {
        return timeState;
    }

    public void setTimeState(long timeState) {
        this.timeState = timeState;
    }

    public String getTimeStateDes() {
        return timeStateDes;
    }

    public void setTimeStateDes(String timeStateDes) {
        this.timeStateDes = timeStateDes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
