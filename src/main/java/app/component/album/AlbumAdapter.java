/*
 * Backs one picker grid. It holds a page's media items, tracks which are selected and enforces the
 * pick limit given at construction. Taps toggle selection and report to a single listener, which
 * the activity uses to retitle and clear the other page. Fragments feed items through setItems and
 * addItems. Video cells get their thumbnails created on an io thread, after which the whole grid
 * is redrawn. Item ids come from the media ids as stable ids.
 */
package app.component.album;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.component.album.databinding.AlbumItemAlbumBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    /**
     * Passed by the fragment to the grid decoration as its gap in dp.
     */
    static final int MIN_GRID_COLUMNS = 2;
    static final int GRID_COLUMNS = 3;
    /**
     * Item count the fragment treats as a filled first screen, and the divisor in getPageCount.
     */
    public static final int PAGE_SIZE = 40;

    private Activity activity;
    private int maxSelectNum;
    /**
     * Holds a single listener, so a second setOnMediaChosenChangeListener call replaces the first;
     * while null, changes go unreported.
     */
    public OnMediaChosenChangeListener listener;
    /**
     * Shared by every cell, so all cells get the same square size computed once in the
     * constructor.
     */
    private ViewGroup.LayoutParams itemLayoutParams;
    private List<AlbumMediaItemEntity> items = new ArrayList<>();

    class ViewHolder extends RecyclerView.ViewHolder {
        AlbumItemAlbumBinding binding;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            binding.itemLayout.setLayoutParams(itemLayoutParams);
        }
    }

    public AlbumAdapter(Activity activity, int maxSelectNum) {
        this.activity = activity;
        this.maxSelectNum = maxSelectNum;
        // With stable ids, the ids from getItemId must be unique per item; two entities sharing a
        // media id would confuse view reuse and change animations.
        setHasStableIds(true);

        // Square cells: screen width minus the gaps, split over the columns
        float w = (AlbumUtil.getScreenWidth(activity) - AlbumUtil.dpToPx(activity, GRID_COLUMNS + 1)) / (float) GRID_COLUMNS;
        float h = w;

        // Width -1 is MATCH_PARENT. For a 1080 px screen where dpToPx gives 12 for 4 dp, each cell
        // is (1080 - 12) / 3 = 356 px high.
        itemLayoutParams = new ViewGroup.LayoutParams(-1, (int) h);
    }

    private void onItemClick(ViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A holder no longer bound to a position reports NO_POSITION; that click is dropped rather
        // than indexing items with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AlbumMediaItemEntity item = items.get(position);
        toggleSelection(item);
    }

    /**
     * Deselecting always succeeds. With a limit of 1, a new pick moves the selection instead of
     * being refused. With a larger limit, a pick beyond it only shows a toast, and the listener is
     * not called; for example, with a limit of 9 and 9 selected, a tenth tap changes nothing.
     */
    private void toggleSelection(AlbumMediaItemEntity item) {
        if (item.selected) {
            item.selected = false;

            if (listener != null) {
                listener.onChanged(this);
            }
        } else {
            if (maxSelectNum == 1) {
                // With a limit of one, at most one other item can be selected, so the loop stops
                // at the first it finds.
                for (AlbumMediaItemEntity e : items) {
                    if (e != item && e.selected) {
                        e.selected = false;
                        break;
                    }
                }

                item.selected = true;

                if (listener != null) {
                    listener.onChanged(this);
                }
            } else {
                int selectedCount = getSelectedItems().size();

                if (selectedCount >= maxSelectNum) {
                    Toast toast = Toast.makeText(activity, activity.getString(R.string.G, maxSelectNum),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    item.selected = true;

                    if (listener != null) {
                        listener.onChanged(this);
                    }
                }
            }
        }

        // Redraws every cell, since the swap case changes two items.
        notifyDataSetChanged();
    }

    /**
     * Runs on an io thread for onBindViewHolder. prepared is set before the thumbnail call, so an
     * item gets at most one job even if that call throws.
     */
    AlbumMediaItemEntity prepareThumbnail(AlbumMediaItemEntity item) throws Exception {
        item.prepared = true;
        item.mediaEntity.thumbPath = AlbumUtil.getVideoThumbnailPath(activity, item.mediaEntity.path);
        return item;
    }

    public void clearSelection() {
        for (AlbumMediaItemEntity e : items) {
            e.selected = false;
        }

        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call by scanning all items in grid order; later selection changes
     * don't alter a list already returned.
     */
    public List<AlbumMediaItemEntity> getSelectedItems() {
        List<AlbumMediaItemEntity> selectedItems = new ArrayList<>();

        for (AlbumMediaItemEntity item : items) {
            if (item.selected) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    /**
     * Float division truncated, plus one: 0 or 39 items give 1, and 40 give 2.
     */
    public int getPageCount() {
        return (int) ((1.0f * items.size()) / PAGE_SIZE) + 1;
    }

    /**
     * Replaces the contents, and null empties the grid; the items are copied into this adapter's
     * own list, so later changes to the passed list don't reach it.
     */
    public void setItems(List<AlbumMediaItemEntity> items) {
        this.items.clear();

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumMediaItemEntity item = items.get(position);
        holder.binding.setData(item);
        // Set on every bind, so the click reads the holder's current adapter position when it
        // happens.
        holder.binding.setItemClickListener(view -> onItemClick(holder, view));

        // A video shows its cached thumbnail from thumbPath. Until that exists, one
        // background job per item creates it and a full redraw then loads it.
        if (item.mediaEntity.type == AlbumMediaEntity.TYPE_VIDEO) {
            if (!TextUtils.isEmpty(item.mediaEntity.thumbPath)) {
                Glide.with(holder.binding.selectIcon).asDrawable()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .load(new File(item.mediaEntity.thumbPath))
                        .into(holder.binding.selectIcon);
            } else if (!item.prepared) {
                // Clears any image left from the holder's previous item while the job runs.
                Glide.with(holder.binding.selectIcon).clear(holder.binding.selectIcon);
                // Create the video thumbnail off the main thread, then redraw
                Observable.just(item)
                        .map(entity -> prepareThumbnail(entity))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AlbumValueObserver<AlbumMediaItemEntity>() {
                            @Override
                            public void onResult(@Nullable AlbumMediaItemEntity item) {
                                // A full redraw, since the item's position may have changed while
                                // the job ran.
                                notifyDataSetChanged();
                            }
                        });
            } else {
                // Prepared but still without a thumbnail path: the job is running or produced
                // none, so the cell stays empty.
                Glide.with(holder.binding.selectIcon).clear(holder.binding.selectIcon);
            }
        } else {
            // Images and GIFs load straight from their file path.
            Glide.with(holder.binding.selectIcon).asDrawable()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .load(new File(item.mediaEntity.path))
                    .into(holder.binding.selectIcon);
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.E, parent, false));
    }

    public void setOnMediaChosenChangeListener(OnMediaChosenChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the current items; null only triggers a redraw.
     */
    public void addItems(List<AlbumMediaItemEntity> items) {
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).mediaEntity.id;
    }

    public interface OnMediaChosenChangeListener {
        void onChanged(AlbumAdapter adapter);
    }
}
