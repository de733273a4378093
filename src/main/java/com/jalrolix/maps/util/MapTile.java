/*
 * Names one tile by its map type, zoom and grid x and y, and fixes its server URL in the
 * constructor; every field is final, so a tile never changes after it is made.
 */
package com.jalrolix.maps.util;

/**
 * One tile of the grid of a map type at a zoom (see MapUtils.calculateTileGrid).
 */
public class MapTile {

    private final MapConfig.MapType mapType;
    private final int zoom;
    private final long x;
    private final long y;
    private final String url;

    public MapTile(MapConfig.MapType mapType, int zoom, long x, long y) {
        this.mapType = mapType;
        this.zoom = zoom;
        this.x = x;
        this.y = y;
        // Built once here, so a later MapConfig.changeSRS leaves this tile's URL as it was.
        this.url = MapConfig.getTileURL(mapType, zoom, x, y);
    }

    public MapConfig.MapType getMapType() {
        return mapType;
    }

    public int getZoom() {
        return zoom;
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }

    public String getUrl() {
        return url;
    }
}
