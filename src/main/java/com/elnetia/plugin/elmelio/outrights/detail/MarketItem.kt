/*
 * Pairs one market with its selection flag for a list row.
 */
package com.elnetia.plugin.elmelio.outrights.detail

import com.elnetia.plugin.elmelio.data.Market

data class MarketItem(val market: Market, var isSelected: Boolean)
