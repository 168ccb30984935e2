package com.elnetia.android.payment.deposit.presentation.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.elnetia.android.gp.R
import items.PaymentMethodItem

/** The "others" deposit page's list: one row per method, its icon, name and how to pay with it. */
class DepositOthersAdapter(items: List<PaymentMethodItem>) :
    BaseQuickAdapter<PaymentMethodItem, BaseViewHolder>(R.layout.item_deposit_others, items) {

    override fun convert(helper: BaseViewHolder, item: PaymentMethodItem) {
        helper.itemView.findViewById<ImageView>(R.id.others_icon)?.setImageResource(item.iconRes)
        helper.itemView.findViewById<TextView>(R.id.others_title)?.text = item.title
        helper.itemView.findViewById<TextView>(R.id.others_description)?.text = item.description
    }
}
