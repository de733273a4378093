/*
 * Exposes the views of the new_popup_dialog_pick_date layout as final, non-null fields: from and
 * to date and time pickers with their layouts, a header with a title, an icon and a back area, and
 * one included validation binding. Static inflate and bind methods pass the layout id to
 * ViewDataBinding, which creates the concrete subclass whose constructor fills the fields.
 * layoutValidate is the only field that holds a binding, and it is linked as contained so that
 * this binding's calls reach it.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.widget.DatePicker;
import com.jalrolix.mtracking.v3.widget.TimePicker;

/**
 * Abstract, so an instance exists only through a subclass that has mapped every view; each public
 * field is final.
 */
public abstract class NewPopupDialogPickDateBinding extends ViewDataBinding {
  @NonNull
  public final DatePicker fromDate;

  @NonNull
  public final TimePicker fromTime;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final LinearLayout layoutFromDate;

  @NonNull
  public final LinearLayout layoutToDate;

  @NonNull
  public final LayoutValidateGlobalBinding layoutValidate;

  @NonNull
  public final RelativeLayout rltBackHeader;

  @NonNull
  public final TextView titlePopupDialog;

  @NonNull
  public final DatePicker toDate;

  @NonNull
  public final TimePicker toTime;

  /**
   * The four picker parameters use the app's own widget DatePicker and TimePicker classes, not the
   * platform ones, so code reading them goes through that package's API.
   */
  protected NewPopupDialogPickDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DatePicker fromDate, TimePicker fromTime, ImageView iconLeft,
      LinearLayout layoutFromDate, LinearLayout layoutToDate, LayoutValidateGlobalBinding layoutValidate,
      RelativeLayout rltBackHeader, TextView titlePopupDialog, DatePicker toDate, TimePicker toTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fromDate = fromDate;
    this.fromTime = fromTime;
    this.iconLeft = iconLeft;
    this.layoutFromDate = layoutFromDate;
    this.layoutToDate = layoutToDate;
    this.layoutValidate = layoutValidate;
    // Only layoutValidate is linked, because it is the one field that holds a binding rather than
    // a view.
    setContainedBinding(this.layoutValidate);
    this.rltBackHeader = rltBackHeader;
    this.titlePopupDialog = titlePopupDialog;
    this.toDate = toDate;
    this.toTime = toTime;
  }

  @NonNull
  public static NewPopupDialogPickDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null when none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogPickDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns its binding.
    return ViewDataBinding.<NewPopupDialogPickDateBinding>inflateInternal(inflater, R.layout.new_popup_dialog_pick_date, root, attachToRoot, component);
  }

  @NonNull
  public static NewPopupDialogPickDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewPopupDialogPickDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root view comes back detached for the caller to place.
    return ViewDataBinding.<NewPopupDialogPickDateBinding>inflateInternal(inflater, R.layout.new_popup_dialog_pick_date, null, false, component);
  }

  public static NewPopupDialogPickDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewPopupDialogPickDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that is already inflated; the cast relies on ViewDataBinding.bind building the
    // binding for this layout id.
    return (NewPopupDialogPickDateBinding)bind(component, view, R.layout.new_popup_dialog_pick_date);
  }
}
