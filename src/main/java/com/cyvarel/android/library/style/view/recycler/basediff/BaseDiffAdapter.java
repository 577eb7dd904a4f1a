/*
 * Adapter for items with a key and an id that sends every change through replaceAll, which
 * computes a DiffUtil diff and dispatches fine-grained notifications. items2 is the list on
 * screen. savedItems is a JSON round-trip copy of the last list and serves as the diff baseline.
 * The add, insert, remove, set and refresh operations build a new list from items2 and pass it to
 * replaceAll. Binding is split into full binds and payload binds.
 */
package com.cyvarel.android.library.style.view.recycler.basediff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public abstract class BaseDiffAdapter<T extends IBaseDiff, V extends RecyclerView.ViewHolder> extends BaseAdapter<T, V> {
    /**
     * Holds separate copies made by the JSON round trip, not the shown objects, and forms the old
     * side of the next diff.
     */
    private List<T> savedItems = new ArrayList<>();
    private List<T> items2 = new ArrayList<>();
    /**
     * Element class that Gson needs to rebuild the copies in savedItems.
     */
    private Class<T> itemClass;
    private Gson gson = new Gson();

    public BaseDiffAdapter(Class<T> itemClass) {
        this.itemClass = itemClass;
        setHasStableIds(true);
    }

    /**
     * Rows match when their keys are equal, and they count as unchanged when their ids are equal.
     * So an item whose id changes under the same key is reported as changed in place, not as
     * removed and re-added.
     */
    private class BaseDiffCallback extends DiffUtil.Callback {
        private List<T> oldItems, newItems;

        private BaseDiffCallback(List<T> oldItems, List<T> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems != null ? oldItems.size() : 0;
        }

        @Override
        public int getNewListSize() {
            return newItems != null ? newItems.size() : 0;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = oldItems.get(oldItemPosition);
            T newItem = newItems.get(newItemPosition);
            return oldItem.getKey().equals(newItem.getKey());
        }

        @Nullable
        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The payload is the new item itself whenever the ids differ, and null otherwise,
            // which makes RecyclerView do a full bind.
            T oldItem = newItems.get(newItemPosition);
            return !areContentsTheSame(oldItemPosition, newItemPosition) ? oldItem : null;
        }
    }


    @Override
    public final void onBindViewHolder(@NonNull V holder, int position, @NonNull List<Object> payload) {
        // An empty payload list means a full bind; otherwise the first payload is the new item
        // from getChangePayload.
        if (payload.isEmpty()) {
            onBindItem(holder, position, getItem(position));
        } else {
            onBindItemPayload(holder, position, (T) payload.get(0));
        }
    }

    /**
     * Left empty because RecyclerView calls the payload variant above, which does all the binding.
     */
    @Override
    public final void onBindViewHolder(V holder, int position) {

    }

    /**
     * onBindViewHolder 时 payload 非空 的回调
     */
    public abstract void onBindItemPayload(V holder, int position, T t);

    public abstract void onBindItem(V holder, int position, T t);

    @Override
    public void insert(int index, T... ts) {
        insertAll(index, Arrays.asList(ts));
    }

    @Override
    public void add(T... ts) {
        addAll(Arrays.asList(ts));
    }

    @Override
    public List<T> getItems() {
        return items2;
    }

    @Override
    public void clear() {
        this.replaceAll(new ArrayList<T>());
    }

    /**
     * Only the first item for each key is kept, in order. Null input becomes an empty list, and
     * the argument list is never changed.
     */
    private List<T> deduplicate(List<T> newList) {
        if (newList == null) {
            newList = new ArrayList<>();
        }
        newList = new ArrayList<>(newList);
        Set<String> keySet = new HashSet<>();
        List<T> deDupList = new ArrayList<>();
        for (T newListT : newList) {
            if (!keySet.contains(newListT.getKey())) {
                keySet.add(newListT.getKey());
                deDupList.add(newListT);
            }
        }
        return deDupList;
    }


    @Override
    public void replaceAll(List<T> newList) {
        // Deduplicating first keeps keys unique, which the key-based diff and the key-derived item
        // ids rely on.
        newList = deduplicate(newList);
        //计算diff
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new BaseDiffCallback(savedItems, new ArrayList<>(newList)));
        //更新data
        diffResult.dispatchUpdatesTo(this);
        // The round trip yields fresh objects, so the next diff compares against this snapshot
        // even if callers later change items in place. If parsing fails, the baseline is left
        // empty and the next diff treats every row as inserted.
        List<T> _newList = JSON.parseList(JSON.toJson(newList), itemClass);
        //更新savedItems
        savedItems.clear();
        if (_newList != null) {
            savedItems.addAll(_newList);
        }
        items2.clear();
        items2.addAll(newList);
    }

    @Nullable
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items2.size()) {
            return items2.get(index);
        }
        return null;
    }

    /**
     * diff 情况下才使用此方法
     */
    public void removeByKey(String key) {
        // Stops at the first match; after deduplication, at most one item has a given key.
        int index = -1;
        for (int i = 0; i < items2.size(); i++) {
            T ti = items2.get(i);
            if (ti.getKey().equals(key)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            removeAt(index);
        }
    }


    @Override
    public void insertAll(int index, List<T> newList) {
        if (newList != null) {
            List<T> list = new ArrayList<>(items2);
            // Any other index outside 0..size makes ArrayList.addAll throw
            // IndexOutOfBoundsException.
            if (list.size() == 0 && index == 0) {
                list.addAll(newList);
            } else {
                list.addAll(index, newList);
            }
            replaceAll(list);
        }
    }

    @Override
    public void remove(T... ts) {
        this.removeAll(Arrays.asList(ts));
    }

    @Override
    public void setItem(int index, T t) {
        if (t != null && index >= 0 && index < items2.size()) {
            // Replaces the item in items2, then refresh diffs against savedItems, so a changed id
            // under the same key shows as an in-place change.
            items2.set(index, t);
            refresh();
        }
    }

    @Override
    public void removeAll(List<T> newList) {
        if (newList != null) {
            List<T> list = new ArrayList<>(items2);
            // Matches by equals, not by key, and then diffs the remaining list.
            list.removeAll(newList);
            replaceAll(list);
        }
    }

    @Override
    public void removeAt(int index) {
        if (index >= 0 && index < items2.size()) {
            List<T> list = new ArrayList<>(items2);
            list.remove(index);
            replaceAll(list);
        }
    }

    @Override
    public void refresh() {
        // Running replaceAll on a copy of the current list diffs it against the last snapshot,
        // which picks up in-place edits.
        List<T> list = new ArrayList<>(items2);
        replaceAll(list);
    }

    @Override
    public void addAll(List<T> newList) {
        if (newList != null) {
            List<T> list = new ArrayList<>(items2);
            list.addAll(newList);
            replaceAll(list);
        }
    }

    /**
     * 获取 条数
     */
    @Override
    public int getItemCount() {
        return items2.size();
    }

    /**
     * final 使衍生子类不能覆写此方法,  衍生子类需要覆写请使用 BaseAdapter
     */
    @Override
    public final long getItemId(int position) {
        T t = getItem(position);
        if (t == null) {
            return new Random().nextLong();
        }
        // The id is derived from the key, so a row keeps its id when it moves; for example, key a7
        // hashes the string a7BaseDiffAdapter2.
        String key = t.getKey() + BaseDiffAdapter.class.getSimpleName() + t.getKey().length();
        return key.hashCode();
    }

}
