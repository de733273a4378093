/*
 * Declares the phone-balance popup binding: final references to its views plus two nested layout
 * bindings, which a subclass supplies through the constructor. The static inflate and bind
 * factories all resolve to R.layout.popup_phone_balance_dialog. Each factory without a component
 * delegates to the one that takes DataBindingUtil's default component.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.view.custom.JustifyTextView;

public abstract class PopupPhoneBalanceDialogBinding extends ViewDataBinding {
  public final Spinner SpinnerSelectDeviceType;

  public final LayoutChangePasswordBinding bgCapcha;

  public final ImageView imageCapcha;

  public final ShareActionBotBinding linearActionSetting;

  public final ProgressBar progressbarId;

  public final ImageView refreshCaptcha;

  public final ScrollView scrollSimBalance;

  public final TextView titlePopupDialog;

  public final TextView totalMoney;

  public final JustifyTextView txtDescription;

  /**
   * Only bgCapcha and linearActionSetting are registered with setContainedBinding, which makes
   * them children of this binding. The other arguments are plain view references stored as given.
   */
  protected PopupPhoneBalanceDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Spinner SpinnerSelectDeviceType, LayoutChangePasswordBinding bgCapcha,
      ImageView imageCapcha, ShareActionBotBinding linearActionSetting, ProgressBar progressbarId,
      ImageView refreshCaptcha, ScrollView scrollSimBalance, TextView titlePopupDialog,
      TextView totalMoney, JustifyTextView txtDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.SpinnerSelectDeviceType = SpinnerSelectDeviceType;
    this.bgCapcha = bgCapcha;
    setContainedBinding(this.bgCapcha);
    this.imageCapcha = imageCapcha;
    this.linearActionSetting = linearActionSetting;
    setContainedBinding(this.linearActionSetting);
    this.progressbarId = progressbarId;
    this.refreshCaptcha = refreshCaptcha;
    this.scrollSimBalance = scrollSimBalance;
    this.titlePopupDialog = titlePopupDialog;
    this.totalMoney = totalMoney;
    this.txtDescription = txtDescription;
  }

  /**
   * root supplies layout parameters to the inflated tree, and attachToRoot decides whether the
   * tree is also added to root.
   */
  public static PopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<PopupPhoneBalanceDialogBinding>inflateInternal(inflater, R.layout.popup_phone_balance_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
   * container.
   */
  public static PopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPhoneBalanceDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<PopupPhoneBalanceDialogBinding>inflateInternal(inflater, R.layout.popup_phone_balance_dialog, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static PopupPhoneBalanceDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupPhoneBalanceDialogBinding bind(View view, Object component) {
    // The cast assumes the view really comes from popup_phone_balance_dialog.
    return (PopupPhoneBalanceDialogBinding)bind(component, view, R.layout.popup_phone_balance_dialog);
  }
}
