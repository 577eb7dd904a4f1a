/*
 * Turns one AlbumMediaItemEntity and a click listener into the look of an album cell. The video
 * icon and the time text show only for video media, the mask and check icon show only when the
 * item is selected, and the listener goes on the cell's root layout. Both setters just set a dirty
 * bit and request a rebind, and executeBindings takes and clears the bits under the lock and
 * touches only the views fed by the changed input. Nothing inside the item is observed, so
 * changing the entity's fields in place does not update the cell until setData or invalidateAll
 * runs again.
 */
package app.component.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.component.album.AlbumMediaEntity;
import app.component.album.AlbumMediaItemEntity;
import app.component.album.BR;
import app.component.album.R;

public class AlbumItemAlbumBindingImpl extends AlbumItemAlbumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only selectIcon is located by id, at slot 5, which matches the cast in the constructor.
    sViewsWithIds.put(R.id.select_icon, 5);
  }

  @NonNull
  private final android.widget.ImageView selectedIcon;
  @NonNull
  private final android.view.View selectedMask;
  @NonNull
  private final android.widget.TextView titleView;

  // 0x1: itemClickListener, 0x2: data, 0x4: rebind all
  private long mDirtyFlags = -1L;

  public AlbumItemAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the length of the bindings array, covering slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AlbumItemAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 observables are watched, since this layout reads plain entity fields rather than
    // observable ones.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[5]
        );
    this.videoIcon.setTag(null);
    this.itemLayout.setTag(null);
    // titleView, selectedMask and selectedIcon are held only in private fields, so callers cannot
    // reach them through the base class.
    this.titleView = (android.widget.TextView) bindings[2];
    this.titleView.setTag(null);
    this.selectedMask = (android.view.View) bindings[3];
    this.selectedMask.setTag(null);
    this.selectedIcon = (android.widget.ImageView) bindings[4];
    this.selectedIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 belongs to both masks 0x5 and 0x6, so the listener and every data-driven view are
      // reapplied.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.itemClickListener == variableId) {
      setItemClickListener((View.OnClickListener) variable);
    }
    else if (BR.data == variableId) {
      setData((AlbumMediaItemEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setData(@Nullable AlbumMediaItemEntity Data) {
    this.mData = Data;
    synchronized(this) {
      // 0x2 falls only in mask 0x6, so a new entity refreshes the icons and the text but leaves
      // the click listener as it is.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  @Override
  public void setItemClickListener(@Nullable View.OnClickListener ItemClickListener) {
    this.mItemClickListener = ItemClickListener;
    synchronized(this) {
      // 0x1 falls only in mask 0x5, so only itemLayout's listener is reapplied.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemClickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, because no observable was ever registered here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and then zeroing the flags under the lock keeps a concurrent setter's bit for the
      // next pass.
      mDirtyFlags = 0;
    }
    java.lang.String dataLabel = null;
    boolean dataSelected = false;
    int dataMediaTypeTypeVideoDataMediaIsPhotoInt8Int0 = 0;
    int dataSelectedInt0Int8 = 0;
    AlbumMediaEntity dataMedia = null;
    android.view.View.OnClickListener itemClickListener = mItemClickListener;
    int mediaTypeTypeVideo = 0;
    app.component.album.AlbumMediaItemEntity data = mData;

    if ((dirtyFlags & 0x6L) != 0) {
        // A null entity leaves the label null, selected false and media null, which hides both the
        // mask and the check icon.
        if (data != null) {
          // read data.label
          dataLabel = data.timeText;
          // read data.selected
          dataSelected = data.selected;
          // read data.media
          dataMedia = data.mediaEntity;
        }
        if ((dirtyFlags & 0x6L) != 0) {
          if(dataSelected) {
                  dirtyFlags |= 0x40L;
          }
          else {
                  dirtyFlags |= 0x20L;
          }
        }


        // read AlbumMediaEntity.TYPE_VIDEO
        mediaTypeTypeVideo = AlbumMediaEntity.TYPE_VIDEO;
        // read data.selected ? View.VISIBLE : View.GONE
        dataSelectedInt0Int8 = ((dataSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


        // read data.media.type
        int dataMediaType = dataMedia != null ? dataMedia.type : 0;
        // read (data.media.type) == (AlbumMediaEntity.TYPE_VIDEO)
        boolean dataMediaTypeTypeVideoMediaTypeTypeVideo = (dataMediaType) == (mediaTypeTypeVideo);


        if ((dirtyFlags & 0x6L) != 0) {
          if(dataMediaTypeTypeVideoMediaTypeTypeVideo) {
                  dirtyFlags |= 0x10L;
          }
          else {
                  dirtyFlags |= 0x8L;
          }
        }
        // read (data.media.type) == (AlbumMediaEntity.TYPE_VIDEO) ? View.VISIBLE : View.GONE
        dataMediaTypeTypeVideoDataMediaIsPhotoInt8Int0 = ((dataMediaTypeTypeVideoMediaTypeTypeVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // A null listener removes any earlier one from the root layout.
        this.itemLayout.setOnClickListener(itemClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // A missing media entity counts as type 0 in the comparison. One visibility drives both
        // videoIcon and titleView, so the time label appears only on video items.
        this.videoIcon.setVisibility(dataMediaTypeTypeVideoDataMediaIsPhotoInt8Int0);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataLabel);
        this.titleView.setVisibility(dataMediaTypeTypeVideoDataMediaIsPhotoInt8Int0);
        // Worked case: selected true makes selectedMask and selectedIcon VISIBLE, and false makes
        // both GONE.
        this.selectedMask.setVisibility(dataSelectedInt0Int8);
        this.selectedIcon.setVisibility(dataSelectedInt0Int8);
    }
  }
}
