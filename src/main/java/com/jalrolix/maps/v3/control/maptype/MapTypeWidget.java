/*
 * A card-style button that shows the current map style's image and title for MapTypeControl.
 * Construction inflates the layout into the widget itself, finds the image, card and title views,
 * and gives the widget END|TOP gravity with the card's own margins. The control then sets the
 * click handling, image and title. setEnabled shows or hides the whole widget through alpha and
 * visibility.
 */
package com.jalrolix.maps.v3.control.maptype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.maps.v3.R;

public final class MapTypeWidget extends FrameLayout {

    @NonNull
    private ImageView mapTypeView;
    private TextView tvTitle;

    @NonNull
    private CardView parentLayout;

    /**
     * This is the widget itself: inflate with a root attaches the layout and returns that root.
     * Layout params set on view are therefore the widget's own params in its parent.
     */
    @NonNull
    View view;

    public MapTypeWidget(@NonNull Context context) {
        super(context);
        this.initialize(context);
    }

    public MapTypeWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    public MapTypeWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    /**
     * Initialize this map type widget class
     *
     * @param context context to use
     */
    private void initialize(Context context) {
        // Runs before inflation, so the widget starts visible and opaque.
        this.setEnabled(true);

        view = LayoutInflater.from(context).inflate(R.layout.maptype_control, this);

        mapTypeView = (ImageView) view.findViewById(R.id.mapTypeView);
        parentLayout = (CardView) view.findViewById(R.id.parentLayout);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // change gravity to top right
        FrameLayout.LayoutParams defaultMapTypeControlLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) parentLayout.getLayoutParams());
        // The widget gets its own copy of the card's layout params. Margins set through view
        // change the widget's instance only.
        defaultMapTypeControlLayoutParams.gravity = Gravity.END | Gravity.TOP;
        // The copy keeps the card's margins. When the control adds the widget without params of
        // its own, the widget is placed with these.
        view.setLayoutParams(defaultMapTypeControlLayoutParams);
    }

    /**
     * Set margin(s)
     *
     * @param left   left margin in px
     * @param top    top margin in px
     * @param right  right margin in px
     * @param bottom bottom margin in px
     */
    public void setMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams mapTypeControlLayoutParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        mapTypeControlLayoutParam.setMargins(left, top, right, bottom);

        // From API 17, the left and right values are also stored as start and end margins, which
        // take precedence over left and right once the layout resolves its direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mapTypeControlLayoutParam.setMarginStart(left);
            mapTypeControlLayoutParam.setMarginEnd(right);
        }
        view.setLayoutParams(mapTypeControlLayoutParam);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            this.setAlpha(1f);
            this.setVisibility(View.VISIBLE);
        } else {
            // Disabled means fully transparent and INVISIBLE, so the widget still takes up its
            // space in the layout.
            this.setAlpha(0f);
            this.setVisibility(View.INVISIBLE);
        }
    }

    public void setMapTypeViewImage(int drawable) {
        // The resource goes to the ImageView's background. getMapTypeViewImage returns the
        // ImageView's source drawable, which this call does not change.
        mapTypeView.setBackgroundResource(drawable);
    }

    public void setMapTypeTitle(String title) {
        tvTitle.setText(title);
    }

    public Drawable getMapTypeViewImage() {
        return mapTypeView.getDrawable();
    }
}
