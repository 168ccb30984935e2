/*
 * Feeds a RecyclerView from a list of OutrightDisplayData, where each item's viewType names the
 * layout for its row: category, tournament or empty placeholder. A showEmpty flag overrides the
 * list and reports a single row of the empty layout. The type from getItemViewType goes to
 * onCreateViewHolder to pick the holder, and onBindViewHolder switches on the same type to bind
 * it. Tournament holders receive the listener, so their clicks report the event id and name.
 * DiffCallback matches items by eventId and compares contents with equality.
 */
package app.elmelio.outright

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyOutrightMarketBinding
import app.binding.OutrightMarketCategoryBinding
import app.binding.OutrightMarketTournamentBinding
import com.elnetia.android.gp.R
import com.elnetia.plugin.elmelio.data.OutrightDisplayData

class OutrightMarketAdapter(private val listener: StringPairListener) :
    ListAdapter<OutrightDisplayData, RecyclerView.ViewHolder>(DiffCallback()) {

    private var showEmpty = false

    /**
     * With showEmpty true the count is 1 whatever was submitted, so a list of 5 items still shows
     * one placeholder row.
     */
    override fun getItemCount(): Int = if (showEmpty) 1 else super.getItemCount()

    override fun getItemViewType(i: Int): Int = if (showEmpty && i == 0) {
        R.layout.spr_outright_market_category_empty
    } else {
        getItem(i).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            R.layout.spr_outright_market_category -> (holder as CategoryViewHolder).bindCategory(
                getItem(i).name
            )
            // The placeholder holder has nothing to bind.
            R.layout.spr_outright_market_category_empty -> (holder as EmptyCategoryViewHolder)
            R.layout.spr_outright_market_tournament -> (holder as TournamentViewHolder).bind(
                getItem(
                    i
                )
            )
            else -> { }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            R.layout.spr_outright_market_category -> {
                val binding =
                    OutrightMarketCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CategoryViewHolder(binding)
            }
            R.layout.spr_outright_market_tournament -> {
                val binding =
                    OutrightMarketTournamentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TournamentViewHolder(binding, listener)
            }
            else -> {
                val binding =
                    EmptyOutrightMarketBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyCategoryViewHolder(binding)
            }
        }
    }

    /**
     * Stores the flag and refreshes the list, since item count and view types both read it.
     */
    fun setShowEmpty(showEmpty: Boolean) {
        this.showEmpty = showEmpty
        notifyDataSetChanged()
    }

    private class DiffCallback : DiffUtil.ItemCallback<OutrightDisplayData>() {

        /**
         * Rows with the same eventId count as the same item, and data equality then decides
         * whether that row is rebound.
         */
        override fun areItemsTheSame(o: OutrightDisplayData, n: OutrightDisplayData): Boolean = o.eventId == n.eventId

        override fun areContentsTheSame(o: OutrightDisplayData, n: OutrightDisplayData): Boolean = o == n
    }
}
