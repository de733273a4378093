/*
 * Gives typed access to the retry button of the activity_check_internet layout, plus the static
 * entry points that create or attach a binding for that layout. Each overload without a binding
 * component fills in DataBindingUtil's default component and forwards to the deprecated overload
 * that takes one. That overload hands R.layout.activity_check_internet to the library's
 * inflateInternal or bind.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the activity_check_internet views: the retry button of the offline dialog.
 */
public abstract class ActivityCheckInternetBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view that the subclass found for the btnRetry id, and
     * final from then on.
     */
    public final Button btnRetry;

    protected ActivityCheckInternetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRetry) {
        // The super call must come first; the subclass passes a local field count of 0, so no
        // observable data is watched.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters.
     */
    public static ActivityCheckInternetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckInternetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The type argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<ActivityCheckInternetBinding>inflateInternal(inflater, R.layout.activity_check_internet, root, attachToRoot, bindingComponent);
    }

    public static ActivityCheckInternetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckInternetBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // A null parent with attachToRoot false means the root is not attached to anything.
        return ViewDataBinding.<ActivityCheckInternetBinding>inflateInternal(inflater, R.layout.activity_check_internet, null, false, bindingComponent);
    }

    /**
     * The view has to be the root of an inflated activity_check_internet.
     */
    public static ActivityCheckInternetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCheckInternetBinding bind(View view, Object bindingComponent) {
        // The inherited bind returns a ViewDataBinding, so the result is cast down to this type.
        return (ActivityCheckInternetBinding) bind(bindingComponent, view, R.layout.activity_check_internet);
    }
}
