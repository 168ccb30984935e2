/*
 * Returns true for a gift that should be removed because its balance is below 1 or below both
 * slots' minimums. For example, a balance of 7 with minimums 5 and 10 is kept.
 */
package lorritec.ui

import com.velravio.commons.models.GiftItem
import com.velravio.lorritec.views.LorriTecFragment

class GiftAffordabilityFilter(
    private val fragment: LorriTecFragment,
) : Function1<GiftItem, Boolean> {
    override fun invoke(giftItem: GiftItem): Boolean =
        (
            giftItem.curBal < fragment.gameDetailResponse[0].minAmount &&
                giftItem.curBal < fragment.gameDetailResponse[1].minAmount
        ) ||
            giftItem.curBal < 1.0
}
