/*
 * Gives typed access to the views of the activity_user_manual layout, so callers reach the list
 * and the header parts through fields instead of view lookups. The inflate overloads build a new
 * view tree and the bind overloads wrap an existing one. All of them go through ViewDataBinding,
 * and a concrete subclass such as ActivityUserManualBindingImpl passes the found views to the
 * protected constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the id'd views of activity_user_manual: the list of manuals and the back area and title
 * of the header bar.
 */
public abstract class ActivityUserManualBinding extends ViewDataBinding {

	public final ListView lsvSetting;
	public final RelativeLayout rltBackHeader;
	public final TextView titlePopupDialog;

	/**
	 * Subclasses must pass the views in this parameter order. _localFieldCount is how many
	 * observable fields the binding watches, and ActivityUserManualBindingImpl passes 0.
	 */
	protected ActivityUserManualBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView lsvSetting, RelativeLayout rltBackHeader, TextView titlePopupDialog) {
		super(_bindingComponent, _root, _localFieldCount);
		this.lsvSetting = lsvSetting;
		this.rltBackHeader = rltBackHeader;
		this.titlePopupDialog = titlePopupDialog;
	}

	public static ActivityUserManualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the default DataBindingComponent, which stays null unless one was set through
		// DataBindingUtil.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityUserManualBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return ViewDataBinding.<ActivityUserManualBinding>inflateInternal(inflater, R.layout.activity_user_manual, root, attachToRoot, bindingComponent);
	}

	public static ActivityUserManualBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityUserManualBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// With no parent, the root gets no layout params from one and is not attached, so the
		// caller adds getRoot() itself.
		return ViewDataBinding.<ActivityUserManualBinding>inflateInternal(inflater, R.layout.activity_user_manual, null, false, bindingComponent);
	}

	/**
	 * The view has to be the root of an inflated activity_user_manual.
	 */
	public static ActivityUserManualBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityUserManualBinding bind(View view, Object bindingComponent) {
		return (ActivityUserManualBinding)bind(bindingComponent, view, R.layout.activity_user_manual);
	}
}
