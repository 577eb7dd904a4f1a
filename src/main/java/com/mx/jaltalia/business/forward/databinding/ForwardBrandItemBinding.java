/*
 * Declares the binding for the brand item layout: two view references, a bindable count and
 * BrandItemEntity, and static factories. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with layout c0, and bind passes the same layout id to
 * ViewDataBinding.bind. The subclass implements setCount and setData to store the value and
 * schedule a rebind.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.model.BrandItemEntity;

public abstract class ForwardBrandItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the mapped views and marked non-null.
   */
  @NonNull
  public final RoundedImageView idImgBrand;

  @NonNull
  public final TextView idTxtMore;

  /**
   * Holds the last value given to setCount; it is read back by getCount and by the subclass when
   * it rebinds.
   */
  @Bindable
  protected Integer mCount;

  @Bindable
  protected BrandItemEntity mData;

  protected ForwardBrandItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView idImgBrand, TextView idTxtMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idImgBrand = idImgBrand;
    this.idTxtMore = idTxtMore;
  }

  /**
   * Implemented by the subclass to store the value, mark it dirty and request a rebind.
   */
  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  public abstract void setData(@Nullable BrandItemEntity data);

  @Nullable
  public BrandItemEntity getData() {
    return mData;
  }

  @Deprecated
  @NonNull
  public static ForwardBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes an explicit component; the overloads below supply
    // DataBindingUtil.getDefaultComponent() instead.
    return (ForwardBrandItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.c0, root, attachToRoot, component);
  }

  @NonNull
  public static ForwardBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForwardBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForwardBrandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return (ForwardBrandItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.c0, null, false, component);
  }

  public static ForwardBrandItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForwardBrandItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of this layout and the binding returned is of this
    // type.
    return (ForwardBrandItemBinding)bind(component, view, R.layout.c0);
  }
}
