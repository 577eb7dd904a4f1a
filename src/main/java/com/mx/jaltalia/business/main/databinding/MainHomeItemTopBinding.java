/*
 * Declares the views and bindable variables of the home list's top item, laid out by R.layout.r0.
 * The constructor stores nine view references, and two bindable fields hold a HomeTopEntity and a
 * HomeListItemEntity. Each static inflate or bind factory ends in the ViewDataBinding machinery
 * for R.layout.r0. The shorter overloads fill in DataBindingUtil's default component. The setters
 * are abstract, so an implementing subclass decides how a new value reaches the views.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.HomeListItemEntity;
import com.mx.jaltalia.business.main.main.model.HomeTopEntity;
import com.mx.jaltalia.business.main.main.view.HomePageBannerWindowIndicator;

public abstract class MainHomeItemTopBinding extends ViewDataBinding {
  @NonNull
  public final ConvenientBanner cbGroupFloatingWindow;

  @NonNull
  public final ConstraintLayout idClTop;

  @NonNull
  public final ImageView idImgBg;

  @NonNull
  public final TextView idTxtNum;

  @NonNull
  public final View idViewAddress;

  @NonNull
  public final HomePageBannerWindowIndicator indicator;

  @NonNull
  public final TextView text1;

  @NonNull
  public final View view;

  @NonNull
  public final View view100;

  /**
   * Read back by getData; it stays null until an implementation of setData stores a value.
   */
  @Bindable
  protected HomeTopEntity mData;

  /**
   * Read back by getItemData; null until setItemData stores an entity.
   */
  @Bindable
  protected HomeListItemEntity mItemData;

  protected MainHomeItemTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConvenientBanner cbGroupFloatingWindow, ConstraintLayout idClTop, ImageView idImgBg,
      TextView idTxtNum, View idViewAddress, HomePageBannerWindowIndicator indicator,
      TextView text1, View view, View view100) {
    // Hands the binding component, root view and local field count to ViewDataBinding before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbGroupFloatingWindow = cbGroupFloatingWindow;
    this.idClTop = idClTop;
    this.idImgBg = idImgBg;
    this.idTxtNum = idTxtNum;
    this.idViewAddress = idViewAddress;
    this.indicator = indicator;
    this.text1 = text1;
    this.view = view;
    this.view100 = view100;
  }

  public abstract void setData(@Nullable HomeTopEntity data);

  public abstract void setItemData(@Nullable HomeListItemEntity itemData);

  @Nullable
  public HomeTopEntity getData() {
    return mData;
  }

  @Nullable
  public HomeListItemEntity getItemData() {
    return mItemData;
  }

  @NonNull
  public static MainHomeItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument inflate with the default component, so callers need no
    // component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainHomeItemTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainHomeItemTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.r0 under root; with attachToRoot true the new view is
    // added to root, otherwise root only supplies layout parameters.
    return ViewDataBinding.<MainHomeItemTopBinding>inflateInternal(inflater, R.layout.r0, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainHomeItemTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is not attached anywhere and receives
    // no layout parameters from a parent.
    return ViewDataBinding.<MainHomeItemTopBinding>inflateInternal(inflater, R.layout.r0, null, false, component);
  }

  @Deprecated
  public static MainHomeItemTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in should come from R.layout.r0, because the result is cast to this binding
    // type.
    return (MainHomeItemTopBinding)bind(component, view, R.layout.r0);
  }
}
