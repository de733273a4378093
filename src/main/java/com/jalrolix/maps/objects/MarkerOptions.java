package com.jalrolix.maps.objects;

import android.graphics.Bitmap;

import com.jalrolix.maps.base.LatLng;

/**
 * What a Marker is made from: position, icon and title. Equality is identity, so options can be
 * map keys.
 */
public class MarkerOptions {

    private LatLng position;
    private Bitmap icon;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}
