package com.jalrolix.maps.v3.response;

import com.jalrolix.maps.v3.object.Location;

import java.util.List;

/**
 * Answer of a place search (Gson): {"status": int, "total": int, "items": [{"name", "address",
 * "location"}]}. The app counts the items it gets, so total is not read.
 */
public class GetLocationsResponse {

    private int status;
    private List<Location> items;

    public int getStatus() {
        return status;
    }

    public List<Location> getItems() {
        return items;
    }
}
