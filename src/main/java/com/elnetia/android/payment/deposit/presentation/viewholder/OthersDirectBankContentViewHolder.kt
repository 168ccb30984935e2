/*
 * Binds a DirectBankItem into a list row: it sets the content text, a link to the transactions
 * screen filtered to deposits, an optional action button styled from the item, and a link that
 * opens TxFixStatusActivity. The content view gets its link handling once, at construction,
 * because that setting does not depend on the item. On each call, bindData sets the text,
 * visibility and listeners of each link and the visibility of the action button. This lets a
 * recycled row show the new item's state.
 */
package com.elnetia.android.payment.deposit.presentation.viewholder

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseViewHolder
import com.elnetia.android.payment.transaction.presentation.activity.TxFixStatusActivity
import app.gift.navigation.Destination
import app.util.Router
import com.dorrimex.android.common.util.resolve
import com.elnetia.android.transaction.domain.model.TxCategory
import databinding.DirectBankContentBinding
import items.DirectBankItem
import route.RouteFactory

class OthersDirectBankContentViewHolder(private val binding: DirectBankContentBinding) :
    BaseViewHolder(binding.root) {

    /**
     * Resolved on first use from the root view, which already has its context when the holder is
     * built.
     */
    private val context: Context by lazy {
        binding.root.context
    }

    init {
        binding.contentTextView.apply {
            // Without LinkMovementMethod, clickable spans in the content text would render but
            // ignore taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun bindData(itemEntity: DirectBankItem) {
        binding.contentTextView.text = itemEntity.content

        binding.transactionsLink.setOnClickListener {
            // The bundle carries the deposits category code under "key_param_tx_category", so the
            // transactions destination receives the deposit filter with the route.
            Router.getInstance().navigate(
                RouteFactory.create(Destination.ME_TRANSACTIONS),
                bundleOf("key_param_tx_category" to TxCategory.Deposits.code),
            )
        }

        binding.transactionsLink.isVisible = itemEntity.showTransactionsLink

        // A non-null actionText shows and fully styles the button, and a null one takes the run
        // branch and hides it.
        itemEntity.actionText?.let {
            binding.actionButton.isVisible = true
            binding.actionButton.text = it.resolve(context)
            binding.actionButton.setBackgroundResource(itemEntity.actionBackground)
            binding.actionButton.setOnClickListener(itemEntity.actionClickListener)
            // The typeface is set in both cases so that a bold button from an earlier item is
            // reset to normal.
            binding.actionButton.setTypeface(null, if (itemEntity.isActionBold) Typeface.BOLD else Typeface.NORMAL)
        } ?: kotlin.run {
            binding.actionButton.isVisible = false
        }

        binding.fixStatusLink.setOnClickListener(View.OnClickListener {
            // This link starts the activity directly from the row's context instead of going
            // through Router.
            context.startActivity(Intent(context, TxFixStatusActivity::class.java))
        })
        binding.fixStatusLink.isVisible = itemEntity.showFixStatusLink
    }
}
