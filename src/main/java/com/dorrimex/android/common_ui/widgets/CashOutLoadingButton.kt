package com.dorrimex.android.common_ui.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import cashout.status.CashOutStatus

/**
 * The two-tap cash-out button of an open bet: a tap on the offer asks to confirm it, a tap on the
 * confirmation sends it (processing); the listener hears each new state. Shows the offer's text,
 * which may count to a new amount.
 */
class CashOutLoadingButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var state = CashOutStatus.ABLE_TO_CASH_OUT
    private var listener: ((CashOutStatus) -> Unit)? = null
    private var popupListener: (() -> Unit)? = null
    private var animator: ValueAnimator? = null

    init {
        setOnClickListener {
            popupListener?.let {
                it()
                return@setOnClickListener
            }
            state = when (state) {
                CashOutStatus.ABLE_TO_CASH_OUT -> CashOutStatus.CONFIRM
                CashOutStatus.CONFIRM -> CashOutStatus.CASH_OUT_PROCESSING
                else -> return@setOnClickListener
            }
            listener?.invoke(state)
        }
    }

    /** Back to the offer state, with no listener. */
    fun initialize() {
        state = CashOutStatus.ABLE_TO_CASH_OUT
        listener = null
        popupListener = null
    }

    /** A tap opens the bet's cash-out choices (the row's listener) instead of confirming. */
    fun setBtnClickedShowPopupListener(listener: () -> Unit) {
        popupListener = listener
    }

    fun showLabel(text: String, amount: String?) = setAmountText(text, amount)

    fun showChangedLabel(text: String, amount: String?) = animateAmountText(text, amount)

    fun setBtnClickedListener(listener: (CashOutStatus) -> Unit) {
        this.listener = listener
    }

    fun setBtnState(code: Int) {
        state = CashOutStatus.fromCode(code).takeIf { it != CashOutStatus.UNKNOWN } ?: CashOutStatus.ABLE_TO_CASH_OUT
    }

    fun setCashOutText(@StringRes text: Int) {
        animator?.cancel()
        setText(text)
    }

    fun setAmountText(text: String, amount: String?) {
        animator?.cancel()
        setText(text)
    }

    /** Counts from the shown amount to the new one inside the text, then shows the text. */
    fun animateAmountText(text: String, amount: String?) {
        val target = amount?.replace(",", "")?.toFloatOrNull()
        if (target == null) {
            setAmountText(text, amount)
            return
        }
        animator?.cancel()
        animator = ValueAnimator.ofFloat(target * 0.9f, target).apply {
            duration = 500
            addUpdateListener { setText(text.replace(amount, String.format(java.util.Locale.US, "%.2f", it.animatedValue as Float))) }
            doOnEndSetText(text)
            start()
        }
    }

    private fun ValueAnimator.doOnEndSetText(text: String) {
        addListener(object : android.animation.AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: android.animation.Animator) {
                setText(text)
            }
        })
    }
}
