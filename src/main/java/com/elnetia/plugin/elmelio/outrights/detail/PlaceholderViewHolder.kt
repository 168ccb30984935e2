/*
 * Holds the inflated empty-state row that MarketAdapter shows; it has no binding logic.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import androidx.recyclerview.widget.RecyclerView
import app.binding.OutrightMarketEmptyItemBinding

class PlaceholderViewHolder(binding: OutrightMarketEmptyItemBinding) :
    RecyclerView.ViewHolder(binding.root)
