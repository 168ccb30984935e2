/*
 * Pairs a Gift with its list position and click listener as one entry for a multi-type list
 * adapter.
 */
package app.gift

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrimex.android.common.data.Gift
import com.elnetia.android.gp.R

class GiftItem2(
    val position: Int,
    val gift: Gift,
    val buttonListener: GiftButtonListener
): MultiItemEntity {
    override fun getItemType(): Int = R.layout.gift_item_layout

    interface GiftButtonListener {
        fun onGiftClicked(gift: Gift?)
    }
}
