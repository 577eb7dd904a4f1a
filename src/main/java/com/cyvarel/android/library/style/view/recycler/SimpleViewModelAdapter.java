/*
 * Adapter base that inflates one data-binding layout per row with DataBindingUtil and wraps the
 * binding in a SimpleViewModelViewHolder, so no custom holder class is needed. BaseAdapter holds
 * the items.
 */
package com.cyvarel.android.library.style.view.recycler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.view.recycler.basediff.BaseAdapter;

/**
 * 绑定一个ViewDataBinding 即可。不用再创建BaseViewHolder
 */
@Deprecated
public abstract class SimpleViewModelAdapter<T, Binding extends ViewDataBinding> extends BaseAdapter<T, SimpleViewModelViewHolder<Binding>> {

    private final Activity activity;

    public SimpleViewModelAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract int getLayoutRes();

    public Activity getActivity() {
        return activity;
    }

    @NonNull
    @Override
    public final SimpleViewModelViewHolder<Binding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType gets the same layout; attachToRoot is false because RecyclerView adds the
        // row.
        return new SimpleViewModelViewHolder<>(DataBindingUtil.inflate(LayoutInflater.from(activity),getLayoutRes(),parent,false));
    }

    /**
     * Redeclared abstract so that each subclass must bind its own rows.
     */
    @Override
    public abstract void onBindViewHolder(@NonNull final SimpleViewModelViewHolder<Binding> holder, int position) ;
}
