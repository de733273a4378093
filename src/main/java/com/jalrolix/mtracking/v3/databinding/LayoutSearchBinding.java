/*
 * Gives typed access to the four views of the layout_search layout and static factories to inflate
 * that layout or bind an existing view from it. Convenience overloads look up DataBindingUtil's
 * default component and forward to the deprecated overloads. Those overloads pass
 * R.layout.layout_search to ViewDataBinding, and the matching subclass fills the fields through
 * the protected constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalrolix.mtracking.v3.R;

public abstract class LayoutSearchBinding extends ViewDataBinding {

	public final ImageButton buttonClear;
	public final ImageButton buttonSearch;
	public final EditText editTextSearch;
	public final RelativeLayout rltSearch;

	/**
	 * Subclasses pass the views in parameter order, not slot order. For example, buttonClear comes
	 * from slot 4 and buttonSearch from slot 1.
	 */
	protected LayoutSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonClear, ImageButton buttonSearch, EditText editTextSearch, RelativeLayout rltSearch) {
		super(_bindingComponent, _root, _localFieldCount);
		this.buttonClear = buttonClear;
		this.buttonSearch = buttonSearch;
		this.editTextSearch = editTextSearch;
		this.rltSearch = rltSearch;
	}

	public static LayoutSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		// When attachToRoot is false, root is used only for layout parameters and the tree stays
		// unattached.
		return ViewDataBinding.<LayoutSearchBinding>inflateInternal(inflater, R.layout.layout_search, root, attachToRoot, bindingComponent);
	}

	public static LayoutSearchBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSearchBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// Inflating with a null parent leaves the root detached and without parent layout
		// parameters.
		return ViewDataBinding.<LayoutSearchBinding>inflateInternal(inflater, R.layout.layout_search, null, false, bindingComponent);
	}

	public static LayoutSearchBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static LayoutSearchBinding bind(View view, Object bindingComponent) {
		// Binding by layout id picks the layout_search binding, and the cast returns it as this
		// type.
		return (LayoutSearchBinding)bind(bindingComponent, view, R.layout.layout_search);
	}
}
