/*
 * Returns a new BigDecimal with the value -1 on each call.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import java.math.BigDecimal

private object MinusOneDecimalProvider : () -> BigDecimal {
    override fun invoke(): BigDecimal {
        return BigDecimal(-1)
    }
}
