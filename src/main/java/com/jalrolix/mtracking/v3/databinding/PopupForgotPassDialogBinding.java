/*
 * Abstract binding base for the forgot-password popup. It exposes public final references to that
 * layout's plain views and to five included bindings: two LayoutChangePasswordBinding instances
 * (ediPhone and editCapcha), a validation block, an action bar and a title header. The static
 * inflate and bind methods target R.layout.popup_forgot_pass_dialog through the data-binding
 * library and cast the result to this type. A subclass supplies the view instances through the
 * protected constructor. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mtracking.v3.R;

public abstract class PopupForgotPassDialogBinding extends ViewDataBinding {
    /**
     * ediPhone and editCapcha share the LayoutChangePasswordBinding type, so they are told apart
     * only by field, not by type. Both are nullable and should be checked before use.
     */
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding ediPhone;
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding editCapcha;
    @NonNull
    public final android.widget.ImageView imageCapcha;
    @NonNull
    public final com.jalrolix.mtracking.v3.view.custom.RoundLayout layoutContain;
    /**
     * Marked nullable, like the other included bindings here, so callers should check it before
     * use.
     */
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding layoutValidate;
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding linearActionSetting;
    @NonNull
    public final android.widget.ProgressBar progressbarId;
    @NonNull
    public final android.widget.ImageView refreshCaptcha;
    @NonNull
    public final android.widget.RelativeLayout relativeLayout;
    @NonNull
    public final android.widget.ScrollView scrollSimCard;
    @Nullable
    public final com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding txtHeader;
    /**
     * localFieldCount is how many observed fields the subclass tracks. The parameters run in
     * alphabetical field order, and a subclass must pass them in exactly that order.
     */
    protected PopupForgotPassDialogBinding(Object bindingComponent, View root, int localFieldCount
        , com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding ediPhone
        , com.jalrolix.mtracking.v3.databinding.LayoutChangePasswordBinding editCapcha
        , android.widget.ImageView imageCapcha
        , com.jalrolix.mtracking.v3.view.custom.RoundLayout layoutContain
        , com.jalrolix.mtracking.v3.databinding.LayoutValidateGlobalBinding layoutValidate
        , com.jalrolix.mtracking.v3.databinding.ShareActionBotBinding linearActionSetting
        , android.widget.ProgressBar progressbarId
        , android.widget.ImageView refreshCaptcha
        , android.widget.RelativeLayout relativeLayout
        , android.widget.ScrollView scrollSimCard
        , com.jalrolix.mtracking.v3.databinding.ShareTitlePopupDialogBinding txtHeader
    ) {
        // The base class must exist before setContainedBinding can register children below.
        super(bindingComponent, root, localFieldCount);
        this.ediPhone = ediPhone;
        // Each of the five includes is registered right after it is assigned, so the base class
        // treats it as a child binding. Plain views such as imageCapcha need no registration.
        setContainedBinding(this.ediPhone);
        this.editCapcha = editCapcha;
        setContainedBinding(this.editCapcha);
        this.imageCapcha = imageCapcha;
        this.layoutContain = layoutContain;
        this.layoutValidate = layoutValidate;
        setContainedBinding(this.layoutValidate);
        this.linearActionSetting = linearActionSetting;
        setContainedBinding(this.linearActionSetting);
        this.progressbarId = progressbarId;
        this.refreshCaptcha = refreshCaptcha;
        this.relativeLayout = relativeLayout;
        this.scrollSimCard = scrollSimCard;
        this.txtHeader = txtHeader;
        setContainedBinding(this.txtHeader);
    }
    @NonNull
    public static PopupForgotPassDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupForgotPassDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot has LayoutInflater's meaning: true attaches the inflated view to root,
        // while false uses root only for layout parameters.
        return (PopupForgotPassDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_forgot_pass_dialog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PopupForgotPassDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupForgotPassDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so nothing is attached and no parent layout parameters apply.
        return (PopupForgotPassDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.popup_forgot_pass_dialog, null, false, bindingComponent);
    }
    @NonNull
    public static PopupForgotPassDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PopupForgotPassDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated, matched against this layout id, and casts the
        // result to this type.
        return (PopupForgotPassDialogBinding)bind(bindingComponent, view, R.layout.popup_forgot_pass_dialog);
    }
}
