/*
 * A sealed set of two row kinds: a menu entry or a titled header.
 */
package com.elnetia.plugin.elmelio.belvador.data

sealed class Odata {

    data class BelvaDorMenuData(val marketGroupDict: MarketGroupDict) : Odata()

    data class HeaderTitle(val headerName: String, val groupInfoId: String) : Odata()
}
