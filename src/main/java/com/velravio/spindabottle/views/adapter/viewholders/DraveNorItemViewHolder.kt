/*
 * Binds one Spin-da-Bottle history row. bind fills the summary and wires the expand toggle;
 * fillListDetail and fillDetails fill the detail section that the toggle shows or hides. The
 * expanded state is kept on the item itself, so binding the same item again restores it.
 */
package com.velravio.spindabottle.views.adapter.viewholders

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.sglibrary.databinding.BottleDravenorItemBinding
import com.velravio.spindabottle.remote.models.DraveNorItem

/** A Spin-da-Bottle bet's row of the games' bet history (bottle_dravenor_item). */
class DraveNorItemViewHolder(val binding: BottleDravenorItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The row: when, the ticket, the stake and won or lost; a tap opens or closes its details. */
    fun bind(item: DraveNorItem, soundViewModel: SoundViewModel?, context: Activity) {
        binding.timeItemView.text = DraveNorUtility.draveNorTime(item.createdAt)
        binding.ticketNumber.text = item.ticketId
        binding.stakeTv.text = AmountFormat.amountDisplay(item.stakeAmount)
        binding.statusItemView.text = item.decision
        // Visibility is set from the item on each bind, because a recycled view may still show
        // another row's expanded state.
        binding.moreDetailContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        binding.cardInfo.setOnClickListener {
            // The toggle flips the item's flag and this view's visibility directly, without
            // notifying the adapter.
            item.isExpanded = !item.isExpanded
            binding.moreDetailContent.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        }
    }

    /** The pick against where the bottle pointed. */
    fun fillListDetail(item: DraveNorItem) {
        binding.yourPickTxt.text = item.userPick
        binding.result.text = item.houseDraw
    }

    /** What was staked, paid (less a gift) and won. */
    fun fillDetails(item: DraveNorItem, soundViewModel: SoundViewModel?, context: Activity) {
        binding.totalStakeAmountTv.text = AmountFormat.amountDisplay(item.stakeAmount)
        binding.youPaidAmountTv.text = AmountFormat.amountDisplay(item.actualDebitedAmount)
        binding.fbgAmountTv.text = AmountFormat.amountDisplay(item.giftAmount)
        binding.youWinAmountTv.text = AmountFormat.amountDisplay(item.actualCreditedAmount)
        binding.totalWinAmountTv.text = AmountFormat.amountDisplay(item.payoutAmount)
        // The gift row shows only for a positive gift; zero hides it.
        binding.giftDetail.visibility = if (item.giftAmount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Inflated with attachToParent false, because RecyclerView adds the view itself.
         */
        fun from(parent: ViewGroup): DraveNorItemViewHolder =
            DraveNorItemViewHolder(BottleDravenorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
