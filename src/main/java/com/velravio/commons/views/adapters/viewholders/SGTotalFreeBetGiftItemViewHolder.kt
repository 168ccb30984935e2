/*
 * Shows one free-bet gift as a RecyclerView row with two stake options, BET1 and BET2, each
 * allowed only when the gift's current balance lies within that option's min and max. bind stores
 * the item and context, sets expand state, colours and labels, then silently runs betClick for
 * BET1 and then BET2 to pick the active option and set the disable flags. Taps flip the item's
 * expand flag or pick an option, and then report back through the constructor callbacks. bind must
 * run before any other method, because all of them read the lateinit dataItem or context.
 */
package com.velravio.commons.views.adapters.viewholders

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGTotalFreeBetGiftDialog.GiftItemExtend
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.enums.TotalGiftUseType
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgTotalFbgGiftItemBinding

/**
 * closeAllGiftBox is given the item after its expand flag has changed. onGiftUseClick is given the
 * gift and true for BET1. onBetClickError is given a message and a colour resource id.
 */
class SGTotalFreeBetGiftItemViewHolder(
    var recyclerView: RecyclerView,
    var activity: Activity,
    val binding: SgTotalFbgGiftItemBinding,
    val closeAllGiftBox: (GiftItemExtend) -> Unit,
    private var onGiftUseClick: (giftItem: GiftItem, isBet1: Boolean) -> Unit,
    private var onBetClickError: (msg: String, color: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each flag holds the last betClick result for its option, where true means the balance is
     * outside that option's range.
     */
    var disableBet1 = false
    var disableBet2 = false

    /**
     * Assigned in bind, which must run before betClick or updateMinMaxAmount use it for strings
     * and colours.
     */
    lateinit var context: Context

    companion object {
        fun from(
            recyclerView: RecyclerView, activity: Activity,
            parent: ViewGroup,
            closeAllGiftBox: (GiftItemExtend) -> Unit,
            onGiftUseClick: (giftItem: GiftItem, isBet1: Boolean) -> Unit,
            onBetClickError: (msg: String, color: Int) -> Unit
        ): SGTotalFreeBetGiftItemViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches item views itself and fails on a
            // view that already has a parent.
            val binding = SgTotalFbgGiftItemBinding.inflate(layoutInflater, parent, false)
            return SGTotalFreeBetGiftItemViewHolder(
                recyclerView,
                activity,
                binding,
                closeAllGiftBox,
                onGiftUseClick,
                onBetClickError,
            )
        }
    }

    /**
     * Every click handler, betClick and scrollByPosition read this, so they all need bind to have
     * run first.
     */
    private lateinit var dataItem: GiftItemExtend
    /**
     * Set to true only after a user tap on either bet option, not by the silent checks in bind.
     */
    var betclicked = false
    private fun onItemClick(view: View) {
        // The flag is flipped before the callback so that the callback sees the new state; the
        // card redraws on the next bind.
        dataItem.expand = !(dataItem.expand)
        closeAllGiftBox(dataItem)
    }

    private fun onUseButtonClick(view: View) {
        dataItem.expand = !(dataItem.expand)
        closeAllGiftBox(dataItem)
    }

    private fun onCancelClick(view: View) {
        // Unlike the toggles, cancel always collapses, so tapping it on a closed card leaves it
        // closed.
        dataItem.expand = false
        closeAllGiftBox(dataItem)
    }

    private fun onApplyClick(view: View) {
        // The when covers both enum values with no else, so a new TotalGiftUseType entry needs a
        // branch here. It reads giftUseType, which betClick sets together with selectedGiftType.
        val isBet1 = when (dataItem.giftUseType) {
            TotalGiftUseType.BET1 -> true
            TotalGiftUseType.BET2 -> false
        }
        onGiftUseClick(dataItem.giftItem, isBet1)
    }

    private fun onBet2Click(view: View) {
        betClick(TotalGiftUseType.BET2, dataItem.minBetAmount2, dataItem.maxBetAmount2, true)
        betclicked = true
    }

    private fun onBet1Click(view: View) {
        betClick(TotalGiftUseType.BET1, dataItem.minBetAmount1, dataItem.maxBetAmount1, true)
        betclicked = true
    }

    /**
     * Returns true when the option cannot be used and false after selecting it. The showError flag
     * lets bind and updateMinMaxAmount reuse the same check without showing a message. Both limits
     * are inclusive: with min 100 and max 500, a balance of 100 or 500 selects the option, while
     * 50 or 600 returns true.
     */
    fun betClick(sHGiftUseType: TotalGiftUseType, minAmount: Double, maxAmount: Double, showError: Boolean): Boolean {
        // The min check runs first, so when min is above max the "less than min" message wins.
        if (dataItem.giftItem.curBal < minAmount) {
            if (showError) {
                // The message is looked up through CMSUpdate.findValue, with the local string
                // resource passed as the second argument.
                onBetClickError.invoke(CMSUpdate.findValue(context.getString(R.string.fbg_gift_less_than_min_cms), context.getString(R.string.gift_less_min)), R.color.warn_toast)
            }
            return true
        }
        if (dataItem.giftItem.curBal > maxAmount) {
            if (showError) {
                onBetClickError.invoke(CMSUpdate.findValue(context.getString(R.string.fbg_gift_more_than_max_cms), context.getString(R.string.gift_more_max)), R.color.warn_toast)
            }
            return true
        }

        // Selecting one option clears the other's checkmark and enables Apply. Both type fields
        // are recorded on the item so that onApplyClick and later binds see the choice.
        when (sHGiftUseType) {
            TotalGiftUseType.BET1 -> {
                selectBetButton(binding.bet1Layout)
                deselectBetButton(binding.bet2Type)
                // Only the other option's amount text is disabled; the button itself stays
                // clickable.
                binding.bet2TypeAmount.isEnabled = false
                enableApplyButton()
                dataItem.selectedGiftType = TotalGiftUseType.BET1
                dataItem.giftUseType = TotalGiftUseType.BET1
            }

            TotalGiftUseType.BET2 -> {
                selectBetButton(binding.bet2Type)
                deselectBetButton(binding.bet1Layout)
                enableApplyButton()

                binding.bet1Amount.isEnabled = false
                dataItem.selectedGiftType = TotalGiftUseType.BET2
                dataItem.giftUseType = TotalGiftUseType.BET2
            }

            else -> {}
        }
        // Reached only after an option has been selected, as a side effect of passing both range
        // checks.
        return false
    }

    /**
     * A RecyclerView may call bind many times for one holder as rows are recycled. Every visual
     * property is set in both branches below so that a previous item's look does not carry over.
     */
    fun bind(data: GiftItemExtend, context: Context) {
        dataItem = data
        this.context = context
        // this is expand or not
        binding.giftAmountTypeSelection.visibility = if (dataItem.expand) VISIBLE else GONE

        // The use button zooms in and becomes visible when the card is collapsed, and zooms out
        // and becomes GONE when it is expanded. The visibility changes only when the animation
        // ends, and the animation replays on every bind.
        if (!dataItem.expand) {
            val zoomInAnimation = AnimationUtils.loadAnimation(this.context, R.anim.zoom_in)
            binding.giftUseButton.startAnimation(zoomInAnimation)
            zoomInAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    binding.giftUseButton.visibility = VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        } else {
            val zoomOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.zoom_out)
            binding.giftUseButton.startAnimation(zoomOutAnimation)
            zoomOutAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    binding.giftUseButton.visibility = GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        binding.apply {
            currencyCode.text = dataItem.currency
            originalAmountTxt.text = dataItem.availableText
            giftExpiryTxt.text = dataItem.expiryText
            giftAmount.text = dataItem.giftAmount
            // The option is dimmed when the balance is outside its range. For example, a balance
            // of 300 with min1 10 and max1 200 dims BET1.
            if (dataItem.giftItem.curBal < dataItem.minBetAmount1 || dataItem.giftItem.curBal  > dataItem.maxBetAmount1) {
                bet1Layout.alpha = 0.5f
                bet1Text.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                bet1Amount.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                disableBet1 = true
            } else {
                bet1Layout.alpha = 1f
                bet1Text.setTextColor(ContextCompat.getColor(context, R.color.fbg_coupon_text4_color))
                bet1Amount.setTextColor(ContextCompat.getColor(context, R.color.fbg_929292_color))
            }
            if (dataItem.giftItem.curBal < dataItem.minBetAmount2 || dataItem.giftItem.curBal > dataItem.maxBetAmount2) {
                bet2TypeText.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                bet2Type.alpha = 0.5f
                bet2TypeAmount.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                disableBet1 = true
            } else {
                bet2TypeText.setTextColor(ContextCompat.getColor(context, R.color.fbg_coupon_text4_color))
                bet2Type.alpha = 1f
                bet2TypeAmount.setTextColor(ContextCompat.getColor(context, R.color.fbg_929292_color))
            }
            // fbg_bet_amount takes six arguments in this order: min label, currency, min amount,
            // max label, currency, max amount. Each label goes through CMSUpdate.findValue with a
            // literal English fallback.
            bet1Amount.text = context.getString(R.string.fbg_bet_amount, CMSUpdate.findValue(context.getString(R.string.min_bet_cms), "Min Bet"), dataItem.currency,
                AmountFormat.amountDisplay(data.minBetAmount1.toDouble()), CMSUpdate.findValue(context.getString(R.string.max_bet_cms), "Max Bet"), dataItem.currency, AmountFormat.amountDisplay(data.maxBetAmount1.toDouble()))

            bet2TypeAmount.text = context.getString(R.string.fbg_bet_amount, CMSUpdate.findValue(context.getString(R.string.min_bet_cms), "Min Bet"), dataItem.currency,
                AmountFormat.amountDisplay(data.minBetAmount2.toDouble()), CMSUpdate.findValue(context.getString(R.string.max_bet_cms), "Max Bet"), dataItem.currency, AmountFormat.amountDisplay(data.maxBetAmount2.toDouble()))

            // The whole card greys out and the use button is disabled only when the balance
            // exceeds both max values. A balance below a min dims just that option, as above. For
            // example, a balance of 600 with max1 500 and max2 400 greys the card.
            if (data.maxBetAmount1 < dataItem.giftItem.curBal &&
                data.maxBetAmount2 < dataItem.giftItem.curBal) {
                bet1Amount.setTextColor(ContextCompat.getColor(context, R.color.warn_toast))
                giftItemLayout.background = ContextCompat.getDrawable(this@SGTotalFreeBetGiftItemViewHolder.context, R.drawable.coupon_free_gift_disable)
                currencyCode.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                giftAmount.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                fbgText.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                stakeText.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                giftExpiryTxt.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                giftUseButton.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                originalAmountTxt.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_disabled))
                giftUseButton.alpha = 0.5f
                giftUseButton.isEnabled = false
            } else {
                giftItemLayout.background = ContextCompat.getDrawable(this@SGTotalFreeBetGiftItemViewHolder.context, R.drawable.sg_gift_bg)
                currencyCode.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.white))
                giftAmount.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.white))
                fbgText.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.white))
                stakeText.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_coupon_text1_color))
                giftUseButton.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_coupon_text3_color))
                giftExpiryTxt.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_coupon_text1_color))
                originalAmountTxt.setTextColor(ContextCompat.getColor(this@SGTotalFreeBetGiftItemViewHolder.context, R.color.fbg_coupon_text1_color))
                giftUseButton.alpha = 1f
                giftUseButton.isEnabled = true
            }
        }
        // Run in this order, a balance valid for both options ends with BET2 selected, because its
        // call comes last. These results replace any flag values set earlier in bind.
        disableBet1 = betClick(TotalGiftUseType.BET1, data.minBetAmount1, data.maxBetAmount1, false)
        disableBet2 = betClick(TotalGiftUseType.BET2, data.minBetAmount2, data.maxBetAmount2, false)

        // When neither option fits, both checkmarks are cleared and Apply is disabled, undoing
        // nothing else set above.
        if (disableBet1 && disableBet2) {
            disableAllBet()
        }
        // Listeners are set again on every bind. The lambdas call methods that read dataItem, so a
        // recycled holder acts on the item it was most recently bound to.
        binding.apply {
            giftItemLayout.setOnClickListener { onItemClick(it) }
            giftUseButton.setOnClickListener { onUseButtonClick(it) }
            cancelButton.setOnClickListener { onCancelClick(it) }
            giftApplyButton.setOnClickListener { onApplyClick(it) }
            bet2Type.setOnClickListener { onBet2Click(it) }
            bet1Layout.setOnClickListener { onBet1Click(it) }
            CMSUpdate.updateTextView(listOf(fbgText, stakeText, giftUseButton, bet1Text, bet2TypeText, giftApplyButton, cancelButton, fullRedeemOnlyNotice), null)
        }
    }

    /**
     * Leaves the option buttons' alpha and colours as bind set them; only their selection and the
     * Apply button change.
     */
    fun disableAllBet() {
        deselectBetButton(binding.bet1Layout)
        deselectBetButton(binding.bet2Type)
        binding.giftApplyButton.apply {
            alpha = 0.5f
            isEnabled = false
            isClickable = false
        }
    }

    /**
     * Does nothing for collapsed items. For expanded ones, the scroll callback is posted to the
     * main looper with a 10 ms delay instead of being called at once.
     */
    fun scrollByPosition(scrollBy: (position: Int) -> Unit, position: Int) {
        if (dataItem.expand) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed( {
                scrollBy(position)
            },
                10)
        }
    }

    /**
     * The labels always show the new limits, but dataItem's stored limits are not changed here.
     * Later taps and binds still check against the stored values.
     */
    fun updateMinMaxAmount(minAmount1: Double, minAmount2: Double, maxAmount1: Double, maxAmount2: Double) {
        binding.apply {
            bet1Amount.text = context.getString(R.string.fbg_bet_amount, CMSUpdate.findValue(context.getString(R.string.min_bet_cms), "Min Bet"), dataItem.currency,
                AmountFormat.amountDisplay(minAmount1), CMSUpdate.findValue(context.getString(R.string.max_bet_cms), "Max Bet"), dataItem.currency, AmountFormat.amountDisplay(maxAmount1))
            bet2TypeAmount.text = context.getString(R.string.fbg_bet_amount, CMSUpdate.findValue(context.getString(R.string.min_bet_cms), "Min Bet"), dataItem.currency,
                AmountFormat.amountDisplay(minAmount2), CMSUpdate.findValue(context.getString(R.string.max_bet_cms), "Max Bet"), dataItem.currency, AmountFormat.amountDisplay(maxAmount2))
        }

        // The BET1 range is rechecked only when its limits differ from the stored ones. A passing
        // recheck also selects BET1 and enables Apply through betClick.
        if (dataItem.minBetAmount1 != minAmount1 ||
            dataItem.maxBetAmount1 != maxAmount1) {
            disableBet1 = betClick(TotalGiftUseType.BET1, minAmount1, maxAmount1, false)
            if (disableBet1) {
                binding.bet1Layout.alpha = 0.5f
                binding.bet1Amount.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                binding.bet1Text.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))

                // BET2 is rechecked only inside this branch, that is, when BET1 changed and came
                // out disabled and BET2's limits also differ.
                if (dataItem.minBetAmount2 != minAmount2 ||
                    dataItem.maxBetAmount2 != maxAmount2) {
                    disableBet2 = betClick(TotalGiftUseType.BET2, minAmount2, maxAmount2, false)
                    if (disableBet2) {
                        binding.bet2Type.alpha = 0.5f
                        binding.bet2TypeText.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                        binding.bet2TypeAmount.setTextColor(ContextCompat.getColor(context, R.color.color_dddddd))
                    }
                }
            }
        } else {
            return
        }
    }

    /**
     * Called from betClick whenever an option is selected; it reverses what disableAllBet does to
     * the Apply button.
     */
    fun enableApplyButton() {
        binding.giftApplyButton.apply {
            alpha = 1f
            isEnabled = true
            isClickable = true
        }
    }

    // Helper function to deselect a button
    private fun deselectBetButton(button: MaterialButton) {
        button.icon = null // Remove checkmark
        // The bet1Layout resources serve only as the source for the colour state list, whichever
        // button is passed in.
        button.backgroundTintList = ResourcesCompat.getColorStateList(binding.bet1Layout.resources, R.color.fbg_use_type_tint_color_unselected, null)
    }

    // Helper function to select a button
    private fun selectBetButton(button: MaterialButton) {
        // The checkmark icon and the selected tint mark the active option, and the icon is tinted
        // white against that tint.
        button.icon = ResourcesCompat.getDrawable(binding.bet1Layout.resources, R.drawable.fbg_checkmark, null) // Add checkmark
        button.iconTint = ResourcesCompat.getColorStateList(binding.bet1Layout.resources, R.color.white, null) // Set icon color to white
        button.backgroundTintList = ResourcesCompat.getColorStateList(binding.bet1Layout.resources, R.color.fbg_use_type_tint_color_selected, null)
    }
}
