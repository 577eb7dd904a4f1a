/*
 * Maps layout resource ids and view tags of this package to their binding classes, and gives names
 * for binding-variable ids. getDataBinder looks a layout id up in layoutCodes to get a small local
 * code, checks the root view's tag against the expected layout name, and builds the matching
 * binding. getLayoutId goes the other way, from a tag name to the layout id. collectDependencies
 * hands back mappers from other packages, and all lookup tables are static, filled once in static
 * initializers and only read afterwards.
 */
package com.mx.jaltalia.business.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.databinding.MainActivityActivityDetailBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainActivityMainBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainActivityMapBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainActivityScanBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainActivitySettingsBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainActivitySplashBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainDialogSplashPermissionBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainFragmentHomeItemBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeBannerItemBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeBrandItemBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeItemActivityBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeItemBottomBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeItemEmptyBindingImpl;
import com.mx.jaltalia.business.main.databinding.MainHomeItemTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this package" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYDETAIL = 1;

  private static final int LAYOUT_MAIN = 2;

  private static final int LAYOUT_MAP = 3;

  private static final int LAYOUT_SCAN = 4;

  private static final int LAYOUT_SETTINGS = 5;

  private static final int LAYOUT_SPLASH = 6;

  private static final int LAYOUT_SPLASHPERMISSION = 7;

  private static final int LAYOUT_FRAGMENTHOMEITEM = 8;

  private static final int LAYOUT_HOMEBANNERITEM = 9;

  private static final int LAYOUT_HOMEBRANDITEM = 10;

  private static final int LAYOUT_HOMEITEMACTIVITY = 11;

  private static final int LAYOUT_HOMEITEMBOTTOM = 12;

  private static final int LAYOUT_HOMEITEMEMPTY = 13;

  private static final int LAYOUT_HOMEITEMTOP = 14;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ codes above. Its 14 entries must stay in step
   * with the switch in getDataBinder and with InnerLayoutIdLookup, which pairs the same ids with
   * their tag names.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(14);

  static {
    layoutCodes.put(R.layout.e0, LAYOUT_ACTIVITYDETAIL);
    layoutCodes.put(R.layout.f0, LAYOUT_MAIN);
    layoutCodes.put(R.layout.g0, LAYOUT_MAP);
    layoutCodes.put(R.layout.h0, LAYOUT_SCAN);
    layoutCodes.put(R.layout.i0, LAYOUT_SETTINGS);
    layoutCodes.put(R.layout.j0, LAYOUT_SPLASH);
    layoutCodes.put(R.layout.k0, LAYOUT_SPLASHPERMISSION);
    layoutCodes.put(R.layout.l0, LAYOUT_FRAGMENTHOMEITEM);
    layoutCodes.put(R.layout.m0, LAYOUT_HOMEBANNERITEM);
    layoutCodes.put(R.layout.n0, LAYOUT_HOMEBRANDITEM);
    layoutCodes.put(R.layout.o0, LAYOUT_HOMEITEMACTIVITY);
    layoutCodes.put(R.layout.p0, LAYOUT_HOMEITEMBOTTOM);
    layoutCodes.put(R.layout.q0, LAYOUT_HOMEITEMEMPTY);
    layoutCodes.put(R.layout.r0, LAYOUT_HOMEITEMTOP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of new mapper instances is built on each call, in the order added below; the
    // capacity of 12 matches the twelve adds.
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
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 4 gives "viewModel" while 8 or a
    // negative id gives null.
    return InnerBrLookup.namesByBrId.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.f0 maps to LAYOUT_MAIN (2). An id not put in layoutCodes yields 0, so
    // the method skips straight to the final return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to belong here, and a null tag is a hard
      // error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag string for its layout. A view whose tag names a
      // different layout throws IllegalArgumentException carrying the received tag, so a wrong
      // pairing of view and layout id is not bound.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDETAIL: {
          if("layout/main_activity_activity_detail_0".equals(tag)) {
            return new MainActivityActivityDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_MAIN: {
          if("layout/main_activity_main_0".equals(tag)) {
            return new MainActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAP: {
          if("layout/main_activity_map_0".equals(tag)) {
            return new MainActivityMapBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_map is invalid. Received: " + tag);
        }
        case  LAYOUT_SCAN: {
          if("layout/main_activity_scan_0".equals(tag)) {
            return new MainActivityScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGS: {
          if("layout/main_activity_settings_0".equals(tag)) {
            return new MainActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASH: {
          if("layout/main_activity_splash_0".equals(tag)) {
            return new MainActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHPERMISSION: {
          if("layout/main_dialog_splash_permission_0".equals(tag)) {
            return new MainDialogSplashPermissionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_dialog_splash_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEITEM: {
          if("layout/main_fragment_home_item_0".equals(tag)) {
            return new MainFragmentHomeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBANNERITEM: {
          if("layout/main_home_banner_item_0".equals(tag)) {
            return new MainHomeBannerItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEBRANDITEM: {
          if("layout/main_home_brand_item_0".equals(tag)) {
            return new MainHomeBrandItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_brand_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMACTIVITY: {
          if("layout/main_home_item_activity_0".equals(tag)) {
            return new MainHomeItemActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_item_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMBOTTOM: {
          if("layout/main_home_item_bottom_0".equals(tag)) {
            return new MainHomeItemBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_item_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMEMPTY: {
          if("layout/main_home_item_empty_0".equals(tag)) {
            return new MainHomeItemEmptyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMTOP: {
          if("layout/main_home_item_top_0".equals(tag)) {
            return new MainHomeItemTopBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_home_item_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in layoutCodes, since every known code either returns a
    // binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a layout of this package a null tag still
      // throws, and because the switch has no cases any tagged input falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup. 0 also stands for an unknown name:
    // "layout/main_activity_main_0" gives R.layout.f0, but any other string gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdsByName.get(tag);
    // The null check is needed because unboxing a null Integer would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The table sits in a nested class so it is filled only when that class is first used, at the
   * first convertBrIdToString call, under Java class-initialization rules. Ids 0 to 7 each map to
   * a name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> namesByBrId = new SparseArray<String>(9);

    static {
      namesByBrId.put(0, "_all");
      namesByBrId.put(1, "activity");
      namesByBrId.put(2, "data");
      namesByBrId.put(3, "itemClickListener");
      namesByBrId.put(4, "viewModel");
      namesByBrId.put(5, "url");
      namesByBrId.put(6, "itemData");
      namesByBrId.put(7, "count");
    }
  }

  /**
   * The same lazy holder pattern applies: the name table is built on the first getLayoutId call
   * with a non-null tag. Each key is the string that the matching case in getDataBinder compares
   * the tag against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(14);

    static {
      layoutIdsByName.put("layout/main_activity_activity_detail_0", R.layout.e0);
      layoutIdsByName.put("layout/main_activity_main_0", R.layout.f0);
      layoutIdsByName.put("layout/main_activity_map_0", R.layout.g0);
      layoutIdsByName.put("layout/main_activity_scan_0", R.layout.h0);
      layoutIdsByName.put("layout/main_activity_settings_0", R.layout.i0);
      layoutIdsByName.put("layout/main_activity_splash_0", R.layout.j0);
      layoutIdsByName.put("layout/main_dialog_splash_permission_0", R.layout.k0);
      layoutIdsByName.put("layout/main_fragment_home_item_0", R.layout.l0);
      layoutIdsByName.put("layout/main_home_banner_item_0", R.layout.m0);
      layoutIdsByName.put("layout/main_home_brand_item_0", R.layout.n0);
      layoutIdsByName.put("layout/main_home_item_activity_0", R.layout.o0);
      layoutIdsByName.put("layout/main_home_item_bottom_0", R.layout.p0);
      layoutIdsByName.put("layout/main_home_item_empty_0", R.layout.q0);
      layoutIdsByName.put("layout/main_home_item_top_0", R.layout.r0);
    }
  }
}
