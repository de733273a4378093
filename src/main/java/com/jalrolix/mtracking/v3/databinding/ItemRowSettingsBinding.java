/*
 * Gives typed access to the two id'd views of an item_row_settings row, so code filling a row can
 * set its label and icon directly. A row comes from an inflate overload, or from bind for a view
 * already inflated. Both reach the concrete subclass through ViewDataBinding.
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

/**
 * Holds the two id'd views of an item_row_settings row: the label, which also carries the left
 * icon, and the right-hand icon.
 */
public abstract class ItemRowSettingsBinding extends ViewDataBinding {

	public final ImageView imvSettingIco;
	public final TextView tvSettingName;

	/**
	 * The icon comes before the name because parameters follow alphabetical field order. The
	 * subclass maps slot 2 to the first and slot 1 to the second; passing them the other way round
	 * fails the cast.
	 */
	protected ItemRowSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imvSettingIco, TextView tvSettingName) {
		super(_bindingComponent, _root, _localFieldCount);
		this.imvSettingIco = imvSettingIco;
		this.tvSettingName = tvSettingName;
	}

	/**
	 * A row inflated with a parent and attachToRoot false gets layout params from that parent
	 * while staying detached.
	 */
	public static ItemRowSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ItemRowSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return ViewDataBinding.<ItemRowSettingsBinding>inflateInternal(inflater, R.layout.item_row_settings, root, attachToRoot, bindingComponent);
	}

	public static ItemRowSettingsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ItemRowSettingsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		return ViewDataBinding.<ItemRowSettingsBinding>inflateInternal(inflater, R.layout.item_row_settings, null, false, bindingComponent);
	}

	/**
	 * The view has to be the root of an inflated item_row_settings.
	 */
	public static ItemRowSettingsBinding bind(View view) {
		// Returns the binding for an existing view of this layout, so callers can work with a row
		// already on screen.
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ItemRowSettingsBinding bind(View view, Object bindingComponent) {
		return (ItemRowSettingsBinding)bind(bindingComponent, view, R.layout.item_row_settings);
	}
}
