/*
 * Renders a category header in a Groupie expandable list, showing the display data's name with an
 * arrow that reflects its expanded flag. The owning ExpandableGroup arrives through
 * setExpandableGroup and is kept for click handling. Each bind stores the data in the text view's
 * tag and attaches a click handler. On click, the handler reads the data back from the tag,
 * toggles the group, redraws the arrow and writes the group's new state into the data, so a later
 * bind shows the same arrow.
 */
package app.elmelio.outright

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.CategoryTextBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.setTintFromColorRes
import com.elnetia.plugin.elmelio.data.OutrightDisplayData
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem

class ExpandableCategoryItem(private val data: OutrightDisplayData) : BindableItem<CategoryTextBinding>(), ExpandableItem {
    /**
     * Must be set through setExpandableGroup() before any click, because onToggleClicked reads it.
     */
    private lateinit var expandableGroup: ExpandableGroup

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        expandableGroup = onToggleListener
    }

    override fun getLayout(): Int = R.layout.spr_outright_category

    override fun bind(viewBinding: CategoryTextBinding, i: Int) {
        viewBinding.categoryText.apply {
            // The click handler recovers the data from this tag and returns without toggling if
            // the tag is not OutrightDisplayData.
            tag = data
            text = data.name
            setCompoundDrawablesWithIntrinsicBounds(null, null, createArrowDrawable(context, data.isExpanded), null)
        }
        viewBinding.categoryText.setOnClickListener { onToggleClicked(this, viewBinding, it) }
    }

    override fun initializeViewBinding(view: View): CategoryTextBinding = CategoryTextBinding.bind(view)

    private fun createArrowDrawable(context: Context, expanded: Boolean): Drawable? {
        // Expanded picks the drop-down arrow and collapsed picks the right arrow; the result is
        // tinted with the secondary text colour, and it stays null if no drawable is returned.
        val resId = if (expanded) R.drawable.spr_ic_arrow_drop_down_black_24dp else R.drawable.spr_ic_arrow_right_black_24dp
        return ContextCompat.getDrawable(context, resId)?.apply {
            setTintFromColorRes(context, R.color.text_type1_secondary)
        }
    }

    companion object {
        private fun onToggleClicked(item: ExpandableCategoryItem, viewBinding: CategoryTextBinding, view: View) {
            val data1 = view.tag as? OutrightDisplayData
            val data = data1 ?: return
            // Toggle first, then read isExpanded, so both the arrow and isExpanded show the new state.
            item.expandableGroup.onToggleExpanded()
            (view as? TextView)?.apply {
                setCompoundDrawablesWithIntrinsicBounds(null, null, item.createArrowDrawable(viewBinding.root.context,
                    item.expandableGroup.isExpanded), null)
            }
            // Storing the new state in the data lets a rebind after recycling draw the arrow that
            // matches the group.
            data.isExpanded = item.expandableGroup.isExpanded
        }
    }
}
