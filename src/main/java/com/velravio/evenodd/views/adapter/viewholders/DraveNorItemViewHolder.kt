/*
 * Draws one even-odd bet history row: a summary line that is always shown, plus a detail panel
 * that can be expanded. The expanded state is stored in the item's isExpanded flag rather than in
 * the holder, so it survives recycling. The adapter calls bind, then fillListDetail, then
 * fillDetails. A tap on the details area flips the flag and calls fillDetails again. The detail
 * panel shows the three house dice, the sum and odd/even outcome, the ticket id and, when a gift
 * was used, a breakdown of stake and win.
 */
package com.velravio.evenodd.views.adapter.viewholders

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.DraveNorUtility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.evenodd.remote.models.DraveNorItem
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddDravenorItemBinding

class DraveNorItemViewHolder(val binding: EvenoddDravenorItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the item from the most recent bind, so the details listener always toggles the row
     * currently shown and never one from before recycling.
     */
    private lateinit var dataItem: DraveNorItem

    fun bind(data: DraveNorItem, soundViewModel: SoundViewModel?, context: Activity) {
        dataItem = data
        binding.details.setOnClickListener {
            // Expanding plays the main-menu click sound and collapsing plays the secondary sound.
            // In this bind, data and dataItem are the same object, so the check reads the flag
            // just flipped.
            dataItem.isExpanded = !dataItem.isExpanded
            if (data.isExpanded) {
                soundViewModel?.play(context.getString(R.string.click_main_menu))
            } else {
                soundViewModel?.play(context.getString(R.string.click_secondary))
            }
            // Only the detail panel and the labels are redrawn, and the adapter is not notified,
            // so the summary line stays as it is.
            fillDetails(dataItem, soundViewModel, context)
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillListDetail(data: DraveNorItem) {
        binding.timeItemView.text = DraveNorUtility.draveNorTime(data.createdAt)
        binding.stakeTv.text = DraveNorUtility.draveNorAmount(data.stakeAmount)
        // A payout of zero or less counts as a loss. For example, payout 0 shows the "Lost" text
        // passed through the CMS update, and the win image is hidden. Payout 25 shows the
        // formatted amount with the win image.
        if (data.payoutAmount <= 0) {
            binding.statusItemView.text = "Lost"
            CMSUpdate.updateTextView(arrayListOf(binding.statusItemView), null)
            binding.winImage.visibility = View.GONE
        } else {
            binding.winImage.visibility = View.VISIBLE
            binding.statusItemView.text =
                DraveNorUtility.draveNorAmount(data.payoutAmount)
        }
        // The gift icon appears for any gift amount above zero. The same test at fillDetails
        // decides whether the gift breakdown is shown.
        binding.giftIcon.visibility = if (data.giftAmount > 0.00) View.VISIBLE else View.GONE

    }

    @SuppressLint("SetTextI18n")
    fun fillDetails(data: DraveNorItem, soundViewModel: SoundViewModel?, context: Activity) {
        if (data.isExpanded) {
            binding.moreDetailContent.visibility = View.VISIBLE
            // With a gift, the panel lists the total stake, the gift with a "- " prefix and
            // actualDebitedAmount as the amount paid. The win lines follow only when the user won.
            if(data.giftAmount > 0.0){
                binding.giftDetail.visibility = View.VISIBLE
                binding.totalStakeAmountTv.text = AmountFormat.amountDisplay(data.stakeAmount)
                binding.fbgAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount)
                binding.youPaidAmountTv.text = AmountFormat.amountDisplay(data.actualDebitedAmount)
                // The win test is an exact, case-sensitive string match between userPick and
                // houseDrawDecision. For example, "Odd" does not match "ODD", and in that case the
                // win breakdown is hidden.
                if(data.userPick == data.houseDrawDecision){
                    binding.giftWinDetail.visibility = View.VISIBLE
                    binding.totalWinAmountTv.text = AmountFormat.amountDisplay(data.payoutAmount)
                    binding.fbgWinAmountTv.text = "- " + AmountFormat.amountDisplay(data.giftAmount)
                    binding.youWinAmountTv.text = AmountFormat.amountDisplay(data.actualCreditedAmount)
                }else{
                    binding.giftWinDetail.visibility = View.GONE
                }
            }else{
                binding.giftDetail.visibility = View.GONE
            }
            binding.imageArrowDown.visibility = View.GONE
            binding.imageArrowUp.visibility = View.VISIBLE
            binding.ticketNumber.text = data.ticketId
            binding.yourPickTxt.text = data.userPick
            // houseDraw is split on colons and needs at least three parts. For example, "2:5:6"
            // fills the three dice. Fewer parts throw IndexOutOfBoundsException, and values
            // outside "1" to "6" give resource id 0.
            val houseDrawArray = data.houseDraw.split(":")
            binding.userCardSelect1.setImageDrawable(ContextCompat.getDrawable(context, getDrawableResourceId(
                houseDrawArray[0])))
            binding.userCardSelect2.setImageDrawable(ContextCompat.getDrawable(context, getDrawableResourceId(
                houseDrawArray[1])))
            binding.userCardSelect3.setImageDrawable(ContextCompat.getDrawable(context, getDrawableResourceId(
                houseDrawArray[2])))
            // "triple" is matched case-insensitively and shows only the triple CMS label, with no
            // sum. Otherwise "ODD" in any case picks the odd label and every other value falls to
            // even. For example, sum 11 with "odd" gives "11, " followed by the odd label.
            if (data.houseDrawDecision.equals("triple", true)) {
                binding.number.text = CMSUpdate.findValue(
                    context.getString(R.string.triple_cms),
                    data.houseDrawDecision, null
                )
            } else {
                val decision = when (data.houseDrawDecision.uppercase()) {
                    "ODD" -> CMSUpdate.findValue(
                        context.getString(R.string.odd_cms),
                        data.houseDrawDecision, null
                    )
                    else -> CMSUpdate.findValue(
                        context.getString(R.string.even_cms),
                        data.houseDrawDecision, null
                    )
                }
                binding.number.text = "${data.houseDrawSum}, $decision"
            }

            // Setting the listener again on each expanded bind replaces the old one, so it always
            // uses the ticket id of this row.
            binding.ticketNumber.setOnClickListener {
                // Navigate to the transaction page
                DraveNorUtility.goToTransaction(data.ticketId)
            }
            binding.buttonItemView.setText(R.string.bet_history_hide_detail)
        } else {
            // Collapsing hides the panel and swaps the arrows. The detail texts stay as they are
            // until the next expand rewrites them.
            binding.moreDetailContent.visibility = View.GONE
            binding.imageArrowDown.visibility = View.VISIBLE
            binding.imageArrowUp.visibility = View.GONE
            binding.buttonItemView.setText(R.string.bet_history_show_detail)

        }

        // This runs in both states, so CMS text is applied even to labels inside the hidden panel,
        // and the show/hide button text set above is passed through CMS as well.
        CMSUpdate.updateTextView(
            arrayListOf(
                binding.buttonItemView,
                binding.totalStakeTv,
                binding.freeBetGiftTv,
                binding.youPaidTv,
                binding.yourPickPrefix,
                binding.houseDraw,
                binding.totalWinTv,
                binding.freeBetGiftWinTv,
                binding.youWinTv,
                binding.yourPickTxt


            ), null
        )

    }

    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view to the
         * parent itself.
         */
        fun from(parent: ViewGroup): DraveNorItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = EvenoddDravenorItemBinding.inflate(layoutInflater, parent, false)
            return DraveNorItemViewHolder(binding)
        }
    }

    /**
     * Maps die-face strings "1" to "6" to their drawables. Any other string returns 0.
     */
    private fun getDrawableResourceId(card: String): Int {
        return when (card) {
            "1" -> R.drawable.one
            "2" -> R.drawable.two
            "3" -> R.drawable.three
            "4" -> R.drawable.four
            "5" -> R.drawable.five
            "6" -> R.drawable.six
            else -> 0
        }
    }
}
