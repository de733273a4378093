/*
 * Declares one Retrofit GET to the administration service. Each argument becomes the query
 * parameter named in its annotation, with k carrying the token and package_id the app package.
 */
package com.jalrolix.maps.v3.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAdminService {

  @GET("placeapi/v2-old/place-api/VTMapService/administrationService")
  Call<AdminServiceResult> getFeature (
          @Query("f") String function,
          @Query("pt") String pt,
          @Query("l") int layer,
          @Query("rt") int rangeType,
          @Query("r") double radius,
          @Query("code") String code,
          @Query("b") String bounds,
          @Query("k") String token,
          @Query("package_id") String packageId );

}
