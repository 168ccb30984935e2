/*
 * Refreshes the open free-bet gift dialog with the fragment's gift list, bet limits, balance and
 * current stake. It does nothing unless gifts, their entity list and the dialog all exist.
 */
package com.velravio.rush.view

/**
 * Updater for gift dialog content
 */
class GiftDialogUpdater(private val fragment: RushFragment) : () -> Unit {
    override fun invoke() {
        fragment.promotionGifts?.let { gifts ->
            gifts.entityList?.let { giftList ->
                fragment.freeBetGiftDialog?.apply {
                    val maxBet = fragment.maxBetAmount
                    val minBet = fragment.minBet
                    val balance = fragment.balance ?: 0.0
                    // The shown amount text must parse as a number; a missing binding or view
                    // gives 0.0.
                    val betAmount = fragment.binding?.tvAmt?.text?.toString()?.toDouble() ?: 0.0

                    setGiftItems(
                        giftList,
                        maxBet,
                        minBet,
                        balance,
                        betAmount
                    )
                }
            }
        }
    }
}
