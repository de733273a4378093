/*
 * Declares the popup title binding: a single TextView reference and static inflate and bind
 * factories resolved to R.layout.share_title_popup_dialog. The forgot-password popup holds an
 * instance of it as txtHeader. Factories without a component delegate to the ones that take
 * DataBindingUtil's default component.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class ShareTitlePopupDialogBinding extends ViewDataBinding {
  public final TextView titlePopupDialog;

  /**
   * The title TextView is the only view reference. It is stored without registering any nested
   * binding.
   */
  protected ShareTitlePopupDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titlePopupDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlePopupDialog = titlePopupDialog;
  }

  /**
   * root gives layout parameters, and attachToRoot decides whether the inflated TextView is added
   * to root.
   */
  public static ShareTitlePopupDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareTitlePopupDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ShareTitlePopupDialogBinding>inflateInternal(inflater, R.layout.share_title_popup_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates detached and without a parent. The caller must place binding.getRoot() itself.
   */
  public static ShareTitlePopupDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareTitlePopupDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ShareTitlePopupDialogBinding>inflateInternal(inflater, R.layout.share_title_popup_dialog, null, false, component);
  }

  public static ShareTitlePopupDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareTitlePopupDialogBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from share_title_popup_dialog.
    return (ShareTitlePopupDialogBinding)bind(component, view, R.layout.share_title_popup_dialog);
  }
}
