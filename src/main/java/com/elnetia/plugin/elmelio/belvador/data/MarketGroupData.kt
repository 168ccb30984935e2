/*
 * Holds one market group's id, name and its dicts, which default to empty.
 */
package com.elnetia.plugin.elmelio.belvador.data

data class MarketGroupData(
    val groupInfoId: String? = null,
    val groupName: String? = null,
    val marketGroupDicts: List<MarketGroupDict> = emptyList(),
)
