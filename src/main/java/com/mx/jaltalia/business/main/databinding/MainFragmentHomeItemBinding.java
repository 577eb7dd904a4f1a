/*
 * Abstract typed handle for the main_fragment_home_item layout, exposing eighteen views and a
 * bindable HomeItemViewModel. The views include an AppBarLayout, a CollapsingToolbarLayout, a
 * SmartRefreshLayout, a RecyclerView, several toolbar ImageViews and two StatusBarFillView
 * instances. Callers get an instance from the static inflate or bind methods, which resolve
 * through ViewDataBinding using this layout's resource id. The view model enters only through the
 * abstract setViewModel, which the concrete subclass implements, while getViewModel reads the
 * protected field back.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bridalix.android.library.kit.widget.StatusBarFillView;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MainFragmentHomeItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout idLlTopLeft;
    @NonNull
    public final TextView idTxtAuth;
    @NonNull
    public final TextView idTxtLogin;
    @NonNull
    public final TextView idTxtSubmit;
    @NonNull
    public final AppBarLayout mainHomeAppBar;
    @NonNull
    public final TextView mainHomeCode;
    @NonNull
    public final CollapsingToolbarLayout mainHomeCollaps;
    @NonNull
    public final StatusBarFillView mainHomeCollapsStatus;
    @NonNull
    public final RecyclerView mainHomeList;
    @NonNull
    public final TextView mainHomeOrder;
    @NonNull
    public final SmartRefreshLayout mainHomeRefresh;
    @NonNull
    public final TextView mainHomeScan;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View mainHomeSettleOrderDotGuideLine;
    @NonNull
    public final ImageView mainHomeToolbarMe;
    @NonNull
    public final ImageView mainHomeToolbarOrder;
    @NonNull
    public final ImageView mainHomeToolbarQR;
    @NonNull
    public final ImageView mainHomeToolbarScan;
    @NonNull
    public final StatusBarFillView mainHomeToolbarStatus;
    @Bindable
    protected HomeItemViewModel mViewModel;

    /**
     * Each argument is a view the subclass has already located and cast; they are stored in final
     * fields, so the binding never swaps a view after construction.
     */
    protected MainFragmentHomeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout idLlTopLeft, TextView idTxtAuth, TextView idTxtLogin,
      TextView idTxtSubmit, AppBarLayout mainHomeAppBar, TextView mainHomeCode,
      CollapsingToolbarLayout mainHomeCollaps, StatusBarFillView mainHomeCollapsStatus,
      RecyclerView mainHomeList, TextView mainHomeOrder, SmartRefreshLayout mainHomeRefresh,
      TextView mainHomeScan, View mainHomeSettleOrderDotGuideLine, ImageView mainHomeToolbarMe,
      ImageView mainHomeToolbarOrder, ImageView mainHomeToolbarQR, ImageView mainHomeToolbarScan,
      StatusBarFillView mainHomeToolbarStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idLlTopLeft = idLlTopLeft;
        this.idTxtAuth = idTxtAuth;
        this.idTxtLogin = idTxtLogin;
        this.idTxtSubmit = idTxtSubmit;
        this.mainHomeAppBar = mainHomeAppBar;
        this.mainHomeCode = mainHomeCode;
        this.mainHomeCollaps = mainHomeCollaps;
        this.mainHomeCollapsStatus = mainHomeCollapsStatus;
        this.mainHomeList = mainHomeList;
        this.mainHomeOrder = mainHomeOrder;
        this.mainHomeRefresh = mainHomeRefresh;
        this.mainHomeScan = mainHomeScan;
        this.mainHomeSettleOrderDotGuideLine = mainHomeSettleOrderDotGuideLine;
        this.mainHomeToolbarMe = mainHomeToolbarMe;
        this.mainHomeToolbarOrder = mainHomeToolbarOrder;
        this.mainHomeToolbarQR = mainHomeToolbarQR;
        this.mainHomeToolbarScan = mainHomeToolbarScan;
        this.mainHomeToolbarStatus = mainHomeToolbarStatus;
    }

    /**
     * Abstract so that the subclass controls how the model is stored and when the views are
     * rebound.
     */
    public abstract void setViewModel(@Nullable HomeItemViewModel mViewModel);

    @Nullable
    public HomeItemViewModel getViewModel() {
        // Returns the protected field, which is null until something assigns it.
        return mViewModel;
    }

    @NonNull
    public static MainFragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the inflated hierarchy to root only when attachToRoot is true; otherwise root at
        // most supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and left for the caller to add.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentHomeItemBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainFragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The library call returns a general binding type, which is narrowed here to this class.
        return (MainFragmentHomeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_home_item, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MainFragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
        return (MainFragmentHomeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_fragment_home_item, null, false, bindingComponent);
    }

    @Deprecated
    public static MainFragmentHomeItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        return (MainFragmentHomeItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.main_fragment_home_item);
    }
}
