// Stand-in for BaseRecyclerViewAdapterHelper (v2 API): small replacement written for this project, not the library's code.
package com.chad.library.adapter.base.entity;

/** A list entry that tells a multi-type adapter which view type (and so which layout) it uses. */
public interface MultiItemEntity {
    int getItemType();
}
