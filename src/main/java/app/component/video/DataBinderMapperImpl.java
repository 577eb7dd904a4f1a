/*
 * Data-binding mapper for this module, with an empty layout table. Any layout id skips the tag
 * check, so both binder lookups return null. getLayoutId yields 0 for any tag. convertBrIdToString
 * maps only id 0. The base adapters mapper is listed as a dependency so the framework also
 * searches it.
 */
package app.component.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Never filled, so get returns 0 for every layout id.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The && short-circuits, so the tag is read only for a layout id in the table.
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking null and length first keeps views[0] from being read on an empty array.
    if (views != null && views.length != 0 && tagRequiredIds.get(layoutId) > 0
        && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    } else {
      // A tag that is not in the map gives null, which is mapped to 0.
      Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
      return tmpVal == null ? 0 : tmpVal;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null for any id other than 0.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList(1);
    // The list has a single entry, so lookups that miss here go on to the library mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {

    static final SparseArray<String> brNames;

    static {
      SparseArray<String> result = new SparseArray(2);
      // Id 0 is the binding id for all properties.
      result.put(0, "_all");
      brNames = result;
    }
  }

  private static class InnerLayoutIdLookup {

    static final HashMap<String, Integer> layoutIds = new HashMap(0);
  }
}
