/*
 * Holds typed references for header_view. headerLeftMenu is a RelativeLayout, and layoutSearch is
 * the binding of a further included layout, which nests a binding one level below this one. The
 * protected constructor stores both and registers layoutSearch with setContainedBinding. The
 * static inflate and bind methods pass R.layout.header_view to ViewDataBinding, and the short
 * overloads use DataBindingUtil's default component.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalrolix.mtracking.v3.R;

public abstract class HeaderViewBinding extends android.databinding.ViewDataBinding {

    public final RelativeLayout headerLeftMenu;
    public final LayoutSearchBinding layoutSearch;
    protected HeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout headerLeftMenu,
        LayoutSearchBinding layoutSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLeftMenu = headerLeftMenu;
        this.layoutSearch = layoutSearch;
        // This call must follow the assignment above, because it is given this.layoutSearch and
        // would receive null if it ran first.
        setContainedBinding(this.layoutSearch);
    }

    @Deprecated
    public static HeaderViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // root may be null, and attachToRoot decides whether the inflated view is added to it.
        return (HeaderViewBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.header_view, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    public static HeaderViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // This inflates detached, with a null parent and attachToRoot set to false.
        return (HeaderViewBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.jalrolix.mtracking.v3.R.layout.header_view, null, false, bindingComponent);
    }

    public static HeaderViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderViewBinding bind(View view, Object bindingComponent) {
        // Binds to a view already inflated from header_view instead of creating one.
        return (HeaderViewBinding) android.databinding.ViewDataBinding.bind(bindingComponent, view, com.jalrolix.mtracking.v3.R.layout.header_view);
    }

    public static HeaderViewBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HeaderViewBinding inflate(LayoutInflater inflater) {
        // Takes the detached path with the default component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


}
