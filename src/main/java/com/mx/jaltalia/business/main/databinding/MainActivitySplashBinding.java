/*
 * Typed handle for the main_activity_splash layout, which exposes no view fields and no variables,
 * only the static factories. Every inflate and bind overload ends in ViewDataBinding with this
 * layout's resource id, using the default binding component unless one is passed in.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public abstract class MainActivitySplashBinding extends ViewDataBinding {
    /**
     * The local field count passes through unchanged; the subclass supplies zero because it
     * observes no fields.
     */
    protected MainActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root; with false, root may still be
        // used for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view already inflated from this layout instead of creating a new hierarchy.
     */
    public static MainActivitySplashBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MainActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_splash, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
        return (MainActivitySplashBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_splash, null, false, bindingComponent);
    }

    @Deprecated
    public static MainActivitySplashBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MainActivitySplashBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.main_activity_splash);
    }
}
