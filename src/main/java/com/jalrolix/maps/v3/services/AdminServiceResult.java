/*
 * Holds the status, reported total and area items of one admin lookup.
 */
package com.jalrolix.maps.v3.services;

import java.util.ArrayList;

public class AdminServiceResult {
    private ServiceStatus status = ServiceStatus.OK ;
    private int total = 0 ;
    /**
     * Starts empty, so results built from a status code alone have getItemSize 0.
     */
    private ArrayList<AdminItem> items = new ArrayList<AdminItem>() ;

    public AdminServiceResult(int status) {
        this.status = ServiceStatus.toStatus(status);
    }

    public void addItem(AdminItem item) {
        if (item == null)
            return ;

        this.items.add(item) ;
        // total only grows to match the list size, so a larger value set by setTotal or the server
        // is kept.
        if (this.total < this.items.size())
            this.total = this.items.size() ;
    }

    public int getItemSize() {
        return this.items.size() ;
    }
    /**
     * Out-of-range indexes give null instead of throwing.
     */
    public final AdminItem getItem(int idx) {
        if ((idx < 0) || (idx >= this.items.size()))
            return null ;

        return this.items.get(idx) ;
    }

    public ServiceStatus getStatus() {
        return status;
    }
    public void setStatus(ServiceStatus status) {
        this.status = status;
    }
    public void setStatus(int status) {
        this.status = ServiceStatus.toStatus(status) ;
    }




    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public final ArrayList<AdminItem> getItems() {
        return items;
    }

    /**
     * Replacing the list leaves total unchanged, so total may no longer equal getItemSize.
     */
    public void setItems(ArrayList<AdminItem> items) {
        this.items = items;
    }
}
