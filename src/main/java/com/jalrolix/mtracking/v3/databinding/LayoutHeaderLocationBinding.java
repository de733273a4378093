/*
 * Exposes ten views of the layout_header_location layout as typed public fields, with static
 * factories that inflate that layout or bind a view already inflated from it. The overloads
 * without a component argument pull DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads hand the layout id to ViewDataBinding, whose chosen
 * subclass locates the views and passes them to the protected constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class LayoutHeaderLocationBinding extends ViewDataBinding {

	public final LinearLayout buttonHeaderRight;
	public final LinearLayout buttonSidebarLeft;
	public final ImageView iconLeft;
	public final ImageView iconRight;
	public final LinearLayout imgFilter;
	public final LinearLayout imgdetails;
	public final RelativeLayout rltBackHeader;
	public final RelativeLayout rltBackHeaderHistory;
	public final RelativeLayout rltIcoHistory;
	public final TextView textviewHeader;

	/**
	 * Argument order here is fixed by the subclass, which passes views by the array slot found for
	 * each id. For example, buttonHeaderRight arrives from slot 7 and buttonSidebarLeft from slot
	 * 1, so reordering parameters would assign the wrong views.
	 */
	protected LayoutHeaderLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout buttonHeaderRight, LinearLayout buttonSidebarLeft, ImageView iconLeft, ImageView iconRight, LinearLayout imgFilter, LinearLayout imgdetails, RelativeLayout rltBackHeader, RelativeLayout rltBackHeaderHistory, RelativeLayout rltIcoHistory, TextView textviewHeader) {
		super(_bindingComponent, _root, _localFieldCount);
		this.buttonHeaderRight = buttonHeaderRight;
		this.buttonSidebarLeft = buttonSidebarLeft;
		this.iconLeft = iconLeft;
		this.iconRight = iconRight;
		this.imgFilter = imgFilter;
		this.imgdetails = imgdetails;
		this.rltBackHeader = rltBackHeader;
		this.rltBackHeaderHistory = rltBackHeaderHistory;
		this.rltIcoHistory = rltIcoHistory;
		this.textviewHeader = textviewHeader;
	}

	public static LayoutHeaderLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Supplies DataBindingUtil's default component so that callers need not pass one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutHeaderLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// With attachToRoot false, root only provides layout parameters for the inflated tree, and
		// the caller must attach getRoot() itself.
		return ViewDataBinding.<LayoutHeaderLocationBinding>inflateInternal(inflater, R.layout.layout_header_location, root, attachToRoot, bindingComponent);
	}

	public static LayoutHeaderLocationBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutHeaderLocationBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// A null parent and false mean the returned root is detached and has no parent layout
		// parameters.
		return ViewDataBinding.<LayoutHeaderLocationBinding>inflateInternal(inflater, R.layout.layout_header_location, null, false, bindingComponent);
	}

	public static LayoutHeaderLocationBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutHeaderLocationBinding bind(View view, Object bindingComponent) {
		// The layout id selects the layout_header_location binding, and the cast narrows the
		// shared return type.
		return (LayoutHeaderLocationBinding)bind(bindingComponent, view, R.layout.layout_header_location);
	}
}
