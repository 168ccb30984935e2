/*
 * A full-screen dialog listing Rush's stake limits, coefficient limits and highest payout.
 * initDialog must run before the dialog is first shown, because onCreate reads the lateinit
 * detailResponse and would throw if it were unset. fullDialog shows the dialog and then widens its
 * window to match the parent. Only the close button runs the callback given to initDialog.
 */
package com.velravio.rush.components

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.velravio.commons.utils.AmountFormat
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RushGameLimitsBinding

/** Rush's game limits popup: stake and coefficient limits and the highest payout, in the wallet's currency. */
class SgRushGameLimit(context: Context) : Dialog(context) {
    private lateinit var detailResponse: DetailResponseEntity
    private var currency = ""
    private var dismissListener: () -> Unit = {}

    /**
     * Returns this so it can be chained, as in initDialog(...).fullDialog().
     */
    fun initDialog(detailResponse: DetailResponseEntity, callbackOnClose: () -> Unit = {}, currency: String): SgRushGameLimit {
        this.detailResponse = detailResponse
        this.dismissListener = callbackOnClose
        this.currency = currency
        return this
    }

    fun fullDialog(): SgRushGameLimit {
        show()
        // The layout is set after show(), once onCreate has created the dialog's content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return this
    }

    fun loadHowToPlay(): SgRushGameLimit = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = RushGameLimitsBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        // For example, with currency EUR the text is the min_bet string, then " EUR ", then the
        // amount as AmountFormat.trailing formats it.
        binding.minBet.text = context.getString(R.string.min_bet) + " $currency " + AmountFormat.trailing(detailResponse.minAmount)
        binding.maxBet.text = context.getString(R.string.max_bet) + " $currency " + AmountFormat.trailing(detailResponse.maxAmount)
        // Coefficients use Kotlin's Double text, so 1.5 becomes "1.5X" and 100.0 becomes "100.0X".
        binding.minCoeff.text = "${detailResponse.minUserCoefficient}X"
        binding.maxCoeff.text = "${detailResponse.maxUserCoefficient}X"
        binding.maxPayout.text = context.getString(R.string.max_payout) + " $currency " + AmountFormat.trailing(detailResponse.maxPayout)
        // The callback runs before dismiss; a back press or outside tap dismisses without it.
        binding.gameLimitClose.setOnClickListener {
            dismissListener.invoke()
            dismiss()
        }
    }
}
