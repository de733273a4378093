package com.jalrolix.maps.v3.response;

/**
 * Answer of getaddr (Gson): {"status": int, "data": "address"}. status is a ServiceStatus code.
 */
public class GetAddressResponse {

    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
