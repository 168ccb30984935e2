package com.velravio.spinmatch.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R

/** The chips of Spin Match: one tap on a bet config adds the selected chip's amount to its stake. */
class BetChips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var selectedChip: Double? = null
        private set
    private var onSelected: ((Double) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Shows the chips and selects [selected] (the first chip when it is not among them). */
    fun setChips(chips: List<Double>, selected: Double?, listener: (Double) -> Unit) {
        onSelected = listener
        removeAllViews()
        chips.forEach { chip ->
            addView(TextView(context).apply {
                text = AmountFormat.trailing(chip)
                tag = chip
                gravity = Gravity.CENTER
                setPadding(24, 16, 24, 16)
                setTextColor(context.getColor(R.color.white))
                setOnClickListener { select(chip) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        select(selected?.takeIf { it in chips } ?: chips.firstOrNull() ?: return)
    }

    private fun select(chip: Double) {
        selectedChip = chip
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            v.setBackgroundColor(context.getColor(if (v.tag == chip) R.color.p16sm_chip_selected else R.color.p16sm_chip))
        }
        onSelected?.invoke(chip)
    }
}
