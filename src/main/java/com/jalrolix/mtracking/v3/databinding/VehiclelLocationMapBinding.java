/*
 * Abstract data-binding class for the vehiclel_location_map layout. It holds final references to
 * the layout's identified views, including the date and time pickers, and to the bindings of its
 * two included layouts. Callers get an instance through the static inflate or bind factories.
 * These pass the layout id to ViewDataBinding, where the data-binding library builds the concrete
 * subclass. The constructor only stores the views it is given and registers the two nested
 * bindings as children, so their rebind requests are routed through this binding.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

public abstract class VehiclelLocationMapBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar addressProgress;
    @NonNull
    public final ImageButton btnChangeMapType;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final DatePicker fromDate;
    @NonNull
    public final TimePicker fromTime;
    /**
     * Binding of an included layout rather than a plain view; layoutHeader below is the same kind
     * of field.
     */
    @NonNull
    public final BottomsheetLayoutBinding layoutBottomSheet;
    @NonNull
    public final LinearLayout layoutFromDate;
    @NonNull
    public final LayoutHeaderLocationBinding layoutHeader;
    @NonNull
    public final View layoutHeaderViettel;
    @NonNull
    public final LinearLayout layoutToDate;
    @NonNull
    public final TextView textViewReview;
    @NonNull
    public final DatePicker toDate;
    @NonNull
    public final TimePicker toTime;
    /**
     * Receives views already looked up from the inflated tree; _localFieldCount is the number of
     * observable slots the subclass tracks and is passed on to ViewDataBinding.
     */
    protected VehiclelLocationMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar addressProgress, ImageButton btnChangeMapType, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, DatePicker fromDate, TimePicker fromTime, BottomsheetLayoutBinding layoutBottomSheet, LinearLayout layoutFromDate, LayoutHeaderLocationBinding layoutHeader, View layoutHeaderViettel, LinearLayout layoutToDate, TextView textViewReview, DatePicker toDate, TimePicker toTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressProgress = addressProgress;
        this.btnChangeMapType = btnChangeMapType;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.layoutBottomSheet = layoutBottomSheet;
        // Registers the included binding as a child so its rebind requests run through this
        // binding; layoutHeader gets the same treatment below.
        setContainedBinding(this.layoutBottomSheet);
        this.layoutFromDate = layoutFromDate;
        this.layoutHeader = layoutHeader;
        setContainedBinding(this.layoutHeader);
        this.layoutHeaderViettel = layoutHeaderViettel;
        this.layoutToDate = layoutToDate;
        this.textViewReview = textViewReview;
        this.toDate = toDate;
        this.toTime = toTime;
    }
    @NonNull
    public static VehiclelLocationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VehiclelLocationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<VehiclelLocationMapBinding>inflateInternal(inflater, R.layout.vehiclel_location_map, root, attachToRoot, component);
    }
    @NonNull
    public static VehiclelLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VehiclelLocationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<VehiclelLocationMapBinding>inflateInternal(inflater, R.layout.vehiclel_location_map, null, false, component);
    }
    /**
     * Wraps a view tree already inflated from vehiclel_location_map; the cast in the component
     * form assumes that layout.
     */
    public static VehiclelLocationMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VehiclelLocationMapBinding bind(@NonNull View view, @Nullable Object component) {
        return (VehiclelLocationMapBinding)bind(component, view, R.layout.vehiclel_location_map);
    }
}
