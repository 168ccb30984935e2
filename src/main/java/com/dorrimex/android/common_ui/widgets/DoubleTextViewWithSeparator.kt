package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import ia.DoubleTextViewWithSeparatorBinding
import ma.DoubleTextModel

/**
 * DoubleTextViewWithSeparator is a custom LinearLayout that displays two text segments separated by a middle text.
 *
 * To ensure correct layout and maintain width consistency, the two end texts are constrained to equal widths:
 * each may take half of the width left beside the middle text.
 */
class DoubleTextViewWithSeparator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val viewBinding = DoubleTextViewWithSeparatorBinding.inflate(LayoutInflater.from(context), this)

    private val fadeDuration = 300L

    var doubleTextWithSeparator: DoubleTextModel = DoubleTextModel("", "", "")
        set(value) {
            // Equal models return early, so no extra post is queued.
            if (field == value) return
            bindDoubleText(value)
            field = value
        }

    private fun bindDoubleText(doubleText: DoubleTextModel) {
        viewBinding.apply {
            separatorTextView.text = doubleText.separatorText
            // The end texts are sized after layout, once the separator's width is known
            root.post { layoutSeparatedTexts(this, doubleText) }
        }
    }

    private fun layoutSeparatedTexts(binding: DoubleTextViewWithSeparatorBinding, doubleText: DoubleTextModel) {
        // Each end text may take half the width left beside the separator, e.g. root 301 px and
        // separator 40 px gives (301 - 40) / 2 = 130 px each. An unmeasured root gives 0 or less.
        val maxWidth = (binding.root.width - binding.separatorTextView.width) / 2
        binding.startTextView.maxWidth = maxWidth
        binding.endTextView.maxWidth = maxWidth
        binding.startTextView.text = doubleText.startText
        binding.endTextView.text = doubleText.endText
    }

    fun fadeIn() {
        // An already visible view returns here, so repeated calls don't restart the fade.
        if (visibility == VISIBLE) return

        // Alpha is zeroed before the view becomes visible, so it does not flash at full opacity.
        viewBinding.root.alpha = 0f
        visibility = VISIBLE
        viewBinding.root.animate().alpha(1f).setDuration(fadeDuration).start()
    }
}
