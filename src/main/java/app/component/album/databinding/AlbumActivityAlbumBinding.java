/*
 * Exposes the views of the album_activity_album layout as typed public fields and holds the
 * AlbumActivity variable that the layout's expressions read. Callers get an instance from one of
 * the static inflate overloads or from bind on a view that already exists. Every path goes through
 * ViewDataBinding with this layout id, and the overloads without a component fill in
 * DataBindingUtil's default component. The concrete subclass implements setActivity and turns the
 * stored activity into view state, while getActivity only reads back the last value set.
 */
package app.component.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.component.album.AlbumActivity;
import app.component.album.AlbumStatusBarFillView;
import app.component.album.R;

/**
 * The class is abstract so the layout's binding logic can live in a subclass.
 * ViewDataBinding.inflateInternal and bind return that subclass, and the factories below cast it
 * back to this type.
 */
public abstract class AlbumActivityAlbumBinding extends ViewDataBinding {
  @NonNull
  public final View emptyView;

  @NonNull
  public final View leftIndicator;

  @NonNull
  public final TextView leftTab;

  @NonNull
  public final TextView middleTab;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View rightIndicator;

  @NonNull
  public final TextView rightTab;

  @NonNull
  public final View selectionBar;

  @NonNull
  public final AlbumStatusBarFillView statusBarFill;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected AlbumActivity mActivity;

  /**
   * The views arrive already resolved and are only stored here. _localFieldCount is passed on to
   * the base class, which sizes its table of watched observables from it.
   */
  protected AlbumActivityAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager, AlbumStatusBarFillView statusBarFill, View selectionBar,
      ProgressBar progressBar, View emptyView, TextView leftTab, TextView middleTab,
      TextView rightTab, View leftIndicator, View rightIndicator, ConstraintLayout toolbarLayout,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.statusBarFill = statusBarFill;
    this.selectionBar = selectionBar;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
    this.leftTab = leftTab;
    this.middleTab = middleTab;
    this.rightTab = rightTab;
    this.leftIndicator = leftIndicator;
    this.rightIndicator = rightIndicator;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
  }

  /**
   * The implementation accepts null. In that case the tabs lose their click listeners and the
   * title has no text to show.
   */
  public abstract void setActivity(@Nullable AlbumActivity activity);

  @Nullable
  public AlbumActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * is not added to it.
   */
  @NonNull
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (AlbumActivityAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.album_activity_album, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AlbumActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (AlbumActivityAlbumBinding)ViewDataBinding.inflateInternal(inflater, R.layout.album_activity_album, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from album_activity_album instead of inflating a new
   * one.
   */
  public static AlbumActivityAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlbumActivityAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlbumActivityAlbumBinding)ViewDataBinding.bind(component, view, R.layout.album_activity_album);
  }
}
