package com.elnetia.plugin.elmelio.jalvedor.widget

import java.math.BigDecimal

/**
 * Packs an Int and a BigDecimal into a Pair, keeping the argument order.
 */
private object IntBigDecimalPairCreator : (Int, BigDecimal) -> Pair<Int, BigDecimal> {
    override fun invoke(
        f: Int,
        s: BigDecimal
    ): Pair<Int, BigDecimal> {
        return Pair(f, s)
    }
}
