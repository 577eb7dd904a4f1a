/*
 * Gives typed access to the crop-portrait layout. The static inflate and bind entry points create
 * or attach a binding for the layout resource R.layout.K1. Each returns an instance whose two
 * final fields point at the clip-zoom image view and the root ConstraintLayout. Every overload
 * without a component argument fills in DataBindingUtil's default component and delegates to the
 * overload that takes one, so all paths end in a single ViewDataBinding call. The concrete
 * subclass supplies the view references through the protected constructor.
 */
package com.mx.jaltalia.business.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.crop.ClipZoomImageView;
import com.mx.jaltalia.business.user.R;

public abstract class UserActivityCropPortraitBinding extends ViewDataBinding {
  @NonNull
  public final ClipZoomImageView clipimag;

  @NonNull
  public final ConstraintLayout cropImg;

  /**
   * Takes views already located in the inflated hierarchy; _localFieldCount goes straight to
   * ViewDataBinding, which sizes its observer slots from it.
   */
  protected UserActivityCropPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClipZoomImageView clipimag, ConstraintLayout cropImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clipimag = clipimag;
    this.cropImg = cropImg;
  }

  @NonNull
  public static UserActivityCropPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityCropPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false yields a detached hierarchy that the caller must add
    // to a parent or set as content.
    return ViewDataBinding.<UserActivityCropPortraitBinding>inflateInternal(inflater, R.layout.K1, null, false, bindingComponent);
  }

  @NonNull
  public static UserActivityCropPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserActivityCropPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserActivityCropPortraitBinding>inflateInternal(inflater, R.layout.K1, root, attachToRoot, bindingComponent);
  }

  public static UserActivityCropPortraitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserActivityCropPortraitBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches to a view tree that already exists, so no inflation happens here; the cast relies
    // on the layout mapping to this class.
    return (UserActivityCropPortraitBinding)bind(bindingComponent, view, R.layout.K1);
  }
}
