/*
 * Shows one picker page: a three-column grid that loads media page by page from AlbumModel into
 * the adapter handed over by the activity. The load mode picks images, optionally with GIFs, or
 * videos. Loading starts when the view is set up, or when the page becomes visible without having
 * loaded. It then continues as the user scrolls near the end. The loading and hasMore flags keep
 * the scroll listener from starting overlapping or pointless loads.
 */
package app.component.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AlbumFragment extends Fragment {
    static final int MODE_FIRST_PAGE = 1;
    static final int MODE_SECOND_PAGE = 2;

    /**
     * Next page number to request; it starts at 1 and advances after each result, even an empty
     * one.
     */
    private int page;
    private boolean loading;
    private boolean hasMore;
    /**
     * True once a load has started for the current view; it is reset in onCreateView so a
     * recreated view loads again.
     */
    private boolean loaded;

    private int loadMode;

    private AlbumAdapter adapter;
    private boolean showGif = false;
    private GridLayoutManager layoutManager;

    /**
     * loaded and loading are set before the request, so neither the scroll listener nor
     * setUserVisibleHint starts another one meanwhile.
     */
    private void loadData() {
        loaded = true;
        loading = true;

        if (loadMode == MODE_FIRST_PAGE) {
            loadPageWithFilter();
        } else {
            loadPageSimple();
        }
    }

    private void loadPageWithFilter() {
        AlbumModel.getInstance()
                .loadImages(getActivity(), showGif, page)
                .subscribe(new AlbumValueObserver<List<AlbumMediaItemEntity>>() {
                    @Override
                    public void onResult(@Nullable List<AlbumMediaItemEntity> list) {
                        loading = false;

                        // An empty or null page ends scroll-driven loading.
                        if (list == null || list.size() == 0) {
                            hasMore = false;
                        }

                        // After the fragment detaches, items are no longer added, but the page
                        // number still advances.
                        if (getActivity() != null) {
                            adapter.addItems(list);
                        }

                        // The empty-state view appears only when the very first page found
                        // nothing.
                        if (page == 1 && adapter.getItemCount() == 0 && getView() != null) {
                            getView().findViewById(R.id.y).setVisibility(View.VISIBLE);
                        }

                        page++;

                        // Keep loading the first pages until the grid is filled
                        if ((page == 2 || page == 3) && adapter.getItemCount() < AlbumAdapter.PAGE_SIZE) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * Same flow as loadPageWithFilter, but it asks for videos and has no GIF choice.
     */
    private void loadPageSimple() {
        AlbumModel.getInstance()
                .loadVideos(getActivity(), page)
                .subscribe(new AlbumValueObserver<List<AlbumMediaItemEntity>>() {
                    @Override
                    public void onResult(@Nullable List<AlbumMediaItemEntity> list) {
                        loading = false;

                        if (list == null || list.size() == 0) {
                            hasMore = false;
                        }

                        if (getActivity() != null) {
                            adapter.addItems(list);
                        }

                        if (page == 1 && adapter.getItemCount() == 0 && getView() != null) {
                            getView().findViewById(R.id.y).setVisibility(View.VISIBLE);
                        }

                        page++;

                        if ((page == 2 || page == 3) && adapter.getItemCount() < AlbumAdapter.PAGE_SIZE) {
                            loadData();
                        }
                    }
                });
    }

    /**
     * Must be set before the view is created, since onActivityCreated attaches it to the list.
     */
    public void setAdapter(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter belongs to the activity and outlives this view, so it is emptied and paging
        // restarts from page 1 before the first load.
        if (adapter != null) {
            adapter.setItems(null);
        }

        page = 1;
        hasMore = true;
        loading = false;
        loaded = false;

        final RecyclerView mediaListView = getView().findViewById(R.id.L);
        mediaListView.setAdapter(adapter);
        // With clipToPadding off, cells scroll into the top and bottom padding instead of being
        // cut off at its edge.
        mediaListView.setClipToPadding(false);
        // Top padding is 54 dp plus the status bar height; bottom padding is 60 dp.
        mediaListView.setPadding(0, AlbumUtil.dpToPx(getContext(), 54)
                + AlbumStatusBarFillView.getStatusBarHeight(getContext()), 0, AlbumUtil.dpToPx(getContext(), 60));
        // MIN_GRID_COLUMNS is passed as the gap in dp.
        mediaListView.addItemDecoration(new AlbumGridOnlyInsideItemDecoration(
                getActivity(),
                AlbumAdapter.GRID_COLUMNS,
                AlbumAdapter.MIN_GRID_COLUMNS));
        mediaListView.setLayoutManager(layoutManager = new GridLayoutManager(getContext(), AlbumAdapter.GRID_COLUMNS));

        mediaListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (adapter == null || loading || !hasMore || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }

                // Load the next page when the last row comes into view
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - AlbumAdapter.GRID_COLUMNS) {
                    loadData();
                }
            }
        });

        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        loaded = false;
        return inflater.inflate(R.layout.D, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads on first becoming visible; the getActivity check skips calls that come before the
        // fragment is attached.
        if (isVisibleToUser && !loaded && getActivity() != null) {
            loadData();
        }
    }
}
