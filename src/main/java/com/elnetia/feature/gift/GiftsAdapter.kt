/*
 * Shows a gift list with two row kinds, title rows and gift rows, each keyed by its layout
 * resource id. The init block registers both row kinds and a click listener that opens or closes
 * expandable rows. convert then binds each row through a view holder. That holder is created on an
 * item view's first bind and kept in the view's tag for reuse.
 */
package com.elnetia.feature.gift

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elnetia.android.gp.R
import com.elnetia.plugin.common.gift.viewholder.GiftItemViewHolder
import com.elnetia.plugin.common.gift.viewholder.GiftTitleViewHolder

class GiftsAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        // Each layout id serves as both the item type and the layout. An entity's itemType must
        // equal one of these two ids for convert to bind it.
        addItemType(R.layout.gift_title_item_layout, R.layout.gift_title_item_layout)
        addItemType(R.layout.gift_item_layout, R.layout.gift_item_layout)
        setOnItemClickListener()
    }

    private fun setOnItemClickListener() {
        setOnItemClickListener { _, _, position ->
            val selectedObject = getItem(position)
            // Clicks on rows that are not an AbstractExpandableItem do nothing.
            if (selectedObject !is AbstractExpandableItem<*>) {
                return@setOnItemClickListener
            }

            val selectedObjectItem = selectedObject
            // The clicked index is shifted by headerLayoutCount so that expand and collapse target
            // the clicked row past any header views.
            if (selectedObjectItem.isExpanded) {
                // 已经展开，点击后折叠
                collapse(position + headerLayoutCount)
            } else {
                // 没有展开，点击后打开
                expand(position + headerLayoutCount)
            }
        }
    }


    /**
     * A null entity, or an itemType that matches neither layout, binds nothing.
     */
    override fun convert(baseViewHolder: BaseViewHolder, entity: MultiItemEntity?) {
        when (entity?.itemType) {
            R.layout.gift_title_item_layout -> {
                // The holder is built on an item view's first bind and stored in its tag, so a
                // recycled view reuses it instead of building a new one.
                val titleHolder = if (baseViewHolder.itemView.tag == null) {
                    GiftTitleViewHolder(baseViewHolder.itemView).also {
                        baseViewHolder.itemView.tag = it
                    }
                } else {
                    baseViewHolder.itemView.tag as GiftTitleViewHolder
                }
                titleHolder.setData(entity)
            }
            R.layout.gift_item_layout -> {
                val giftHolder = if (baseViewHolder.itemView.tag == null) {
                    GiftItemViewHolder(baseViewHolder.itemView).also {
                        baseViewHolder.itemView.tag = it
                    }
                } else {
                    baseViewHolder.itemView.tag as GiftItemViewHolder
                }
                giftHolder.setData(entity)
            }
        }
    }
}
