package com.velravio.commons.components

import android.os.Bundle
import android.view.View
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.views.BaseActivity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgConfirmDialogBinding

/**
 * A game's confirm dialog as a screen of its own (the game opens it for a result): the intent's
 * "message" (or "placeholder", a template holding "_AMOUNT_"), its "positive" button (result 106) and
 * "negative" button (107),
 * each coloured by "confirm_btn_color"/"cancel_btn_color" when given; back cancels. When the "gift" extra
 * holds gifts, the gift row shows their count and its open button, and a tap on the row returns 108.
 * With a gift applied ("giftitem"), the row shows in place of the count what the gift pays ("amount") and
 * what the wallet pays ("useramount"), in the gift's currency.
 */
class SGConfirmDialogActivity : BaseActivity<SgConfirmDialogBinding>() {
    override fun getViewBinding(): SgConfirmDialogBinding = SgConfirmDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = binding ?: return
        b.messageText.text = intent.getStringExtra("message") ?: intent.getStringExtra("placeholder")?.replace("_AMOUNT_", AmountFormat.amountDisplay(intent.getDoubleExtra("amount", 0.0)).toString())
        b.confirmButton.text = intent.getStringExtra("positive")
        b.cancelButton.text = intent.getStringExtra("negative")
        if (intent.hasExtra("confirm_btn_color")) b.confirmButton.setBackgroundColor(intent.getIntExtra("confirm_btn_color", 0))
        if (intent.hasExtra("cancel_btn_color")) b.cancelButton.setBackgroundColor(intent.getIntExtra("cancel_btn_color", 0))
        b.giftOpenButton.visibility = View.GONE
        val giftCount = (intent.getSerializableExtra("gift") as? PromotionGiftsResponse)?.entityList?.size ?: 0
        if (giftCount > 0) {
            b.giftCountText.text = getString(R.string.fbg_use_gift_confirm_text, giftCount.toString())
            b.giftOpenButton.visibility = View.VISIBLE
            b.fbgDialogView.setOnClickListener { setResult(GIFT); finish() }
        }
        (intent.getSerializableExtra("giftitem") as? GiftItem)?.let { gift ->
            b.giftCountText.visibility = View.GONE
            b.giftAmountText.visibility = View.VISIBLE
            b.fbgGiftUserDeductedAmount.visibility = View.VISIBLE
            b.giftAmountText.text = getString(R.string.fbg_gift_applied_amount_text, gift.currency.uppercase(), AmountFormat.amountDisplay(intent.getDoubleExtra("amount", 0.0)))
            b.fbgGiftUserDeductedAmount.text = getString(R.string.fbg_user_deduct_amount_text, gift.currency.uppercase(), AmountFormat.amountDisplay(intent.getDoubleExtra("useramount", 0.0)))
        }
        b.confirmButton.setOnClickListener { setResult(POSITIVE); finish() }
        b.cancelButton.setOnClickListener { setResult(NEGATIVE); finish() }
    }

    companion object {
        const val POSITIVE = 106
        const val NEGATIVE = 107
        const val GIFT = 108
    }
}
