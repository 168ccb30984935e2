/*
 * Builds the wheel and runs one round's spin. The caller stores the bet response first; the spin
 * then turns the wheel toward the angle for its houseDraw, and when the animator ends it fills in
 * the drawn number and the win bar from the response's per-stake results. The spinning flag, the
 * animator and the response are shared by these steps. The response is read when the spin starts
 * (for the angle) and again when it ends (for the result). resetWheel stops a running spin without
 * firing its end handling.
 */
package com.velravio.spin2win.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.utils.AmountFormat
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.util.Spin2WinConstants

/**
 * Spin2Win's wheel: a round's bet response ([setPlaceBetApiResponse]) gives the drawn number; the
 * wheel turns to it ([startSpinningWheel]), shows the number and what the round paid, and tells its
 * listeners: "START" and "END" of the turn, then "Win" or "Lost".
 */
class Spin2WinWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /** The wheel's views: the wheel, the result's number and the win bar (plain or with a gift). */
    class Binding(
        val wheel: ImageView,
        val drawnNumber: TextView,
        val winAmountNormal: ImageView,
        val winAmountFbg: ImageView,
        val winAmount: TextView,
    )

    /**
     * Holds the views built in init; resetWheel and showResult reach the win bar as the parent of
     * winAmount.
     */
    val binding: Binding
    /**
     * Set by setPlaceBetApiResponse. When it is null, null is passed to getWheelAngleBy and the
     * result shows no number and counts as lost.
     */
    private var response: Spin2WinPlaceBetResponse? = null
    /**
     * True from startSpinningWheel until the animator ends or resetWheel runs; setWheelSpinning
     * can also change it from outside.
     */
    private var spinning = false
    private var spin: ObjectAnimator? = null
    private var animationEndListener: (String) -> Unit = {}
    private var wheelAnimationListener: (String) -> Unit = {}

    init {
        val wheel = ImageView(context).apply {
            background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.rgb(18, 73, 47)); setStroke(8, Color.rgb(236, 163, 47)) }
        }
        val number = TextView(context).apply { gravity = Gravity.CENTER; textSize = 28f; setTextColor(Color.WHITE) }
        val bar = FrameLayout(context)
        val normal = ImageView(context).apply { setBackgroundColor(Color.rgb(160, 30, 30)) }
        val fbg = ImageView(context).apply { setBackgroundColor(Color.rgb(200, 120, 20)); visibility = View.GONE }
        val amount = TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) }
        bar.addView(normal, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        bar.addView(fbg, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        bar.addView(amount, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The win bar stays hidden until showResult makes it visible.
        bar.visibility = View.INVISIBLE
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        // 200 dp in pixels (e.g. 400 px at density 2). It sizes the wheel and the number overlay,
        // and sets the bar's width.
        val size = (200 * resources.displayMetrics.density).toInt()
        val dial = FrameLayout(context)
        dial.addView(wheel, LayoutParams(size, size))
        // The number view is the same size as the wheel and sits on top of it, so the drawn number
        // is centred on the wheel.
        dial.addView(number, LayoutParams(size, size))
        column.addView(dial)
        column.addView(bar, LinearLayout.LayoutParams(size, LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding = Binding(wheel, number, normal, fbg, amount)
    }

    /** The wheel's texts from the CMS (the win bar's label). */
    fun loadWheelCmsData() {
        CMSUpdate.updateTextView(listOf(binding.winAmount))
    }

    fun setPlaceBetApiResponse(response: Spin2WinPlaceBetResponse?) {
        this.response = response
    }

    fun setAnimationEndListener(listener: (String) -> Unit) {
        animationEndListener = listener
    }

    fun setWheelAnimationListener(listener: (String) -> Unit) {
        wheelAnimationListener = listener
    }

    fun isWheelSpinning(): Boolean = spinning

    fun setWheelSpinning(spinning: Boolean) {
        this.spinning = spinning
    }

    /** Back to the start: no number, no win bar, the wheel at rest. */
    fun resetWheel() {
        // Listeners are removed before cancel because cancel also ends the animator. Otherwise
        // onAnimationEnd would report END and a result for an abandoned spin.
        spin?.removeAllListeners()
        spin?.cancel()
        spinning = false
        // Puts the wheel back at 0, which matches the 0f that every spin starts from.
        binding.wheel.rotation = 0f
        binding.drawnNumber.text = ""
        (binding.winAmount.parent as View).visibility = View.INVISIBLE
    }

    /** Turns the wheel five times and on to the drawn number's pocket, then shows the round's result (as the response has it by then). */
    fun startSpinningWheel() {
        spinning = true
        wheelAnimationListener("START")
        // The target is five full turns less the pocket's angle; an angle of 90 gives 1800 - 90 =
        // 1710 degrees. Every spin starts from 0, so a wheel left turned jumps back to 0 first.
        spin = ObjectAnimator.ofFloat(binding.wheel, View.ROTATION, 0f, 5 * 360f - Spin2WinConstants.getWheelAngleBy(response?.houseDraw)).apply {
            duration = 3000L
            // The wheel slows down as it reaches its target over the 3 seconds.
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The flag is cleared and END is reported before the result, so listeners see
                    // the wheel stopped by the time Win or Lost arrives.
                    spinning = false
                    wheelAnimationListener("END")
                    showResult(response?.houseDraw)
                }
            })
            start()
        }
    }

    private fun showResult(drawn: Int?) {
        binding.drawnNumber.text = drawn?.toString() ?: ""
        // A missing list counts as no stakes, so the round shows as lost.
        val bets = response?.individualBetResponseList.orEmpty()
        val won = bets.any { it.winStatus }
        // Only won stakes are summed, with a null payout counted as 0. Wins of 20.0 and 5.5 give
        // "25.50" before addCommas.
        val paid = bets.sumOf { if (it.winStatus) it.payoutAmount ?: 0.0 else 0.0 }
        // A positive gift amount swaps the plain bar background for the gift one.
        val gift = (response?.giftAmount ?: 0.0) > 0.0
        binding.winAmountFbg.visibility = if (gift) View.VISIBLE else View.GONE
        binding.winAmountNormal.visibility = if (gift) View.GONE else View.VISIBLE
        binding.winAmount.text = if (won) AmountFormat.addCommas(String.format("%.2f", paid)) else Spin2WinConstants.LOST
        (binding.winAmount.parent as View).visibility = View.VISIBLE
        // Reports WIN if any stake won and LOST otherwise, even when the summed payout is 0.
        animationEndListener(if (won) Spin2WinConstants.WIN else Spin2WinConstants.LOST)
    }
}
