/*
 * Typed handle for the login layout, exposing ten view references and a bindable LoginActivity
 * reference that the layout's expressions read. Static inflate and bind overloads create or attach
 * an instance for R.layout.L1. Each default-component overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the explicit-component form. The concrete
 * subclass fills the final fields through the protected constructor and implements setActivity,
 * which is where a change to mActivity schedules a rebind; getActivity only reads the field.
 */
package com.mx.jaltalia.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.user.R;
import com.mx.jaltalia.business.user.view.LoginActivity;

public abstract class UserActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final View userLogin1;

  @NonNull
  public final View userLogin2;

  @NonNull
  public final ImageView userLoginBack;

  @NonNull
  public final EditText userLoginPhone;

  @NonNull
  public final ImageView userLoginPhoneClear;

  @NonNull
  public final TextView userLoginSendVerifyCode;

  @NonNull
  public final TextView userLoginSubmit;

  @NonNull
  public final TextView userLoginTip;

  @NonNull
  public final EditText userLoginVerifyCode;

  @NonNull
  public final ImageView userSelect;

  /**
   * Null is allowed: the next binding pass then sets both edit texts to null, removes the click
   * listeners and hides the phone clear button.
   */
  @Bindable
  protected LoginActivity mActivity;

  /**
   * Receives views already found in the inflated tree, in the order the subclass extracts them;
   * userLogin1 and userLogin2 are held only as plain View references.
   */
  protected UserActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View userLogin1, View userLogin2, ImageView userLoginBack, EditText userLoginPhone,
      ImageView userLoginPhoneClear, TextView userLoginSendVerifyCode, TextView userLoginSubmit,
      TextView userLoginTip, EditText userLoginVerifyCode, ImageView userSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userLogin1 = userLogin1;
    this.userLogin2 = userLogin2;
    this.userLoginBack = userLoginBack;
    this.userLoginPhone = userLoginPhone;
    this.userLoginPhoneClear = userLoginPhoneClear;
    this.userLoginSendVerifyCode = userLoginSendVerifyCode;
    this.userLoginSubmit = userLoginSubmit;
    this.userLoginTip = userLoginTip;
    this.userLoginVerifyCode = userLoginVerifyCode;
    this.userSelect = userSelect;
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the returned root view is not attached anywhere.
    return ViewDataBinding.<UserActivityLoginBinding>inflateInternal(inflater, R.layout.L1, null, false, bindingComponent);
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserActivityLoginBinding>inflateInternal(inflater, R.layout.L1, root, attachToRoot, bindingComponent);
  }

  public static UserActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityLoginBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Uses an existing view tree instead of inflating; the result is cast to this type for the L1
    // layout.
    return (UserActivityLoginBinding)bind(bindingComponent, view, R.layout.L1);
  }

  @Nullable
  public LoginActivity getActivity() {
    return mActivity;
  }

  /**
   * Abstract so the subclass can mark its dirty bit and request a rebind along with storing the
   * value; assigning mActivity directly would skip both.
   */
  public abstract void setActivity(@Nullable LoginActivity activity);
}
