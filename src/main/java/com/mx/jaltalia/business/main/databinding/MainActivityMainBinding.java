/*
 * Holds typed references to the views of the main_activity_main layout, a DrawerLayout with a left
 * panel of avatar, nickname, status and menu text views, plus the MainActivity variable bound to
 * it. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout, and bind
 * attaches to a tree that was already inflated. Each uses DataBindingUtil's default component
 * unless one is given. setActivity is left abstract for a concrete subclass to implement.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bridalix.android.library.kit.widget.StatusBarFillView;
import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.view.MainActivity;

public abstract class MainActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final DrawerLayout mainDrawer;

  @NonNull
  public final RoundedImageView mainDrawerLeftAvatar;

  @NonNull
  public final TextView mainDrawerLeftNickName;

  @NonNull
  public final ConstraintLayout mainDrawerLeftPanel;

  @NonNull
  public final StatusBarFillView mainDrawerLeftStatus;

  @NonNull
  public final TextView mainLeftCallUs;

  @NonNull
  public final View mainLeftDivideLine;

  @NonNull
  public final View mainLeftInvite;

  @NonNull
  public final TextView mainLeftInviteTitle;

  @NonNull
  public final TextView mainLeftMoney;

  @NonNull
  public final TextView mainLeftMyAct;

  @NonNull
  public final TextView mainLeftMyInfo;

  @NonNull
  public final TextView mainLeftSettings;

  @NonNull
  public final TextView txtBondStatus;

  /**
   * Variable read by the layout's expressions; written only through setActivity, and getActivity
   * returns null until one is set.
   */
  @Bindable
  protected MainActivity mActivity;

  protected MainActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout mainContainer, DrawerLayout mainDrawer, RoundedImageView mainDrawerLeftAvatar,
      TextView mainDrawerLeftNickName, ConstraintLayout mainDrawerLeftPanel,
      StatusBarFillView mainDrawerLeftStatus, TextView mainLeftCallUs, View mainLeftDivideLine,
      View mainLeftInvite, TextView mainLeftInviteTitle, TextView mainLeftMoney,
      TextView mainLeftMyAct, TextView mainLeftMyInfo, TextView mainLeftSettings,
      TextView txtBondStatus) {
    // Every view is resolved before this call, so each final field is assigned once here and never
    // reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainer = mainContainer;
    this.mainDrawer = mainDrawer;
    this.mainDrawerLeftAvatar = mainDrawerLeftAvatar;
    this.mainDrawerLeftNickName = mainDrawerLeftNickName;
    this.mainDrawerLeftPanel = mainDrawerLeftPanel;
    this.mainDrawerLeftStatus = mainDrawerLeftStatus;
    this.mainLeftCallUs = mainLeftCallUs;
    this.mainLeftDivideLine = mainLeftDivideLine;
    this.mainLeftInvite = mainLeftInvite;
    this.mainLeftInviteTitle = mainLeftInviteTitle;
    this.mainLeftMoney = mainLeftMoney;
    this.mainLeftMyAct = mainLeftMyAct;
    this.mainLeftMyInfo = mainLeftMyInfo;
    this.mainLeftSettings = mainLeftSettings;
    this.txtBondStatus = txtBondStatus;
  }

  @Nullable
  public MainActivity getActivity() {
    return mActivity;
  }

  public abstract void setActivity(@Nullable MainActivity activity);

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root, or whether root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityMainBinding>inflateInternal(inflater, R.layout.main_activity_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout attributes on the layout's root are not resolved against a container.
    return ViewDataBinding.<MainActivityMainBinding>inflateInternal(inflater, R.layout.main_activity_main, null, false, component);
  }

  public static MainActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for the given view under the main_activity_main layout id and casts it to
    // this type.
    return (MainActivityMainBinding)bind(component, view, R.layout.main_activity_main);
  }
}
