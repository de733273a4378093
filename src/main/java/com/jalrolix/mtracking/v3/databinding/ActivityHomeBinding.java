/*
 * Gives typed access to the four id'd views of activity_home, plus the static entry points that
 * create or attach a binding for that layout. Each overload without a binding component supplies
 * DataBindingUtil's default component and forwards to the deprecated overload that takes one. That
 * overload passes R.layout.activity_home to the library's inflateInternal or bind. The constructor
 * only stores the views its subclass looked up, so the final fields are fixed once construction
 * ends.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the activity_home views: the offline background, the fragment container and the bottom
 * navigation.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

    /**
     * The fields and the constructor parameters are in alphabetical order, not slot order; for
     * example, bottomNavigation sits in slot 4 of the subclass but is its first argument.
     */
    public final BottomNavigationView bottomNavigation;
    public final LinearLayout container;
    public final FrameLayout fragmentContain;
    public final ImageView imgbackground;

    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BottomNavigationView bottomNavigation,
        LinearLayout container,
        FrameLayout fragmentContain,
        ImageView imgbackground) {
        // The super call must come first; a local field count of 0 means no observable fields are
        // tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.fragmentContain = fragmentContain;
        this.imgbackground = imgbackground;
    }

    /**
     * Uses the default binding component. When attachToRoot is false, root only supplies layout
     * parameters.
     */
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Hands the layout id to the library, which inflates activity_home and builds the binding
        // for it.
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, bindingComponent);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent and attachToRoot false, the inflated root is left detached.
        return ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, bindingComponent);
    }

    /**
     * The view has to be the root of an inflated activity_home.
     */
    public static ActivityHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding bind(View view, Object bindingComponent) {
        // The inherited bind returns a ViewDataBinding, so the result is cast down to this type.
        return (ActivityHomeBinding) bind(bindingComponent, view, R.layout.activity_home);
    }
}
