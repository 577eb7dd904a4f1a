/*
 * Declares the binding for the forward dialog layout: five view references, a bindable
 * ForwardDialogViewModel, and factories that inflate or bind layout d0. Every inflate path reaches
 * ViewDataBinding.inflateInternal. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass implements setViewModel, and the click
 * wiring depends on it.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.viewmodel.ForwardDialogViewModel;

public abstract class ForwardDialogBinding extends ViewDataBinding {
  /**
   * idImg and idSlContent are located by view id in the subclass; the other three views are
   * located by tag.
   */
  @NonNull
  public final RoundedImageView idImg;

  @NonNull
  public final ImageView idImgClose;

  @NonNull
  public final NestedScrollView idSlContent;

  @NonNull
  public final TextView idTxtLink;

  @NonNull
  public final TextView idTxtPoster;

  /**
   * The last model given to setViewModel; if it is null, the next rebind clears the click
   * listeners.
   */
  @Bindable
  protected ForwardDialogViewModel mViewModel;

  protected ForwardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView idImg, ImageView idImgClose, NestedScrollView idSlContent,
      TextView idTxtLink, TextView idTxtPoster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idImg = idImg;
    this.idImgClose = idImgClose;
    this.idSlContent = idSlContent;
    this.idTxtLink = idTxtLink;
    this.idTxtPoster = idTxtPoster;
  }

  /**
   * Implemented by the subclass to store the model, mark it dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable ForwardDialogViewModel viewModel);

  @Nullable
  public ForwardDialogViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  @NonNull
  public static ForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated form that takes an explicit component; the public overloads forward here or
    // to the detached variant below.
    return (ForwardDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d0, root, attachToRoot, component);
  }

  @NonNull
  public static ForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForwardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without a parent, so the caller attaches the root.
    return (ForwardDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.d0, null, false, component);
  }

  public static ForwardDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ForwardDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is this layout's root and the binding returned is of this type.
    return (ForwardDialogBinding)bind(component, view, R.layout.d0);
  }
}
