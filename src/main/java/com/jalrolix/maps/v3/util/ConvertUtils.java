/*
 * Converts between degrees and spherical Mercator metres on a 6378137 m radius, where
 * 111319.49079327358 equals 6378137·π/180 metres per degree. The pair methods convert both axes
 * into a LatLng, and the single-axis methods convert one coordinate each way.
 */
package com.jalrolix.maps.v3.util;

import com.jalrolix.vtmsdk.geometry.LatLng;

public class ConvertUtils {
  public static LatLng degrees2meters(double x, double y) {
    double latitude = Math.log(Math.tan((x / 2.0 + 45.0) * (Math.PI / 180))) * 6378137.0;
    double longitude = y * 111319.49079327358;
    return new LatLng(latitude, longitude);
  }

  /**
   * Takes the easting first and the northing second, whereas degrees2meters takes latitude first;
   * both put the northing or latitude into the LatLng latitude.
   */
  public static LatLng meters2degrees (double x, double y) {
    double latitude  = (Math.atan(Math.pow(Math.E, y / 6378137.0)) / (Math.PI / 180) - 45.0) * 2.0;
    double longitude = x / 111319.49079327358;
    return new LatLng(latitude, longitude);
  }

  public static double convertLatitude(double latitude) {
    return Math.log(Math.tan((latitude + 90) * (Math.PI / 360))) * 6378137.0;
  }

  public static double revertLatitude(double latitude) {
    return (Math.atan(Math.pow(Math.E, latitude / 6378137.0)) / (Math.PI / 180) - 45.0) * 2.0;
  }

  public static double convertLongitude(double longitude) {
    return longitude * 111319.49079327358;
  }

  public static double revertLongitude(double longitude) {
    return longitude / 111319.49079327358;
  }
}
