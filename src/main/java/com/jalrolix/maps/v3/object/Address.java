package com.jalrolix.maps.v3.object;

/**
 * One entry of the "addresses" of a getmultiaddr answer (Gson): the point as encoded points
 * ("location") and its address.
 */
public class Address {

    private String location;
    private String address;

    /** The point, encoded (MapUtils.decodePoints). */
    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }
}
