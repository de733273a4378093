/*
 * Holds typed references to the fragment_checkindate views: a CalendarView, hour and minute
 * NumberPickers and a TextView. A subclass sets them once through the protected constructor, and
 * the root view gets no field here. Every static inflate and bind entry point passes
 * R.layout.fragment_checkindate to ViewDataBinding. The overloads without a binding component
 * supply DataBindingUtil's default and delegate to the deprecated ones.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class FragmentCheckindateBinding extends android.databinding.ViewDataBinding {

    public final android.widget.CalendarView checkindate;
    public final android.widget.NumberPicker hour;
    public final android.widget.NumberPicker minute;
    public final TextView tvCheckin;
    /**
     * The parameters arrive in a fixed order (calendar, hour, minute, text), and callers must pass
     * the matching views in that order.
     */
    protected FragmentCheckindateBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.CalendarView checkindate,
        android.widget.NumberPicker hour,
        android.widget.NumberPicker minute,
        TextView tvCheckin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkindate = checkindate;
        this.hour = hour;
        this.minute = minute;
        this.tvCheckin = tvCheckin;
    }

    @Deprecated
    public static FragmentCheckindateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root may be null, and attachToRoot decides whether the inflated view is added to it.
        return (FragmentCheckindateBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_checkindate, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static FragmentCheckindateBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // This inflates detached, with a null parent and attachToRoot set to false.
        return (FragmentCheckindateBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.jalrolix.mtracking.v3.R.layout.fragment_checkindate, null, false, bindingComponent);
    }

    public static FragmentCheckindateBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCheckindateBinding bind(View view, Object bindingComponent) {
        // Binds to a view already inflated from fragment_checkindate instead of creating one.
        return (FragmentCheckindateBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.jalrolix.mtracking.v3.R.layout.fragment_checkindate);
    }

    public static FragmentCheckindateBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCheckindateBinding inflate(LayoutInflater inflater) {
        // Takes the detached path with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


}
