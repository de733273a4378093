/*
 * Plain mutable holder of a found place's name, address and point; nothing is set or checked at
 * construction, so each getter returns null until its setter has run.
 */
package com.jalrolix.maps.v3.services;

import com.jalrolix.vtmsdk.geometry.LatLng;

/**
 * One place or address found by the v3 GeoService.
 */
public class GeoObjItem {

    private String name;
    private String address;
    private LatLng location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
