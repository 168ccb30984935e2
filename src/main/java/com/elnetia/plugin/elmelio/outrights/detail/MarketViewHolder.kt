/*
 * Renders one market row: it shows the market's desc, marks the root view selected from the item,
 * and reports taps to the listener with that market.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightMarketItemBinding

class MarketViewHolder(private val binding: OutrightMarketItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(listener: OutrightsMarketListener, item: MarketItem) {
        with(binding) {
            label.text = item.market.desc
            root.isSelected = item.isSelected
            root.setOnClickListener { listener.onMarketSelected(item.market) }
        }
    }
}
