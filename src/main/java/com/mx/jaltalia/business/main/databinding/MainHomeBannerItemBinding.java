/*
 * Exposes the single RoundedImageView of the main_home_banner_item layout. It provides static ways
 * to inflate that layout or bind an existing view tree to it. Each way routes through the default
 * binding component unless a component is given.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.main.R;

public abstract class MainHomeBannerItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView view1;

  /**
   * The local field count and view1 are supplied by the subclass that maps the inflated views.
   */
  protected MainHomeBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.view1 = view1;
  }

  @NonNull
  public static MainHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root where needed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads all end here or in the one below, passing main_home_banner_item to
    // inflateInternal.
    return ViewDataBinding.inflateInternal(inflater, R.layout.main_home_banner_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MainHomeBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.main_home_banner_item, null, false, component);
  }

  public static MainHomeBannerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainHomeBannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the view tree to have been inflated from main_home_banner_item.
    return (MainHomeBannerItemBinding)bind(component, view, R.layout.main_home_banner_item);
  }
}
