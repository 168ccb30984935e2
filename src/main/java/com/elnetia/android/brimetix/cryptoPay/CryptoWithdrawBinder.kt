package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import databinding.FragmentCryptoWithdrawBinding

/**
 * Binds an already inflated view to the crypto withdraw layout binding.
 */
internal object CryptoWithdrawBinder : (View) -> FragmentCryptoWithdrawBinding {
    override fun invoke(p1: View) = FragmentCryptoWithdrawBinding.bind(p1)
}
