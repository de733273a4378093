/*
 * Exposes the views of the new_popup_dialog_regist_device layout as final, non-null fields: three
 * included password-field bindings, an included action-bar binding, a SIM text view and its
 * LinearLayout, a divider view and the ConstraintLayout container. Static inflate and bind methods
 * pass the layout id to ViewDataBinding, which creates the concrete subclass that fills each field
 * in its constructor. The four fields typed as bindings are linked as contained children so that
 * this binding's calls reach them.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class NewPopupDialogRegistDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LayoutChangePasswordBinding edtConfirmPass;

  @NonNull
  public final LayoutChangePasswordBinding edtNewPass;

  /**
   * edtConfirmPass, edtNewPass and edtOlaPass share the LayoutChangePasswordBinding type, so one
   * included layout appears three times; their inner views are reached through each binding.
   */
  @NonNull
  public final LayoutChangePasswordBinding edtOlaPass;

  @NonNull
  public final TextView edtSimDevice;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View layoutDiv;

  @NonNull
  public final ShareActionBotBinding layoutRegistDevice;

  @NonNull
  public final LinearLayout layoutSim;

  /**
   * _localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
   * tracks.
   */
  protected NewPopupDialogRegistDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout container, LayoutChangePasswordBinding edtConfirmPass,
      LayoutChangePasswordBinding edtNewPass, LayoutChangePasswordBinding edtOlaPass,
      TextView edtSimDevice, View layoutDiv, ShareActionBotBinding layoutRegistDevice,
      LinearLayout layoutSim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.edtConfirmPass = edtConfirmPass;
    // Each binding-typed field is linked right after it is assigned; edtSimDevice, layoutDiv,
    // layoutSim and container are views and need no link.
    setContainedBinding(this.edtConfirmPass);
    this.edtNewPass = edtNewPass;
    setContainedBinding(this.edtNewPass);
    this.edtOlaPass = edtOlaPass;
    setContainedBinding(this.edtOlaPass);
    this.edtSimDevice = edtSimDevice;
    this.layoutDiv = layoutDiv;
    this.layoutRegistDevice = layoutRegistDevice;
    setContainedBinding(this.layoutRegistDevice);
    this.layoutSim = layoutSim;
  }

  @NonNull
  public static NewPopupDialogRegistDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null when none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogRegistDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true, and returns the binding for
    // the layout.
    return ViewDataBinding.<NewPopupDialogRegistDeviceBinding>inflateInternal(inflater, R.layout.new_popup_dialog_regist_device, root, attachToRoot, component);
  }

  @NonNull
  public static NewPopupDialogRegistDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogRegistDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back detached for the caller to place.
    return ViewDataBinding.<NewPopupDialogRegistDeviceBinding>inflateInternal(inflater, R.layout.new_popup_dialog_regist_device, null, false, component);
  }

  public static NewPopupDialogRegistDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPopupDialogRegistDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind creating the binding that belongs to this layout id.
    return (NewPopupDialogRegistDeviceBinding)bind(component, view, R.layout.new_popup_dialog_regist_device);
  }
}
