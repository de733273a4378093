package com.jalrolix.maps.v3.control.maptype;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrolix.maps.v3.R;

/**
 * Frame holding the my-location floating button, placed bottom-end by default.
 */
public final class LocationWidget extends FrameLayout {

    @NonNull
    private FloatingActionButton btnMyLocation;

    @NonNull
    private View view;

    public LocationWidget(@NonNull Context context) {
        super(context);
        this.initialize(context);
    }

    public LocationWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
    }

    public LocationWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initialize(context);
    }

    /**
     * Initialize this location widget class
     *
     * @param context context to use
     */
    private void initialize(Context context) {
        // Runs before inflation. The override below only sets alpha and visibility, which needs no
        // children.
        this.setEnabled(true);

        // Inflating with this as root attaches the layout and returns this widget, so view is the
        // widget itself.
        view = LayoutInflater.from(context).inflate(R.layout.location_control, this);
        btnMyLocation = (FloatingActionButton) view.findViewById(R.id.btnMyLocation);

        // change gravity to bottom right
        FrameLayout.LayoutParams defaultLocationControlLayoutParams = (FrameLayout.LayoutParams) btnMyLocation.getLayoutParams();
        // The widget gets its own copy of the button's layout params, so later margin changes made
        // through view leave the button's params untouched.
        defaultLocationControlLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        FrameLayout.LayoutParams widgetLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) defaultLocationControlLayoutParams);
        widgetLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        view.setLayoutParams(widgetLayoutParams);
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
        FrameLayout.LayoutParams locationControlLayoutParam = (FrameLayout.LayoutParams) view.getLayoutParams();
        locationControlLayoutParam.setMargins(left, top, right, bottom);

        // On API 17+ left and right also become start and end margins, so in right-to-left layouts
        // the left value sits on the start side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            locationControlLayoutParam.setMarginStart(left);
            locationControlLayoutParam.setMarginEnd(right);
        }
        view.setLayoutParams(locationControlLayoutParam);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            this.setAlpha(1f);
            this.setVisibility(View.VISIBLE);
        } else {
            // Disabled means invisible but still taking layout space. The controls hide the widget
            // with GONE instead.
            this.setAlpha(0f);
            this.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    public FloatingActionButton getBtnMyLocation() {
        return btnMyLocation;
    }
}
