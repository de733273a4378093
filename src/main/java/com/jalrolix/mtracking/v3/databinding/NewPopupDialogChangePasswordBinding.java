/*
 * Exposes the views and included sub-bindings of the new_popup_dialog_change_password layout as
 * public final fields, with static factories to inflate the layout or bind an existing view from
 * it. Each factory reaches ViewDataBinding.inflateInternal or bind with that layout id, and the
 * simpler overloads add DataBindingUtil's default component. Six included bindings are linked to
 * this one as their container in the constructor.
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

public abstract class NewPopupDialogChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  /**
   * editOlpass, editOlpass2, edtConfirmPass and edtNewPass all share the type
   * LayoutChangePasswordBinding, so only the field chosen tells them apart.
   */
  @NonNull
  public final LayoutChangePasswordBinding editOlpass;

  @NonNull
  public final LayoutChangePasswordBinding editOlpass2;

  @NonNull
  public final LayoutChangePasswordBinding edtConfirmPass;

  @NonNull
  public final LayoutChangePasswordBinding edtNewPass;

  /**
   * Despite its name, this field holds a ShareActionBotBinding, not a LayoutChangePasswordBinding.
   */
  @NonNull
  public final ShareActionBotBinding layoutChangePassword;

  @NonNull
  public final LayoutValidateGlobalBinding layoutValidate;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView tvContentConfirm;

  protected NewPopupDialogChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, LayoutChangePasswordBinding editOlpass,
      LayoutChangePasswordBinding editOlpass2, LayoutChangePasswordBinding edtConfirmPass,
      LayoutChangePasswordBinding edtNewPass, ShareActionBotBinding layoutChangePassword,
      LayoutValidateGlobalBinding layoutValidate, ScrollView scrollview,
      TextView tvContentConfirm) {
    // The subclass passes 6 here, one observable slot for each included binding that has a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.editOlpass = editOlpass;
    // setContainedBinding links the child to this binding so its rebind requests run through here;
    // the same call follows each of the six included bindings.
    setContainedBinding(this.editOlpass);
    this.editOlpass2 = editOlpass2;
    setContainedBinding(this.editOlpass2);
    this.edtConfirmPass = edtConfirmPass;
    setContainedBinding(this.edtConfirmPass);
    this.edtNewPass = edtNewPass;
    setContainedBinding(this.edtNewPass);
    this.layoutChangePassword = layoutChangePassword;
    setContainedBinding(this.layoutChangePassword);
    this.layoutValidate = layoutValidate;
    setContainedBinding(this.layoutValidate);
    this.scrollview = scrollview;
    this.tvContentConfirm = tvContentConfirm;
  }

  @NonNull
  public static NewPopupDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewPopupDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewPopupDialogChangePasswordBinding>inflateInternal(inflater, R.layout.new_popup_dialog_change_password, root, attachToRoot, component);
  }

  @NonNull
  public static NewPopupDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent by way of the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewPopupDialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return ViewDataBinding.<NewPopupDialogChangePasswordBinding>inflateInternal(inflater, R.layout.new_popup_dialog_change_password, null, false, component);
  }

  public static NewPopupDialogChangePasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPopupDialogChangePasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the base bind result to this type; the layout id tells the base class which binding
    // to create.
    return (NewPopupDialogChangePasswordBinding)bind(component, view, R.layout.new_popup_dialog_change_password);
  }
}
