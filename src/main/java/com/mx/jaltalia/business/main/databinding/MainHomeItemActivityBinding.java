/*
 * Declares the binding contract for the home activity item layout: fourteen public view fields,
 * set once by the constructor, and one bindable HomeActivityEntity whose setter a subclass
 * supplies. Callers get an instance through bind or inflate; the overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding.bind
 * or inflateInternal with R.layout.main_home_item_activity and cast the result to this type.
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
import com.mx.jaltalia.business.main.main.model.HomeActivityEntity;

public abstract class MainHomeItemActivityBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView idCardView;
    @NonNull
    public final com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView idImgLogo;
    @NonNull
    public final android.widget.ImageView idImgTag;
    /**
     * Nothing in this type sets the adapter or layout manager of this RecyclerView; whoever binds
     * the item has to configure it.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView idRvBrand;
    @NonNull
    public final android.widget.TextView idTxtBooked;
    @NonNull
    public final android.widget.TextView idTxtDate;
    @NonNull
    public final android.widget.TextView idTxtDiscount;
    @NonNull
    public final android.widget.TextView idTxtName;
    @NonNull
    public final android.widget.TextView idTxtNow;
    @NonNull
    public final android.widget.TextView idTxtReminder;
    @NonNull
    public final android.widget.TextView idTxtSeatDesc;
    @NonNull
    public final android.widget.TextView idTxtView;
    @NonNull
    public final View idViewLine;
    @NonNull
    public final View idViewLine1;
    /**
     * Read back by getData; only a subclass's setData writes it.
     */
    @Bindable
    protected HomeActivityEntity mData;

    /**
     * The subclass passes views in exactly this order after casting its mapped bindings array, so
     * reordering parameters here means reordering those casts too.
     */
    protected MainHomeItemActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView idCardView
        , com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView idImgLogo
        , android.widget.ImageView idImgTag
        , androidx.recyclerview.widget.RecyclerView idRvBrand
        , android.widget.TextView idTxtBooked
        , android.widget.TextView idTxtDate
        , android.widget.TextView idTxtDiscount
        , android.widget.TextView idTxtName
        , android.widget.TextView idTxtNow
        , android.widget.TextView idTxtReminder
        , android.widget.TextView idTxtSeatDesc
        , android.widget.TextView idTxtView
        , View idViewLine
        , View idViewLine1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idCardView = idCardView;
        this.idImgLogo = idImgLogo;
        this.idImgTag = idImgTag;
        this.idRvBrand = idRvBrand;
        this.idTxtBooked = idTxtBooked;
        this.idTxtDate = idTxtDate;
        this.idTxtDiscount = idTxtDiscount;
        this.idTxtName = idTxtName;
        this.idTxtNow = idTxtNow;
        this.idTxtReminder = idTxtReminder;
        this.idTxtSeatDesc = idTxtSeatDesc;
        this.idTxtView = idTxtView;
        this.idViewLine = idViewLine;
        this.idViewLine1 = idViewLine1;
    }

    /**
     * Implementations store the entity in mData and schedule a rebind.
     */
    public abstract void setData(@Nullable HomeActivityEntity data);
    @Nullable
    public HomeActivityEntity getData() {
        return mData;
    }

    /**
     * The view should be the root of a main_home_item_activity layout, since bind looks the
     * binding up by that layout id.
     */
    public static MainHomeItemActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeItemActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MainHomeItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainHomeItemActivityBinding bind(@NonNull View view, @Nullable Object component) {
        return (MainHomeItemActivityBinding) ViewDataBinding.bind(component, view, R.layout.main_home_item_activity);
    }
    @Deprecated
    @NonNull
    public static MainHomeItemActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // With attachToParent true the root is added to viewGroup at once; with false viewGroup
        // only supplies layout parameters.
        return (MainHomeItemActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_home_item_activity, viewGroup, attachToParent, component);
    }
    @Deprecated
    @NonNull
    public static MainHomeItemActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent, so the root gets no parent layout parameters and stays detached until
        // the caller adds it.
        return (MainHomeItemActivityBinding) ViewDataBinding.inflateInternal(inflater, R.layout.main_home_item_activity, null, false, component);
    }
}
