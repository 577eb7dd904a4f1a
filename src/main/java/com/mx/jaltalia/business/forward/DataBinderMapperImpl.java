/*
 * Maps this module's layout resources to binding classes for the data-binding runtime. A layout id
 * is first turned into a local constant from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag is then compared with the expected "layout/<name>_0" string before the matching
 * binding is built. getLayoutId runs the reverse path, from tag string to layout id, through
 * InnerLayoutIdLookup. convertBrIdToString turns binding-variable ids into names, and
 * collectDependencies lists the mappers of other modules next to this one.
 */
package com.mx.jaltalia.business.forward;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.forward.databinding.ForwardBrandItemBindingImpl;
import com.mx.jaltalia.business.forward.databinding.ForwardDialogBindingImpl;
import com.mx.jaltalia.business.forward.databinding.ForwardInviteContentBindingImpl;
import com.mx.jaltalia.business.forward.databinding.ForwardPosterContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an absent key, so 0
   * can only mean a layout that is not in the table.
   */
  private static final int LAYOUT_FORWARDBRANDITEM = 1;

  private static final int LAYOUT_FORWARDDIALOG = 2;

  private static final int LAYOUT_FORWARDINVITECONTENT = 3;

  private static final int LAYOUT_FORWARDPOSTERCONTENT = 4;

  /**
   * Keyed by layout resource id; its four entries must stay in step with InnerLayoutIdLookup and
   * with the switch cases in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.c0, LAYOUT_FORWARDBRANDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d0, LAYOUT_FORWARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e0, LAYOUT_FORWARDINVITECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f0, LAYOUT_FORWARDPOSTERCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, which skips every check and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root has no tag fails with a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FORWARDBRANDITEM: {
          // Only this exact tag is accepted; for example, a root tagged "layout/forward_dialog_0"
          // passed with the brand item's layout id reaches the throw below.
          if("layout/forward_brand_item_0".equals(tag)) {
            return new ForwardBrandItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forward_brand_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FORWARDDIALOG: {
          if("layout/forward_dialog_0".equals(tag)) {
            return new ForwardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forward_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FORWARDINVITECONTENT: {
          if("layout/forward_invite_content_0".equals(tag)) {
            return new ForwardInviteContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forward_invite_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FORWARDPOSTERCONTENT: {
          if("layout/forward_poster_content_0".equals(tag)) {
            return new ForwardPosterContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forward_poster_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; once that check passes, the method returns null for
      // every layout id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives a null Integer, which is mapped to 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 through 6 resolve to names; any other id gets null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // New mapper instances are built on every call; the capacity of 12 matches the twelve entries
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.component.album.DataBinderMapperImpl());
    result.add(new app.component.kit.DataBinderMapperImpl());
    result.add(new app.component.video.DataBinderMapperImpl());
    result.add(new com.cyvarel.android.library.style.DataBinderMapperImpl());
    result.add(new com.normenia.android.library.glide.DataBinderMapperImpl());
    result.add(new com.normenia.android.platform.alipay.DataBinderMapperImpl());
    result.add(new com.bridalix.android.library.net.DataBinderMapperImpl());
    result.add(new com.mx.melvono.webapp.DataBinderMapperImpl());
    result.add(new com.mx.melvono.webapp.exp.debugpanel.DataBinderMapperImpl());
    result.add(new com.mx.melvono.webapp.exp.jsapi.DataBinderMapperImpl());
    result.add(new com.mx.jaltalia.foundation.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indexed by variable id, with 0 reserved for "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "data");
      sKeys.put(3, "itemClickListener");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "url");
      sKeys.put(6, "count");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, going from the tag string to the layout resource
     * id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/forward_brand_item_0", com.mx.jaltalia.business.forward.R.layout.c0);
      sKeys.put("layout/forward_dialog_0", com.mx.jaltalia.business.forward.R.layout.d0);
      sKeys.put("layout/forward_invite_content_0", com.mx.jaltalia.business.forward.R.layout.e0);
      sKeys.put("layout/forward_poster_content_0", com.mx.jaltalia.business.forward.R.layout.f0);
    }
  }
}
