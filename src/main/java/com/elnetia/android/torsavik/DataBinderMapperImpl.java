/*
 * Data binding mapper for a module with no binding layouts of its own: tag lookups resolve to
 * layout id 0 and binder lookups return null. Real bindings come from the two mappers returned by
 * collectDependencies. Its tables, a tag-to-layout-id map and a binding-id-to-name table, sit in
 * holder classes, so each loads only on first access.
 */
package com.elnetia.android.torsavik;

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
     * Nested holder, so the map is created on first use of LayoutIdMap; it starts empty with
     * capacity 0.
     */
    private static class LayoutIdMap {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    /**
     * Binding id 0 maps to "_all" and id 1 to "content"; any other id gives null from
     * SparseArray.get.
     */
    private static class BrIdNameMap {
        static final SparseArray<String> brIdNames = new SparseArray<>(2);
        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "content");
        }
    }

    /**
     * Layout ids whose views must carry a tag; it is built with no entries.
     */
    private static final SparseIntArray tagRequiredBrIds = new SparseIntArray(0);
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(2);
        // The base-adapters mapper and the common_ui mapper are added in this order.
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new com.dorrimex.android.common_ui.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
      // SparseIntArray.get returns 0 for missing keys, and the array is empty, so this test is
      // false for every layoutId and the method returns null.
      if (tagRequiredBrIds.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
      // Null or empty arrays return early, before views[0] is read, so no index error can occur.
      if(views == null || views.length == 0) {
        return null;
      }
      if (tagRequiredBrIds.get(layoutId) > 0) {
        if (views[0].getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and a tag not in the map both give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // For example, 1 returns "content" and 5 returns null.
        return BrIdNameMap.brIdNames.get(localId);
    }
}
