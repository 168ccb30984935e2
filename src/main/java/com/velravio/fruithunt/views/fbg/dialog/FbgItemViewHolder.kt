/*
 * Fills one gift row with the currency, the remaining amount, the original amount when part of the
 * gift has been spent, and the expiry date. If the gift's current balance falls inside the given
 * bounds, the row gets the active background and colors, plus click handlers that pass the gift to
 * the callback. Otherwise the row is greyed out, the use button is disabled and taps do nothing.
 * Holders are recycled, so bind sets every text, color and listener on each call rather than
 * relying on earlier state.
 */
package com.velravio.fruithunt.views.fbg.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.models.GiftItem
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Utility
import com.velravio.fruithunt.utils.getCmsText
import com.velravio.fruithunt.utils.getRColor
import com.velravio.fruithunt.utils.getRDrawable
import com.velravio.fruithunt.views.fbg.FHuntFbgCallbacks
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFbgGiftItemFullBinding
import java.util.Locale

class FbgItemViewHolder(val binding: SgFbgGiftItemFullBinding, val callback: FHuntFbgCallbacks)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(gift: GiftItem,context: Context, lowerBound: Double, upperBound: Double) {

        binding.currencyCode.text =
            CMSUpdate.getCurrencySymbol(gift.currency).uppercase(Locale.ROOT)
        // Cleared on every bind so a recycled row does not keep the original amount of a previous
        // gift; it is refilled only when the balance has changed.
        binding.originalAmountTxt.text = ""
        // compareTo != 0 means the current balance differs from the initial one: initBal 10 and
        // curBal 4 show the original 10 with the left suffix, while equal values leave this empty
        // and use the off suffix.
        if (gift.curBal.compareTo(gift.initBal) != 0) {
            val originTxt =
                context.getCmsText(
                    R.string.original_amount_text_cms,
                    R.string.fbg_available_text_currency_amount
                )
                // Fills the {currency} and {amount} placeholders with the uppercased symbol and
                // the formatted initial balance.
                binding.originalAmountTxt.text = originTxt
                    .replace("{currency}", CMSUpdate.getCurrencySymbol(gift.currency).uppercase(Locale.ROOT))
                    .replace("{amount}", AmountFormat.amountDisplay(gift.initBal))

        }
        // Joins the formatted current balance and the left or off text with a space.
        binding.giftAmount.text = "${
            context.getString(
                R.string.fbg_gift_amount,
                AmountFormat.amountDisplay(gift.curBal)
            )
        } ${
            if (gift.curBal.compareTo(gift.initBal) != 0)
                context.getCmsText(
                    R.string.left_text_cms,
                    R.string.left
                )
            else
                context.getCmsText(
                    R.string.off_text_fbg_cms,
                    R.string.off_text
                )

        }"


        // The expiry time is formatted as dd/MM/yy and put in place of {date}.
        binding.giftExpiryTxt.text =
            context.getCmsText(
                R.string.use_before_text_cms,
                R.string.fbg_expiry_text_date
            ).replace("{date}",Utility.getDateFormatted(gift.expireTime, "dd/MM/yy"))

        // rangeTo makes the range inclusive at both ends: with bounds 1.0 and 50.0, balances of
        // 1.0 and 50.0 are usable and 50.01 is not.
        if((gift.curBal in lowerBound.rangeTo(upperBound))) {
            binding.giftItemLayout.background = context.getRDrawable(R.drawable.sg_gift_bg)

            binding.currencyCode.setTextColor(context.getRColor(R.color.white))
            binding.giftAmount.setTextColor(context.getRColor(R.color.white))
            binding.fbgText.setTextColor(context.getRColor(R.color.white))
            binding.stakeText.setTextColor(context.getRColor(R.color.fbg_coupon_text1_color))
            binding.giftUseButton.setTextColor(context.getRColor(R.color.fbg_coupon_text3_color))
            binding.giftExpiryTxt.setTextColor(context.getRColor(R.color.fbg_coupon_text1_color))
            binding.originalAmountTxt.setTextColor(context.getRColor(R.color.fbg_coupon_text1_color))
            // Alpha and enabled state are reset here because a recycled holder may have been
            // disabled by an earlier bind.
            binding.giftUseButton.alpha = 1f
            binding.giftUseButton.isEnabled = true

            // gift item click
            binding.giftItemLayout.setOnClickListener {
                onGiftItemClicked(gift, it)
            }

            // gift use button click
            binding.giftUseButton.setOnClickListener {
                onGiftUseButtonClicked(gift, it)
            }
        } else {
            binding.giftItemLayout.background = context.getRDrawable(R.drawable.coupon_free_gift_disable)

            binding.currencyCode.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.giftAmount.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.fbgText.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.stakeText.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.giftExpiryTxt.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.giftUseButton.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.originalAmountTxt.setTextColor(context.getRColor(R.color.fbg_disabled))
            binding.giftUseButton.alpha = 0.5f
            // A disabled button does not run its click listener; the layout listener is still
            // replaced so the one left by an earlier enabled gift cannot fire.
            binding.giftUseButton.isEnabled = false

            // gift item click
            binding.giftItemLayout.setOnClickListener {
                onDisabledLayoutClick(it)
            }

            // gift use button click
            binding.giftUseButton.setOnClickListener {
                onDisabledUseClick(it)
            }
        }
        // Runs after either branch, so it applies to both enabled and disabled rows.
        CMSUpdate.updateTextView(listOf(binding.fbgText, binding.stakeText, binding.giftUseButton), null)

    }

    private fun onGiftItemClicked(gift: GiftItem, view: View) {
        // pass gift object
        callback.onGiftUseClicked(gift)
    }

    private fun onGiftUseButtonClicked(gift: GiftItem, view: View) {
        // pass gift object
        callback.onGiftUseClicked(gift)
    }

    private fun onDisabledLayoutClick(it: View?) {
        // clicks on a disabled gift are ignored
    }

    private fun onDisabledUseClick(it: View?) {
        // clicks on a disabled gift are ignored
    }
}
