package com.jalrolix.maps.v3.util;

import com.jalrolix.vtmsdk.geometry.LatLng;

import java.util.ArrayList;

/**
 * Some map util functions.
 */
public class MapUtils {

  public static final int ENCRYPT_POINT_TYPE = 1;
  public static final int ENCRYPT_DISTANCE_POINT = 2;

  /**
   * Each value is a run of characters, each minus 63. The low five bits are data, and bit 0x20
   * means another character follows. The lowest data bit marks a negative value. For example, 'A'
   * gives 2, which decodes to +1, or 1E-6 degrees; '@' gives 1, which decodes to -1.
   */
  private static final double FLOOR_VALUE = 1E6d;

  /**
   * Decode point data
   *
   * @param pointsData : point data
   * @param type : encoding type
   * @return a list of points to draw route
   */
  public static ArrayList<LatLng> decodePoints(final String pointsData, int type) {
    // A null string throws here. Input that ends partway through a value throws
    // StringIndexOutOfBoundsException at charAt.
    int len = pointsData.length();
    int index = 0;
    LatLng p = null;

    // points data is EMPTY
    if (len <= 0) {
      // Empty input yields null, not an empty list.
      return null;
    }

    // create new array list of point
    ArrayList<LatLng> points = new ArrayList<>();

    // Only the first pair is absolute. Each later pair is a delta in millionths of a degree, added
    // to the previous point.
    if (type == ENCRYPT_DISTANCE_POINT) {
      if (len > 0) {
        do {
          // first value is the latitude
          int lat = 0;
          int shift = 0;
          int b;
          do {
            b = pointsData.charAt(index++) - 63;
            lat |= (b & 0x1f) << shift;
            shift += 5;
          } while (b >= 0x20);
          int lat2 = ((lat & 1) != 0) ? ~(lat >> 1) : (lat >> 1);

          // second value is the longitude
          int lng = 0;
          shift = 0;
          do {
            b = pointsData.charAt(index++) - 63;
            lng |= (b & 0x1f) << shift;
            shift += 5;
          } while (b >= 0x20);
          int lng2 = ((lng & 1) != 0) ? ~(lng >> 1) : (lng >> 1);

          p = new LatLng((lat2 * 1E-6d), (lng2 * 1E-6d));
        } while (false); // loop only once
      }
      if (p != null) {
        // add the first point to list of points
        points.add(p);
        while (index < len) {
          int shift = 0;
          int b;
          int getInt = 0;

          // delta latitude
          do {
            b = pointsData.charAt(index++) - 63;
            getInt |= (b & 0x1f) << shift;
            shift += 5;
          } while (b >= 0x20);
          int lat2 = ((getInt & 1) != 0) ? ~(getInt >> 1) : (getInt >> 1);

          // delta longitude
          shift = 0;
          getInt = 0;
          do {
            b = pointsData.charAt(index++) - 63;
            getInt |= (b & 0x1f) << shift;
            shift += 5;
          } while (b >= 0x20);
          int lng2 = ((getInt & 1) != 0) ? ~(getInt >> 1) : (getInt >> 1);

          // last point
          LatLng lastPoint = points.get(points.size() - 1);
          // plus
          double lat = lastPoint.getLatitude() + (lat2 * 1E-6d);
          double lng = lastPoint.getLongitude() + (lng2 * 1E-6d);
          p = new LatLng(lat, lng);

          // add next point to the list
          points.add(p);
        }
      }
    } else {
      // Any other type: every pair is an absolute point in millionths of a degree.
      while (index < len) {

        int shift = 0;
        int b;
        int getInt = 0;

        // latitude
        do {
          b = pointsData.charAt(index++) - 63;
          getInt |= (b & 0x1f) << shift;
          shift += 5;
        } while (b >= 0x20);
        int lat2 = ((getInt & 1) != 0) ? ~(getInt >> 1) : (getInt >> 1);

        // longitude
        shift = 0;
        getInt = 0;
        do {
          b = pointsData.charAt(index++) - 63;
          getInt |= (b & 0x1f) << shift;
          shift += 5;
        } while (b >= 0x20);
        int lng2 = ((getInt & 1) != 0) ? ~(getInt >> 1) : (getInt >> 1);

        // create new lat lng point
        p = new LatLng((lat2 * 1E-6d), (lng2 * 1E-6d));

        // add the new point to list of points
        points.add(p);
      }
    }

    return points;
  }
}
