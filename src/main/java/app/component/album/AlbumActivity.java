/*
 * Runs the media picker screen. It reads its limits from the launching intent, asks for storage
 * read permission, then builds one or two grid pages in a ViewPager, each backed by its own
 * AlbumAdapter. Selection listeners on the adapters update the observable title and clear the
 * other adapter, so normally only one page holds picks. Submitting gathers that page's picks,
 * compresses images through AlbumCompressUtil off the main thread and returns the list as the
 * activity result under "selectedMediaList", which AlbumManager reads back. setupViewPager must
 * run after the binding exists and after the extras are read.
 */
package app.component.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.component.album.databinding.AlbumActivityAlbumBinding;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends AppCompatActivity {

    /**
     * Index of the page shown, kept in step by the page change listener; it is public and
     * observable so the bound layout can follow it.
     */
    public ObservableInt currentTab = new ObservableInt(0);

    /**
     * Header text bound into the layout; it starts as the empty-selection string and is
     * re-formatted with the picked count on each selection change.
     */
    public ObservableField<String> title = new ObservableField<>();

    /**
     * Image page adapter, limited to selectPicMaxNum picks; it stays null in video-only mode.
     */
    private AlbumAdapter primaryAdapter;
    /**
     * Video page adapter, always limited to one pick; it is null unless onlySelectVideo or
     * canSelectVideo is set.
     */
    @Nullable
    private AlbumAdapter secondaryAdapter;

    private int selectPicMaxNum = 1;
    private boolean canSelectVideo = false;
    private boolean canSelectGif = false;
    private boolean onlySelectVideo = false;

    private AlbumActivityAlbumBinding binding;

    /**
     * Expects the launching intent to carry a bundle under "extra". Each missing key falls back to
     * its default, so a bare bundle gives a single-image picker without videos or GIFs.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extra = intent.getBundleExtra("extra");

        selectPicMaxNum = extra.getInt("selectPicMaxNum", 1);
        canSelectVideo = extra.getBoolean("canSelectVideo", false);
        canSelectGif = extra.getBoolean("canSelectGif", false);
        onlySelectVideo = extra.getBoolean("onlySelectVideo", false);
    }

    /**
     * Both adapters are created before the AlbumPagerAdapter, whose constructor reads these
     * fields; reversing the order would hand the fragments null adapters.
     */
    private void setupViewPager() {
        if (onlySelectVideo) {
            secondaryAdapter = new AlbumAdapter(this, 1);
            secondaryAdapter.setOnMediaChosenChangeListener(adapter -> {
                onVideoOnlySelectionChanged(adapter);
            });

            binding.middleTab.setVisibility(View.GONE);
        } else {
            primaryAdapter = new AlbumAdapter(this, selectPicMaxNum);
            primaryAdapter.setOnMediaChosenChangeListener(adapter -> onPrimarySelectionChanged(adapter));

            if (canSelectVideo) {
                secondaryAdapter = new AlbumAdapter(this, 1);
                secondaryAdapter.setOnMediaChosenChangeListener(adapter -> onSecondarySelectionChanged(adapter));

                // With video off and outside video-only mode, the middle tab keeps whatever
                // visibility the layout gives it.
                binding.middleTab.setVisibility(View.VISIBLE);
            }
        }

        // One page in video-only mode, otherwise up to two, so every page's fragment is kept alive
        // while swiping.
        binding.viewPager.setOffscreenPageLimit(onlySelectVideo ? 1 : 2);
        binding.viewPager.setAdapter(new AlbumPagerAdapter(getSupportFragmentManager(), canSelectVideo));

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab.set(position);

                // The selected tab's title is shown in bold
                if (position == 0) {
                    binding.leftTab.setTypeface(null, Typeface.BOLD);
                    binding.middleTab.setTypeface(null, Typeface.NORMAL);
                } else {
                    binding.leftTab.setTypeface(null, Typeface.NORMAL);
                    binding.middleTab.setTypeface(null, Typeface.BOLD);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Handler for video-only mode, where primaryAdapter is null, so in practice only the title
     * changes.
     */
    private void onVideoOnlySelectionChanged(AlbumAdapter adapter) {
        int selectedCount = adapter.getSelectedItems().size();

        if (selectedCount > 0) {
            title.set(getString(R.string.C, selectedCount));

            if (primaryAdapter != null) {
                primaryAdapter.clearSelection();
            }
        } else {
            title.set(getString(R.string.E));
        }
    }

    /**
     * Runs after the image adapter changes state. Any image pick clears the video page's picks, so
     * the two pages never both hold a selection; for example, three images picked formats the
     * title with 3.
     */
    private void onPrimarySelectionChanged(AlbumAdapter adapter) {
        int selectedCount = adapter.getSelectedItems().size();

        if (selectedCount > 0) {
            title.set(getString(R.string.B, selectedCount));

            if (secondaryAdapter != null) {
                secondaryAdapter.clearSelection();
            }
        } else {
            title.set(getString(R.string.E));
        }
    }

    /**
     * Installed only when canSelectVideo is set outside video-only mode, where primaryAdapter
     * always exists, so the unchecked call below holds.
     */
    private void onSecondarySelectionChanged(AlbumAdapter adapter) {
        int selectedCount = adapter.getSelectedItems().size();

        if (selectedCount > 0) {
            title.set(getString(R.string.C, selectedCount));
            primaryAdapter.clearSelection();
        } else {
            title.set(getString(R.string.E));
        }
    }

    /**
     * The image page wins when it has picks; the video page is used only when the image page has
     * none. Entities are passed on as they are, so the compression step rewrites their paths and
     * sizes in place.
     */
    public void submitSelection() {
        ArrayList<AlbumMediaEntity> selectedMediaList = new ArrayList<>();

        if (primaryAdapter != null && primaryAdapter.getSelectedItems().size() > 0) {
            for (AlbumMediaItemEntity itemEntity : primaryAdapter.getSelectedItems()) {
                selectedMediaList.add(itemEntity.mediaEntity);
            }
        } else if (secondaryAdapter != null && secondaryAdapter.getSelectedItems().size() > 0) {
            for (AlbumMediaItemEntity itemEntity : secondaryAdapter.getSelectedItems()) {
                selectedMediaList.add(itemEntity.mediaEntity);
            }
        }

        // Shown while compression runs; the screen closes when the result arrives, so nothing here
        // hides them again.
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);

        AlbumCompressUtil.compressListAsync(this, selectedMediaList).subscribe(new AlbumValueObserver<ArrayList<AlbumMediaEntity>>() {
            @Override
            public void onResult(@Nullable ArrayList<AlbumMediaEntity> result) {
                // An error during compression arrives here as an empty list, so the caller still
                // gets RESULT_OK, just with nothing picked.
                Intent data = new Intent();
                data.putExtra("selectedMediaList", result);

                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Every way out, including a denied permission, plays this exit animation.
        overridePendingTransition(R.anim.m, R.anim.o);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AlbumUtil.setTransparentBars(this, false);
        super.onCreate(savedInstanceState);

        // Set before the binding is created so the first bind already shows the empty-selection
        // title.
        title.set(getString(R.string.E));
        binding = DataBindingUtil.setContentView(this, R.layout.C);
        // Hands the activity to the binding, whose title and currentTab fields are observable.
        binding.setActivity(this);

        // Extras must be read before setupViewPager, which branches on them.
        readIntentExtras();

        // When permission is already granted, the pages are built now; otherwise the pager stays
        // without an adapter until onRequestPermissionsResult sees a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            setupViewPager();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Matches the code passed to requestPermissions in onCreate; other codes are ignored here.
        if (requestCode == 1234) {
            // Any denied entry closes the picker, and so does an empty grantResults, which an
            // interrupted request gives.
            if (grantResults.length == 0) {
                finish();
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finish();
                    return;
                }
            }

            // Reached only when every entry in grantResults is granted.
            setupViewPager();
        }
    }

    /**
     * Layout click handler: the first id scrolls smoothly to page 0, the second to page 1, and the
     * third submits the picks.
     */
    public void onViewClick(View view) {
        if (view.getId() == R.id.E) {
            binding.viewPager.setCurrentItem(0, true);
        } else if (view.getId() == R.id.F) {
            binding.viewPager.setCurrentItem(1, true);
        } else if (view.getId() == R.id.G) {
            submitSelection();
        }
    }

    /**
     * Builds its fragment list once, in the constructor, from the adapters the activity already
     * holds; getCount follows that list, so it is 1 or 2.
     */
    class AlbumPagerAdapter extends FragmentPagerAdapter {
        private List<AlbumFragment> fragments = new ArrayList<>();

        AlbumPagerAdapter(FragmentManager fm, boolean canSelectVideo) {
            super(fm);

            // Video-only mode gives a single video page. Otherwise the image page, honouring
            // canSelectGif, comes first at position 0, followed by the video page when enabled.
            if (onlySelectVideo) {
                AlbumFragment fragment = new AlbumFragment();
                fragment.setLoadMode(AlbumFragment.MODE_SECOND_PAGE);
                fragment.setAdapter(secondaryAdapter);

                fragments.add(fragment);
            } else {
                AlbumFragment fragment = new AlbumFragment();
                fragment.setLoadMode(AlbumFragment.MODE_FIRST_PAGE);
                fragment.setShowGif(canSelectGif);
                fragment.setAdapter(primaryAdapter);

                fragments.add(fragment);

                if (canSelectVideo) {
                    AlbumFragment videoFragment = new AlbumFragment();
                    videoFragment.setAdapter(secondaryAdapter);
                    videoFragment.setLoadMode(AlbumFragment.MODE_SECOND_PAGE);

                    fragments.add(videoFragment);
                }
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
