package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Draws a marker icon: a background holding a content view whose text is the icon's text.
 * setStyle picks a background colour and a text colour that reads on it (styles 1-7: default,
 * white, red, blue, green, purple, orange); setBackground replaces the background. The text
 * appearance and colour apply to the content view given later too.
 */
public class IconGenerator {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_WHITE = 2;
    public static final int STYLE_RED = 3;
    public static final int STYLE_BLUE = 4;
    public static final int STYLE_GREEN = 5;
    public static final int STYLE_PURPLE = 6;
    public static final int STYLE_ORANGE = 7;

    private final Context mContext;
    private final FrameLayout mContainer;
    private TextView mTextView;
    private int mTextColor = Color.BLACK;
    private int mTextAppearance = 0;

    public IconGenerator(Context context) {
        mContext = context;
        mContainer = new FrameLayout(context);
        TextView text = new TextView(context);
        setContentView(text);
        setStyle(STYLE_DEFAULT);
    }

    public void setStyle(int style) {
        int color;
        switch (style) {
            case STYLE_RED: color = 0xffcc0000; break;
            case STYLE_BLUE: color = 0xff0099cc; break;
            case STYLE_GREEN: color = 0xff669900; break;
            case STYLE_PURPLE: color = 0xff9933cc; break;
            case STYLE_ORANGE: color = 0xffff8800; break;
            case STYLE_WHITE: color = 0xffffffff; break;
            default: color = 0xffe0e0e0; break;
        }
        mContainer.setBackgroundDrawable(new ColorDrawable(color));
        // light backgrounds get black text, the others white
        mTextColor = (style == STYLE_WHITE || style == STYLE_DEFAULT || style < STYLE_DEFAULT || style > STYLE_ORANGE)
                ? Color.BLACK : Color.WHITE;
        applyText();
    }

    public void setTextAppearance(int styleRes) {
        mTextAppearance = styleRes;
        applyText();
    }

    /**
     * The view drawn inside the background; when it is a TextView it shows the icon's text.
     */
    public void setContentView(View view) {
        mContainer.removeAllViews();
        mContainer.addView(view);
        mTextView = view instanceof TextView ? (TextView) view : null;
        applyText();
    }

    public void setBackground(Drawable background) {
        mContainer.setBackgroundDrawable(background);
    }

    private void applyText() {
        if (mTextView == null) return;
        mTextView.setTextColor(mTextColor);
        if (mTextAppearance != 0) {
            mTextView.setTextAppearance(mContext, mTextAppearance);
        }
    }

    /**
     * The icon with that text, as large as the content measures (at least 1 x 1 px).
     */
    public Bitmap makeIcon(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContainer.measure(unspecified, unspecified);
        int width = Math.max(1, mContainer.getMeasuredWidth());
        int height = Math.max(1, mContainer.getMeasuredHeight());
        mContainer.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        mContainer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
