package com.elnetia.plugin.elmelio.jalvedor.widget

import tax.TaxDetail

/**
 * Packs an Int and a TaxDetail into a Pair, keeping the argument order.
 */
private object IntegerPairCreator : (Int, TaxDetail) -> Pair<Int, TaxDetail> {
    override fun invoke(
        f: Int,
        s: TaxDetail
    ): Pair<Int, TaxDetail> {
        return Pair(f, s)
    }
}
