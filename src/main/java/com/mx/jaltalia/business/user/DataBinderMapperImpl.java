/*
 * Maps this module's layouts to their data-binding classes for the androidx data binding runtime.
 * A layout id is first turned into a local constant through LAYOUT_IDS. The root view's tag is
 * then checked against the expected tag before the binding is built, and a mismatched or missing
 * tag throws. collectDependencies lists the mappers of other modules so that their layouts are
 * handled there. Two nested holder classes, loaded on first use, map binding ids to names and tags
 * back to layout ids.
 */
package com.mx.jaltalia.business.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.user.databinding.UserActivityCropPortraitBindingImpl;
import com.mx.jaltalia.business.user.databinding.UserActivityLoginBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for an unknown id, and the
   * lookups treat 0 as not belonging to this module.
   */
  private final static int LAYOUT_USER_ACTIVITYCROPPORTRAIT = 1;

  private final static int LAYOUT_USER_ACTIVITYLOGIN = 2;

  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(2);

  static {
    LAYOUT_IDS.put(R.layout.user_activity_crop_portrait, LAYOUT_USER_ACTIVITYCROPPORTRAIT);
    LAYOUT_IDS.put(R.layout.user_activity_login, LAYOUT_USER_ACTIVITYLOGIN);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 12 matches the number of mappers added below.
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

  @Override
  public String convertBrIdToString(int localizedId) {
    return InnerBrLookup.BR_KEYS.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, skips the tag check and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag both selects and validates the binding, so a missing tag is an error here rather
      // than a null return.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USER_ACTIVITYCROPPORTRAIT: {
          if("layout/user_activity_crop_portrait_0".equals(tag)) {
            return new UserActivityCropPortraitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_crop_portrait is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_ACTIVITYLOGIN: {
          if("layout/user_activity_login_0".equals(tag)) {
            return new UserActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array returns null, and only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a known layout id returns null here once its tag has been
      // checked.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.LAYOUT_ID_MAP.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * The key is the binding id and the value is its property name; get returns null for an id not
     * listed here.
     */
    static final SparseArray<String> BR_KEYS = new SparseArray<String>(7);

    static {
      BR_KEYS.put(0, "_all");
      BR_KEYS.put(1, "activity");
      BR_KEYS.put(2, "data");
      BR_KEYS.put(3, "itemClickListener");
      BR_KEYS.put(4, "viewModel");
      BR_KEYS.put(5, "url");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(2);

    static {
      // The reverse of the tag checks in getDataBinder: each tag resolves to the layout whose
      // check accepts that tag.
      LAYOUT_ID_MAP.put("layout/user_activity_crop_portrait_0", R.layout.user_activity_crop_portrait);
      LAYOUT_ID_MAP.put("layout/user_activity_login_0", R.layout.user_activity_login);
    }
  }
}
