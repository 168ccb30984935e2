/*
 * Resolves the common_ui module's only data binding layout, item_text. getDataBinder maps the
 * given layout id through brIdToLayoutId to local number 1. When the view's tag is the expected
 * string, it builds an ItemTextBinding. getLayoutId maps that tag back to the id, and
 * convertBrIdToString names the binding variable ids 0 and 1. The base adapters mapper is its only
 * dependency.
 */
package com.dorrimex.android.common_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ItemTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Holds a single entry, from ResourceIds.itemText to case 1.
     */
    private static final SparseIntArray brIdToLayoutId;

    static {
        brIdToLayoutId = new SparseIntArray(1);
        brIdToLayoutId.put(app.res.values.ResourceIds.itemText, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localizedId) {
        return CommonUiBrIds.brIdToName.get(localizedId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // An unknown id reads as 0 from the SparseIntArray, so the method returns null without
        // touching the view.
        int localizedLayoutId = brIdToLayoutId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // Only the exact item_text tag is bound. Any other tag on a view passed this
                    // id throws IllegalArgumentException.
                    if ("layout/item_text_0".equals(tag)) {
                        return new ItemTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_text is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null or unregistered tags return 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = CommonUiLayoutIds.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null. For a registered id, the first view's tag is checked,
        // and the result is null either way.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = brIdToLayoutId.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Maps variable ids 0 and 1 to names; any other id gives null from convertBrIdToString.
     */
    private static class CommonUiBrIds {
        static final SparseArray<String> brIdToName;

        static {
            brIdToName = new SparseArray<String>(2);
            brIdToName.put(0, "_all");
            brIdToName.put(1, "content");
        }
    }

    private static class CommonUiLayoutIds {
        static final HashMap<String, Integer> tagToLayoutId;

        static {
            tagToLayoutId = new HashMap<String, Integer>(1);
            tagToLayoutId.put("layout/item_text_0", app.res.values.ResourceIds.itemText);
        }
    }
}
