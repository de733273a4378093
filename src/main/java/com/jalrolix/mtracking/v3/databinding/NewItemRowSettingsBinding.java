/*
 * Holds direct references to the icon ImageView, a second ImageView and the name TextView of the
 * new_item_row_settings layout. The inflate and bind helpers all reach the ViewDataBinding base
 * with R.layout.new_item_row_settings. Each overload lacking a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the deprecated variant that accepts one.
 * The three fields match those of the manual row binding but point into a different layout
 * resource.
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

public abstract class NewItemRowSettingsBinding extends ViewDataBinding {

    public final ImageView imgIcon;
    public final ImageView imvSettingIco;
    public final TextView tvSettingName;

    /**
     * Fields are final and filled once, after the base constructor and before any subclass
     * constructor code runs.
     */
    protected NewItemRowSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView imgIcon, ImageView imvSettingIco, TextView tvSettingName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgIcon = imgIcon;
        this.imvSettingIco = imvSettingIco;
        this.tvSettingName = tvSettingName;
    }

    public static NewItemRowSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                    Object _bindingComponent) {
        return (NewItemRowSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_settings, root,
                attachToRoot, _bindingComponent);
    }

    public static NewItemRowSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSettingsBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        // No parent is given, so the root element's layout params are not applied at inflation and
        // the view must be attached later.
        return (NewItemRowSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_settings, null, false,
                _bindingComponent);
    }

    public static NewItemRowSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSettingsBinding bind(View view, Object _bindingComponent) {
        // The view is expected to be the root of a new_item_row_settings inflation.
        return (NewItemRowSettingsBinding) bind(_bindingComponent, view, R.layout.new_item_row_settings);
    }
}
