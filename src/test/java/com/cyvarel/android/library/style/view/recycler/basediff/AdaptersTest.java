/*
 * Tests BaseAdapter and BaseDiffAdapter by attaching each to a RecyclerView with no item animator
 * and reading the children's texts after a manual measure and layout. NameAdapter covers
 * index-based edits and item clicks. RowAdapter with Row items covers removal of duplicate keys,
 * stable item ids, and rebinding changed rows through onBindItemPayload rather than onBindItem.
 */
package com.cyvarel.android.library.style.view.recycler.basediff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    static class Holder extends RecyclerView.ViewHolder {
        Holder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
        }
    }

    static class NameAdapter extends BaseAdapter<String, Holder> {
        @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return new Holder(parent); }

        @Override public void onBindViewHolder(@NonNull Holder holder, int position) { ((TextView) holder.itemView).setText(getItem(position)); }
    }

    /**
     * The tests treat rows with equal keys from getKey as the same row and a different getId as
     * changed content. Row is public with a no-argument constructor, and RowAdapter passes
     * Row.class to its base.
     */
    public static class Row implements IBaseDiff {
        String key, id, title;

        public Row() { }

        Row(String key, String id, String title) { this.key = key; this.id = id; this.title = title; }

        @NonNull @Override public String getId() { return id; }

        @NonNull @Override public String getKey() { return key; }
    }

    static class RowAdapter extends BaseDiffAdapter<Row, Holder> {
        /**
         * Records each bind as full or payload together with the row's title, so a test can tell
         * which bind path a change took.
         */
        final List<String> binds = new ArrayList<>();

        RowAdapter() { super(Row.class); }

        @NonNull @Override public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) { return new Holder(parent); }

        @Override public void onBindItem(Holder holder, int position, Row row) {
            binds.add("full:" + row.title);
            ((TextView) holder.itemView).setText(row.title);
        }

        @Override public void onBindItemPayload(Holder holder, int position, Row row) {
            binds.add("payload:" + row.title);
            ((TextView) holder.itemView).setText(row.title);
        }
    }

    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // With no item animator, changes show up in the next layout pass without animated children
        // lingering among the ones read.
        rv.setItemAnimator(null);
        rv.setAdapter(adapter);
        return rv;
    }

    /**
     * Measures and lays the list out at 480 by 800 so pending adapter changes reach the children,
     * then returns each child's text in order; every row in these tests fits, so the result covers
     * all items.
     */
    private static List<String> shown(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(((TextView) rv.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void baseAdapterListsUpdatesAndClicksItems() {
        NameAdapter adapter = new NameAdapter();
        RecyclerView rv = list(adapter);
        adapter.add("a", "b");
        adapter.insert(0, "z");
        adapter.insert(3, "end"); // an index equal to the size appends
        adapter.setItem(1, "A");
        // Trace: add gives [a, b], insert 0 gives [z, a, b], insert 3 appends end, and setItem 1
        // replaces a, leaving [z, A, b, end].
        assertEquals(Arrays.asList("z", "A", "b", "end"), shown(rv));
        adapter.removeAt(0);
        // remove takes the item rather than an index: removeAt 0 drops z, then b is removed by
        // value, leaving [A, end].
        adapter.remove("b");
        assertEquals(Arrays.asList("A", "end"), shown(rv));

        List<String> clicked = new ArrayList<>();
        adapter.setItemClickListener((position, item) -> clicked.add(position + ":" + item));
        // performItemClick takes the holder, and the listener receives position 0 and item A.
        adapter.performItemClick(rv.findViewHolderForAdapterPosition(0));
        assertEquals(Arrays.asList("0:A"), clicked);
    }

    @Test
    public void diffAdapterDedupesByKeyAndRebindsChangedContentWithPayload() {
        RowAdapter adapter = new RowAdapter();
        RecyclerView rv = list(adapter);
        // The third Row repeats key k1, so only the first item with that key is kept and two rows
        // show.
        adapter.replaceAll(Arrays.asList(new Row("k1", "v1", "one"), new Row("k2", "v1", "two"), new Row("k1", "v9", "dup")));
        assertEquals(Arrays.asList("one", "two"), shown(rv));
        // The id of the k1 row is saved to check that it survives an in-place change and differs
        // once that row is gone.
        long firstId = adapter.getItemId(0);

        // same key, new id: the row is changed in place and bound with the new item as payload
        adapter.binds.clear();
        adapter.setItem(0, new Row("k1", "v2", "one*"));
        assertEquals(Arrays.asList("one*", "two"), shown(rv));
        assertEquals(Arrays.asList("payload:one*"), adapter.binds);
        // The same key keeps the same item id.
        assertEquals(firstId, adapter.getItemId(0));

        // an item edited in place is still seen as changed (the snapshot is a copy)
        adapter.binds.clear();
        Row two = adapter.getItem(1);
        two.id = "v3";
        two.title = "two*";
        // refresh is called with no new list, yet it still finds row two changed and rebinds only
        // that row, through the payload path.
        adapter.refresh();
        assertEquals(Arrays.asList("one*", "two*"), shown(rv));
        assertEquals(Arrays.asList("payload:two*"), adapter.binds);

        adapter.insert(2, new Row("k3", "v1", "three")); // index == size appends
        // Trace: the insert at index 2 appends three, giving [one*, two*, three], and removing key
        // k1 leaves [two*, three].
        adapter.removeByKey("k1");
        assertEquals(Arrays.asList("two*", "three"), shown(rv));
        // Row 0 is now the k2 row, whose item id differs from the saved k1 id.
        assertNotEquals(firstId, adapter.getItemId(0));
        adapter.add(adapter.getItem(0)); // an item already shown stays once
        assertEquals(Arrays.asList("two*", "three"), shown(rv));
    }
}
