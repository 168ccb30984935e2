package com.elnetia.android.brimetix.cryptoPay

import databinding.FragmentCryptoWithdrawBinding

internal class AmountObserver(
    private val binding: FragmentCryptoWithdrawBinding,
    private val fragment: CryptoWithdrawFragment
) : Function1<Double?, Unit> {

    /**
     * A null amount leaves the rate unchanged, and runCatching swallows anything thrown by
     * setExchangeRate.
     */
    private fun onAmountLoaded(amount: Double?) = runCatching {
        fragment.apply {
            if (amount != null) {
                setExchangeRate(amount)
            }
        }
    }

    override fun invoke(p1: Double?) {
        onAmountLoaded(p1)
    }
}
