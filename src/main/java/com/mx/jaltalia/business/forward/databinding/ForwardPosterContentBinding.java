/*
 * Declares the typed binding surface for the layout R.layout.f0. It holds eleven view references
 * (two ConstraintLayouts, a RoundedImageView, an ImageView, a RecyclerView and six TextViews) plus
 * one bindable ActivityDetailEntity in mData. As with the invite binding, the non-deprecated
 * inflate and bind overloads forward DataBindingUtil.getDefaultComponent() to the component-taking
 * versions, which call inflateInternal or bind with R.layout.f0. ForwardPosterContentBindingImpl
 * provides setData and the view updates.
 */
package com.mx.jaltalia.business.forward.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.model.ActivityDetailEntity;

public abstract class ForwardPosterContentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout idCl;

  @NonNull
  public final ConstraintLayout idClBottom;

  @NonNull
  public final RoundedImageView idImg;

  @NonNull
  public final ImageView idQrImg;

  /**
   * The binding only holds this reference; nothing here assigns its adapter or items.
   */
  @NonNull
  public final RecyclerView idRvBrand;

  @NonNull
  public final TextView idTxtAddress;

  @NonNull
  public final TextView idTxtDate;

  @NonNull
  public final TextView idTxtDiscount;

  @NonNull
  public final TextView idTxtName;

  @NonNull
  public final TextView idTxtNum;

  @NonNull
  public final TextView idTxtTitle;

  /**
   * Null until setData runs; getData returns whatever the last setData stored, including null.
   */
  @Bindable
  protected ActivityDetailEntity mData;

  /**
   * The parameter order must match the order in which the subclass passes its bindings slots,
   * since each slot is cast to the declared type of its position.
   */
  protected ForwardPosterContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout idCl, ConstraintLayout idClBottom,
      RoundedImageView idImg, ImageView idQrImg, RecyclerView idRvBrand, TextView idTxtAddress,
      TextView idTxtDate, TextView idTxtDiscount, TextView idTxtName, TextView idTxtNum,
      TextView idTxtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCl = idCl;
    this.idClBottom = idClBottom;
    this.idImg = idImg;
    this.idQrImg = idQrImg;
    this.idRvBrand = idRvBrand;
    this.idTxtAddress = idTxtAddress;
    this.idTxtDate = idTxtDate;
    this.idTxtDiscount = idTxtDiscount;
    this.idTxtName = idTxtName;
    this.idTxtNum = idTxtNum;
    this.idTxtTitle = idTxtTitle;
  }

  /**
   * The subclass implements this; it also flags the binding dirty and schedules a rebind.
   */
  public abstract void setData(@Nullable ActivityDetailEntity data);

  @Nullable
  public ActivityDetailEntity getData() {
    return mData;
  }

  @NonNull
  public static ForwardPosterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated view is added to root, and the
    // returned binding still refers to the inflated layout's views.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForwardPosterContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ForwardPosterContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForwardPosterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForwardPosterContentBinding>inflateInternal(inflater, R.layout.f0, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ForwardPosterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the view is created detached and the caller adds
    // it.
    return ViewDataBinding.<ForwardPosterContentBinding>inflateInternal(inflater, R.layout.f0, null, false, component);
  }

  @Deprecated
  public static ForwardPosterContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for R.layout.f0 to this binding type.
    return (ForwardPosterContentBinding)bind(component, view, R.layout.f0);
  }
}
