/*
 * Resolves data binding classes for the chat module's five layouts. A layout id passed to
 * getDataBinder is first mapped through brIdToLayoutId to a local number 1 to 5. The view's tag
 * must then equal the expected tag string for that layout before the matching binding class is
 * built. getLayoutId runs the other way, from tag to layout id, and convertBrIdToString turns
 * binding variable ids into names. The mapper also names two other mappers as its dependencies.
 */
package com.dorrimex.android.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.databinding.ChatMessageItemBindingImpl;
import app.chat.databinding.ChatRoomBinding2;
import app.chat.databinding.ChatRoomOverlayBindingImpl;
import app.chat.databinding.EmptyStateBindingImpl;
import app.chat.databinding.ShimmerItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are the IncludeIds layout constants and values are the local case numbers used by
     * getDataBinder's switch; it is sized 5 for the five entries below.
     */
    private static final SparseIntArray brIdToLayoutId;

    static {
        brIdToLayoutId = new SparseIntArray(5);
        brIdToLayoutId.put(app.chat.IncludeIds.itemChat, 1);
        brIdToLayoutId.put(app.chat.IncludeIds.itemChatShimmer, 2);
        brIdToLayoutId.put(app.chat.IncludeIds.itemCountry, 3);
        brIdToLayoutId.put(app.chat.IncludeIds.layoutBottomSheet, 4);
        brIdToLayoutId.put(app.chat.IncludeIds.layoutChatRoom, 5);
    }

    /**
     * Lists the base adapters mapper and the common_ui mapper as the mappers this one depends on;
     * a new list and new mapper instances are built on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dorrimex.android.common_ui.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns null for any id other than 0 to 4, because SparseArray.get yields null on a missing
     * key.
     */
    @Override
    public String convertBrIdToString(int localizedId) {
        return ChatBrIds.brIdToName.get(localizedId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, so layout ids not registered here skip
        // the switch and reach the null return below.
        int localizedLayoutId = brIdToLayoutId.get(layoutId);
        if (localizedLayoutId > 0) {
            // A registered layout id on a view with no tag is treated as a hard error rather than
            // a null result.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // The tag must be this exact string. A view that carries a different tag but
                    // is passed this layout id raises IllegalArgumentException instead of being
                    // bound.
                    if ("layout/item_chat_0".equals(tag)) {
                        return new ChatMessageItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/item_chat_shimmer_0".equals(tag)) {
                        return new ShimmerItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_chat_shimmer is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/item_country_0".equals(tag)) {
                        return new ChatRoomOverlayBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/layout_bottom_sheet_0".equals(tag)) {
                        return new EmptyStateBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_sheet is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/layout_chat_room_0".equals(tag)) {
                        return new ChatRoomBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_chat_room is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0, the same value the SparseIntArray lookup in
        // getDataBinder treats as no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = ChatLayoutIds.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty view arrays return null before any lookup. For a registered id, this
        // overload checks that the first view has a tag and otherwise returns null.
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
     * Binding variable ids 0 to 4 and their names; used only by convertBrIdToString.
     */
    private static class ChatBrIds {
        static final SparseArray<String> brIdToName;

        static {
            brIdToName = new SparseArray<String>(5);
            brIdToName.put(0, "_all");
            brIdToName.put(1, "chatMessage");
            brIdToName.put(2, "chatViewState");
            brIdToName.put(3, "content");
            brIdToName.put(4, "viewModel");
        }
    }

    /**
     * Tag string to layout id, the reverse of the tag checks in getDataBinder; used only by
     * getLayoutId.
     */
    private static class ChatLayoutIds {
        static final HashMap<String, Integer> tagToLayoutId;

        static {
            tagToLayoutId = new HashMap<String, Integer>(5);
            tagToLayoutId.put("layout/item_chat_0", app.chat.IncludeIds.itemChat);
            tagToLayoutId.put("layout/item_chat_shimmer_0", app.chat.IncludeIds.itemChatShimmer);
            tagToLayoutId.put("layout/item_country_0", app.chat.IncludeIds.itemCountry);
            tagToLayoutId.put("layout/layout_bottom_sheet_0", app.chat.IncludeIds.layoutBottomSheet);
            tagToLayoutId.put("layout/layout_chat_room_0", app.chat.IncludeIds.layoutChatRoom);
        }
    }
}
