/*
 * Ties one RecyclerView row to a data-binding layout and a per-row view model. The constructor
 * inflates and binds the row, asks the subclass for a view model and hands it to the layout;
 * bindData then pushes each item into that model. The activity and the list's data operations are
 * kept for subclasses to use.
 */
package com.cyvarel.android.library.style.view.recycler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarel.android.library.style.BR;
import com.cyvarel.android.library.style.view.recycler.basediff.IBaseDataOperate;
import com.cyvarel.android.library.style.viewmodel.IBaseViewModel;

@Deprecated
public abstract class BaseBindingViewHolder<Binding extends ViewDataBinding, ViewModel extends IBaseViewModel<T>, T> extends RecyclerView.ViewHolder {
    private Activity activity;
    public Binding binding;
    public ViewModel viewModel;
    private IBaseDataOperate<T> dataOperate;
    private int position;

    public BaseBindingViewHolder(Activity activity, IBaseDataOperate<T> dataOperate, ViewGroup root, @LayoutRes int resId) {
        // Passes the parent so the layout params resolve, but with attachToRoot false, because
        // RecyclerView adds the row itself.
        super(LayoutInflater.from(activity).inflate(resId, root, false));
        this.activity = activity;
        this.dataOperate = dataOperate;
        binding = DataBindingUtil.bind(itemView);
        // This runs inside the superclass constructor, so a subclass's own fields are still unset
        // when createViewModel is called.
        viewModel = createViewModel();
        binding.setVariable(BR.viewModel, viewModel);
    }

    public abstract ViewModel createViewModel();

    public Activity getActivity() {
        return activity;
    }

    public IBaseDataOperate<T> getDataOperate() {
        return dataOperate;
    }

    public int getItemPosition() {
        return position;
    }

    /**
     * @param item     可能为null
     */
    public void bindData(int position, T item) {
        viewModel.bind(item);
    }

    public BaseBindingViewHolder<Binding, ViewModel, T> setPosition(int position) {
        this.position = position;
        return this;
    }
}
