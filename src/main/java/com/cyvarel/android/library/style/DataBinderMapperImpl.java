/*
 * Maps one layout resource, R.layout.n0, and its tag string to a
 * StyleLayoutBaseBindingBindingImpl, and gives names for the binding variable ids. A lookup goes
 * from the layout id through layoutIdToKey to a local key, and then the root view's tag must match
 * before the binding is built. getLayoutId goes the other way, from tag to layout id.
 * collectDependencies adds the base adapters mapper so that its ids are resolved as well.
 */
package com.cyvarel.android.library.style;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.databinding.StyleLayoutBaseBindingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_STYLELAYOUTBASEBINDING = 1;

  /**
   * SparseIntArray.get returns 0 for an unknown layout id, so local keys start at 1 and callers
   * test for a key above 0.
   */
  private static final SparseIntArray layoutIdToKey = new SparseIntArray(1);

  static {
    layoutIdToKey.put(com.cyvarel.android.library.style.R.layout.n0, LAYOUT_STYLELAYOUTBASEBINDING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids not put in brNames, such as 2, give null.
    return InnerBrLookup.brNames.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdToKey.get(layoutId);
    // A layout id this mapper does not know falls through to return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STYLELAYOUTBASEBINDING: {
          // The tag must equal this exact string. A different tag throws IllegalArgumentException,
          // and a missing tag has already thrown above.
          if ("layout/style_layout_base_binding_0".equals(tag)) {
            return new StyleLayoutBaseBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for style_layout_base_binding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToKey.get(layoutId);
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
    // A null tag and an unknown tag both give 0, which means no known binding layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(3);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

    static {
      layoutIds.put("layout/style_layout_base_binding_0", com.cyvarel.android.library.style.R.layout.n0);
    }
  }
}
