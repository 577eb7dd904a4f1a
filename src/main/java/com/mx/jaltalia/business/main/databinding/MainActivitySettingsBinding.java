/*
 * Declares the typed handle for the main_activity_settings layout: eight TextView references and a
 * bindable SettingsActivity slot. Callers get an instance through the static inflate or bind
 * methods. Each of those methods routes to ViewDataBinding with this layout's resource id and a
 * binding component, which is the default one unless the caller supplies it. setActivity is
 * abstract, so the concrete subclass decides how a new activity is stored and when the views are
 * refreshed. getActivity reads back the protected field that the subclass writes.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.view.SettingsActivity;

public abstract class MainActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final TextView view1;
    @NonNull
    public final TextView view11;
    @NonNull
    public final TextView view12;
    @NonNull
    public final TextView view2;
    @NonNull
    public final TextView view3;
    @NonNull
    public final TextView view4;
    @NonNull
    public final TextView view5;
    @NonNull
    public final TextView view6;
    /**
     * Holds the activity passed to setActivity; it is null until then and is read back by
     * getActivity.
     */
    @Bindable
    protected SettingsActivity mActivity;

    /**
     * The TextView arguments arrive already cast from the view slots the subclass looked up, and
     * they are kept in final fields, so they cannot be swapped after construction.
     */
    protected MainActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView view1, TextView view11, TextView view12,
      TextView view2, TextView view3, TextView view4,
      TextView view5, TextView view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.view1 = view1;
        this.view11 = view11;
        this.view12 = view12;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
    }

    public abstract void setActivity(@Nullable SettingsActivity activity);

    @Nullable
    public SettingsActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static MainActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates a new hierarchy; when attachToRoot is true it is added to root, otherwise root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from main_activity_settings rather than inflating a new one.
     */
    public static MainActivitySettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MainActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MainActivitySettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_settings, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MainActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
        return (MainActivitySettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.main_activity_settings, null, false, bindingComponent);
    }

    @Deprecated
    public static MainActivitySettingsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
        return (MainActivitySettingsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.main_activity_settings);
    }
}
