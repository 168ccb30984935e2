/*
 * Puts a chosen free-bet gift on the left slot (betContainer) or the right slot (betContainer1).
 * It then hides the gift indicator and layout, cancels coroutineScope2 and closes the dialog.
 */
package lorritec.ui

import android.view.View
import com.velravio.commons.models.GiftItem
import com.velravio.lorritec.views.LorriTecFragment
import kotlinx.coroutines.cancel

class FreeBetGiftSelectHandler(
    private val fragment: LorriTecFragment,
) : (GiftItem, Boolean) -> Unit {

    override fun invoke(giftItem: GiftItem, isLeft: Boolean) {
        if (isLeft) {
            fragment.binding?.betContainer?.setFBG(giftItem, false)
        } else {
            fragment.binding?.betContainer1?.setFBG(giftItem, false)
        }
        fragment.binding?.multiplier?.binding?.fbg?.visibility =
            View.GONE
        // Once cancelled, this scope cannot start new coroutines.
        fragment.coroutineScope2.cancel()
        fragment.sgFreeBetGiftDialog?.dismiss()
        fragment.binding?.fbgLayout?.visibility =
            View.GONE
    }
}
