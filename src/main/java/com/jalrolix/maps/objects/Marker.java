package com.jalrolix.maps.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalrolix.maps.MapView;
import com.jalrolix.maps.Projection;
import com.jalrolix.maps.base.LatLng;
import com.jalrolix.maps.base.LatLngBounds;
import com.jalrolix.maps.util.AppInfo;

/**
 * An icon at a position, its bottom centre on the point. Without an icon a small red dot is
 * drawn. The rect of the last draw is what a tap must hit.
 */
public class Marker extends MapObject {

    /** Radius of the dot drawn when there is no icon, in dp. */
    private static final int DOT_RADIUS = 8;

    private final MarkerOptions options;
    private Rect rect;
    private Paint paint;

    public Marker(MarkerOptions options) {
        this.options = options != null ? options : new MarkerOptions();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, Projection projection, LatLngBounds visible) {
        LatLng position = options.getPosition();
        if (position == null) return;
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        Point p = projection.toViewPixel(position);
        Bitmap icon = options.getIcon();
        if (icon != null) {
            rect = new Rect(p.x - icon.getWidth() / 2, p.y - icon.getHeight(),
                    p.x + icon.getWidth() - icon.getWidth() / 2, p.y);
            canvas.drawBitmap(icon, rect.left, rect.top, paint);
        } else {
            int r = AppInfo.getSizeDependScreenScale(DOT_RADIUS);
            rect = new Rect(p.x - r, p.y - r, p.x + r, p.y + r);
            paint.setColor(Color.RED);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }

    @Override
    public boolean pointInObject(Point viewPoint, LatLng latLng) {
        return viewPoint != null && rect != null && rect.contains(viewPoint.x, viewPoint.y);
    }
}
