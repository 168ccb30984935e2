/*
 * Sets the fragment's address list to null, then rebuilds its views.
 */
package com.elnetia.android.brimetix.cryptoPay

class ClearAddressAction(
    private val fragment: CryptoDepositFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.applyAddressList(null)
        fragment.initViews()
    }
}
