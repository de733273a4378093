/*
 * Exposes the views of the layout_change_password layout as typed public fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * factory without a component argument fetches DataBindingUtil's default component and forwards to
 * the deprecated overload that takes one. That overload passes the layout id to ViewDataBinding,
 * and the concrete subclass then supplies the located views through the protected constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class LayoutChangePasswordBinding extends ViewDataBinding {

	public final EditText edtInput;
	public final ConstraintLayout fraglayout1;
	public final ImageView icon;
	public final ImageView icondelete;
	public final ConstraintLayout layoutContain;
	public final TextView textHeader;
	public final TextView validation;

	/**
	 * Only subclasses call this, passing views already found in the inflated tree. The final
	 * fields keep those references for the life of the binding, and _localFieldCount is the number
	 * of observable fields the binding will track.
	 */
	protected LayoutChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText edtInput, ConstraintLayout fraglayout1, ImageView icon, ImageView icondelete, ConstraintLayout layoutContain, TextView textHeader, TextView validation) {
		super(_bindingComponent, _root, _localFieldCount);
		this.edtInput = edtInput;
		this.fraglayout1 = fraglayout1;
		this.icon = icon;
		this.icondelete = icondelete;
		this.layoutContain = layoutContain;
		this.textHeader = textHeader;
		this.validation = validation;
	}

	public static LayoutChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// When attachToRoot is true the inflated tree is added to root. When it is false, root
		// only supplies layout parameters and the caller must add getRoot() itself.
		return ViewDataBinding.<LayoutChangePasswordBinding>inflateInternal(inflater, R.layout.layout_change_password, root, attachToRoot, bindingComponent);
	}

	public static LayoutChangePasswordBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutChangePasswordBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// With a null parent, the inflated root gets no parent layout parameters and is attached
		// nowhere.
		return ViewDataBinding.<LayoutChangePasswordBinding>inflateInternal(inflater, R.layout.layout_change_password, null, false, bindingComponent);
	}

	public static LayoutChangePasswordBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutChangePasswordBinding bind(View view, Object bindingComponent) {
		// Passes the layout id so that the binding class for layout_change_password is chosen,
		// then narrows the result to this type.
		return (LayoutChangePasswordBinding)bind(bindingComponent, view, R.layout.layout_change_password);
	}
}
