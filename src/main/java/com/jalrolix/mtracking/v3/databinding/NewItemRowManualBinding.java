/*
 * Gives typed access to two ImageViews and a TextView of the new_item_row_manual layout, so a
 * caller holds direct references instead of looking views up by id. Every static helper ends in
 * the ViewDataBinding base with R.layout.new_item_row_manual. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one
 * explicitly. Which view lands in which field is decided by the subclass constructor, not here.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class NewItemRowManualBinding extends ViewDataBinding {

    public final ImageView imgIcon;
    public final ImageView imvSettingIco;
    public final TextView tvSettingName;

    /**
     * Each view reference is final and assigned once, right after the base constructor, and
     * _localFieldCount goes unchanged to the base class.
     */
    protected NewItemRowManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView imgIcon, ImageView imvSettingIco, TextView tvSettingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.imvSettingIco = imvSettingIco;
        this.tvSettingName = tvSettingName;
    }

    public static NewItemRowManualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowManualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      Object _bindingComponent) {
        // With a parent and attachToRoot false, the row picks up the parent's layout params
        // without being added to it.
        return (NewItemRowManualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_manual, root,
                attachToRoot, _bindingComponent);
    }

    public static NewItemRowManualBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowManualBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (NewItemRowManualBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_manual, null, false,
                _bindingComponent);
    }

    public static NewItemRowManualBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowManualBinding bind(View view, Object _bindingComponent) {
        return (NewItemRowManualBinding) bind(_bindingComponent, view, R.layout.new_item_row_manual);
    }
}
