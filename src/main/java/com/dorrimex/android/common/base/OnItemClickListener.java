package com.dorrimex.android.common.base;

/** A picked list row, named by its share code (null when the pick is cleared). */
public interface OnItemClickListener {
    void onItemClick(String shareCode);
}
