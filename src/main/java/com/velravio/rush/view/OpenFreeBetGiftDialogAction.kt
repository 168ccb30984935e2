/*
 * Opens the free-bet gift dialog from the rush fragment, creating the dialog and caching it on the
 * fragment when none exists. When a gift is picked, its value is subtracted from the current bet
 * amount. If the result is negative, the bet is raised to the gift value, the confirm dialog's bet
 * message is rebuilt from the CMS template and the remainder becomes zero. The result is then
 * shown in the confirm dialog's gift-applied box, whose removal handler clears the gift state and
 * drops the cached dialog.
 */
package com.velravio.rush.view

import android.content.Context
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.GiftItem
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.Utility
import com.velravio.sglibrary.R

class OpenFreeBetGiftDialogAction(
    private val rushFragment: RushFragment,
    private val context: Context,
    private val currency: String,
    private val cmsKey: String,
    private val giftId: String
) : () -> Unit {
    override fun invoke() {
        // Nothing happens while the fragment has no activity.
        rushFragment.activity?.let { activity ->
            if (rushFragment.freeBetGiftDialog == null) {
                rushFragment.freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(rushFragment.soundViewModel)
            }
            rushFragment.freeBetGiftDialog?.openDialog(
                activity.supportFragmentManager,
                GiftDialogUpdater(rushFragment),
                { item, bVal ->
                    var betAmount = (rushFragment.rushViewModel.betAmount?.toDouble() ?: 0.0) - bVal
                    if (betAmount < 0) {
                        rushFragment.rushViewModel.setBetAmountValue(Utility.round(bVal))
                        val msg = context.getString(
                            R.string.sg_rush_place_bet_text_rush,
                            "${rushFragment.walletInfo?.currency ?: ""} ${Utility.round(bVal)}",
                            // Multiplier text without its last character, followed by x
                            "${rushFragment.binding?.tvMulti?.text.toString().substring(0, rushFragment.binding?.tvMulti?.text.toString().length - 1)}x"
                        )
                        val replaceMsg: HashMap<String, String> = HashMap<String, String>()
                        // These keys fill the CMS template looked up with cmsKey, and msg is
                        // passed alongside it.
                        replaceMsg[rushFragment.getString(R.string.currency_cms)] = currency
                        replaceMsg[rushFragment.getString(R.string.amount_cms)] =
                            Utility.round(bVal)
                        // Multiplier text without its last character
                        replaceMsg[rushFragment.getString(R.string.cashout_at_cms)] =
                            rushFragment.binding?.tvMulti?.text.toString()
                                .substring(0, rushFragment.binding?.tvMulti?.text.toString().length - 1)
                        rushFragment.confirmDialog?.updateRushBetMsg(CMSUpdate.findValue(cmsKey, msg, replaceMsg))
                        betAmount = 0.0
                    }
                    giftViewModelClearTime(item, bVal, betAmount)
                },
                NoOpCallback
            )
        }
    }

    /**
     * Shows the applied gift with the bet left over after it, and passes the removal handler as
     * the trailing lambda.
     */
    private fun giftViewModelClearTime(item: GiftItem, bVal: Double, betAmount: Double) {
        rushFragment.confirmDialog?.showGiftAppliedBox(
            item,
            bVal,
            betAmount,
            GiftSelectionHandler(rushFragment, item, bVal)
        ) {
            Analytics.sendEvents("FBGRemoved", rushFragment.gameDetails?.name)
            rushFragment.rushViewModel.setBetAmountValue(giftId)
            rushFragment.freeBetGiftDialog?.closeDialog()
            // Clearing the reference makes the next invoke create a new dialog.
            rushFragment.freeBetGiftDialog = null
            rushFragment.rushViewModel.setGiftValues(null, null)
        }
    }
}
