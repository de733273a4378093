package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that measures as a square (the larger of its width and height), its text centred.
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }
}
