package com.mx.melvono.webapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.R;
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage;
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerNavBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed access to the hybrid container layout's views. Every inflate and bind overload resolves to
 * layout R.layout.R; the fragment layout R.layout.S has no nav bar, so there mxHybridNavBar is null.
 */
public abstract class MxwaActivityMxhybridBinding extends ViewDataBinding {
  @NonNull
  public final ImageView mxHybridBack;

  @NonNull
  public final MXWADefaultContainerErrorPage mxHybridError;

  @Nullable
  public final MXWADefaultContainerNavBar mxHybridNavBar;

  @NonNull
  public final SmartRefreshLayout mxHybridSRL;

  @NonNull
  public final MXWebView mxHybridWebview;

  /**
   * The view parameters are in a fixed order, and the Impl constructor passes views from the
   * mapped bindings array in that order.
   */
  protected MxwaActivityMxhybridBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView mxHybridBack, MXWADefaultContainerErrorPage mxHybridError,
      MXWADefaultContainerNavBar mxHybridNavBar, SmartRefreshLayout mxHybridSRL,
      MXWebView mxHybridWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mxHybridBack = mxHybridBack;
    this.mxHybridError = mxHybridError;
    this.mxHybridNavBar = mxHybridNavBar;
    this.mxHybridSRL = mxHybridSRL;
    this.mxHybridWebview = mxHybridWebview;
  }

  @NonNull
  public static MxwaActivityMxhybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MxwaActivityMxhybridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MxwaActivityMxhybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MxwaActivityMxhybridBinding>inflateInternal(inflater, R.layout.R, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MxwaActivityMxhybridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MxwaActivityMxhybridBinding>inflateInternal(inflater, R.layout.R, null, false, component);
  }

  /**
   * Expects a view already inflated from R.layout.R and binds it with the default component.
   */
  public static MxwaActivityMxhybridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MxwaActivityMxhybridBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MxwaActivityMxhybridBinding)bind(component, view, R.layout.R);
  }
}
