package com.jalrolix.maps.v3.object;

/**
 * One place of the "items" of a search answer (Gson): name, address and its point as encoded
 * points ("location").
 */
public class Location {

    private String name;
    private String address;
    private String location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /** The point, encoded (MapUtils.decodePoints). */
    public String getLocation() {
        return location;
    }
}
