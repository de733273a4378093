package com.jalrolix.maps.layers;

import android.graphics.Paint;

import com.jalrolix.maps.objects.MapObject;

/**
 * Layer of shapes (polygons). The shapes share these paints and set colour and width on them
 * before each draw: a fill, a border, and a border with round joins and caps.
 */
public class VectorLayer extends MapLayer<MapObject> {

    public static Paint mFillPaint;
    public static Paint mBorderPaint;
    public static Paint mRoundBorderPaint;

    static {
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mRoundBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRoundBorderPaint.setStyle(Paint.Style.STROKE);
        mRoundBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        mRoundBorderPaint.setStrokeCap(Paint.Cap.ROUND);
    }
}
