/*
 * Exposes the twenty-one id'd views of layout_activity_login_new as public final fields, giving
 * code direct references to the inputs, feedback texts, captcha controls and buttons. An inflate
 * overload builds the view tree and its binding together, while bind wraps a tree that already
 * exists. Every overload ends in ViewDataBinding, and a concrete subclass fills the fields once
 * through the protected constructor. The binding carries no data expressions, so any behaviour,
 * such as showing validation texts or the captcha, has to be written by the caller against these
 * fields.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.R;

/**
 * Holds the layout_activity_login_new views: account, password and captcha inputs with their
 * validation texts, and the login, forgot-password, instructions and hotline buttons.
 */
public abstract class LayoutActivityLoginNewBinding extends ViewDataBinding {

    public final TextView btnForgotPass;
    public final LinearLayout containerLogin;
    public final EditText editTextAccount;
    public final EditText editTextPass;
    public final EditText edtCapcha;
    /**
     * fab is the support design library's FloatingActionButton, so that library must be on the
     * classpath for this class to load.
     */
    public final FloatingActionButton fab;
    public final TextView headerCapcha;
    public final ImageView icondelete;
    public final ImageView icondeleteAcc;
    public final ImageView imageCapcha;
    public final ImageView imvShowPassword;
    public final LinearLayout layoutCaptcha;
    public final LinearLayout linearlayout;
    public final Button loginButton;
    public final ProgressBar progressbarLoaddingCaptcha;
    public final ImageView refreshCaptcha;
    /**
     * The ScrollView is an inner view and not the root. The layout root is not one of these
     * fields, so callers reach it only through getRoot().
     */
    public final ScrollView scrollview;
    public final TextView svReferences;
    public final TextView valiAcc;
    public final TextView valiCapcha;
    public final TextView valiPass;

    /**
     * The twenty-one views follow the alphabetical order of field names. Many of them share a type
     * (six TextViews, five ImageViews, three EditTexts, three LinearLayouts), so a misplaced
     * argument between two of the same type would compile and run with the wrong view in a field.
     */
    protected LayoutActivityLoginNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView btnForgotPass,
        LinearLayout containerLogin,
        EditText editTextAccount,
        EditText editTextPass,
        EditText edtCapcha,
        FloatingActionButton fab,
        TextView headerCapcha,
        ImageView icondelete,
        ImageView icondeleteAcc,
        ImageView imageCapcha,
        ImageView imvShowPassword,
        LinearLayout layoutCaptcha,
        LinearLayout linearlayout,
        Button loginButton,
        ProgressBar progressbarLoaddingCaptcha,
        ImageView refreshCaptcha,
        ScrollView scrollview,
        TextView svReferences,
        TextView valiAcc,
        TextView valiCapcha,
        TextView valiPass) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnForgotPass = btnForgotPass;
        this.containerLogin = containerLogin;
        this.editTextAccount = editTextAccount;
        this.editTextPass = editTextPass;
        this.edtCapcha = edtCapcha;
        this.fab = fab;
        this.headerCapcha = headerCapcha;
        this.icondelete = icondelete;
        this.icondeleteAcc = icondeleteAcc;
        this.imageCapcha = imageCapcha;
        this.imvShowPassword = imvShowPassword;
        this.layoutCaptcha = layoutCaptcha;
        this.linearlayout = linearlayout;
        this.loginButton = loginButton;
        this.progressbarLoaddingCaptcha = progressbarLoaddingCaptcha;
        this.refreshCaptcha = refreshCaptcha;
        this.scrollview = scrollview;
        this.svReferences = svReferences;
        this.valiAcc = valiAcc;
        this.valiCapcha = valiCapcha;
        this.valiPass = valiPass;
    }

    /**
     * Uses the default DataBindingComponent, which stays null unless one was set through
     * DataBindingUtil.
     */
    public static LayoutActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutActivityLoginNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // With attachToRoot true, the layout is added under root. With false, root only supplies
        // layout params.
        return ViewDataBinding.<LayoutActivityLoginNewBinding>inflateInternal(inflater, R.layout.layout_activity_login_new, root, attachToRoot, bindingComponent);
    }

    public static LayoutActivityLoginNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutActivityLoginNewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent: the root is detached and gets no layout params until the caller adds it.
        return ViewDataBinding.<LayoutActivityLoginNewBinding>inflateInternal(inflater, R.layout.layout_activity_login_new, null, false, bindingComponent);
    }

    /**
     * The view has to be the root of an inflated layout_activity_login_new.
     */
    public static LayoutActivityLoginNewBinding bind(View view) {
        // Wraps a tree that is already inflated, such as one set as an activity's content, instead
        // of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutActivityLoginNewBinding bind(View view, Object bindingComponent) {
        // The result is cast to this abstract type, so callers never depend on the concrete
        // subclass.
        return (LayoutActivityLoginNewBinding) bind(bindingComponent, view, R.layout.layout_activity_login_new);
    }
}
