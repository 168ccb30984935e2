/*
 * Draws one spin-match history row in a RecyclerView. fillListDetail fills the summary that is
 * always shown: time, stake, outcome, wheel payout labels and result. fillDetails fills the
 * expandable section according to the item's isExpanded flag. bind stores the item in dataItem and
 * wires the details button, and each click flips isExpanded on that item and redraws through
 * fillDetails. Expansion state lives on the DraveNorItem itself, so it stays with the item when
 * views are rebound, and bind must run before any click because the click reads the lateinit
 * dataItem.
 */
package com.velravio.spinmatch.views.adapters.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpinMatchDravenorItemBinding
import com.velravio.spinmatch.model.response.DraveNorItem
import com.velravio.spinmatch.views.adapters.DraveNorConfigAdapter

class DraveNorItemViewHolder(val binding: SpinMatchDravenorItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Set only by bind and read by onDetailsClicked; reading it before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataItem: DraveNorItem
    fun bind(
        data: DraveNorItem,
        context: Context
    ) {
        dataItem = data
        // The listener reads holder.dataItem when it fires, so after the holder is rebound a click
        // toggles the newly bound item rather than the old one.
        binding.details.setOnClickListener { onDetailsClicked(this, context, it) }
    }

    fun fillDetails(data: DraveNorItem, context: Context) {
        binding.apply {
            if (!data.isExpanded) {
                moreDetailContent.visibility = View.GONE
                imageArrowDown.visibility = View.VISIBLE
                imageArrowUp.visibility = View.GONE
                buttonItemView.text = context.getString(R.string.bet_history_show_detail)
            } else {
                moreDetailContent.visibility = View.VISIBLE
                // The stake/gift/paid breakdown appears only for a positive giftAmount, and a null
                // amount counts as 0.0.
                if ((data.giftAmount ?: 0.0) > 0.0) {
                    giftDetail.visibility = View.VISIBLE
                    totalStakeAmountTv.text = AmountFormat.amountDisplay(data.stakeAmount ?: 0.0)
                    fbgAmountTv.text = "- ${AmountFormat.amountDisplay(data.giftAmount ?: 0.0)}"
                    youPaidAmountTv.text = AmountFormat.amountDisplay(data.actualDebitedAmount ?: 0.0)
                    // Only the first individual bet's winStatus decides the win breakdown, and a
                    // null list yields null, which takes the hidden branch.
                    val winStatus = data.individualBetDetails?.get(0)?.winStatus
                    if (winStatus == "WIN") {
                        giftWinDetail.visibility = View.VISIBLE
                        giftWinDetailBelow.visibility = View.VISIBLE
                        totalWinAmountTv.text = AmountFormat.amountDisplay(data.payoutAmount ?: 0.0)
                        fbgWinAmountTv.text = "- ${AmountFormat.amountDisplay(data.giftAmount ?: 0.0)}"
                        youWinAmountTv.text = AmountFormat.amountDisplay(data.actualCreditedAmount ?: 0.0)
                    } else {
                        giftWinDetail.visibility = View.GONE
                        giftWinDetailBelow.visibility = View.GONE
                    }
                } else giftDetail.visibility = View.GONE
                imageArrowDown.visibility = View.GONE
                imageArrowUp.visibility = View.VISIBLE
                ticketNumber.text = data.ticketId?.toString()
                // The listener captures this data object, and it is set again on every expanded
                // redraw.
                ticketNumber.setOnClickListener {
                    onTicketClicked(data, it)
                }
                buttonItemView.text = context.getString(R.string.bet_history_hide_detail)

                // Sorting happens in place on the item's own list, so the ordering by
                // betConfig.orderedPosition carries over to later binds and to the adapter below.
                data.individualBetDetails?.let { betDetails ->
                    if (betDetails.size > 1) {
                        betDetails.sortBy {
                            it.betConfig.orderedPosition
                        }
                    }
                }
                // A fresh adapter and GridLayoutManager are built on every expanded redraw.
                val adapter = DraveNorConfigAdapter(data.individualBetDetails, context, myPickList)
                // For example, 1 bet gives 1 column and 2 bets give 2; a null list, 0 bets or 3 or
                // more bets all give 3.
                val column = when {
                    data.individualBetDetails?.size == 1 -> 1
                    data.individualBetDetails?.size == 2 -> 2
                    else -> 3
                }
                val layoutManager = GridLayoutManager(context, column)
                myPickList.layoutManager = layoutManager
                myPickList.adapter = adapter
                wheel1Config.setTextColor(ContextCompat.getColor(context, data.wheel1Draw.colourCode))
                wheel2Config.setTextColor(ContextCompat.getColor(context, data.wheel2Draw.colourCode))
                resultValue.setTextColor(ContextCompat.getColor(context, data.result.colourCode))
            }

            context?.let {
                // Runs in both collapsed and expanded states.
                CMSUpdate.updateImageView(listOf(wheel1ConfigImage, wheel2ConfigImage), listOf(null, null), context)
            }
            CMSUpdate.updateTextView(listOf(buttonItemView, totalStakeTv, freeBetGiftTv, youPaidTv, totalWinTv, freeBetGiftWinTv, youWinTv), null)
        }
    }

    fun fillListDetail(data: DraveNorItem, context: Context) {
        binding.apply {
            // A null createdAt is passed on as an empty string.
            timeItemView.text = DraveNorUtility.draveNorTime(data.createdAt ?: "")
            if (data.isFreeSpinRound) {
                stakeTv.text = context.getString(R.string.free_spin)
                stakeTv.setTextColor(ContextCompat.getColor(context, R.color.free_spin_history_color))
                // The tag holds the CMS key that updateTextView uses for this view.
                stakeTv.tag = context.getString(R.string.free_spin_text_cms)
                CMSUpdate.updateTextView(listOf(stakeTv), null)
            } else {
                stakeTv.text = DraveNorUtility.draveNorAmount(data.stakeAmount ?: 0.0)
                stakeTv.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            // Precedence: a null or non-positive payout shows "Lost" even when the result is a
            // free spin, then a free-spin result, then the win amount with its icon. For example,
            // payout 0.0 with result.isFreeSpin shows "Lost".
            if ((data.payoutAmount ?: 0.0) <= 0.0) {
                statusItemView.text = "Lost"
                statusItemView.setTextColor(ContextCompat.getColor(context, R.color.white))
                winImage.visibility = View.GONE
                statusItemView.tag = context.getString(R.string.lost_cms)
                CMSUpdate.updateTextView(listOf(statusItemView), null)
            } else if (data.result.isFreeSpin) {
                statusItemView.text = context.getString(R.string.free_spin)
                statusItemView.setTextColor(ContextCompat.getColor(context, data.result.colourCode))
                winImage.visibility = View.GONE
                statusItemView.tag = context.getString(R.string.free_spin_text_cms)
                CMSUpdate.updateTextView(listOf(statusItemView), null)
            } else {
                winImage.visibility = View.VISIBLE
                statusItemView.text = DraveNorUtility.draveNorAmount(data.payoutAmount ?: 0.0)
                statusItemView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            wheel1Config.text = formatPayoutLabel(context, data.wheel1Draw.payout)
            wheel2Config.text = formatPayoutLabel(context, data.wheel2Draw.payout)
            // CMS value for the result key, falling back to R.string.result, followed by " : ".
            result.text = (CMSUpdate.findValue(context.getString(R.string.result_text_cms), context.getString(R.string.result)) + " : ")
            myPickText.text = (CMSUpdate.findValue(context.getString(R.string.my_pick_text_cms), context.getString(R.string.my_picks)))

            if (data.result.isFreeSpin) {
                // The free-spin label may wrap to two lines, while numeric results stay on one.
                resultValue.maxLines = 2
                resultValue.text = context.getString(R.string.free_spin)
                resultValue.tag = context.getString(R.string.free_spin_text_cms)
                CMSUpdate.updateTextView(listOf(resultValue), null)
            } else {
                resultValue.maxLines = 1
                resultValue.text = formatPayoutLabel(context, data.result.payout)
            }
            // Matches the gift check in fillDetails: the icon shows only for a positive
            // giftAmount.
            giftIcon.visibility = if ((data.giftAmount ?: 0.0) > 0.0) View.VISIBLE else View.GONE

            CMSUpdate.updateImageView(listOf(wheel1ConfigImage, wheel2ConfigImage), listOf(null, null), context)
        }
    }

    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder {
            // inflates the view
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated against the parent for layout params but not attached, since RecyclerView
            // attaches the row itself.
            val binding = SpinMatchDravenorItemBinding.inflate(layoutInflater, parent, false)
            return DraveNorItemViewHolder(binding)
        }

        fun onDetailsClicked(holder: DraveNorItemViewHolder, context: Context, view: View) {
            // The analytics event is sent before the state is flipped and the section redrawn.
            Analytics.sendEvents("DraveNorDetailClicked", "Spin Match")
            holder.dataItem.isExpanded = !holder.dataItem.isExpanded
            holder.fillDetails(holder.dataItem, context)
        }

        fun onTicketClicked(data: DraveNorItem, view: View) {
            Analytics.sendEvents("TransactionTicketClicked", "Spin Match")
            // A null ticketId is passed as an empty string.
            DraveNorUtility.goToTransaction(data.ticketId?.toString() ?: "")
        }

        fun formatPayoutLabel(context: Context, str: String?): String = str.let { if (str == null) CMSUpdate.findValue(context.getString(R.string.wild_label_cms), context.getString(R.string.wild)) else "x${it?.toDouble()?.toInt()}" }
    }
}
