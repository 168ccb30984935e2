/*
 * Shows a cash-out notification over the fragment. It can play a sound, then fills the toast views
 * from the bet in the socket message and the currency of the chosen game entry, and fades the
 * toast in. A bet with a positive gift amount also gets gift rows, set to a one-line or a two-line
 * layout once the text is measured. The function suspends for about 2.5 seconds, so callers that
 * await it space successive toasts apart.
 */
package com.velravio.lorritec.views

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.remote.models.UserInfoResponseSocket
import com.velravio.lorritec.utils.CoefficientDisplay
import kotlinx.coroutines.delay

suspend fun LorriTecFragment.showCashOutToast(socket: UserInfoResponseSocket, position: Int, amount: Double) {
    // A detached fragment has no context or resources, so nothing is shown and no delay happens.
    if (!isAdded) return
    // Sound plays unless the preference is false; if preferences is null, no sound plays.
    if (preferences?.getBoolean(Constant.SPORTY_HERO_SOUND, true) == true) soundViewModel.play(getString(R.string.cashout))
    // Without a context the function returns before the display delays.
    val appContext = context?.applicationContext ?: return
    binding?.cashOutToast?.apply {
        // The chip tint follows the cash-out coefficient, which must parse as a number.
        coeff.backgroundTintList = ContextCompat.getColorStateList(
            appContext,
            CoefficientDisplay.INSTANCE.getChipColor(socket.bet.cashoutCoefficientStr.toDouble())
        )
        card.setBackgroundColor(ContextCompat.getColor(appContext, R.color.notification_color))

        // A null gift counts as zero, so only a positive gift shows the gift rows.
        if ((socket.bet.giftAmount ?: 0.0) > 0.0) {
            // INVISIBLE rather than GONE keeps the row in the layout, so giftAmount is measured
            // and gets a line count.
            layoutGiftAmt.visibility = View.INVISIBLE
            // Profit leaves out the stake: a payout of 15.0 on a stake of 10.0 shows 5.0.
            val profit = socket.bet.payoutAmount - socket.bet.stakeAmount
            winAmount.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                AmountFormat.amountDisplay(profit)
            )
            totalAmount.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                AmountFormat.trailingWithDecimal(amount)
            )
            giftAmount.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                socket.bet.giftAmount?.let { AmountFormat.trailingWithDecimal(it) }
            )
            winAmount2.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                AmountFormat.amountDisplay(profit)
            )
            totalAmount2.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                AmountFormat.trailingWithDecimal(amount)
            )
            giftAmount2.text = getString(
                R.string.currency,
                gameDetailResponse[position].currency,
                socket.bet.giftAmount?.let { AmountFormat.trailingWithDecimal(it) }
            )
            // Pick the single-line or the two-line gift layout once the text has been measured
            giftAmount2.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // If the gift text wraps past one line, the toast uses the second layout.
                    if (binding?.cashOutToast?.giftAmount?.lineCount == 1) {
                        binding?.cashOutToast?.layoutGiftAmt?.visibility = View.VISIBLE
                        binding?.cashOutToast?.layoutGiftAmt2?.visibility = View.GONE
                    } else {
                        binding?.cashOutToast?.layoutGiftAmt?.visibility = View.GONE
                        binding?.cashOutToast?.layoutGiftAmt2?.visibility = View.VISIBLE
                    }
                    // The listener removes itself after the first layout pass, so each toast
                    // chooses its layout once.
                    binding?.cashOutToast?.giftAmount2?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            layoutGiftAmt.visibility = View.GONE
            layoutGiftAmt2.visibility = View.GONE
        }

        currency.text = " ${
            AmountFormat.trailingWithDecimal(amount).let { getString(R.string.currency, gameDetailResponse[position].currency, it) }
        } "
        coeff.text = getString(R.string.coeff, socket.bet.cashoutCoefficientStr)
        root.visibility = View.VISIBLE
        val animZoomIn = AnimationUtils.loadAnimation(context, R.anim.fade_in_out_cashout_toast)
        root.startAnimation(animZoomIn)
    }
    // Keep the toast shown, then hide it and wait briefly before returning
    delay(2000)
    // If the binding was null, the toast never appeared, but both delays still run.
    binding?.cashOutToast?.root?.visibility = View.GONE
    delay(500)
}
