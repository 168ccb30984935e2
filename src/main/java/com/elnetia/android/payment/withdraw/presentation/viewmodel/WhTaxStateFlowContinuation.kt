/*
 * Computes the tax for a normalized amount from the withdraw info's whTaxData, falling back to
 * zero.
 */
package com.elnetia.android.payment.withdraw.presentation.viewmodel

import com.elnetia.android.data.WithDrawInfo
import app.withdrawal.NormalizedAmount
import java.math.BigDecimal

internal fun whTaxAmount(normalizedAmount: NormalizedAmount, withDrawInfo: WithDrawInfo): BigDecimal {
    // Without tax data there is nothing to charge, so the result is zero.
    val taxData = withDrawInfo.whTaxData ?: return BigDecimal.ZERO
    // A null result from calculateWhTax also becomes zero.
    return taxData.calculateWhTax(normalizedAmount.amount.toString()) ?: BigDecimal.ZERO
}
