package app.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration that adds spacing at the bottom of the last item in a RecyclerView.
 *
 * @param bottomSpacing The spacing in pixels to add below the last item
 */
class LastItemSpacingDecoration(
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {
    /**
     * Adds a bottom offset to the last adapter item only; every other item keeps the offsets set
     * by the base class.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        val itemCount = state.itemCount

        // Add spacing to the bottom of the last item
        if (itemPosition == itemCount - 1) {
            // Left, top and right stay zero; only the bottom gets spacing.
            outRect.set(0, 0, 0, bottomSpacing)
        }
    }
}
