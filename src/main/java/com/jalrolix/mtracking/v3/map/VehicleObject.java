/*
 * Map marker that draws a vehicle's bitmap centered on its projected position, shifted down by
 * bottomPadding. It keeps the drawn box so VehicleLayer can test taps against it.
 */
package com.jalrolix.mtracking.v3.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.objects.MapObject;

public class VehicleObject extends MapObject {
    private LatLng latLng;
    private Rect rect;
    private Bitmap icon;
    private int bottomPadding ;

    public int getBottomPadding() {
        return bottomPadding;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    /**
     * Always reports a hit. VehicleLayer's tap handling tests the box from getRect.
     */
    @Override
    public boolean pointInObject(Point p, LatLng latLng) {
        return true;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, Projection proj, LatLngBounds visibleBounds) {
        // icon must be set before drawing, since its size is read without a check. Example: a
        // 40x40 icon at (100,200) with bottomPadding 10 is drawn at (80,190).
        Point point = proj.toViewPixel(latLng);
        canvas.save();
        canvas.drawBitmap(icon, point.x - icon.getWidth()/2, point.y - icon.getHeight()/2 + bottomPadding, new Paint(Paint.ANTI_ALIAS_FLAG));
        // The box is rebuilt on every draw, so it tracks the latest position and is null until the
        // first draw. With the example above it runs from (80,190) to (120,230).
        rect = new Rect(point.x - icon.getWidth()/2, point.y - icon.getHeight()/2 + bottomPadding, point.x + icon.getWidth()/2, point.y + icon.getHeight()/2 + bottomPadding);
        canvas.restore();
    }

    public Rect getRect() {
        return rect;
    }
    private TextPaint textPaint;
    private TextPaint getTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
        }
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(21);
        return textPaint;
    }
}
