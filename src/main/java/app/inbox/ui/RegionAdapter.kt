/*
 * Lists region config items, each with its icon on the left and a check mark on the right when
 * selected. Clicks are forwarded to an optional listener only for unselected items.
 */
package app.inbox.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.country.ConfigItem
import app.res.DrawableLoader
import app.ui.util.ViewUtils
import com.elnetia.android.gp.R

class RegionAdapter(private val context: Context, private val data: List<ConfigItem.Item>, private val listener: RegionClickListener?) : RecyclerView.Adapter<RegionAdapter.RegionViewHolder>() {

    /**
     * This starts as the constructor list and is assigned nowhere else in this class.
     */
    private var displayItems: List<ConfigItem.Item> = data

    /**
     * The 23 is converted once per adapter and reused for both padding and drawable padding.
     */
    private val paddingPx = ViewUtils.dpToPx(
        context,
        23
    )

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun onBindViewHolder(viewHolder: RegionViewHolder, position: Int) {
        val item = displayItems[position]
        // Text items show their own text, while Country items show the country's currency.
        when (item) {
            is ConfigItem.Item.Text -> viewHolder.regionText.text = item.text()
            is ConfigItem.Item.Country -> viewHolder.regionText.text = item.country().currency
        }

        // Extra horizontal and drawable padding is applied only when the item's icon is the logo
        // flag.
        if (item.iconRes() == R.drawable.ic_elnetia_logo_flag) {
            val paddingPx = paddingPx
            viewHolder.regionText.setPadding(paddingPx, 0, paddingPx, 0)
            viewHolder.regionText.compoundDrawablePadding = paddingPx
        }

        val drawable = DrawableLoader.getDrawable(context, item.iconRes())
        // Only selected items get the check drawable; others pass null, which clears any check
        // left from an earlier binding.
        val checkDrawable = if (item.isSelected) DrawableLoader.getDrawable(context, R.drawable.ic_check_black_24dp) else null
        viewHolder.regionText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, checkDrawable, null)

        viewHolder.regionText.setOnClickListener { onItemClicked(item, it) }
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionViewHolder {
        return RegionViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.region_item,
                parent,
                false
            )
        )
    }

    private fun onItemClicked(item: ConfigItem.Item, view: View) {
        // Clicking an already selected item does nothing, so the listener only hears about
        // changes.
        if (listener != null && !item.isSelected) {
            listener.onItemClicked(item, view)
        }
    }

    // stores and recycles views as they are scrolled off screen
    class RegionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The !! throws if the layout has no text_region view.
         */
        val regionText: TextView = itemView.findViewById<TextView>(R.id.text_region)!!

    }


    interface RegionClickListener {
        fun onItemClicked(item: ConfigItem.Item, view: View)
    }

}
