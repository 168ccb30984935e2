/*
 * Suspends until the deposit view model's wallet flow completes, passing each emission to a new
 * WalletStateCollector.
 */
package com.elnetia.android.brimetix.cryptoPay

class CollectWalletsJob(
    private val fragment: CryptoDepositFragment,
) {
    suspend fun collect() {
        fragment.getDepositViewModelOf().getDepositWalletsFlow().collect(WalletStateCollector(fragment))
    }
}
