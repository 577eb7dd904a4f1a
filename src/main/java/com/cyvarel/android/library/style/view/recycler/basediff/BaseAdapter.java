/*
 * List-backed RecyclerView adapter that also carries the item operations of IBaseDataOperate. Each
 * change edits the internal list and then calls refresh, which redraws everything through
 * notifyDataSetChanged. Index calls outside the valid range and null lists are ignored without
 * error. performItemClick maps a tapped holder back to its item for the listener.
 */
package com.cyvarel.android.library.style.view.recycler.basediff;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> implements IBaseDataOperate<T> {

    private List<T> items = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public BaseAdapter() {
        // Stable ids are on, but getItemId returns the position, so an id belongs to a slot rather
        // than to an item.
        setHasStableIds(true);
    }

    public int performItemClick(RecyclerView.ViewHolder viewHolder) {
        // NO_POSITION (-1) or a stale position fails the range check, so the listener is skipped,
        // but the raw position is still returned.
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < getItems().size()) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, getItem(position));
            }
        }
        return position;
    }

    public void setItemClickListener(OnItemClickListener<T> l) {
        this.itemClickListener = l;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    @Override
    public List<T> getItems() {
        // Returns the live list; changing it directly skips refresh, so callers must call refresh
        // afterwards.
        return items;
    }

    @Override
    public void clear() {
        items.clear();
        refresh();
    }

    @Override
    public void replaceAll(List<T> ts) {
        // A null list still clears the items, so replaceAll(null) acts like clear.
        items.clear();
        if (ts != null) {
            items.addAll(ts);
        }
        refresh();
    }

    @Override
    public void insertAll(int index, List<T> ts) {
        if (index >= 0 && index <= items.size() && ts != null) {
            items.addAll(index, ts);
            refresh();
        }
    }

    @Override
    public void insert(int index, T... ts) {
        if (index >= 0 && index <= items.size() && ts != null) {
            items.addAll(index, Arrays.asList(ts));
            refresh();
        }
    }

    @Override
    public void remove(T... ts) {
        if (ts != null) {
            // Removes every element equal to any argument; for example, removing a from [a, b, a]
            // leaves [b].
            items.removeAll(Arrays.asList(ts));
            refresh();
        }
    }

    @Override
    public void add(T... ts) {
        if (ts != null) {
            items.addAll(Arrays.asList(ts));
            refresh();
        }
    }

    @Override
    public void setItem(int index, T t) {
        if (t != null && index >= 0 && index < items.size()) {
            items.set(index, t);
            refresh();
        }
    }

    @Override
    public void removeAll(List<T> ts) {
        if (ts != null) {
            items.removeAll(ts);
            refresh();
        }
    }

    @Override
    public void removeAt(int index) {
        if (index >= 0 && index < items.size()) {
            items.remove(index);
            refresh();
        }
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public void addAll(List<T> ts) {
        if (ts != null) {
            items.addAll(ts);
            refresh();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
