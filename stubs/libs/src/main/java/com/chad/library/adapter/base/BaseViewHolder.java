// Stand-in for BaseRecyclerViewAdapterHelper (v2 API): small replacement written for this project, not the library's code.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The row holder the quick adapters create and hand to convert(). */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
