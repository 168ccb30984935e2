/*
 * Function object that binds an already inflated view to a CryptoWithdrawBinding.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import app.binding.CryptoWithdrawBinding

internal object CryptoWithdrawBinder : (View) -> CryptoWithdrawBinding {
    override fun invoke(p1: View) = CryptoWithdrawBinding.bind(p1)
}
