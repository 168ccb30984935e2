/*
 * Renders one game-history row in a RecyclerView and its expandable details section.
 * fillListDetail fills the summary line: time, stake, "Lost" or the payout, and the gift icon.
 * bind stores the item in dataItem and wires the details button but draws nothing itself. Each tap
 * flips the item's isExpanded flag and calls fillDetails, which shows or hides the details for
 * that state. The expanded state lives on the data item, not the holder, and bind must run before
 * any tap because the handler reads the lateinit dataItem.
 */
package com.velravio.rush.view.adapters.viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.rush.model.response.DraveNorItem
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RushDravenorItemBinding

class DraveNorItemViewHolder(val binding: RushDravenorItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): DraveNorItemViewHolder {
            val binding = RushDravenorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DraveNorItemViewHolder(binding)
        }

        /**
         * The view argument is not used; the holder and its current dataItem drive the redraw.
         */
        private fun onDetailsClicked(holder: DraveNorItemViewHolder, model: SoundViewModel?, context: Context, view: View) {
            Analytics.sendEvents(
                "DraveNorDetailClicked",
                "Rush"
            )
            // Flips the flag on the data object, so the state stays with the item when another
            // holder later shows it.
            holder.dataItem.isExpanded = !holder.dataItem.isExpanded
            holder.fillDetails(holder.dataItem, model, context)
        }


        private fun onTicketClicked(data: DraveNorItem, view : View) {
            Analytics.sendEvents(
                "TransactionTicketClicked",
                "Rush"
            )
            // A null ticketId is passed on as an empty string.
            DraveNorUtility.goToTransaction(data.ticketId?.toString() ?: "")
        }

    }

    /**
     * Assigned only in bind; a details tap reaching onDetailsClicked before bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataItem: DraveNorItem

    fun bind(data: DraveNorItem, model: SoundViewModel?, context: Context) {
        this.dataItem = data
        binding.details.setOnClickListener {
            onDetailsClicked(this, model, context, it)
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillDetails(data: DraveNorItem, model: SoundViewModel?, context: Context) {
        binding.apply {
            if (data.isExpanded) {

                moreDetailContent.visibility = View.VISIBLE
                // The gift breakdown shows only for a positive gift; a null gift counts as 0.0 and
                // hides it.
                if ((data.giftAmount ?: 0.0) > 0.0) {
                    giftDetail.visibility = View.VISIBLE
                    totalStakeAmountTv.text = AmountFormat.amountDisplay(data.stakeAmount ?: 0.0)
                    fbgAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount ?: 0.0)
                    youPaidAmountTv.text = AmountFormat.amountDisplay(data.actualDebitedAmount ?: 0.0)

                    // The winnings breakdown needs the house coefficient to reach the user's
                    // target: house 2.5 against user 2.0 shows it, 1.8 against 2.0 hides it. Nulls
                    // count as 0.0, so both null shows it.
                    if ((data.houseCoefficient ?: 0.0) >= (data.userCoefficient ?: 0.0)) {
                        giftWinDetail.visibility = View.VISIBLE
                        totalWinAmountTv.text = AmountFormat.amountDisplay(data.payoutAmount ?: 0.0)
                        fbgWinAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount ?: 0.0)
                        youWinAmountTv.text = AmountFormat.amountDisplay(data.actualCreditedAmount ?: 0.0)
                    } else {
                        giftWinDetail.visibility = View.GONE
                    }
                } else {
                    giftDetail.visibility = View.GONE
                }

                imageArrowDown.visibility = View.GONE
                imageArrowUp.visibility = View.VISIBLE

                ticketNumber.text = data.ticketId?.toString()
                // A null coefficient skips rounding and the template prints "null X".
                userCoeff.text = "${data.userCoefficient?.let { Utility.round(it,"0.00") }} X"
                houseCoeff.text = "${data.houseCoefficient?.let { Utility.round(it,"0.00") }} X"

                // The ticket listener is set again on each expanded redraw, so it always captures
                // the data passed to this call.
                ticketNumber.setOnClickListener {
                    onTicketClicked(data ,it)
                }

                buttonItemView.setText(R.string.bet_history_hide_detail)
            } else {
                moreDetailContent.visibility = View.GONE
                imageArrowDown.visibility = View.VISIBLE
                imageArrowUp.visibility = View.GONE

                buttonItemView.setText(R.string.bet_history_show_detail)
            }

            // Red when the house coefficient stayed below the user's target, green otherwise
            if ((data.houseCoefficient ?: 0.0) < (data.userCoefficient ?: 0.0)) {
                this.userCoeff.setTextColor(ContextCompat.getColor(context, R.color.sg_rush_target_color_red));
            } else {
                this.userCoeff.setTextColor(ContextCompat.getColor(context, R.color.sg_rush_target_color_green));
            }

            // Runs in both expanded and collapsed states, after all texts above are set.
            CMSUpdate.updateTextView(listOf(buttonItemView, tvHouseCoeff, tvUserCoeff, totalStakeTv, freeBetGiftTv, youPaidTv, totalWinTv, freeBetGiftWinTv, youWinTv), null)

        }
    }

    @SuppressLint("SetTextI18n")
    fun fillListDetail(data: DraveNorItem) {
        binding.apply {
            timeItemView.text = DraveNorUtility.draveNorTime(data.createdAt ?: "")
            stakeTv.text = DraveNorUtility.draveNorAmount(data.stakeAmount ?: 0.0)

            // A zero, negative or null payout counts as a loss: 0.0 shows "Lost" without the win
            // image, while 12.5 shows the formatted amount. Only the "Lost" text is passed through
            // CMSUpdate.
            if ((data.payoutAmount ?: 0.0) <= 0.0) {
                statusItemView.text = "Lost"
                winImage.visibility = View.GONE
                CMSUpdate.updateTextView(listOf(statusItemView), null)
            } else {
                winImage.visibility = View.VISIBLE
                statusItemView.text = DraveNorUtility.draveNorAmount(data.payoutAmount ?: 0.0)
            }

            // The gift icon follows the same positive-gift rule as the details breakdown.
            if ((data.giftAmount ?: 0.0) > 0) {
                giftIcon.visibility = View.VISIBLE
            } else {
                giftIcon.visibility = View.GONE
            }
        }
    }
}
