/*
 * Renders one red/black bet-history row for a DraveNorItem inside a RecyclerView. fillListDetail
 * fills the collapsed summary: time, stake, win or loss status and the gift icon. fillDetails
 * shows or hides the expandable section according to the item's isExpanded flag. bind draws
 * nothing itself; it only installs the click handler that flips that flag, plays a sound and calls
 * fillDetails again. Because the flag is stored on the data item and not on the holder, the
 * expanded state stays with the item when the holder is recycled.
 */
package com.velravio.redblack.views.adapters.viewholders

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.CardDetail
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.redblack.remote.models.DraveNorItem
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackDravenorItemBinding

class DraveNorItemViewHolder(val binding: RedblackDravenorItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the item from the latest bind, so the click listener toggles that same object's flag.
     */
    private lateinit var dataItem: DraveNorItem
    fun bind(data: DraveNorItem, sound: SoundViewModel?, context: Activity) {
        dataItem = data
        binding.details.setOnClickListener {
            // toggle the expanded state and redraw the details
            dataItem.isExpanded = !dataItem.isExpanded
            // This reads the flag after the toggle, so opening the section plays click_main_menu
            // and closing it plays click_secondary.
            if (data.isExpanded) sound?.play(context.getString(R.string.click_main_menu)) else sound?.play(context.getString(R.string.click_secondary))
            fillDetails(dataItem, sound, context)
        }
    }

    fun fillDetails(data: DraveNorItem, sound: SoundViewModel?, context: Activity) {
        if (data.isExpanded) {
            binding.moreDetailContent.visibility = View.VISIBLE
            // The gift breakdown appears only for a positive giftAmount. The "you paid" and "you
            // win" figures are shown exactly as stored; the code never subtracts the gift itself.
            if (data.giftAmount > 0.0) {
                binding.giftDetail.visibility = View.VISIBLE
                binding.totalStakeAmountTv.text = AmountFormat.amountDisplay(data.stakeAmount)
                binding.fbgAmountTv.text = "- ${AmountFormat.amountDisplay(data.giftAmount)}"
                binding.youPaidAmountTv.text = AmountFormat.amountDisplay(data.actualDebitedAmount)
                // The win breakdown needs both a gift and a win; a gift bet that lost hides it.
                if (data.winStatus) {
                    binding.giftWinDetail.visibility = View.VISIBLE
                    binding.totalWinAmountTv.text = AmountFormat.amountDisplay(data.payoutAmount)
                    binding.fbgWinAmountTv.text = "- ${AmountFormat.amountDisplay(data.giftAmount)}"
                    binding.youWinAmountTv.text = AmountFormat.amountDisplay(data.actualCreditedAmount)
                } else {
                    binding.giftWinDetail.visibility = View.GONE
                }
            } else {
                binding.giftDetail.visibility = View.GONE
                // hide fbg details
            }
            binding.imageArrowDown.visibility = View.GONE
            binding.imageArrowUp.visibility = View.VISIBLE
            binding.ticketNumber.text = data.ticketId
            binding.yourPickTxt.text = data.decision.uppercase()
            binding.userCardSelect.setCardDraw(CardDetail(data.userCard))
            // The listener is set again on every expanded redraw and opens the transaction for
            // this row's ticketId.
            binding.ticketNumber.setOnClickListener {
                DraveNorUtility.goToTransaction(data.ticketId)
            }
            binding.buttonItemView.setText(R.string.bet_history_hide_detail)
        } else {
            binding.moreDetailContent.visibility = View.GONE
            binding.imageArrowDown.visibility = View.VISIBLE
            binding.imageArrowUp.visibility = View.GONE
            binding.buttonItemView.setText(R.string.bet_history_show_detail)
        }
        // This runs in both states, so the listed labels are updated even while they are hidden.
        CMSUpdate.updateTextView(
            listOf(
                binding.buttonItemView,
                binding.totalStakeTv,
                binding.freeBetGiftTv,
                binding.youPaidTv,
                binding.yourPickPrefix,
                binding.ticketNumber,
                binding.totalWinTv,
                binding.yourPickTxt,
                binding.freeBetGiftWinTv,
                binding.youWinTv,
                binding.yourCard
            ), null
        )
    }

    fun fillListDetail(data: DraveNorItem) {
        binding.timeItemView.text = com.velravio.commons.utils.DraveNorUtility.draveNorTime(data.createTime)
        binding.stakeTv.text = com.velravio.commons.utils.DraveNorUtility.draveNorAmount(data.stakeAmount)


        // A payout of zero or less (for example 0.0) shows "Lost" and passes only this label to
        // CMSUpdate. A payout of 25.0 instead shows the formatted amount and the win image.
        if(data.payoutAmount <= 0.0){
            binding.statusItemView.text = "Lost"
            CMSUpdate.updateTextView(listOf(binding.statusItemView), null)
            binding.winImage.visibility = View.GONE
        } else {
            binding.statusItemView.text = com.velravio.commons.utils.DraveNorUtility.draveNorAmount(data.payoutAmount)
            binding.winImage.visibility = View.VISIBLE
        }
        binding.giftIcon.visibility = if (data.giftAmount > 0.0) View.VISIBLE else View.GONE
    }

    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = RedblackDravenorItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return DraveNorItemViewHolder(binding)
        }
    }
}
