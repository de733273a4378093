package com.jalrolix.maps.services;

import com.jalrolix.maps.v3.services.ServiceStatus;

import java.util.ArrayList;

/**
 * The legacy services' result: the same as the v3 one, over the legacy GeoObjItem. A fresh result
 * starts with status OK, total 0 and an empty item list.
 */
public class GeoServiceResult {

    private int total = 0;
    private ServiceStatus status = ServiceStatus.OK;
    private ArrayList<GeoObjItem> items;

    public GeoServiceResult() {
        this.items = new ArrayList<>();
    }

    /**
     * Null items are ignored. Total is only raised to the item count, never lowered, so a larger
     * total set earlier is kept.
     */
    public void addItem ( GeoObjItem item ) {
        if (item == null) return;
        items.add(item);
        if (total < items.size()) {
            total = items.size();
        }
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public final GeoObjItem getItem ( int index ) {
        if (index < 0 || index >= items.size()) return null;
        return items.get(index);
    }

    public int getItemSize () {
        return items.size();
    }

    public ServiceStatus getStatus() {
        return status;
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
    }

    /**
     * Codes with no matching constant become UNKNOWN_ERROR.
     */
    public void setStatus(int status) {
        this.status = ServiceStatus.toStatus(status);
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public final ArrayList<GeoObjItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<GeoObjItem> items) {
        this.items = items;
    }

}
