/*
 * Exposes the views and included sub-bindings of the new_popup_card_code_dialog layout as public
 * final fields, and offers static factories that either inflate that layout or bind a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind,
 * with the layout id R.layout.new_popup_card_code_dialog. The overloads without a component
 * argument supply DataBindingUtil's default component. A concrete subclass fills the fields
 * through the protected constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

public abstract class NewPopupCardCodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout Contrainlayout;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView imageCapcha;

  /**
   * layoutEdt1 and layoutEdt2 share the same binding type, so callers must tell them apart by
   * field, not by type.
   */
  @NonNull
  public final LayoutChangePasswordBinding layoutEdt1;

  @NonNull
  public final LayoutChangePasswordBinding layoutEdt2;

  @NonNull
  public final LayoutValidateGlobalBinding layoutValidate;

  /**
   * Holds an included ShareActionBotBinding rather than a view, so its widgets are reached through
   * that binding's own fields.
   */
  @NonNull
  public final ShareActionBotBinding linearActionSetting;

  @NonNull
  public final ProgressBar progressbarId;

  @NonNull
  public final ImageView refreshCaptcha;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout rltBackHeader;

  @NonNull
  public final ScrollView scrollSimCard;

  @NonNull
  public final TextView titlePopupDialog;

  @NonNull
  public final TextView tvNoteDialog;

  /**
   * Typed as LinearLayout, so it offers no setText even though other txt-prefixed fields here are
   * TextViews.
   */
  @NonNull
  public final LinearLayout txtPhoneNumber;

  @NonNull
  public final TextView txtSimDevice;

  protected NewPopupCardCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout Contrainlayout, ImageView iconClose, ImageView imageCapcha,
      LayoutChangePasswordBinding layoutEdt1, LayoutChangePasswordBinding layoutEdt2,
      LayoutValidateGlobalBinding layoutValidate, ShareActionBotBinding linearActionSetting,
      ProgressBar progressbarId, ImageView refreshCaptcha, RelativeLayout relativeLayout,
      RelativeLayout rltBackHeader, ScrollView scrollSimCard, TextView titlePopupDialog,
      TextView tvNoteDialog, LinearLayout txtPhoneNumber, TextView txtSimDevice) {
    // The local field count tells the base class how many observable slots to reserve; the
    // subclass passes 4, one per included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.Contrainlayout = Contrainlayout;
    this.iconClose = iconClose;
    this.imageCapcha = imageCapcha;
    this.layoutEdt1 = layoutEdt1;
    // Registers this object as the container of the included binding, so a rebind the child
    // requests is routed through this binding; each of the four included bindings gets the same
    // call.
    setContainedBinding(this.layoutEdt1);
    this.layoutEdt2 = layoutEdt2;
    setContainedBinding(this.layoutEdt2);
    this.layoutValidate = layoutValidate;
    setContainedBinding(this.layoutValidate);
    this.linearActionSetting = linearActionSetting;
    setContainedBinding(this.linearActionSetting);
    this.progressbarId = progressbarId;
    this.refreshCaptcha = refreshCaptcha;
    this.relativeLayout = relativeLayout;
    this.rltBackHeader = rltBackHeader;
    this.scrollSimCard = scrollSimCard;
    this.titlePopupDialog = titlePopupDialog;
    this.tvNoteDialog = tvNoteDialog;
    this.txtPhoneNumber = txtPhoneNumber;
    this.txtSimDevice = txtSimDevice;
  }

  @NonNull
  public static NewPopupCardCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload,
    // which is marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewPopupCardCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot true adds the new view to root, while a null root
    // leaves the inflated view unattached.
    return ViewDataBinding.<NewPopupCardCodeDialogBinding>inflateInternal(inflater, R.layout.new_popup_card_code_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NewPopupCardCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, via the deprecated overload, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewPopupCardCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false return a detached hierarchy, so no parent layout params
    // are applied.
    return ViewDataBinding.<NewPopupCardCodeDialogBinding>inflateInternal(inflater, R.layout.new_popup_card_code_dialog, null, false, component);
  }

  public static NewPopupCardCodeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPopupCardCodeDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call returns a ViewDataBinding tied to this layout id; the cast narrows it to
    // this type.
    return (NewPopupCardCodeDialogBinding)bind(component, view, R.layout.new_popup_card_code_dialog);
  }
}
