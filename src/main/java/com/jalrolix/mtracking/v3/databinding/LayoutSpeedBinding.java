/*
 * Exposes the five views of the layout_speed layout as typed public fields and provides static
 * factories to inflate that layout or bind a view already inflated from it. Overloads without a
 * component argument take DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads pass R.layout.layout_speed to ViewDataBinding, whose chosen subclass
 * hands the located views to the protected constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class LayoutSpeedBinding extends ViewDataBinding {

	public final EditText edtInput;
	public final ConstraintLayout fraglayout1;
	public final ConstraintLayout layoutContain;
	public final TextView textHeader;
	public final TextView validation;

	/**
	 * Only subclasses call this. layoutContain is the tree's root view, while the other four views
	 * come from id slots.
	 */
	protected LayoutSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edtInput, ConstraintLayout fraglayout1, ConstraintLayout layoutContain, TextView textHeader, TextView validation) {
		super(_bindingComponent, _root, _localFieldCount);
		this.edtInput = edtInput;
		this.fraglayout1 = fraglayout1;
		this.layoutContain = layoutContain;
		this.textHeader = textHeader;
		this.validation = validation;
	}

	public static LayoutSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Fills in DataBindingUtil's default component so that callers pass only the inflater and
		// parent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSpeedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// If attachToRoot is false, root supplies only layout parameters and the caller must add
		// getRoot() to it.
		return ViewDataBinding.<LayoutSpeedBinding>inflateInternal(inflater, R.layout.layout_speed, root, attachToRoot, bindingComponent);
	}

	public static LayoutSpeedBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSpeedBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// The null parent leaves the inflated root detached and without parent layout parameters.
		return ViewDataBinding.<LayoutSpeedBinding>inflateInternal(inflater, R.layout.layout_speed, null, false, bindingComponent);
	}

	public static LayoutSpeedBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSpeedBinding bind(View view, Object bindingComponent) {
		// The layout id selects the layout_speed binding, and the cast narrows it to this type.
		return (LayoutSpeedBinding)bind(bindingComponent, view, R.layout.layout_speed);
	}
}
