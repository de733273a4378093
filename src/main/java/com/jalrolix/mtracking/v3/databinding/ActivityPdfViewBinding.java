/*
 * Base binding of activity_pdf_view, exposing its three id'd views as final fields and offering
 * static inflate and bind entry points. Every overload funnels into
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_pdf_view. The shorter overloads
 * supply DataBindingUtil.getDefaultComponent() as the component, and the concrete binding passes
 * the views in through the constructor.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.github.barteksc.pdfviewer.PDFView;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the id'd views of activity_pdf_view: the back area and the title of the header bar, and
 * the PDF viewer (named webView) below them.
 */
public abstract class ActivityPdfViewBinding extends ViewDataBinding {

	public final RelativeLayout rltBackHeader;
	public final TextView titlePopupDialog;
	public final PDFView webView;

	protected ActivityPdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rltBackHeader, TextView titlePopupDialog, PDFView webView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rltBackHeader = rltBackHeader;
		this.titlePopupDialog = titlePopupDialog;
		this.webView = webView;
	}

	public static ActivityPdfViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Passing the default component lets the deprecated overload below do the work, so both
		// share one inflation path.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityPdfViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
		return ViewDataBinding.<ActivityPdfViewBinding>inflateInternal(inflater, R.layout.activity_pdf_view, root, attachToRoot, bindingComponent);
	}

	public static ActivityPdfViewBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityPdfViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
		// No parent is given, so the layout is inflated detached, and the caller must add the
		// binding's root view to a hierarchy itself.
		return ViewDataBinding.<ActivityPdfViewBinding>inflateInternal(inflater, R.layout.activity_pdf_view, null, false, bindingComponent);
	}

	/**
	 * The view has to be the root of an inflated activity_pdf_view.
	 */
	public static ActivityPdfViewBinding bind(View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static ActivityPdfViewBinding bind(View view, Object bindingComponent) {
		// The cast holds only when the view was inflated from activity_pdf_view, since that layout
		// id selects the binding class.
		return (ActivityPdfViewBinding)bind(bindingComponent, view, R.layout.activity_pdf_view);
	}
}
