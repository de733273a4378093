/*
 * Gives typed access to the two views of the layout_validate_global layout, a LinearLayout
 * container and a TextView, and static factories to inflate that layout or bind an existing view
 * from it. The overloads without a component argument use DataBindingUtil's default component and
 * forward to the deprecated overloads. Those overloads pass the layout id to ViewDataBinding, and
 * the subclass fills the fields.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class LayoutValidateGlobalBinding extends ViewDataBinding {

	public final LinearLayout layoutnotifi;
	public final TextView txtNoti;

	/**
	 * layoutnotifi is the tree's root view and txtNoti is its id-tagged child, as the subclass
	 * passes them from slots 0 and 1.
	 */
	protected LayoutValidateGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutnotifi, TextView txtNoti) {
		super(_bindingComponent, _root, _localFieldCount);
		this.layoutnotifi = layoutnotifi;
		this.txtNoti = txtNoti;
	}

	public static LayoutValidateGlobalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutValidateGlobalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// If attachToRoot is false, root contributes only layout parameters and the caller must
		// attach the result.
		return ViewDataBinding.<LayoutValidateGlobalBinding>inflateInternal(inflater, R.layout.layout_validate_global, root, attachToRoot, bindingComponent);
	}

	public static LayoutValidateGlobalBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutValidateGlobalBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// The null parent means the returned root is detached and has no parent layout parameters.
		return ViewDataBinding.<LayoutValidateGlobalBinding>inflateInternal(inflater, R.layout.layout_validate_global, null, false, bindingComponent);
	}

	public static LayoutValidateGlobalBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutValidateGlobalBinding bind(View view, Object bindingComponent) {
		// Binding by layout id selects the layout_validate_global binding, and the result is cast
		// to this type.
		return (LayoutValidateGlobalBinding)bind(bindingComponent, view, R.layout.layout_validate_global);
	}
}
