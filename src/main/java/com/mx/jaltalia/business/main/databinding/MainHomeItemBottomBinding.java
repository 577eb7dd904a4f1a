/*
 * Declares the binding type for layout p0, which holds its single text view idTxtBottom, and
 * supplies static factories that inflate or bind that layout. Overloads without a component
 * forward to the ones that take DataBindingUtil's default component, and those pass layout p0 to
 * ViewDataBinding for inflation or binding.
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

public abstract class MainHomeItemBottomBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView idTxtBottom;

    // creating the layout
    protected MainHomeItemBottomBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView idTxtBottom
        ) {
        // The component, root view and local field count go to ViewDataBinding before the view
        // reference is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.idTxtBottom = idTxtBottom;
    }

    //statics methods
    @NonNull
    public static MainHomeItemBottomBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root,
                                         boolean attachToRoot) {
        // Forwards with the default component; under the LayoutInflater rule, the inflated view is
        // added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MainHomeItemBottomBinding bind(@NonNull View page) {
        return bind(page, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MainHomeItemBottomBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable java.lang.Object bindingComponent) {
        // inflateInternal returns the binding registered for layout p0, which is cast here to this
        // type.
        return (MainHomeItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.p0, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static MainHomeItemBottomBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // No parent and no attaching, so the returned root view is not yet in any view hierarchy.
        return (MainHomeItemBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.p0, null, false, bindingComponent);
    }
    @Deprecated
    public static MainHomeItemBottomBinding bind(@NonNull View page, @Nullable  java.lang.Object bindingComponent) {
        // Binds a view that is already inflated against layout p0 instead of inflating a new one.
        return (MainHomeItemBottomBinding) ViewDataBinding.bind(bindingComponent, page, R.layout.p0);
    }
}
