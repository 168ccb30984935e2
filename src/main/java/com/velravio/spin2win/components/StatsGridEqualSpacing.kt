package com.velravio.spin2win.components

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/** Equal spacing of the statistics grid: the given dimension around each cell. */
class StatsGridEqualSpacing(context: Context, @DimenRes offsetRes: Int) : RecyclerView.ItemDecoration() {
    private val offset = context.resources.getDimensionPixelSize(offsetRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(offset, offset, offset, offset)
    }
}
