package com.jalrolix.maps.objects;

import android.graphics.Color;

import com.jalrolix.maps.base.LatLng;

import java.util.ArrayList;

/**
 * What a Polygon is made from: its vertices in degrees and how it is painted. By default a
 * visible polygon with a black 1 px border, a half transparent blue fill and sharp corners.
 */
public class PolygonOptions implements Cloneable {

    private ArrayList<LatLng> points = new ArrayList<LatLng>();
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 1f;
    private int fillColor = 0x400000FF;
    private boolean visible = true;
    private boolean roundCorner = false;
    private int zIndex = 0;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addAll(ArrayList<LatLng> newPoints) {
        points.addAll(newPoints);
        return this;
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public PolygonOptions roundCorner(boolean round) {
        roundCorner = round;
        return this;
    }

    public boolean getRoundCorner() {
        return roundCorner;
    }

    public int getZIndex() {
        return zIndex;
    }

    /**
     * A copy with its own list of copied points, so changing one never moves the other.
     */
    @Override
    public PolygonOptions clone() {
        PolygonOptions copy = new PolygonOptions();
        for (LatLng point : points) {
            copy.points.add(point == null ? null : point.clone());
        }
        copy.strokeColor = strokeColor;
        copy.strokeWidth = strokeWidth;
        copy.fillColor = fillColor;
        copy.visible = visible;
        copy.roundCorner = roundCorner;
        copy.zIndex = zIndex;
        return copy;
    }
}
