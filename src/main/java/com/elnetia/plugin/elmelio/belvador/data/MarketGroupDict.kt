package com.elnetia.plugin.elmelio.belvador.data

/**
 * One market of a market group menu. isSelected is set on the device when the user picks a market;
 * a null isDisplay counts as hidden.
 */
data class MarketGroupDict(
    val marketId: String? = null,
    val name: String? = null,
    val isDisplay: Boolean? = null,
    var isSelected: Boolean = false,
)
