// Stand-in for mapbox-sdk-core's Constants (the maker's fork points at its map server): the map server address.
package com.mapbox.core.constants;

/**
 * Both addresses are the map-server setting: Java system property mtracking.mapserver, by default
 * this machine's http://127.0.0.1:9115/map/ (with the trailing slash Retrofit needs).
 */
public final class Constants {

    private static final String MAP_SERVER = System.getProperty("mtracking.mapserver", "http://127.0.0.1:9115/map/");

    public static final String BASE_API_URL = MAP_SERVER;

    public static final String BASE_API_URL_TEST = MAP_SERVER;

    private Constants() {
    }
}
