/*
 * Pairs a lucky-wheel TicketInfo with its list position and a tap listener as one entry for a
 * multi-type list adapter.
 */
package app.gift

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.gp.R
import com.elnetia.model.luckywheel.TicketInfo

class LuckyWheelTicketItem(
    val position: Int,
    val ticketInfo: TicketInfo,
    val listener: TicketClickListener
): MultiItemEntity {
    /**
     * Returns the same layout id as GiftItem2, so both kinds of entry report one item type.
     */
    override fun getItemType(): Int = R.layout.gift_item_layout

    interface TicketClickListener {
        fun onTicketClick()
    }
}
