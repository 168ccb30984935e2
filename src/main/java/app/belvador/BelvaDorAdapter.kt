/*
 * Turns grouped market data into a flat RecyclerView list of group headers, each followed by its
 * market rows, and marks one market as selected. setData builds the list through buildItems, which
 * ends by calling selectMarket with currentMarketId. That call's notifyDataSetChanged is what
 * refreshes the view after loading. marketRes supplies resources to both holder kinds, and row
 * clicks go to clickListener.
 */
package app.belvador

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BelvaDorHeaderHolderItemBinding
import app.binding.BelvaDorHolderItemBinding
import app.belvador.ui.GroupHeaderViewHolder
import app.belvador.ui.MarketGroupViewHolder
import com.elnetia.plugin.elmelio.belvador.data.MarketGroupData
import com.elnetia.plugin.elmelio.belvador.data.MarketItemResourceData
import com.elnetia.plugin.elmelio.belvador.data.Odata

class BelvaDorAdapter(
    private val clickListener: MarketGroupViewHolder.OnMarketGroupClickListener?,
    private val currentMarketId: String, // id of the initially selected market
    private val marketRes: MarketItemResourceData,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mixed list of HeaderTitle and BelvaDorMenuData entries. An index here equals the adapter
     * position, which BelvaDorDivider reads through getItemViewType.
     */
    private val items = mutableListOf<Odata>()

    fun setData(data: List<MarketGroupData>) {
        buildItems(data)
    }

    /**
     * Sets isSelected on every market row, true only where marketId equals id, so a previously
     * selected row is cleared in the same pass; headers are untouched.
     */
    fun selectMarket(id: String) {
        items.forEach {
            if (it is Odata.BelvaDorMenuData) {
                it.marketGroupDict.isSelected = id == it.marketGroupDict.marketId
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 0 is a group header and 1 is a market row. BelvaDorDivider checks for 0 when deciding
     * where to draw.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Odata.HeaderTitle -> {
                0
            }
            is Odata.BelvaDorMenuData -> {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Both item casts are safe casts guarded by null checks, so a header with a null name
            // is left unbound and keeps whatever the recycled holder last showed.
            0 -> {
                (items[position] as? Odata.HeaderTitle)?.headerName?.let {
                    (holder as GroupHeaderViewHolder).bindGroupName(it, marketRes.itemTitleColorRes)
                }
            }
            1 -> {
                (items[position] as? Odata.BelvaDorMenuData)?.marketGroupDict?.let {
                    (holder as MarketGroupViewHolder).bindMarketGroup(it, marketRes)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        // Any view type other than 1 gets a header holder.
        return if (viewType == 1) {
            MarketGroupViewHolder(
                BelvaDorHolderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                clickListener
            )
        } else {
            GroupHeaderViewHolder(
                BelvaDorHeaderHolderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    private fun buildItems(list: List<MarketGroupData>) {
        // Appends to items without clearing it first. A group with null or empty marketGroupDicts
        // adds nothing, not even a header: groups A with 2 markets and B with none give [header A,
        // market, market], with types 0, 1, 1. A null group name or id becomes an empty string.
        list.forEach {
            if (!it.marketGroupDicts.isNullOrEmpty()) {
                items.add(
                    Odata.HeaderTitle(
                        it.groupName ?: "",
                        it.groupInfoId ?: ""
                    )
                )
                it.marketGroupDicts.forEach { marketGroupDict ->
                    items.add(Odata.BelvaDorMenuData(marketGroupDict))
                }
            }
        }
        selectMarket(currentMarketId)
    }

    companion object
}
