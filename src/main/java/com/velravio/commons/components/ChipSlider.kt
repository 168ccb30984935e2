package com.velravio.commons.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.RangeSlider.OnChangeListener
import com.google.android.material.slider.RangeSlider.OnSliderTouchListener

/**
 * The stake slider: from the round's minimum to what the player can bet. A chip sets it to the
 * chip's amount; a drag reports each value and, when let go, the value it stops at.
 */
class ChipSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val slider = RangeSlider(ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light))
    private var chipListener: ((Double, Boolean) -> Unit)? = null
    private var stopListener: ((Double?) -> Unit)? = null

    init {
        slider.valueFrom = 0f
        slider.valueTo = 1f
        slider.values = listOf(0f)
        addView(slider, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        slider.addOnSliderTouchListener(object : OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: RangeSlider) {}
            override fun onStopTrackingTouch(slider: RangeSlider) {
                stopListener?.invoke(value.toDouble())
            }
        })
    }

    var value: Float
        get() = slider.values.firstOrNull() ?: 0f
        set(v) {
            slider.values = listOf(v.coerceIn(slider.valueFrom, slider.valueTo))
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        slider.isEnabled = enabled
    }

    fun setAmountChangeListener(
        chipListener: (Double, Boolean) -> Unit,
        changeListener: OnChangeListener,
        stopListener: (Double?) -> Unit
    ) {
        this.chipListener = chipListener
        this.stopListener = stopListener
        slider.clearOnChangeListeners()
        slider.addOnChangeListener(changeListener)
        slider.addOnChangeListener(OnChangeListener { _, v, fromUser -> chipListener(v.toDouble(), fromUser) })
    }

    /** The slider runs from [min] to [max] and stands at [current]. */
    fun setConfiguration(min: Double?, max: Double?, current: Double?) {
        val from = (min ?: 0.0).toFloat()
        val to = maxOf((max ?: 0.0).toFloat(), from + 1f)
        slider.valueFrom = 0f
        slider.valueTo = to
        slider.valueFrom = from
        value = (current ?: min ?: 0.0).toFloat()
    }

    /** Moves the slider to its end (the most the player can bet). */
    fun setSeekMax() {
        value = slider.valueTo
    }

    /** A chip chose [amount]: the slider stands there, and the chip listener hears of it. */
    fun setBetAmount(amount: Double?, chipAmounts: List<Double>?) {
        value = (amount ?: 0.0).toFloat()
        chipListener?.invoke(amount ?: 0.0, false)
    }

    /** The look of the slider's handle (the game's own, e.g. the bottle's round chip). */
    fun setTooltipColor(drawable: Int) {
        slider.setCustomThumbDrawable(drawable)
    }

    fun seekBarEnable(enabled: Boolean) {
        isEnabled = enabled
    }
}
