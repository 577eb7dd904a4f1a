/*
 * Resolves this module's two hybrid container layouts to binding objects for the data binding
 * runtime. getDataBinder turns a layout resource id into a local key through layoutIdToKey. It
 * then checks the view's tag against the tag string expected for that layout and builds the
 * binding. getLayoutId maps a tag string back to a resource id, and convertBrIdToString names
 * variable ids. Ids this mapper does not own give null or 0, leaving them to other mappers such as
 * the one from collectDependencies.
 */
package com.mx.melvono.webapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.melvono.webapp.databinding.MxwaActivityMxhybridBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to their binding classes. Layouts from other modules
 * resolve through the mappers returned by collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MXWAACTIVITYMXHYBRID = 1;
  private static final int LAYOUT_MXWAFRAGMENTMXHYBRID = 2;

  /**
   * Local keys start at 1. SparseIntArray.get returns 0 for an unknown layout id, and
   * getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final SparseIntArray layoutIdToKey = new SparseIntArray(2);

  static {
    layoutIdToKey.put(com.mx.melvono.webapp.R.layout.R, LAYOUT_MXWAACTIVITYMXHYBRID);
    layoutIdToKey.put(com.mx.melvono.webapp.R.layout.S, LAYOUT_MXWAFRAGMENTMXHYBRID);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is the only dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here (_all); any other id gets null from SparseArray.get.
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a layout owned here that has no tag is treated as an error rather than as
      // someone else's layout.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MXWAACTIVITYMXHYBRID: {
          // The tag must equal this exact string; any other tag for this layout throws below.
          if ("layout/mxwa_activity_mxhybrid_0".equals(tag)) {
            return new MxwaActivityMxhybridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mxwa_activity_mxhybrid is invalid. Received: " + tag);
        }
        case  LAYOUT_MXWAFRAGMENTMXHYBRID: {
          if ("layout/mxwa_fragment_mxhybrid_0".equals(tag)) {
            // Uses the same binding class as the activity layout; only the expected tag differs.
            return new MxwaActivityMxhybridBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mxwa_fragment_mxhybrid is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    // For a layout owned here, only the first view's tag is checked. Every path that does not
    // throw returns null.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The two tags map back to R.layout.R and R.layout.S. Each must stay the same string that
    // getDataBinder compares against.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class, so brNames is built only when convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(2);

    static {
      layoutIds.put("layout/mxwa_activity_mxhybrid_0", com.mx.melvono.webapp.R.layout.R);
      layoutIds.put("layout/mxwa_fragment_mxhybrid_0", com.mx.melvono.webapp.R.layout.S);
    }
  }
}
