/*
 * Abstract binding type for layout R.layout.n0, with one bindable variable, viewModel, of type
 * IBaseViewModel. The newer bind and inflate overloads pass DataBindingUtil's default component to
 * the deprecated ones. Those then call ViewDataBinding's bind or inflateInternal with the same
 * layout id, and the concrete class is picked through the mapper's layout-id and tag lookup.
 */
package com.cyvarel.android.library.style.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.R;
import com.cyvarel.android.library.style.viewmodel.IBaseViewModel;

public abstract class StyleLayoutBaseBindingBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setViewModel and returned unchanged by getViewModel; it
   * stays null until a view model is set.
   */
  @Bindable
  protected IBaseViewModel mViewModel;

  protected StyleLayoutBaseBindingBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static StyleLayoutBaseBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static StyleLayoutBaseBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper throws if the view's tag is missing or does not match this layout's tag, so the
    // view must be the root of this layout.
    return (StyleLayoutBaseBindingBinding)bind(component, view, R.layout.n0);
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static StyleLayoutBaseBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root; root only supplies layout
    // params.
    return (StyleLayoutBaseBindingBinding)inflateInternal(inflater, R.layout.n0, root, attachToRoot, component);
  }

  @NonNull
  public static StyleLayoutBaseBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static StyleLayoutBaseBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the result is never attached to anything.
    return (StyleLayoutBaseBindingBinding)inflateInternal(inflater, R.layout.n0, null, false, component);
  }

  @NonNull
  public static StyleLayoutBaseBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public abstract void setViewModel(@Nullable IBaseViewModel viewModel);

  @Nullable
  public IBaseViewModel getViewModel() {
    return mViewModel;
  }
}
