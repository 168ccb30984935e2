/*
 * Draws one bet-history row with a collapsed summary and an expandable details section.
 * fillListDetail fills the summary: time, stake, win or loss status and gift icon. bind only wires
 * the details control. Each tap flips the item's isExpanded flag and redraws through fillDetails.
 * The expansion state lives on the DraveNorItem rather than in the holder.
 */
package com.velravio.spin2win.view.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.Spin2winDravenorItemBinding
import com.velravio.spin2win.model.DraveNorItem
import com.velravio.spin2win.view.adapters.Spin2WinPickListAdapter

class DraveNorItemViewHolder(val binding: Spin2winDravenorItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The item from the latest bind. The click listener reads this field rather than a captured
     * value, so a rebound holder toggles its newest item.
     */
    private lateinit var dataItem: DraveNorItem

    companion object {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches item views
         * itself.
         */
        fun from(parent: ViewGroup): DraveNorItemViewHolder {
            val layoutInflate = LayoutInflater.from(parent.context)
            val binding = Spin2winDravenorItemBinding.inflate(layoutInflate, parent, false)
            return DraveNorItemViewHolder(binding)
        }
    }

    fun bind(data: DraveNorItem, context: Context) {
        dataItem = data
        // Each bind replaces the previous listener. bind does not draw the details itself.
        binding.details.setOnClickListener {
            Analytics.sendEvents("DraveNorDetailClicked", "Spin2Win")
            dataItem.isExpanded = !dataItem.isExpanded
            fillDetails(dataItem, context)
        }
    }

    fun fillDetails(data: DraveNorItem, context: Context) {

        if (data.isExpanded) {
            binding.moreDetailContent.visibility = View.VISIBLE

            // A null gift counts as 0.0, so the gift breakdown shows only for a positive gift
            // amount.
            if ((data.giftAmount ?: 0.0) > 0.0) {
                binding.giftDetail.visibility = View.VISIBLE
                // stake
                binding.totalStakeAmountTv.text = AmountFormat.amountDisplay(data.totalStake ?: 0.0)
                // The gift is shown as a deduction. For example, a stake of 10 with a gift of 3
                // shows "- 3", while the paid line comes from actualPaidAmount and is not computed
                // here.
                binding.fbgAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount ?: 0.0)
                binding.youPaidAmountTv.text =
                    AmountFormat.amountDisplay(data.actualPaidAmount ?: 0.0)
                // The win breakdown needs both a positive gift and a positive payout. It subtracts
                // the same gift amount shown on the stake side.
                if ((data.totalPayout ?: 0.0) > 0.0) {
                    binding.giftWinDetail.visibility = View.VISIBLE
                    // win
                    binding.totalWinAmountTv.text =
                        AmountFormat.amountDisplay(data.totalPayout ?: 0.0)
                    binding.fbgWinAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount ?: 0.0)
                    binding.youWinAmountTv.text =
                        AmountFormat.amountDisplay(data.actualPayoutAmount ?: 0.0)
                } else {
                    binding.giftWinDetail.visibility = View.GONE
                }
            } else {
                binding.giftDetail.visibility = View.GONE
            }
            binding.imageArrowDown.visibility = View.GONE
            binding.imageArrowUp.visibility = View.VISIBLE
            // A null ticketId shows blank text and passes an empty string to goToTransaction.
            binding.ticketNumber.text = data.ticketId ?: ""
            binding.ticketNumber.setOnClickListener {
                Analytics.sendEvents("TransactionTicketClicked", "Spin2Win")
                DraveNorUtility.goToTransaction(data.ticketId ?: "")
            }

            binding.buttonItemView.setText(R.string.bet_history_hide_detail)
            binding.picks.text = "Picks"
            // A new two-column grid and a new adapter are created on every expand. A null pick
            // list becomes an empty one.
            binding.pickList.layoutManager = GridLayoutManager(context,2)
            binding.pickList.adapter = Spin2WinPickListAdapter(data.individualBetDetailsList?: emptyList())
        } else {
            binding.moreDetailContent.visibility = View.GONE
            binding.imageArrowDown.visibility = View.VISIBLE
            binding.imageArrowUp.visibility = View.GONE
            binding.buttonItemView.setText(R.string.bet_history_show_detail)
        }
        // This runs in both states, so the toggle button and labels get their CMS text whether the
        // row is open or closed.
        CMSUpdate.updateTextView(
            listOf(
                binding.buttonItemView,
                binding.totalStakeTv,
                binding.freeBetGiftTv,
                binding.youPaidTv,
                binding.totalWinTv,
                binding.freeBetGiftWinTv,
                binding.youWinTv,
                binding.picks
            ),
            null
        )
        // The result label is localised through CMSUpdate with key_result, then houseDraw is
        // appended after a space.
        binding.resultLayout.text = "${context.getString(R.string.sg_result).getLocalisedValue(CMSUpdate, context.getString(R.string.key_result))} ${data.houseDraw}"
    }

    /**
     * This fills only the summary row and does not depend on isExpanded.
     */
    fun fillListDetail(item: DraveNorItem) {
        binding.timeItemView.text = DraveNorUtility.draveNorTime(item.startTime ?: "")
        binding.stakeTv.text = DraveNorUtility.draveNorAmount(item.totalStake ?: 0.0)
        // A null, zero or negative payout counts as a loss. For example, a payout of 0.0 shows
        // "Lost" and hides the win image, while 5.0 shows the formatted actualPayoutAmount. Only
        // the "Lost" text goes through CMSUpdate.
        if ((item.totalPayout ?: 0.0) <= 0.0) {
            binding.statusItemView.text = "Lost"
            binding.winImage.visibility = View.GONE
            CMSUpdate.updateTextView(listOf(binding.statusItemView), null)
        } else {
            binding.winImage.visibility = View.VISIBLE
            binding.statusItemView.text = DraveNorUtility.draveNorAmount(item.actualPayoutAmount ?: 0.0)
        }

        // The gift icon uses the same positive-gift test as the details breakdown.
        binding.giftIcon.visibility = if ((item.giftAmount ?: 0.0) > 0.0) View.VISIBLE else View.GONE
    }
}
