/*
 * Renders one market group row in a RecyclerView and reports taps on it. Binding stores the group
 * in the row's tag, and the click handler set once in init reads that tag back, so a tap reports
 * the group most recently bound to this holder. Selection state picks the name color and sets the
 * row's selected flag.
 */
package app.belvador.ui

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.BelvaDorHolderItemBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupDict
import com.elnetia.plugin.elmelio.belvador.data.MarketItemResourceData

class MarketGroupViewHolder(
    private val binding: BelvaDorHolderItemBinding,
    private val listener: OnMarketGroupClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    /**
     * Resolved on first use and then reused for every later bind of this holder.
     */
    private val selectedColor by lazy {
        ContextCompat.getColor(context, R.color.absolute_type1)
    }

    private val unselectedColor by lazy {
        ContextCompat.getColor(context, R.color.text_type2_primary)
    }

    init {
        // Before any bind, the tag is not a MarketGroupDict, so the tap is ignored; a null
        // listener also drops it.
        itemView.setOnClickListener {
            (itemView.tag as? MarketGroupDict)?.let { data ->
                listener?.onMarketGroupClick(data)
            }
        }
    }

    private fun resolveSelectedColor(): Int {
        return selectedColor
    }

    private fun resolveUnselectedColor(): Int {
        return unselectedColor
    }

    fun bindMarketGroup(data: MarketGroupDict, marketRes: MarketItemResourceData) {
        binding.apply {
            // Set first so the click handler sees the current group.
            itemView.tag = data

            belvaDorName.text = data.name
            belvaDorName.setTextColor(
                if (data.isSelected) resolveSelectedColor() else resolveUnselectedColor()
            )

            // The background comes from the resource data and does not change with selection.
            belvaDorName.background = ContextCompat.getDrawable(context, marketRes.itemBgRes)
            itemView.isSelected = data.isSelected
        }
    }

    interface OnMarketGroupClickListener {
        /**
         * On market group click
         */
        fun onMarketGroupClick(data: MarketGroupDict)
    }
}
