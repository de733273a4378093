/*
 * Declares the bottom action-bar binding: a container LinearLayout and two Buttons, with static
 * inflate and bind factories bound to R.layout.share_action_bot. Both popup bindings hold an
 * instance of it as linearActionSetting. Factories without a component fall back to
 * DataBindingUtil's default component.
 */
package com.jalrolix.mtracking.v3.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrolix.mtracking.v3.R;

public abstract class ShareActionBotBinding extends ViewDataBinding {
  public final LinearLayout bgButton;

  public final Button buttonLoadData;

  public final Button buttonQuit;

  /**
   * Stores the three view references as given. There are no nested bindings to register.
   */
  protected ShareActionBotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bgButton, Button buttonLoadData, Button buttonQuit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgButton = bgButton;
    this.buttonLoadData = buttonLoadData;
    this.buttonQuit = buttonQuit;
  }

  public static ShareActionBotBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareActionBotBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates share_action_bot and returns the binding created for it, typed to
    // this class.
    return ViewDataBinding.<ShareActionBotBinding>inflateInternal(inflater, R.layout.share_action_bot, root, attachToRoot, component);
  }

  public static ShareActionBotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareActionBotBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ShareActionBotBinding>inflateInternal(inflater, R.layout.share_action_bot, null, false, component);
  }

  public static ShareActionBotBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareActionBotBinding bind(View view, Object component) {
    return (ShareActionBotBinding)bind(component, view, R.layout.share_action_bot);
  }
}
