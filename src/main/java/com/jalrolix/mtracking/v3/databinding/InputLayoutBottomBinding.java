/*
 * Exposes the twelve id'd views of the input_layout_bottom layout as public final fields, so code
 * can reach each icon, label and container of the row directly. Callers get an instance from an
 * inflate overload for a new view tree, or from bind for a tree that already exists. Both paths
 * end in ViewDataBinding, and a concrete subclass supplies the found views to the protected
 * constructor, which stores each one once.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the input_layout_bottom views: a titled row of four icon and label actions. The bottom
 * sheet includes it three times.
 */
public abstract class InputLayoutBottomBinding extends ViewDataBinding {

    public final ImageView imgSetting;
    public final ImageView imvBotLock;
    public final ImageView imvBotSearch;
    public final ImageView imvBotUnlock;
    public final LinearLayout layout2;
    public final LinearLayout layout3;
    public final LinearLayout layout4;
    public final TextView tvActionBotFind;
    public final TextView tvActionBotLock;
    public final TextView tvActionBotUnlock;
    public final TextView txtLayoutHeader;
    public final TextView txtSetting;

    /**
     * Parameters run in alphabetical order of field name, not layout order. A subclass must pass
     * each view in its position. A swap between same-typed neighbours, such as the three
     * LinearLayouts or four ImageViews, would not even fail a cast; it would just put the wrong
     * view in the field.
     */
    protected InputLayoutBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgSetting,
        ImageView imvBotLock,
        ImageView imvBotSearch,
        ImageView imvBotUnlock,
        LinearLayout layout2,
        LinearLayout layout3,
        LinearLayout layout4,
        TextView tvActionBotFind,
        TextView tvActionBotLock,
        TextView tvActionBotUnlock,
        TextView txtLayoutHeader,
        TextView txtSetting) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgSetting = imgSetting;
        this.imvBotLock = imvBotLock;
        this.imvBotSearch = imvBotSearch;
        this.imvBotUnlock = imvBotUnlock;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.tvActionBotFind = tvActionBotFind;
        this.tvActionBotLock = tvActionBotLock;
        this.tvActionBotUnlock = tvActionBotUnlock;
        this.txtLayoutHeader = txtLayoutHeader;
        this.txtSetting = txtSetting;
    }

    public static InputLayoutBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputLayoutBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the inflated layout is added under root. With false, root only
        // supplies layout params.
        return ViewDataBinding.<InputLayoutBottomBinding>inflateInternal(inflater, R.layout.input_layout_bottom, root, attachToRoot, bindingComponent);
    }

    public static InputLayoutBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputLayoutBottomBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent: the root gets no layout params from one and stays detached until the caller
        // adds it.
        return ViewDataBinding.<InputLayoutBottomBinding>inflateInternal(inflater, R.layout.input_layout_bottom, null, false, bindingComponent);
    }

    /**
     * The view has to be the root of an inflated input_layout_bottom.
     */
    public static InputLayoutBottomBinding bind(View view) {
        // When the layout is included more than once, each included root needs its own bind call
        // and yields a separate binding with its own fields.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static InputLayoutBottomBinding bind(View view, Object bindingComponent) {
        return (InputLayoutBottomBinding) bind(bindingComponent, view, R.layout.input_layout_bottom);
    }
}
