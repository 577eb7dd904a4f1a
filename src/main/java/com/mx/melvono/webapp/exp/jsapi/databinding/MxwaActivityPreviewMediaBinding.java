/*
 * Abstract binding for the preview-media layout R.layout.a0. It exposes the layout's close image,
 * download and indicator texts, status-bar fill view and view pager. Every inflate overload ends
 * in ViewDataBinding.inflateInternal with that layout, and bind ends in ViewDataBinding.bind.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * MxwaActivityPreviewMediaBindingImpl fills the view fields from the views it maps out of the
 * inflated tree.
 */
package com.mx.melvono.webapp.exp.jsapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.cyvarel.android.library.style.view.widget.StyleStatusBarFillView;
import com.mx.melvono.webapp.exp.jsapi.R;

public abstract class MxwaActivityPreviewMediaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mxHybridClose;

  @NonNull
  public final TextView mxHybridDown;

  @NonNull
  public final TextView mxHybridIndicator;

  @NonNull
  public final StyleStatusBarFillView mxHybridStatusView;

  @NonNull
  public final ViewPager mxHybridViewPager;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   */
  protected MxwaActivityPreviewMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mxHybridClose, TextView mxHybridDown,
      TextView mxHybridIndicator, StyleStatusBarFillView mxHybridStatusView,
      ViewPager mxHybridViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mxHybridClose = mxHybridClose;
    this.mxHybridDown = mxHybridDown;
    this.mxHybridIndicator = mxHybridIndicator;
    this.mxHybridStatusView = mxHybridStatusView;
    this.mxHybridViewPager = mxHybridViewPager;
  }

  @NonNull
  public static MxwaActivityPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MxwaActivityPreviewMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MxwaActivityPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<MxwaActivityPreviewMediaBinding>inflateInternal(inflater, R.layout.a0, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MxwaActivityPreviewMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means no parent layout parameters are applied and the view stays detached.
    return ViewDataBinding.<MxwaActivityPreviewMediaBinding>inflateInternal(inflater, R.layout.a0, null, false, component);
  }

  public static MxwaActivityPreviewMediaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MxwaActivityPreviewMediaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the binder registered for R.layout.a0 producing this type, so view must
    // be the root of that layout.
    return (MxwaActivityPreviewMediaBinding)bind(component, view, R.layout.a0);
  }
}
