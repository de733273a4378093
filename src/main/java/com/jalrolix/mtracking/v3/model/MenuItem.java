/*
 * Describes one menu entry with a title, an int type, a GeoObjType from the maps services package,
 * a typePlace string and an int iconRS. FUEL, ATM and BANK are the type codes 0, 1 and 2.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.maps.v3.services.GeoObjType;

public class MenuItem {
    public static final int FUEL = 0;
    public static final int ATM = 1;
    public static final int BANK = 2;

    private String tittle;
    private int type;
    private GeoObjType geoObjType;
    private String typePlace;
    private int iconRS;

    /**
     * Stores all five values as given, without checking that type is one of the constants. With no
     * other constructor, every instance is created through this one.
     */
    public MenuItem(String tittle, int type, GeoObjType geoObjType, String typePlace, int iconRS) {
        this.tittle = tittle;
        this.type = type;
        this.geoObjType = geoObjType;
        this.typePlace = typePlace;
        this.iconRS = iconRS;
    }


    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public GeoObjType getGeoObjType() {
        return geoObjType;
    }

    public void setGeoObjType(GeoObjType geoObjType) {
        this.geoObjType = geoObjType;
    }

    public String getTypePlace() {
        return typePlace;
    }

    public void setTypePlace(String typePlace) {
        this.typePlace = typePlace;
    }

    public int getIconRS() {
        return iconRS;
    }

    public void setIconRS(int iconRS) {
        this.iconRS = iconRS;
    }
}
