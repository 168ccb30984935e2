/*
 * Fills the free-bet gift dialog. Gifts that cannot cover a bet are dropped from the fragment's
 * own list, a blank entry goes first when any remain, and both slots' stake limits are passed
 * along.
 */
package lorritec.ui

import com.velravio.commons.models.GiftItem
import com.velravio.lorritec.views.LorriTecFragment

class FreeBetGiftDialogSetup(
    private val fragment: LorriTecFragment,
) : Function0<Unit> {
    override fun invoke() {
        val filtered = fragment.promotionGifts?.entityList ?: return
        // Remove gifts too small to place a bet with
        (filtered as ArrayList<GiftItem>).removeAll(GiftAffordabilityFilter(fragment))
        // The blank entry has balance 0, so the filter removes it on the next call and it never
        // stacks.
        if (filtered.size > 0) {
            // Empty placeholder item at the head of the list
            filtered.add(
                0,
                GiftItem(
                    "", "", 0.0, 0.0,
                    0,
                ),
            )
        }
        fragment.sgFreeBetGiftDialog?.setGiftItems(
            filtered,
            fragment.gameDetailResponse[0].minAmount,
            fragment.gameDetailResponse[1].minAmount,
            fragment.gameDetailResponse[0].maxAmount,
            fragment.gameDetailResponse[1].maxAmount,
        )
    }
}
