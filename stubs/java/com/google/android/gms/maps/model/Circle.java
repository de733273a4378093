// Stand-in for Google Maps (play-services-maps is served only on AndroidX and needs Play services): a circle on the map.
package com.google.android.gms.maps.model;

/**
 * Unlike Google Maps' Circle, which has setters such as setRadius, these values are fixed once the
 * circle is made.
 */
public final class Circle {

    private final MapContent content;
    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final float strokeWidth;
    private final int fillColor;

    Circle(CircleOptions options, MapContent content) {
        this.content = content;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeColor = options.getStrokeColor();
        this.strokeWidth = options.getStrokeWidth();
        this.fillColor = options.getFillColor();
    }

    public LatLng getCenter() {
        return center;
    }

    /**
     * In metres.
     */
    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void remove() {
        content.removeCircle(this);
    }
}
