/*
 * Item decoration that draws the divider drawable over the list just above each group header. It
 * skips the header at adapter position 0, so nothing appears above the first group. Headers are
 * found by asking the adapter for view type 0, which matches BelvaDorAdapter's header type.
 */
package app.belvador

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.elnetia.android.gp.R

internal class BelvaDorDivider(
    context: Context,
    @DrawableRes dividerRes: Int,
) : RecyclerView.ItemDecoration() {

    /**
     * Both lazy values resolve on first draw, and a null drawable means nothing is drawn.
     */
    private val divider: Drawable? by lazy {
        ContextCompat.getDrawable(context, dividerRes)
    }
    private val dividerHeight: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.quick_market_menu_divider)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        parent.children.forEachIndexed { index, view ->
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            val viewType = parent.adapter?.getItemViewType(childAdapterPosition)
            if (viewType == 0) {
                if (childAdapterPosition != 0) {
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    // The drawable's lower edge sits dividerHeight below the header's outer top
                    // (view.top minus its top margin), and the drawable extends upward by its
                    // intrinsic height. For example, top 100, margin 0, dividerHeight 8 and
                    // intrinsic height 2 give y bounds 106 to 108.
                    val dividerTop = view.top - params.topMargin + dividerHeight
                    val dividerBottom = dividerTop - (divider?.intrinsicHeight ?: 0)
                    divider?.setBounds(
                        dividerLeft,
                        dividerBottom,
                        dividerRight,
                        dividerTop,
                    )
                    divider?.draw(c)
                }
            }
        }
    }
}
