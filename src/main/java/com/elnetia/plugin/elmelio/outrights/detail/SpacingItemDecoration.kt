/*
 * Adds bottom space below each list row: lastSpacing for the adapter's final position and spacing
 * for every other row.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int, private val lastSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)

        val adapter = parent.adapter
        // With no adapter attached, outRect is left as it is, so no offset is added.
        if (adapter != null) {
            if (position == adapter.itemCount - 1) {
                // Last item, add a different space
                outRect.bottom = lastSpacing
            } else {
                // For other items, add a uniform space
                outRect.bottom = spacing
            }
        }
    }
}
