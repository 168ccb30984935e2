/*
 * Expandable list of "others" deposit methods built on BaseMultiItemQuickAdapter: only the method
 * rows are passed in, and tapping an expandable row inserts or removes its children.
 * onCreateDefViewHolder builds a binding view holder for each item type, and convert casts each
 * item to the type its holder binds.
 */
package com.elnetia.android.payment.deposit.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.viewholder.OthersDirectBankContentViewHolder
import com.elnetia.android.payment.deposit.presentation.viewholder.OthersSubTitleViewHolder
import com.elnetia.android.payment.deposit.presentation.viewholder.OthersTitleViewHolder
import databinding.DirectBankContentBinding
import databinding.OthersSubTitleBinding
import databinding.OthersTitleBinding
import items.DirectBankItem
import items.PaymentMethodItem
import items.SubTitleItem

/**
 * The "others" deposit page's list: one row per method; a tap opens (or closes) its "how to pay"
 * subtitle, whose tap opens how to pay with the links to the transactions and the status check.
 * Each row's layout id is its item type.
 */
class DepositOthersAdapter(items: List<PaymentMethodItem>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(items.toMutableList<MultiItemEntity>()) {

    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position) as? AbstractExpandableItem<*> ?: return@setOnItemClickListener
            // getItem takes a data position, but expand and collapse take an adapter position, so
            // headerLayoutCount is added; with one header, data position 2 becomes 3.
            if (item.isExpanded) collapse(position + headerLayoutCount) else expand(position + headerLayoutCount)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each item type is a layout id: the two listed layouts get their own holders, and every
        // other type gets the direct-bank content holder.
        return when (viewType) {
            R.layout.others_title -> OthersTitleViewHolder(OthersTitleBinding.inflate(inflater, parent, false))
            R.layout.others_sub_title -> OthersSubTitleViewHolder(OthersSubTitleBinding.inflate(inflater, parent, false))
            else -> OthersDirectBankContentViewHolder(DirectBankContentBinding.inflate(inflater, parent, false))
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Each cast relies on the item type matching the holder built for it; otherwise it throws
        // ClassCastException.
        when (helper) {
            is OthersTitleViewHolder -> helper.bindData(item as PaymentMethodItem)
            is OthersSubTitleViewHolder -> helper.bindData(item as SubTitleItem)
            is OthersDirectBankContentViewHolder -> helper.bindData(item as DirectBankItem)
        }
    }
}
