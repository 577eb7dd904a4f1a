/*
 * Holds typed references to the views of the main_activity_activity_detail layout and the
 * ActivityDetailActivity variable bound to it, and offers static ways to create the binding. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout, and bind attaches to
 * a view tree that was already inflated. Both use DataBindingUtil's default component when none is
 * passed. A concrete subclass supplies setActivity and the rebinding logic, so callers set the
 * activity after creating the binding before click handling and the top-bar fade take effect.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.FitSystemWindowsLinearLayout;
import com.bridalix.android.library.kit.widget.StatusBarFillView;
import com.mx.melvono.mxwebview.webview.MXWebView;
import com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MainActivityActivityDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView detailBack;

  @NonNull
  public final ImageView detailBackWhite;

  @NonNull
  public final View detailNav;

  @NonNull
  public final ImageView detailShare;

  @NonNull
  public final ImageView detailShareWhite;

  @NonNull
  public final StatusBarFillView detailStatus;

  @NonNull
  public final FrameLayout flHtml5VideoContainer;

  @NonNull
  public final FitSystemWindowsLinearLayout mxHybridActivityRootView;

  @NonNull
  public final MXWADefaultContainerErrorPage mxHybridError;

  @NonNull
  public final SmartRefreshLayout mxHybridSRL;

  @NonNull
  public final MXWebView mxHybridWebview;

  /**
   * Variable read by the layout's expressions; only the subclass's setActivity writes it, and
   * getActivity returns null until one is set.
   */
  @Bindable
  protected ActivityDetailActivity mActivity;

  protected MainActivityActivityDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView detailBack, ImageView detailBackWhite, View detailNav,
      ImageView detailShare, ImageView detailShareWhite, StatusBarFillView detailStatus,
      FrameLayout flHtml5VideoContainer, FitSystemWindowsLinearLayout mxHybridActivityRootView,
      MXWADefaultContainerErrorPage mxHybridError, SmartRefreshLayout mxHybridSRL,
      MXWebView mxHybridWebview) {
    // The subclass resolves every view before this call, and the local field count tells the base
    // class how many observables the bindings may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.detailBack = detailBack;
    this.detailBackWhite = detailBackWhite;
    this.detailNav = detailNav;
    this.detailShare = detailShare;
    this.detailShareWhite = detailShareWhite;
    this.detailStatus = detailStatus;
    this.flHtml5VideoContainer = flHtml5VideoContainer;
    this.mxHybridActivityRootView = mxHybridActivityRootView;
    this.mxHybridError = mxHybridError;
    this.mxHybridSRL = mxHybridSRL;
    this.mxHybridWebview = mxHybridWebview;
  }

  @Nullable
  public ActivityDetailActivity getActivity() {
    return mActivity;
  }

  public abstract void setActivity(@Nullable ActivityDetailActivity activity);

  @NonNull
  public static MainActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent container, so the result is attached
    // nowhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated tree is added to root, or whether root only
    // supplies layout params, following LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityActivityDetailBinding>inflateInternal(inflater, R.layout.main_activity_activity_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainActivityActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, layout attributes on the layout's root are not resolved against a container.
    return ViewDataBinding.<MainActivityActivityDetailBinding>inflateInternal(inflater, R.layout.main_activity_activity_detail, null, false, component);
  }

  public static MainActivityActivityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityActivityDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up a binding for the given view under this layout id and casts it to this type.
    return (MainActivityActivityDetailBinding)bind(component, view, R.layout.main_activity_activity_detail);
  }
}
