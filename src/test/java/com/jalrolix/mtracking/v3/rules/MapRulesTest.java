package com.jalrolix.mtracking.v3.rules;

import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.util.MapConfig;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The map rules the vehicle and place screens rest on: the legacy bounding box, and the decoding
 * of the points the map services send (the address of a vehicle; places and routes of the
 * legacy map).
 */
public class MapRulesTest {

    /** Google's reference polyline: (38.5,-120.2) (40.7,-120.95) (43.252,-126.453) at 1E-5. */
    private static final String REFERENCE = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";

    @Test
    public void boundsHoldWhatLiesBetweenTheirCorners() {
        // corners given north-east first, as Projection.getViewBoundary may give them
        LatLngBounds hanoi = new LatLngBounds(new LatLng(21.10, 105.90), new LatLng(20.95, 105.75));
        assertEquals(20.95, hanoi.getSouthWest().getLatitude(), 0);
        assertEquals(105.90, hanoi.getNorthEast().getLongitude(), 0);
        assertTrue(hanoi.contains(new LatLng(21.0287, 105.85)));
        assertTrue("the edges count as inside", hanoi.contains(new LatLng(21.10, 105.75)));
        assertFalse("north of the box", hanoi.contains(new LatLng(21.11, 105.85)));
        assertFalse("east of the box", hanoi.contains(new LatLng(21.0, 105.91)));
        assertFalse(hanoi.contains(null));

        // a box grown point by point, as a polygon's boundary is
        LatLngBounds grown = new LatLngBounds();
        assertFalse("an empty box holds nothing", grown.contains(new LatLng(0, 0)));
        assertFalse(grown.intersects(hanoi));
        LatLng first = new LatLng(21.0, 105.8);
        grown.extend(first);
        assertTrue(grown.contains(first));
        grown.extend(new LatLng(20.5, 106.2));
        first.setLatitude(30);
        assertEquals("the box keeps its own corners", 21.0, grown.getNorthEast().getLatitude(), 0);
        assertTrue(grown.contains(new LatLng(20.7, 106.0)));
        assertFalse(grown.contains(new LatLng(20.4, 106.0)));
        assertTrue("the boxes overlap", grown.intersects(hanoi));
        assertFalse(grown.intersects(new LatLngBounds(new LatLng(10, 100), new LatLng(11, 101))));
    }

    @Test
    public void encodedPointsDecode() {
        // v3 (the VT map's address and place answers): type 1, each pair absolute in 1E-6 degrees
        ArrayList<com.jalrolix.vtmsdk.geometry.LatLng> absolute =
                com.jalrolix.maps.v3.util.MapUtils.decodePoints(REFERENCE, com.jalrolix.maps.v3.util.MapUtils.ENCRYPT_POINT_TYPE);
        assertPoints(absolute, 3.85, -12.02, 0.22, -0.075, 0.2552, -0.5503);
        // type 2: the first pair absolute, each other a step from the point before
        ArrayList<com.jalrolix.vtmsdk.geometry.LatLng> steps =
                com.jalrolix.maps.v3.util.MapUtils.decodePoints(REFERENCE, com.jalrolix.maps.v3.util.MapUtils.ENCRYPT_DISTANCE_POINT);
        assertPoints(steps, 3.85, -12.02, 4.07, -12.095, 4.3252, -12.6453);
        // a vehicle in Hanoi, as the map server encodes its position
        String hanoi = encode(21028700, 105850000) + encode(-33868800, 151209300);
        assertPoints(com.jalrolix.maps.v3.util.MapUtils.decodePoints(hanoi, 1), 21.0287, 105.85, -33.8688, 151.2093);
        assertNull("no data, no points", com.jalrolix.maps.v3.util.MapUtils.decodePoints("", 1));

        // legacy map: the same decoding into its own points, and OSRM routes at 1E-5
        ArrayList<LatLng> legacy = com.jalrolix.maps.util.MapUtils.decodePoints(hanoi, MapConfig.ENCRYPT_POINT_TYPE);
        assertEquals(2, legacy.size());
        assertEquals(21.0287, legacy.get(0).getLatitude(), 1e-9);
        assertEquals(151.2093, legacy.get(1).getLongitude(), 1e-9);
        assertNull(com.jalrolix.maps.util.MapUtils.decodePoints("", MapConfig.ENCRYPT_POINT_TYPE));
        ArrayList<LatLng> route = com.jalrolix.maps.util.MapUtils.decodePointsOSRM(REFERENCE, 5.0);
        assertEquals(3, route.size());
        double[] expected = {38.5, -120.2, 40.7, -120.95, 43.252, -126.453};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[2 * i], route.get(i).getLatitude(), 1e-9);
            assertEquals(expected[2 * i + 1], route.get(i).getLongitude(), 1e-9);
        }
        assertTrue(com.jalrolix.maps.util.MapUtils.decodePointsOSRM("", 5.0).isEmpty());
    }

    private static void assertPoints(ArrayList<com.jalrolix.vtmsdk.geometry.LatLng> points, double... latLngs) {
        assertEquals(latLngs.length / 2, points.size());
        for (int i = 0; i < points.size(); i++) {
            assertEquals("lat " + i, latLngs[2 * i], points.get(i).getLatitude(), 1e-9);
            assertEquals("lng " + i, latLngs[2 * i + 1], points.get(i).getLongitude(), 1e-9);
        }
    }

    /** One value as the map services write it: zigzag sign, 5-bit chunks + 63, 0x20 = more follows. */
    private static String encode(int... values) {
        StringBuilder sb = new StringBuilder();
        for (int v : values) {
            int z = v < 0 ? ~(v << 1) : v << 1;
            while (z >= 0x20) {
                sb.append((char) ((0x20 | (z & 0x1f)) + 63));
                z >>>= 5;
            }
            sb.append((char) (z + 63));
        }
        return sb.toString();
    }
}
