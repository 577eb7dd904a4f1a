/*
 * Row holder that inflates a layout through the activity and keeps its data binding. Three
 * constructors differ only in the parent and the attach flag; bindData is an empty hook for
 * subclasses.
 */
package com.cyvarel.android.library.style.view.recycler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleBindingViewHolder<Binding extends ViewDataBinding> extends RecyclerView.ViewHolder {
    public Binding binding;
    public Activity activity;
    public SimpleBindingViewHolder(Activity activity,int resId, ViewGroup root) {
        // Passing the parent lets the layout root's layout_* attributes take effect, while false
        // leaves adding the row to RecyclerView.
        super(LayoutInflater.from(activity).inflate(resId, root, false));
        this.activity = activity;
        binding = DataBindingUtil.bind(itemView);
    }

    public SimpleBindingViewHolder(Activity activity,int resId, ViewGroup root,boolean attachToRoot) {
        super(LayoutInflater.from(activity).inflate(resId, root, attachToRoot));
        this.activity = activity;
        binding = DataBindingUtil.bind(itemView);
    }

    public SimpleBindingViewHolder(Activity activity,int resId) {
        // With a null parent, the root's layout_* attributes are not applied.
        super(LayoutInflater.from(activity).inflate(resId, null, false));
        this.activity = activity;
        binding = DataBindingUtil.bind(itemView);
    }

    public  void bindData(int position,Object object){

    }
}
