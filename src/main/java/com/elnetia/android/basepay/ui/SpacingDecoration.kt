/*
 * Adds a 3dp gap between cells of the quick-input grid, choosing each side's offset from the item
 * count and the view's layout position so that the outer edges get none. The branches follow the
 * span lookup in QuickInputItemListView: three columns for 3 items or at least 6, two columns for
 * 2 or 4, and a row of two above a row of three for 5. Each of two neighbouring cells gives
 * spacing, so the gap between them is twice the spacing.
 */
package com.elnetia.android.basepay.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ViewUtils

class SpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // The base call sets every offset to 0, so any side a branch leaves unset stays 0.
        // itemCount uses the child count only when no adapter is set.
        super.getItemOffsets(outRect, view, parent, state)

        // items count
        val itemCount = parent.adapter?.itemCount ?: parent.childCount

        if (itemCount <= 1) {
            // no spacing needed for a single item or none.
            outRect.set(0, 0, 0, 0)
            return
        }

        // position in parent
        val parentPosition = parent.getChildLayoutPosition(view)

        // spacing size
        val spacing = ViewUtils.dpToPx(view.context, 3)

        // Branch order matters: 6 items are even but must take the three-column layout, so this
        // test comes first.
        when {
            // (2, 2, 2)
            itemCount == 3 || itemCount >= 6 -> {
                // row count
                val rowCount = itemCount / 3 + if (itemCount % 3 == 0) 0 else 1
                when (parentPosition % 3) {
                    0 -> {
                        // first column in row
                        outRect.left = 0
                        outRect.right = spacing
                    }

                    2 -> {
                        // last column in row
                        outRect.left = spacing
                        outRect.right = 0
                    }

                    else -> {
                        // intermediate column in row
                        outRect.left = spacing
                        outRect.right = spacing
                    }
                }
                when (parentPosition / 3) {
                    0 -> {
                        // first row
                        outRect.top = 0
                        outRect.bottom = spacing
                    }

                    // Rows are tested in order, so with exactly 3 items the single row matches the
                    // first-row branch and gets bottom spacing.
                    rowCount - 1 -> {
                        // last row
                        outRect.top = spacing
                        outRect.bottom = 0
                    }

                    else -> {
                        // inter-row
                        outRect.top = spacing
                        outRect.bottom = spacing
                    }
                }
            }

            // (3, 3)
            itemCount % 2 == 0 -> {
                // row count
                val rowCount = itemCount / 2
                // With 4 items rowCount is 2: positions 0 and 1 get bottom spacing, and positions
                // 2 and 3 get top spacing.
                when (parentPosition % 2) {
                    0 -> {
                        // first column in row
                        outRect.left = 0
                        outRect.right = spacing
                    }

                    else -> {
                        // last column in row
                        outRect.left = spacing
                        outRect.right = 0
                    }
                }
                when (parentPosition / 2) {
                    0 -> {
                        // first row
                        outRect.top = 0
                        outRect.bottom = spacing
                    }

                    rowCount - 1 -> {
                        // last row
                        outRect.top = spacing
                        outRect.bottom = 0
                    }

                    else -> {
                        // inter-row: vertical offsets are left unchanged
                    }
                }
            }

            else -> {
                // (3, 3), (2, 2, 2)
                when (parentPosition) {
                    // Only 5 items reach this branch. Positions 0 and 1 form the two-wide top row
                    // and positions 2 to 4 the three-wide bottom row, matching span sizes 3 and 2.
                    0 -> {
                        // the first
                        outRect.left = 0
                        outRect.right = spacing
                        outRect.top = 0
                        outRect.bottom = spacing
                    }

                    1 -> {
                        // the second
                        outRect.left = spacing
                        outRect.right = 0
                        outRect.top = 0
                        outRect.bottom = spacing
                    }

                    2 -> {
                        // the third
                        outRect.left = 0
                        outRect.right = spacing
                        outRect.top = spacing
                        outRect.bottom = 0
                    }

                    3 -> {
                        // the fourth
                        outRect.left = spacing
                        outRect.right = spacing
                        outRect.top = spacing
                        outRect.bottom = 0
                    }

                    4 -> {
                        // the fifth
                        outRect.left = spacing
                        outRect.right = 0
                        outRect.top = spacing
                        outRect.bottom = 0
                    }

                    else -> {
                        // not existed
                    }
                }
            }

        }
    }

}
