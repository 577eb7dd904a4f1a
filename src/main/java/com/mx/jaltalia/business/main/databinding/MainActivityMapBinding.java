/*
 * Holds six views of the map layout R.layout.g0 as public final fields and offers static factories
 * that inflate that layout or bind an already inflated view to it. Each overload without a
 * component argument fills in DataBindingUtil.getDefaultComponent() and delegates to the overload
 * that takes one, which goes through ViewDataBinding. The constructor takes the views in a fixed
 * order that a subclass must keep.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public abstract class MainActivityMapBinding extends ViewDataBinding {
    @NonNull
    public final com.amap.api.maps.MapView mainMap;
    @NonNull
    public final android.widget.ImageView mainMapBack;
    @NonNull
    public final android.widget.TextView mainMapDesc;
    @NonNull
    public final android.widget.ImageView mainMapGo;
    @NonNull
    public final com.bridalix.android.library.kit.widget.StatusBarFillView mainMapStatus;
    @NonNull
    public final android.widget.TextView mainMapTitle;

    /**
     * _localFieldCount is passed straight to ViewDataBinding and sets how many observable slots a
     * subclass may register.
     */
    protected MainActivityMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.amap.api.maps.MapView mainMap
        , android.widget.ImageView mainMapBack
        , android.widget.TextView mainMapDesc
        , android.widget.ImageView mainMapGo
        , com.bridalix.android.library.kit.widget.StatusBarFillView mainMapStatus
        , android.widget.TextView mainMapTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainMap = mainMap;
        this.mainMapBack = mainMapBack;
        this.mainMapDesc = mainMapDesc;
        this.mainMapGo = mainMapGo;
        this.mainMapStatus = mainMapStatus;
        this.mainMapTitle = mainMapTitle;
    }


    @NonNull
    public static MainActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        // This form passes a null parent and false, so the inflated view is not attached to any
        // parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static MainActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating R.layout.g0 through inflateInternal is what returns this binding type rather
        // than a bare view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.g0, null, false, component);
    }


    @NonNull
    public static MainActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static MainActivityMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainActivityMapBinding>inflateInternal(inflater, R.layout.g0, root, attachToRoot, component);
    }


    public static MainActivityMapBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static MainActivityMapBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.g0, the layout id that bind is
        // given to find the matching binding.
        return (MainActivityMapBinding)bind(component, view, R.layout.g0);
    }
}
