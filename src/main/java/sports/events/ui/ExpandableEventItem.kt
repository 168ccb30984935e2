/*
 * A category header row in a Groupie expandable list. Tapping the row toggles its ExpandableGroup.
 * The checkbox, shown only when ActivityNavigator.isValid accepts the group id, expands the group
 * if it is collapsed and reports the checked state with the group's child count. Groupie supplies
 * the group through setExpandableGroup, and bind caches the views so that updateSelection and
 * refreshExpansion can act on them later.
 */
package sports.events.ui

import adapter.BindingItem
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TournamentItemBinding
import app.util.ActivityNavigator
import com.elnetia.android.gp.R
import com.elnetia.extensions.invisible
import com.elnetia.extensions.setTintFromColorRes
import com.elnetia.extensions.visible
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import items.ExpandableItem as CategoryItem

class ExpandableEventItem(private val item: CategoryItem, private val listener: ExpandToggleListener) :
    BindingItem<TournamentItemBinding>(), ExpandableItem {
    /**
     * Filled at the end of each bind; calling updateSelection or refreshExpansion before the first
     * bind throws because these are still uninitialised.
     */
    private lateinit var category: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var selectAllText: TextView

    private lateinit var expandableGroup: ExpandableGroup

    /**
     * Expansion state recorded by the click handlers and reapplied to the group by
     * refreshExpansion.
     */
    private var expanded = false
    /**
     * Set by updateSelection when it receives a non-blank child item; while set, unchecks are not
     * reported.
     */
    private var hasChildItem = false

    override fun getLayoutId(): Int {
        return R.layout.spr_sports_event_tournament
    }

    override fun createBinding(view: View): TournamentItemBinding {
        return TournamentItemBinding.bind(view)
    }

    override fun bindViewBinding(viewBinding: TournamentItemBinding, position: Int) {
        // onRowClick reads the item back from this tag, and a click ignores any view whose tag is
        // not a CategoryItem.
        viewBinding.root.tag = item

        // Initialize UI elements
        val categoryText = viewBinding.sportsEventTitle
        val checkBox = viewBinding.tournamentCheckBox
        val selectAllText = viewBinding.tournamentCheckBoxText

        // Setup expanded/collapsed state display
        categoryText.text = item.name
        // The arrow follows the model's stored expanded flag, not the group's current state.
        updateArrowIcon(categoryText, item.expanded)

        // Handle isValid to show checkbox and text
        if (ActivityNavigator.isValid(item.groupId)) checkBox.visible() else checkBox.invisible()

        // Programmatic isChecked changes, such as those made in updateSelection, also reach this
        // listener whenever the value actually changes.
        checkBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            onCheckChanged(
                buttonView,
                isChecked
            )
        }
        // Colour follows the view's selected flag, which is separate from its checked state.
        updateTextColor(selectAllText, checkBox.isSelected)

        if (ActivityNavigator.isValid(item.groupId)) selectAllText.visible() else selectAllText.invisible()

        // Handle the category click for expand/collapse
        viewBinding.root.setOnClickListener { view: View -> onRowClick(view) }
        this.category = categoryText
        this.checkBox = checkBox
        this.selectAllText = selectAllText
    }

    private fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Records the state before any forced expansion, so a later refreshExpansion returns the
        // group to how it was when the box was toggled.
        expanded = expandableGroup.isExpanded()
        // Any check change first opens a collapsed group and syncs the model and arrow, whether or
        // not the change is then reported.
        if (!expandableGroup.isExpanded()) {
            expandableGroup.onToggleExpanded()
            item.expanded = expandableGroup.isExpanded()
            updateArrowIcon(category, expandableGroup.isExpanded())
        }

        // An unchecking that follows a child selection is not reported
        if (hasChildItem && !isChecked) {
            return
        }
        // This line runs only on a check or when no child selection is pending, so after
        // updateSelection with a non-blank child every uncheck stays silent until the box is
        // checked again.
        hasChildItem = false

        // The second argument is the group's child count, not a row position.
        listener.onExpandChanged(isChecked, expandableGroup.getChildCount())

        updateArrowIcon(category, expandableGroup.isExpanded())
        updateTextColor(selectAllText, isChecked)
    }

    private fun onRowClick(view: View) {
        val item2 = view.tag as? CategoryItem ?: return
        // Toggling goes through the group so that Groupie inserts or removes the children, after
        // which the model, arrow and saved flag copy the new state.
        expandableGroup.onToggleExpanded()
        item2.expanded = expandableGroup.isExpanded()
        updateArrowIcon(category, expandableGroup.isExpanded())
        expanded = expandableGroup.isExpanded()
    }

    /**
     * Setting isChecked fires onCheckChanged when the value changes. For example,
     * updateSelection(false, "x") on a checked box sets hasChildItem first, so the resulting
     * uncheck is swallowed. A blank child lets it be reported, and either way a collapsed group
     * gets expanded.
     */
    fun updateSelection(hasFocus: Boolean, childItem: String) {
        updateTextColor(selectAllText, hasFocus)
        hasChildItem = childItem.isNotBlank()
        checkBox.isChecked = hasFocus
    }

    interface ExpandToggleListener {
        fun onExpandChanged(allChecked: Boolean, position: Int)
    }

    fun getItem(): CategoryItem {
        return item
    }

    /**
     * Forces both the group and the arrow back to the last recorded state.
     */
    fun refreshExpansion() {
        expandableGroup.setExpanded(expanded)
        updateArrowIcon(category, expanded)
    }

    /**
     * Down arrow when expanded, right arrow otherwise, tinted with the brand colour; a null
     * drawable skips tinting and clears the arrow.
     */
    private fun getArrowDrawable(context: Context, expanded: Boolean): Drawable? {
        val resId =
            if (expanded) R.drawable.spr_ic_arrow_drop_down_black_24dp else R.drawable.spr_ic_arrow_right_black_24dp
        val arrowDrawable = ContextCompat.getDrawable(context, resId)
        arrowDrawable?.setTintFromColorRes(context, R.color.brand_secondary_variable_type3)
        return arrowDrawable
    }

    /**
     * The not-null assertion throws if a null view is passed.
     */
    private fun updateTextColor(textView: TextView?, isSelected: Boolean) {
        val color = ContextCompat.getColor(
            textView!!.context,
            if (isSelected) R.color.brand_secondary_variable_type3 else R.color.text_type2_primary
        )
        textView.setTextColor(color)
    }

    /**
     * The arrow goes in the start (left) slot, replacing any drawable already there.
     */
    private fun updateArrowIcon(textView: TextView, expanded: Boolean) {
        val arrowDrawable = getArrowDrawable(textView.context, expanded)
        textView.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, null, null)
    }

    /**
     * Groupie calls this when the ExpandableGroup is built with this item as its parent.
     */
    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }
}
