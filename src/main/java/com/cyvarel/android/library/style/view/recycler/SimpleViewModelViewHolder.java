/*
 * Row holder that wraps an already-inflated data binding and uses the binding's root view as
 * itemView.
 */
package com.cyvarel.android.library.style.view.recycler;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class SimpleViewModelViewHolder<Binding extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public Binding binding;
    public SimpleViewModelViewHolder(@NonNull Binding b) {
        super(b.getRoot());
        this.binding = b;
    }
}
