/*
 * Shows market rows in a RecyclerView through ListAdapter diffing, with a mode that replaces the
 * whole list by one empty-state row. While showEmpty is true, getItemCount reports 1 and position
 * 0 gets view type 0, so onCreateViewHolder inflates the placeholder layout. Otherwise every
 * position is type 1 and is bound through MarketViewHolder with the shared listener. setShowEmpty
 * toggles the mode and forces a full redraw.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightMarketEmptyItemBinding
import app.binding.OutrightMarketItemBinding

class MarketAdapter(private val listener: OutrightsMarketListener) :
    ListAdapter<MarketItem, RecyclerView.ViewHolder>(MarketDiffCallback()) {

    private var showEmpty = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            val item = getItem(position)
            (holder as MarketViewHolder).bind(listener, item)
        } else {
            (holder as PlaceholderViewHolder)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showEmpty && position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = OutrightMarketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            MarketViewHolder(binding)
        } else {
            val binding = OutrightMarketEmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PlaceholderViewHolder(binding)
        }
    }

    /**
     * In empty mode the count is 1 whatever list was submitted, so getItem is never called for the
     * placeholder row.
     */
    override fun getItemCount() = if (showEmpty) 1 else super.getItemCount()

    fun setShowEmpty(showEmpty: Boolean) {
        this.showEmpty = showEmpty
        // The count changes without submitList, so diffing cannot detect it and a full refresh is
        // needed.
        notifyDataSetChanged()
    }

    private class MarketDiffCallback : DiffUtil.ItemCallback<MarketItem>() {
        override fun areItemsTheSame(o: MarketItem, n: MarketItem): Boolean {
            // Row identity is the market's desc text, so two markets with the same desc count as
            // one row.
            return o.market.desc == n.market.desc
        }

        override fun areContentsTheSame(o: MarketItem, n: MarketItem): Boolean {
            // Uses MarketItem data-class equality, so a change in isSelected or in the market
            // rebinds the row.
            return o == n
        }
    }

    companion object
}
