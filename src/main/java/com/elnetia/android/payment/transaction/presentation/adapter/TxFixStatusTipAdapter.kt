/*
 * Tip list in which each Header is an expandable item whose sub items are inserted below it on a
 * tap and removed on the next tap. getDefItemViewType reads each entity's itemType, which picks
 * the header or content layout; convert binds the string resources and wires up the header's
 * click.
 */
package com.elnetia.android.payment.transaction.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.gp.R

/** The help entries of the stuck-transaction check: headers that open and close onto their detail. */
class TxFixStatusTipAdapter : BaseQuickAdapter<Any, BaseViewHolder>(null) {

    sealed interface TipEntity : MultiItemEntity {
        class Header(val title: Int, val subtitle: Int) : AbstractExpandableItem<MultiItemEntity>(), TipEntity {
            /**
             * Level 0 marks headers as top-level entries for expand and collapse.
             */
            override fun getLevel() = 0
            override fun getItemType() = TYPE_HEADER
        }

        class Content(val title: Int, val content: Int) : TipEntity {
            override fun getItemType() = TYPE_CONTENT
        }
    }

    /**
     * Every item in data must be a TipEntity; anything else throws ClassCastException here.
     */
    override fun getDefItemViewType(position: Int) = (data[position] as TipEntity).itemType

    /**
     * Any view type other than TYPE_HEADER gets the content layout.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = BaseViewHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == TYPE_HEADER) R.layout.item_tx_fix_status_tip_header else R.layout.item_tx_fix_status_tip_content,
            parent, false
        )
    )

    override fun convert(helper: BaseViewHolder, item: Any) {
        val view = helper.itemView
        when (item) {
            is TipEntity.Header -> {
                view.findViewById<TextView>(R.id.tip_title)!!.setText(item.title)
                view.findViewById<TextView>(R.id.tip_subtitle)!!.setText(item.subtitle)
                view.setOnClickListener {
                    // adapterPosition is read when the header is tapped, not when it is bound, so
                    // it reflects rows inserted or removed above it since binding.
                    val position = helper.adapterPosition
                    if (item.isExpanded) collapse(position) else expand(position)
                }
            }
            is TipEntity.Content -> {
                view.findViewById<TextView>(R.id.tip_title)!!.setText(item.title)
                view.findViewById<TextView>(R.id.tip_content)!!.setText(item.content)
            }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTENT = 1
    }
}
