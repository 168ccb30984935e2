package com.velravio.commons.components

import android.os.Bundle
import android.view.View
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.views.BaseActivity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgConfirmDialogBinding

/**
 * A game's confirm dialog as a screen of its own (the game opens it for a result): the intent's
 * "message" (or "placeholder"), its "positive" button (result 106) and "negative" button (107),
 * each coloured by "confirm_btn_color"/"cancel_btn_color" when given; back cancels. When the "gift" extra
 * holds gifts, the gift row shows their count and its open button, and a tap on the row returns 108.
 */
class SGConfirmDialogActivity : BaseActivity<SgConfirmDialogBinding>() {
    override fun getViewBinding(): SgConfirmDialogBinding = SgConfirmDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = binding ?: return
        b.messageText.text = intent.getStringExtra("placeholder") ?: intent.getStringExtra("message")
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
        b.confirmButton.setOnClickListener { setResult(POSITIVE); finish() }
        b.cancelButton.setOnClickListener { setResult(NEGATIVE); finish() }
    }

    companion object {
        const val POSITIVE = 106
        const val NEGATIVE = 107
        const val GIFT = 108
    }
}
