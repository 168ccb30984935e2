/*
 * Binds each SavedCardItem to a row: brand and number, an expiry line worded by the expired flag,
 * a selection marker, and a more button that passes the click to the item's callback.
 */
package com.elnetia.android.payment.deposit.presentation.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elnetia.android.gp.R
import savedcard.SavedCardItem

/** The card deposit page's saved cards: number, brand and expiry, the selected one marked, a more-actions button. */
class DepositCardSavedAdapter : BaseQuickAdapter<SavedCardItem, BaseViewHolder>(R.layout.item_deposit_saved_card, null) {

    override fun convert(helper: BaseViewHolder, item: SavedCardItem) {
        val card = item.cardsBean
        // listOfNotNull drops a null brand or number, so a card with only a number shows it with
        // no leading space.
        helper.itemView.findViewById<TextView>(R.id.saved_card_number)!!.text =
            listOfNotNull(card?.cardBrand, card?.cardNumber).joinToString(" ")
        // A null card or a null flag counts as not expired, so the "expires" text is used, with an
        // empty date if the card is null.
        helper.itemView.findViewById<TextView>(R.id.saved_card_expiry)!!.text =
            helper.itemView.context.getString(
                if (card?.isExpired == true) R.string.p05_card_expired else R.string.p05_card_expires,
                card?.cardExpDate.orEmpty()
            )
        helper.itemView.findViewById<View>(R.id.saved_card_selected)!!.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        val more = helper.itemView.findViewById<View>(R.id.saved_card_more)!!
        more.setOnClickListener { item.onMoreClick(it, item) }
    }
}
