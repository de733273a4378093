/*
 * Draws a row of vertical bars, one per listFloat value, each over a full-height background
 * column. The constructor reads colors, column width and margin from the GrapthView styleable and
 * fills twelve sample values; onSizeChanged allocates the bitmap that onDraw paints first, before
 * laying out columns left to right, each bar rising from the bottom with a rounded top.
 */
package com.jalrolix.mtracking.v3.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jalrolix.mtracking.v3.R;

import java.util.ArrayList;

public class CustomGrapth extends View {
    private Canvas drawCanvas;
    private Bitmap canvasBitmap;
    private Paint canvasPaint;
    private int columnColor = Color.WHITE;
    private int bgColumnColor = Color.WHITE;
    private int length, width, columnMargin, columnWidth, color;
    private String text;
    Context mContext;
    private ArrayList<Float> listFloat = new ArrayList<>();
    /**
     * Static, so shared by every instance; onDraw resets their colors from this instance's fields
     * before drawing.
     */
    static Paint paintColumn = new Paint(),
            paintBgColumn = new Paint();

    public CustomGrapth(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        paintColumn.setStyle(Paint.Style.FILL);

        if (attrs != null) {
            //get the attributes specified in attrs.xml using the name we included
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.GrapthView);
            //get the colors and dimensions by their attribute indexes
            columnColor = a.getColorStateList(1).getColorForState(getDrawableState(), 0);
            bgColumnColor = a.getColorStateList(0).getColorForState(getDrawableState(), 0);
            columnWidth = (int) a.getDimension(3, 0);
            columnMargin = (int) a.getDimension(2, 0);
            a.recycle();
        }

        paintColumn.setColor(columnColor);
        paintBgColumn.setColor(bgColumnColor);

        // Sample values 10, 20, up to 120, which onDraw reads as bar heights in pixels.
        for (int i = 0; i < 12; i++) {
            listFloat.add(10.0f * (i + 1));
        }
        canvasPaint = new Paint(Paint.DITHER_FLAG);
    }

    //size assigned to view
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //draw view
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
        paintColumn.setColor(columnColor);
        paintBgColumn.setColor(bgColumnColor);
        final int VERTICAL = 0;
        final int HORIZONTAL = 1;
        int canvasWidth = getWidth();
        int canvasHeight = getHeight();
        for (int i = 0, numColumn = listFloat.size(); i < numColumn; i++) {
            // Each column starts one margin after the previous one: with margin 10 and width 20,
            // column 0 spans x 10-30 and column 1 spans 40-60.
            int x1 = columnMargin * (i + 1) + i * columnWidth,
                    x2 = x1 + columnWidth,
                    percent = listFloat.get(i).intValue();
            canvas.drawRect(new Rect(x1, 0, x2, canvasHeight), paintBgColumn);
            // A bar whose truncated value is no taller than the column width is drawn only as a
            // circle centered that many pixels above the bottom.
            if (percent <= columnWidth) {
                canvas.drawCircle(x1 + columnWidth / 2, canvasHeight - percent, columnWidth / 2, paintColumn);
            } else {
                // The rectangle stops half a width below the circle center so the circle caps it:
                // width 20, height 200 and percent 50 give a circle over y 140-160 and a rectangle
                // over 160-200.
                Rect re = new Rect(x1, canvasHeight - (percent - columnWidth / 2), x2, canvasHeight);
                canvas.drawCircle(x1 + columnWidth / 2, canvasHeight - percent, columnWidth / 2, paintColumn);
                canvas.drawRect(re, paintColumn);
            }
        }
    }
}
