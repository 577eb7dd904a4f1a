/*
 * Typed handle for the main_dialog_splash_permission layout, exposing four TextViews named text0
 * through text3. The static inflate and bind overloads pass this layout's resource id and a
 * binding component to ViewDataBinding. The component is the default one unless the caller gives
 * another, and the result is cast to this type. The concrete subclass supplies the view references
 * through the constructor.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public abstract class MainDialogSplashPermissionBinding extends ViewDataBinding {
    @NonNull
    public final TextView text0;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;

    /**
     * The four views are stored once in final fields and never replaced, so references taken from
     * them stay valid for the lifetime of this binding.
     */
    protected MainDialogSplashPermissionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView text0, TextView text1, TextView text2, TextView text3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text0 = text0;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
    }

    @NonNull
    public static MainDialogSplashPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, the hierarchy is returned unattached and root, if given,
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainDialogSplashPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving attachment to the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainDialogSplashPermissionBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout rather than inflating another.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainDialogSplashPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MainDialogSplashPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_dialog_splash_permission, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MainDialogSplashPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
        return (MainDialogSplashPermissionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_dialog_splash_permission, null, false, bindingComponent);
    }

    @Deprecated
    public static MainDialogSplashPermissionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        return (MainDialogSplashPermissionBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.main_dialog_splash_permission);
    }
}
