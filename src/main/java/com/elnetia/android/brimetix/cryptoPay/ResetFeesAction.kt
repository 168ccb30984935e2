/*
 * Retry action that clears the fragment's fee list and reports the selected fee as null.
 */
package com.elnetia.android.brimetix.cryptoPay

internal class ResetFeesAction(private val fragment: CryptoWithdrawFragment) :
    Function0<Unit> {

    override fun invoke() {
        fragment.feeList = null
        fragment.onSelectedFeeChanged(null)
    }
}
