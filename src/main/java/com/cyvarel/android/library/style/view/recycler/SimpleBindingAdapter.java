/*
 * Adapter base that builds every row from the one layout given by getLayoutRes and wraps its
 * binding in a SimpleBindingViewHolder. Subclasses fill the rows in onBindViewHolder, and
 * BaseAdapter holds the items.
 */
package com.cyvarel.android.library.style.view.recycler;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.view.recycler.basediff.BaseAdapter;

/**
 * 绑定viewHolder
 * 类似{@link SimpleViewModelAdapter}
 */
public abstract class SimpleBindingAdapter<T, Binding extends ViewDataBinding> extends BaseAdapter<T, SimpleBindingViewHolder<Binding>> {

    private final Activity activity;

    public SimpleBindingAdapter(Activity activity) {
        this.activity = activity;
    }

    public abstract int getLayoutRes();

    public Activity getActivity() {
        return activity;
    }

    @NonNull
    @Override
    public final SimpleBindingViewHolder<Binding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same layout.
        return new SimpleBindingViewHolder<>(activity, getLayoutRes(), parent, false);
    }
}
