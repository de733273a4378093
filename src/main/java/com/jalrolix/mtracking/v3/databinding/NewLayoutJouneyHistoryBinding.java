/*
 * Collects typed references to the views of the new_layout_jouney_history screen. These are a
 * CoordinatorLayout root, a FrameLayout content area, project-defined DatePicker and TimePicker
 * pairs for "from" and "to" with their LinearLayout containers, a MapView, a ProgressBar and a
 * TextView. Two fields are themselves bindings, for the included header and bottom sheet layouts,
 * and the constructor registers both as contained bindings of this one. Each inflate or bind
 * overload without a component argument supplies DataBindingUtil.getDefaultComponent() and
 * forwards to a deprecated overload that passes R.layout.new_layout_jouney_history to the
 * ViewDataBinding base.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;
import com.jalrolix.vtmsdk.maps.MapView;

public abstract class NewLayoutJouneyHistoryBinding extends ViewDataBinding {

    public final ProgressBar addressProgress;
    public final FrameLayout contentFrame;
    public final CoordinatorLayout coordinatorLayout;
    public final DatePicker fromDate;
    public final TimePicker fromTime;
    /**
     * Nested binding for an included layout; its own views are reached through this object, not
     * directly.
     */
    public final BottomsheetLayoutBinding layoutBottomSheet;
    public final LinearLayout layoutFromDate;
    public final LayoutHeaderLocationBinding layoutHeader;
    public final View layoutHeaderViettel;
    public final LinearLayout layoutToDate;
    public final MapView mapView;
    public final TextView textViewReview;
    public final DatePicker toDate;
    public final TimePicker toTime;

    /**
     * _localFieldCount arrives as 2 from the subclass, one observed slot per included binding.
     */
    protected NewLayoutJouneyHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            ProgressBar addressProgress, FrameLayout contentFrame, CoordinatorLayout coordinatorLayout, DatePicker fromDate, TimePicker fromTime, BottomsheetLayoutBinding layoutBottomSheet, LinearLayout layoutFromDate, LayoutHeaderLocationBinding layoutHeader, View layoutHeaderViettel, LinearLayout layoutToDate, MapView mapView, TextView textViewReview, DatePicker toDate, TimePicker toTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressProgress = addressProgress;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.layoutBottomSheet = layoutBottomSheet;
        // Linking the included binding to this one routes a rebind requested by the child through
        // this binding.
        setContainedBinding(this.layoutBottomSheet);
        this.layoutFromDate = layoutFromDate;
        this.layoutHeader = layoutHeader;
        // Same link for the header, so both includes rebind as part of this screen's binding pass.
        setContainedBinding(this.layoutHeader);
        this.layoutHeaderViettel = layoutHeaderViettel;
        this.layoutToDate = layoutToDate;
        this.mapView = mapView;
        this.textViewReview = textViewReview;
        this.toDate = toDate;
        this.toTime = toTime;
    }

    public static NewLayoutJouneyHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewLayoutJouneyHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                        Object _bindingComponent) {
        return (NewLayoutJouneyHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_layout_jouney_history, root,
                attachToRoot, _bindingComponent);
    }

    public static NewLayoutJouneyHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewLayoutJouneyHistoryBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (NewLayoutJouneyHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_layout_jouney_history, null, false,
                _bindingComponent);
    }

    public static NewLayoutJouneyHistoryBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewLayoutJouneyHistoryBinding bind(View view, Object _bindingComponent) {
        // The view should be the root inflated from new_layout_jouney_history; the included
        // bindings come back already linked to the returned one.
        return (NewLayoutJouneyHistoryBinding) bind(_bindingComponent, view, R.layout.new_layout_jouney_history);
    }
}
