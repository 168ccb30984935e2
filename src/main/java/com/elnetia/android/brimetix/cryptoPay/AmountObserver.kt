/*
 * Stores each non-null amount it receives as the fragment's exchangeRate; a null amount leaves the
 * previous rate in place.
 */
package com.elnetia.android.brimetix.cryptoPay

import app.binding.CryptoWithdrawBinding

internal class AmountObserver(
    private val binding: CryptoWithdrawBinding,
    private val fragment: CryptoWithdrawFragment
) : Function1<Double?, Unit> {

    /**
     * runCatching discards any exception thrown by the assignment.
     */
    private fun onAmountLoaded(amount: Double?) = runCatching {
        fragment.apply {
            if (amount != null) {
                exchangeRate = amount
            }
        }
    }

    override fun invoke(p1: Double?) {
        onAmountLoaded(p1)
    }
}
