/*
 * Bundles resource IDs that style a market item; both text colors default to the same color
 * resource.
 */
package com.elnetia.plugin.elmelio.belvador.data

import com.elnetia.android.gp.R

data class MarketItemResourceData(
    val itemTextColor: Int = R.color.text_type2_primary,
    val itemBgRes: Int = R.drawable.spr_quick_market_select_color,
    val itemTitleColorRes: Int = R.color.text_type2_primary
)
