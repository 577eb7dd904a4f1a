/*
 * Exposes the views of the album_item_album layout as typed fields and holds the two inputs of one
 * album cell: the AlbumMediaItemEntity it shows and the cell's click listener. Instances come from
 * the inflate overloads or from bind on an existing view. All of these go through ViewDataBinding
 * with that layout id and, when none is given, the default binding component. The subclass
 * implements both setters and turns the stored values into view state, while the getters only read
 * back the last values set.
 */
package app.component.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.component.album.AlbumMediaItemEntity;
import app.component.album.R;

public abstract class AlbumItemAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView videoIcon;

  @Bindable
  protected AlbumMediaItemEntity mData;

  /**
   * The same applies here with BR.itemClickListener. Null is accepted and leaves the cell's root
   * layout with no click listener.
   */
  @Bindable
  protected View.OnClickListener mItemClickListener;

  /**
   * Only three views are public. The subclass keeps the other views of the layout in its own
   * private fields.
   */
  protected AlbumItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView videoIcon, ConstraintLayout itemLayout, ImageView selectIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoIcon = videoIcon;
    this.itemLayout = itemLayout;
    this.selectIcon = selectIcon;
  }

  public abstract void setData(@Nullable AlbumMediaItemEntity data);

  @Nullable
  public AlbumMediaItemEntity getData() {
    return mData;
  }

  public abstract void setItemClickListener(@Nullable View.OnClickListener itemClickListener);

  @Nullable
  public View.OnClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static AlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the cell takes layout parameters from root but is not added to it.
   */
  @NonNull
  public static AlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AlbumItemAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.album_item_album, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlbumItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AlbumItemAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.album_item_album, null, false, component);
  }

  /**
   * Wraps a cell view that was already inflated from album_item_album instead of inflating a new
   * one.
   */
  public static AlbumItemAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumItemAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumItemAlbumBinding)ViewDataBinding.bind(component, view, R.layout.album_item_album);
  }
}
