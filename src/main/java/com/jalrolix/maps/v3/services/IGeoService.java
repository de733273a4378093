/*
 * Declares the Retrofit GET requests that GeoService enqueues. Each argument is sent as the query
 * parameter named in its annotation, and every request carries the token as k and the app package
 * as package_id.
 */
package com.jalrolix.maps.v3.services;

import com.jalrolix.maps.v3.response.GetAddressResponse;
import com.jalrolix.maps.v3.response.GetAddressesResponse;
import com.jalrolix.maps.v3.response.GetLocationsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IGeoService {

    /**
     * Uses the same path as getAddresses and differs only in response type; here pt holds one
     * "lat,lng" pair.
     */
    @GET("placeapi/v2-old/place-api/VTMapService/geoprocessing")
    Call<GetAddressResponse> getAddress (
            @Query("f") String function,
            @Query("pt") String pt,
            @Query("r") double radius,
            @Query("k") String accessToken,
            @Query("package_id") String packageId );

    /**
     * Here pt holds several "lat,lng" pairs separated by semicolons.
     */
    @GET("placeapi/v2-old/place-api/VTMapService/geoprocessing")
    Call<GetAddressesResponse> getAddresses (
            @Query("f") String function,
            @Query("pt") String pt,
            @Query("r") double radius,
            @Query("k") String accessToken,
            @Query("package_id") String packageId );

    /**
     * Plain text geocoding paged by off and lm, with no function, point or radius.
     */
    @GET("placeapi/v2-old/place-api/VTMapService/placeService/geocoding")
    Call<GetLocationsResponse> getLocations (
            @Query("t") String text,
            @Query("off") int offset,
            @Query("lm") int limit,
            @Query("k") String accessToken,
            @Query("package_id") String packageId );

    /**
     * Searches around pt within r; t holds one type code or several joined by commas.
     */
    @GET("placeapi/v2-old/place-api/VTMapService/placeService/geoprocessing")
    Call<GetLocationsResponse> getLocationsAround (
            @Query("f") String function,
            @Query("text") String text,
            @Query("t") String type,
            @Query("pt") String pt,
            @Query("off") int offset,
            @Query("lm") int limit,
            @Query("r") double radius,
            @Query("k") String accessToken,
            @Query("package_id") String packageId );

}
