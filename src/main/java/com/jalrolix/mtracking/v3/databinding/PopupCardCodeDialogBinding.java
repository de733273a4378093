/*
 * Declares typed handles for the card-code popup layout, along with static factories that inflate
 * or bind it. The handles cover the card and captcha inputs, their validation texts, the captcha
 * image with its refresh and progress views, and two nested includes. The constructor only stores
 * what a concrete subclass passes in and links the title and action-bar includes as child
 * bindings. Every factory goes through ViewDataBinding with the single popup_card_code_dialog
 * resource and casts the result to this type.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.jalrolix.mtracking.v3.view.custom.MyEditText;

public abstract class PopupCardCodeDialogBinding extends ViewDataBinding {

    /**
     * Public final handles assigned once in the constructor; txtHeader and linearActionSetting are
     * nested bindings rather than views.
     */
    public final MyEditText edtCapcha;
    public final MyEditText edtPopup;
    public final ImageView imageCapcha;
    public final ShareActionBotBinding linearActionSetting;
    public final LinearLayout lnTitleDialog;
    public final ProgressBar progressbarId;
    public final ImageView refreshCaptcha;
    public final RelativeLayout relativeLayout;
    public final ScrollView scrollSimCard;
    public final TextView titlePopupDialog;
    public final TextView tvNoteDialog;
    public final TextView txtCapcha;
    public final ShareTitlePopupDialogBinding txtHeader;
    public final LinearLayout txtPhoneNumber;
    public final TextView txtPopup;
    public final TextView txtSimDevice;
    public final TextView valiCapcha;
    public final TextView valiCardCode;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; the other parameters must arrive in
     * exactly this order because the subclass supplies them positionally.
     */
    protected PopupCardCodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MyEditText edtCapcha
        , MyEditText edtPopup
        , ImageView imageCapcha
        , ShareActionBotBinding linearActionSetting
        , LinearLayout lnTitleDialog
        , ProgressBar progressbarId
        , ImageView refreshCaptcha
        , RelativeLayout relativeLayout
        , ScrollView scrollSimCard
        , TextView titlePopupDialog
        , TextView tvNoteDialog
        , TextView txtCapcha
        , ShareTitlePopupDialogBinding txtHeader
        , LinearLayout txtPhoneNumber
        , TextView txtPopup
        , TextView txtSimDevice
        , TextView valiCapcha
        , TextView valiCardCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edtCapcha = edtCapcha;
        this.edtPopup = edtPopup;
        this.imageCapcha = imageCapcha;
        this.linearActionSetting = linearActionSetting;
        // Only the two nested bindings are linked as children, so they receive the lifecycle owner
        // and rebind along with this binding.
        setContainedBinding(this.linearActionSetting);
        this.lnTitleDialog = lnTitleDialog;
        this.progressbarId = progressbarId;
        this.refreshCaptcha = refreshCaptcha;
        this.relativeLayout = relativeLayout;
        this.scrollSimCard = scrollSimCard;
        this.titlePopupDialog = titlePopupDialog;
        this.tvNoteDialog = tvNoteDialog;
        this.txtCapcha = txtCapcha;
        this.txtHeader = txtHeader;
        setContainedBinding(this.txtHeader);
        this.txtPhoneNumber = txtPhoneNumber;
        this.txtPopup = txtPopup;
        this.txtSimDevice = txtSimDevice;
        this.valiCapcha = valiCapcha;
        this.valiCardCode = valiCardCode;
    }

    public static PopupCardCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; with attachToRoot false, the view is
        // inflated against root but not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupCardCodeDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates popup_card_code_dialog and returns the binding created for it, cast to this
        // type.
        return (PopupCardCodeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_card_code_dialog, root, attachToRoot, component);
    }

    public static PopupCardCodeDialogBinding inflate(LayoutInflater inflater) {
        // The single-argument form inflates without a parent, so the root element's layout params
        // are dropped until the view is added somewhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupCardCodeDialogBinding inflate(LayoutInflater inflater, Object component) {
        return (PopupCardCodeDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_card_code_dialog, null, false, component);
    }

    public static PopupCardCodeDialogBinding bind(View view) {
        // Binds a view that was already inflated from popup_card_code_dialog, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PopupCardCodeDialogBinding bind(View view, Object component) {
        return (PopupCardCodeDialogBinding) bind(component, view, R.layout.popup_card_code_dialog);
    }
}
