/*
 * A tournament row showing a name, an event count and a tinted check icon. Tapping it flips the
 * item's enabled flag on the data object itself, recolours both texts, shows or hides the check
 * and notifies the listener. When ActivityNavigator.isValid rejects the category id, a tap only
 * notifies the listener and changes nothing.
 */
package sports.events.ui

import adapter.BindingItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.TournamentItemBinding2
import app.util.ActivityNavigator
import com.elnetia.android.gp.R
import com.elnetia.extensions.invisible
import com.elnetia.extensions.setTintFromColorRes
import com.elnetia.extensions.visible
import items.CountriesTournamentDataItem

class TournamentItem(private val item: CountriesTournamentDataItem, private val listener: ItemToggleListener) :
    BindingItem<TournamentItemBinding2>() {

    override fun createBinding(view: View): TournamentItemBinding2 {
        return TournamentItemBinding2.bind(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.spr_sports_ke_event_tournaments
    }

    override fun bindViewBinding(viewBinding: TournamentItemBinding2, position: Int) {
        viewBinding.root.tag = item

        // Initialize UI elements
        val nameText = viewBinding.tournamentNameText
        val countText = viewBinding.tournamentCountText
        val checkImgView = viewBinding.tournamentCheck
        nameText!!.text = item.name
        // eventSize is turned into its decimal text, e.g. 12 becomes "12".
        countText!!.text = java.lang.String.valueOf(item.eventSize)

        // Initialize the check icon
        val checkDrawable = ContextCompat.getDrawable(
            checkImgView!!.context,
            R.drawable.spr_ic_check_green_16dp
        )
        checkDrawable?.setTintFromColorRes(checkImgView.context, R.color.brand_secondary_variable_type3)
        checkImgView.setImageDrawable(checkDrawable)
        // The check's visibility and the text colour both mirror item.enabled, so a rebound row
        // shows the state from earlier taps.
        if (item.enabled) checkImgView.visible() else checkImgView.invisible()

        // Update text color based on item state
        updateTextColor(nameText, countText, item.enabled)

        // Click listener for item checked state
        viewBinding!!.root.setOnClickListener { v: View? ->
            onItemClick(
                nameText,
                countText,
                checkImgView,
                v
            )
        }
    }

    private fun onItemClick(
        nameText: TextView?,
        countText: TextView?,
        checkImgView: ImageView?,
        v: View?
    ) {
        if (!ActivityNavigator.isValid(item.categoryId)) {
            // Without a valid category the item is not toggled
            listener.onItemChecked(item)
            return
        }

        // For example, enabled true becomes false: the text switches to text_type2_primary and the
        // check is hidden.
        val selected = !item.enabled
        item.enabled = selected

        // Update the item text color
        updateTextColor(nameText, countText, selected)

        // Notify listener about item checked state change
        listener.onItemChecked(item)
        if (item.enabled) checkImgView!!.visible() else checkImgView!!.invisible()
    }

    /**
     * Both texts share one colour: brand_secondary_variable_type3 when enabled, text_type2_primary
     * otherwise.
     */
    private fun updateTextColor(nameText: TextView?, countText: TextView?, enabled: Boolean) {
        val context = nameText!!.context
        val color = if (enabled) ContextCompat.getColor(
            context,
            R.color.brand_secondary_variable_type3
        ) else ContextCompat.getColor(context, R.color.text_type2_primary)
        nameText.setTextColor(color)
        countText!!.setTextColor(color)
    }

    /**
     * Every call in this class passes the row's own non-null item.
     */
    interface ItemToggleListener {
        fun onItemChecked(item: CountriesTournamentDataItem?)
    }
}
