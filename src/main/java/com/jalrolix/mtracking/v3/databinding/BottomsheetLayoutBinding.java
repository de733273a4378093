/*
 * Gives typed access to the id'd views of bottomsheet_layout, including three nested
 * InputLayoutBottomBinding rows, plus the static entry points that build or attach a binding for
 * that layout. The constructor stores each view in turn and, right after storing each nested row,
 * registers it with setContainedBinding. Each overload without a binding component supplies
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one. That
 * overload passes R.layout.bottomsheet_layout to the library's inflateInternal or bind.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the bottomsheet_layout views: the vehicle's state, time and address, the expand and
 * collapse arrows, and three included action rows (layoutBottom, mapType, funtion).
 */
public abstract class BottomsheetLayoutBinding extends ViewDataBinding {

    public final NestedScrollView bottomSheet1;
    /**
     * funtion, layoutBottom and mapType share one binding type, so code reaching a row has to pick
     * it by field.
     */
    public final InputLayoutBottomBinding funtion;
    public final ImageView imgDown;
    public final ImageView imgUp;
    public final InputLayoutBottomBinding layoutBottom;
    public final LinearLayout linearBottom;
    public final InputLayoutBottomBinding mapType;
    public final FrameLayout toolbarLayout;
    public final TextView tvPosDtl;
    public final TextView tvStatusMotor;
    public final TextView tvTimeMotor;

    /**
     * Parameters follow the alphabetical order of the field names, so a subclass must pass its
     * views in this order whatever their slot numbers.
     */
    protected BottomsheetLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NestedScrollView bottomSheet1,
        InputLayoutBottomBinding funtion,
        ImageView imgDown,
        ImageView imgUp,
        InputLayoutBottomBinding layoutBottom,
        LinearLayout linearBottom,
        InputLayoutBottomBinding mapType,
        FrameLayout toolbarLayout,
        TextView tvPosDtl,
        TextView tvStatusMotor,
        TextView tvTimeMotor) {
        // The super call must run before any field is set; 0 local fields means no observable data
        // is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomSheet1 = bottomSheet1;
        this.funtion = funtion;
        // Each included row is registered as contained, so its rebind requests go through here.
        setContainedBinding(this.funtion);
        this.imgDown = imgDown;
        this.imgUp = imgUp;
        this.layoutBottom = layoutBottom;
        // This must come after the assignment above, because the call reads the field, which is
        // still null until then.
        setContainedBinding(this.layoutBottom);
        this.linearBottom = linearBottom;
        this.mapType = mapType;
        // Same order rule as for layoutBottom: assign mapType first, then register it.
        setContainedBinding(this.mapType);
        this.toolbarLayout = toolbarLayout;
        this.tvPosDtl = tvPosDtl;
        this.tvStatusMotor = tvStatusMotor;
        this.tvTimeMotor = tvTimeMotor;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters.
     */
    public static BottomsheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomsheetLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Hands the layout id to the library, which inflates bottomsheet_layout and builds its
        // binding, nested rows included.
        return ViewDataBinding.<BottomsheetLayoutBinding>inflateInternal(inflater, R.layout.bottomsheet_layout, root, attachToRoot, bindingComponent);
    }

    public static BottomsheetLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomsheetLayoutBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated root stays detached.
        return ViewDataBinding.<BottomsheetLayoutBinding>inflateInternal(inflater, R.layout.bottomsheet_layout, null, false, bindingComponent);
    }

    /**
     * The view has to be the root of an inflated bottomsheet_layout.
     */
    public static BottomsheetLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomsheetLayoutBinding bind(View view, Object bindingComponent) {
        // The inherited bind returns a ViewDataBinding, so the result is cast down to this type.
        return (BottomsheetLayoutBinding) bind(bindingComponent, view, R.layout.bottomsheet_layout);
    }
}
