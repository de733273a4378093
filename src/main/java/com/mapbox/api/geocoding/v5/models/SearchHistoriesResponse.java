package com.mapbox.api.geocoding.v5.models;

/**
 * One entry of MyLocationResponse's "searchHistories" list. Nothing reads an entry, so no field
 * is mapped; Gson skips the keys it holds.
 */
public class SearchHistoriesResponse {
}
