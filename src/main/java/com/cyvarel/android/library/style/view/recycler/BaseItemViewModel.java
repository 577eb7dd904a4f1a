/*
 * Base for per-row view models that look up their item on demand. The lookup goes through the
 * holder's current adapter position and the list's data operations, so no copy of the item is
 * kept.
 */
package com.cyvarel.android.library.style.view.recycler;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvarel.android.library.style.view.recycler.basediff.IBaseDataOperate;
import com.cyvarel.android.library.style.viewmodel.IBaseItemViewModel;
import com.cyvarel.android.library.style.viewmodel.ItemViewModelUtil;

/**
 * item的vm基类
 */
public abstract class BaseItemViewModel<T> implements IBaseItemViewModel<T> {
    public IBaseDataOperate<T> dataOperate;
    public RecyclerView.ViewHolder viewHolder;

    public BaseItemViewModel(IBaseDataOperate<T> dataOperate, RecyclerView.ViewHolder viewHolder) {
        this.dataOperate = dataOperate;
        this.viewHolder = viewHolder;
    }

    @Nullable
    public T getItem() {
        // When the holder is not bound, the position is NO_POSITION (-1); BaseAdapter's
        // range-checked getItem turns that into null.
        return dataOperate.getItem(viewHolder.getAdapterPosition());
    }

    public int getPosition() {
        return viewHolder.getAdapterPosition();
    }

    @Override
    public void destroy() {
        ItemViewModelUtil.prepare(this);
    }
}
