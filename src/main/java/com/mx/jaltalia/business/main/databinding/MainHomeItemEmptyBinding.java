/*
 * Declares the binding type for layout q0, which exposes its text view idTxtEmpty, along with
 * static factories that inflate or bind that layout. The overloads without a component use
 * DataBindingUtil's default component and forward to the overloads that take one, which hand
 * layout q0 to ViewDataBinding.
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

public abstract class MainHomeItemEmptyBinding extends ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView idTxtEmpty;

    // creating the layout
    protected MainHomeItemEmptyBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView idTxtEmpty
        ) {
        // The superclass receives the component, root and local field count first; then the view
        // reference is kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.idTxtEmpty = idTxtEmpty;
    }

    //statics methods
    @NonNull
    public static MainHomeItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup root,
                                         boolean attachToRoot) {
        // Uses the default component; per LayoutInflater, root receives the inflated view only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached from any parent, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MainHomeItemEmptyBinding bind(@NonNull View page) {
        return bind(page, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MainHomeItemEmptyBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup root,
        boolean attachToRoot,
        @Nullable java.lang.Object bindingComponent) {
        // ViewDataBinding inflates layout q0 and returns its binding, cast to this type.
        return (MainHomeItemEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.q0, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static MainHomeItemEmptyBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Null parent and false attach, so the root view comes back unattached.
        return (MainHomeItemEmptyBinding) ViewDataBinding.inflateInternal(inflater, R.layout.q0, null, false, bindingComponent);
    }
    @Deprecated
    public static MainHomeItemEmptyBinding bind(@NonNull View page, @Nullable  java.lang.Object bindingComponent) {
        // Wraps an existing view laid out from q0 rather than inflating anew.
        return (MainHomeItemEmptyBinding) ViewDataBinding.bind(bindingComponent, page, R.layout.q0);
    }
}
