/*
 * Declares the binding contract for the brand item layout: a logo image view, a "more" text view,
 * and two bindable values, count and data, whose setters a subclass supplies. Every static bind
 * and inflate overload ends in ViewDataBinding.bind or inflateInternal with
 * R.layout.main_home_brand_item, fills in DataBindingUtil's default component when none is given,
 * and casts the result to this type.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.BrandItemEntity;

public abstract class MainHomeBrandItemBinding extends ViewDataBinding {
    @NonNull
    public final com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView idImgBrand;
    @NonNull
    public final android.widget.TextView idTxtMore;
    @Bindable
    protected Integer mCount;
    @Bindable
    protected BrandItemEntity mData;

    /**
     * Subclasses pass the views in this parameter order; _localFieldCount is the number of
     * observable fields the base class tracks, which the implementing class sets to 0.
     */
    protected MainHomeBrandItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView idImgBrand
        , android.widget.TextView idTxtMore
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idImgBrand = idImgBrand;
        this.idTxtMore = idTxtMore;
    }

    /**
     * Implementations store the value in mCount and schedule a rebind; getCount only reads the
     * field back.
     */
    public abstract void setCount(@Nullable Integer count);
    @Nullable
    public Integer getCount() {
        return mCount;
    }
    /**
     * Implementations store the entity in mData, mark it dirty and schedule a rebind.
     */
    public abstract void setData(@Nullable BrandItemEntity data);
    @Nullable
    public BrandItemEntity getData() {
        return mData;
    }

    public static MainHomeBrandItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeBrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeBrandItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainHomeBrandItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MainHomeBrandItemBinding) ViewDataBinding.bind(component, view, R.layout.main_home_brand_item);
    }
    @Deprecated
    @NonNull
    public static MainHomeBrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (MainHomeBrandItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_home_brand_item, viewGroup, attachToParent, component);
    }
    @Deprecated
    @NonNull
    public static MainHomeBrandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the returned root is detached and
        // the caller must add it to a container.
        return (MainHomeBrandItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_home_brand_item, null, false, component);
    }
}
