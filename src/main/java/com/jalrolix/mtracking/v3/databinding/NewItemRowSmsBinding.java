/*
 * Exposes the row container, a SwitchButton from the com.suke.widget library and the name TextView
 * of the new_item_row_sms layout as typed final fields. Every inflate and bind helper resolves to
 * the ViewDataBinding base with R.layout.new_item_row_sms. The component-free overloads insert
 * DataBindingUtil.getDefaultComponent() before calling the deprecated overloads. Unlike the
 * settings and manual rows, layoutRow is an inner ConstraintLayout, not the root view.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.jalrolix.mtracking.v3.R;

public abstract class NewItemRowSmsBinding extends ViewDataBinding {

    public final ConstraintLayout layoutRow;
    public final SwitchButton switchButton;
    public final TextView tvSmsName;

    /**
     * The base constructor runs first, then the three references are assigned once.
     */
    protected NewItemRowSmsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ConstraintLayout layoutRow, SwitchButton switchButton, TextView tvSmsName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRow = layoutRow;
        this.switchButton = switchButton;
        this.tvSmsName = tvSmsName;
    }

    public static NewItemRowSmsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSmsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               Object _bindingComponent) {
        // attachToRoot true adds the row to root immediately; false only borrows root's layout
        // params.
        return (NewItemRowSmsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_sms, root,
                attachToRoot, _bindingComponent);
    }

    public static NewItemRowSmsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSmsBinding inflate(LayoutInflater inflater, Object _bindingComponent) {
        return (NewItemRowSmsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_item_row_sms, null, false,
                _bindingComponent);
    }

    public static NewItemRowSmsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewItemRowSmsBinding bind(View view, Object _bindingComponent) {
        // Looks the binding up by layout id; the view should be the inflated root of
        // new_item_row_sms.
        return (NewItemRowSmsBinding) bind(_bindingComponent, view, R.layout.new_item_row_sms);
    }
}
