/*
 * Holds a Gson-mapped response with a home place, a company place and a list of search histories,
 * read and replaced through plain getters and setters.
 */
package com.mapbox.api.geocoding.v5.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLocationResponse {
    /**
     * The places are typed Object, so Gson fills them with generic maps, lists or primitives
     * matching the incoming JSON; absent keys leave them null.
     */
    @SerializedName("companyPlace")
    @Expose
    private Object companyPlace;
    @SerializedName("homePlace")
    @Expose
    private Object homePlace;
    @SerializedName("searchHistories")
    @Expose
    private List<SearchHistoriesResponse> searchHistories;

    public Object getHomePlace() {
        return this.homePlace;
    }

    public void setHomePlace(Object homePlace) {
        this.homePlace = homePlace;
    }

    public Object getCompanyPlace() {
        return this.companyPlace;
    }

    public void setCompanyPlace(Object companyPlace) {
        this.companyPlace = companyPlace;
    }

    public List<SearchHistoriesResponse> getSearchHistories() {
        return this.searchHistories;
    }

    public void setSearchHistories(List<SearchHistoriesResponse> searchHistories) {
        this.searchHistories = searchHistories;
    }
}
