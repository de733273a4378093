/*
 * Gives typed, non-null access to the views and included-layout bindings of the
 * new_popup_dialog_change_permission layout. Callers get an instance through the static inflate or
 * bind methods, which pass that layout id to ViewDataBinding, and the concrete subclass then fills
 * each final field in its constructor. Five fields hold bindings of included layouts rather than
 * plain views. Each of them is linked to this binding as a contained child, so calls made on this
 * binding can reach it.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

/**
 * Abstract, so an instance exists only through a subclass that supplies every mapped view; each
 * public field is final and is assigned once, in the constructor.
 */
public abstract class NewPopupDialogChangePermissionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * containerDevicePass, containerDevicePass2 and edtNewPhone all have the
   * LayoutChangePasswordBinding type, so one included layout appears three times and they differ
   * only in where they sit.
   */
  @NonNull
  public final LayoutChangePasswordBinding containerDevicePass;

  @NonNull
  public final LayoutChangePasswordBinding containerDevicePass2;

  @NonNull
  public final LayoutChangePasswordBinding edtNewPhone;

  @NonNull
  public final ShareActionBotBinding layoutChangePermission;

  @NonNull
  public final LayoutValidateGlobalBinding layoutValidate;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvContentConfirm;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields it tracks
   * for this binding.
   */
  protected NewPopupDialogChangePermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, LayoutChangePasswordBinding containerDevicePass,
      LayoutChangePasswordBinding containerDevicePass2, LayoutChangePasswordBinding edtNewPhone,
      ShareActionBotBinding layoutChangePermission, LayoutValidateGlobalBinding layoutValidate,
      ScrollView scrollview, TextView tvContentConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.containerDevicePass = containerDevicePass;
    // setContainedBinding follows each binding-typed assignment to link that include to this
    // binding; container, scrollview and tvContentConfirm are plain views and need no link.
    setContainedBinding(this.containerDevicePass);
    this.containerDevicePass2 = containerDevicePass2;
    setContainedBinding(this.containerDevicePass2);
    this.edtNewPhone = edtNewPhone;
    setContainedBinding(this.edtNewPhone);
    this.layoutChangePermission = layoutChangePermission;
    setContainedBinding(this.layoutChangePermission);
    this.layoutValidate = layoutValidate;
    setContainedBinding(this.layoutValidate);
    this.scrollview = scrollview;
    this.tvContentConfirm = tvContentConfirm;
  }

  @NonNull
  public static NewPopupDialogChangePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app's default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogChangePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding created for it; the type argument fixes the return type.
    return ViewDataBinding.<NewPopupDialogChangePermissionBinding>inflateInternal(inflater, R.layout.new_popup_dialog_change_permission, root, attachToRoot, component);
  }

  @NonNull
  public static NewPopupDialogChangePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogChangePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root view is detached and the
    // caller places it.
    return ViewDataBinding.<NewPopupDialogChangePermissionBinding>inflateInternal(inflater, R.layout.new_popup_dialog_change_permission, null, false, component);
  }

  public static NewPopupDialogChangePermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPopupDialogChangePermissionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on ViewDataBinding.bind creating the
    // binding for this layout id.
    return (NewPopupDialogChangePermissionBinding)bind(component, view, R.layout.new_popup_dialog_change_permission);
  }
}
