/*
 * Connects the data binding runtime to this module's layouts. It maps a layout resource id to an
 * internal code, checks the root view's tag, and builds the matching binding class. Dependencies
 * are delegated to the base adapters mapper. Two reverse tables turn a layout tag back into a
 * resource id and a variable id into its name.
 */
package app.component.album;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.component.album.databinding.AlbumActivityAlbumBindingImpl;
import app.component.album.databinding.AlbumItemAlbumBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ALBUMACTIVITY = 1;

  private static final int LAYOUT_ALBUMITEM = 2;

  /**
   * Unknown layout ids read as 0, and both getDataBinder methods treat 0 as a layout they do not
   * handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_activity_album, LAYOUT_ALBUMACTIVITY);
    // R.layout.C shares the activity code, so a view inflated from it must carry the
    // "layout/album_activity_album_0" tag, or the lookup throws IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.C, LAYOUT_ALBUMACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_item_album, LAYOUT_ALBUMITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A missing tag on a known layout is an error rather than a null result, because the tag is
    // what selects the binding class.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALBUMACTIVITY: {
          if ("layout/album_activity_album_0".equals(tag)) {
            return new AlbumActivityAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ALBUMITEM: {
          if ("layout/album_item_album_0".equals(tag)) {
            return new AlbumItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_item_album is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * For multi-root layouts this only checks that the first view has a tag, then returns null in
   * every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag gives 0, meaning no layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id without an entry, including 4 to 7 from BR.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.activity, "activity");
      sKeys.put(BR.data, "data");
      sKeys.put(BR.itemClickListener, "itemClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/album_activity_album_0", R.layout.album_activity_album);
      sKeys.put("layout/album_item_album_0", R.layout.album_item_album);
    }
  }
}
