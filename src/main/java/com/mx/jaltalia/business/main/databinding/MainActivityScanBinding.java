/*
 * Declares the scan screen's binding. It holds five views of layout R.layout.h0 as public final
 * fields, and one bindable ScanActivity variable that is read through getActivity and written
 * through the abstract setActivity. Static factories inflate the layout or bind an existing view,
 * and the overloads without a component use DataBindingUtil.getDefaultComponent() before
 * delegating to the overload that takes one.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public abstract class MainActivityScanBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView idTxtFlashlight;
    @NonNull
    public final android.widget.TextView mxHybridScanCodeAlbum;
    @NonNull
    public final android.widget.ImageView mxHybridScanCodeBack;
    @NonNull
    public final com.bridalix.android.library.kit.widget.StatusBarFillView sbfvQRScan;
    @NonNull
    public final cn.bingoogolapple.qrcode.zxing.ZXingView zvQRScan;
    /**
     * Null until a subclass stores an activity in it, so getActivity can return null.
     */
    @Bindable
    protected com.mx.jaltalia.business.main.scan.view.ScanActivity mActivity;

    /**
     * The five views must be supplied in this order; the constructor only stores them after
     * passing _localFieldCount to ViewDataBinding.
     */
    protected MainActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView idTxtFlashlight
        , android.widget.TextView mxHybridScanCodeAlbum
        , android.widget.ImageView mxHybridScanCodeBack
        , com.bridalix.android.library.kit.widget.StatusBarFillView sbfvQRScan
        , cn.bingoogolapple.qrcode.zxing.ZXingView zvQRScan
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idTxtFlashlight = idTxtFlashlight;
        this.mxHybridScanCodeAlbum = mxHybridScanCodeAlbum;
        this.mxHybridScanCodeBack = mxHybridScanCodeBack;
        this.sbfvQRScan = sbfvQRScan;
        this.zvQRScan = zvQRScan;
    }
    //getters and abstract setters
    public abstract void setActivity(@Nullable com.mx.jaltalia.business.main.scan.view.ScanActivity Activity);

    @Nullable
    public com.mx.jaltalia.business.main.scan.view.ScanActivity getActivity() {
        return mActivity;
    }


    @NonNull
    public static MainActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static MainActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.h0, null, false, component);
    }


    @NonNull
    public static MainActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a parent with attachToRoot false lets the parent's layout params apply without
        // adding the view to it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static MainActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MainActivityScanBinding>inflateInternal(inflater, R.layout.h0, root, attachToRoot, component);
    }


    public static MainActivityScanBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static MainActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from R.layout.h0.
        return (MainActivityScanBinding)bind(component, view, R.layout.h0);
    }
}
