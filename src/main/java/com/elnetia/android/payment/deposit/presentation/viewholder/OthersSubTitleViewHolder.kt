/*
 * Binds a SubTitleItem into a collapsible subtitle row: it resolves the title against the view's
 * context and shows the expanded or collapsed state through the arrow's rotation and the divider.
 */
package com.elnetia.android.payment.deposit.presentation.viewholder

import android.content.Context
import com.chad.library.adapter.base.BaseViewHolder
import databinding.OthersSubTitleBinding
import com.dorrimex.android.common.util.resolve
import rs.hide
import rs.show
import items.SubTitleItem

class OthersSubTitleViewHolder(private val binding: OthersSubTitleBinding) :
    BaseViewHolder(binding.root) {

    private val context: Context by lazy { binding.root.context }

    fun bindData(itemEntity: SubTitleItem) {
        binding.titleTextView.text = itemEntity.title.resolve(context)
        // Both branches set the rotation and the divider, so a recycled row never keeps the
        // previous item's state.
        if (itemEntity.isExpanded) {
            binding.arrowImageView.rotation = 90f
            binding.divider.show()
        } else {
            binding.arrowImageView.rotation = 0f
            binding.divider.hide()
        }
    }
}
