/*
 * Abstract binding for the upgrade dialog layout. The inflate overloads inflate dialog_app_upgrade
 * through ViewDataBinding and return the concrete binding. bind wraps a view that was already
 * inflated from that layout. The two view fields are set once, in the constructor, which the Impl
 * subclass calls with the views it found by id.
 */
package com.mx.jaltalia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.foundation.R;

/**
 * Typed access to the upgrade dialog's views (layout dialog_app_upgrade): view1 dismisses, view2 confirms.
 */
public abstract class DialogAppUpgradeBinding extends ViewDataBinding {
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  protected DialogAppUpgradeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View view1, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component was set as DataBindingUtil's default, which may be null.
    return ViewDataBinding.<DialogAppUpgradeBinding>inflateInternal(inflater, R.layout.dialog_app_upgrade, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAppUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  public static DialogAppUpgradeBinding bind(@NonNull View view) {
    // The view must have been inflated from dialog_app_upgrade, since bind is asked for that
    // layout id.
    return (DialogAppUpgradeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_app_upgrade);
  }
}
