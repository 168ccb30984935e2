package com.elnetia.plugin.elmelio.jalvedor.widget

import tax.TaxInfo

/**
 * Packs an Int and a TaxInfo into a Pair, in argument order.
 */
private object IntPairCreator : (Int, TaxInfo) -> Pair<Int, TaxInfo> {
    override fun invoke(f: Int, s: TaxInfo): Pair<Int, TaxInfo> {
        return Pair(f, s)
    }
}
