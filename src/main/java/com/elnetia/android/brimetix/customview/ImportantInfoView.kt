/*
 * Shows an information banner with text, an optional default or custom icon and an optional action
 * link. Callers set the text and icon through the exposed views or the setters. The action's click
 * is sent to actionClickListener, which can be set or replaced at any time.
 */
package com.elnetia.android.brimetix.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImportantInfoBinding

class ImportantInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent true adds the inflated layout as children of this view.
     */
    private val binding = ImportantInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read on each click, so a listener set after init still receives taps; when it is null, a tap
     * does nothing.
     */
    var actionClickListener : (() -> Unit)? = null

    val importantInfoText: TextView
        get() = binding.importantInfoText

    val importantInfoCustomIcon: AppCompatImageView
        get() = binding.importantInfoCustomIcon

    init {
        binding.importantInfoAction.setOnClickListener {
            actionClickListener?.invoke()
        }
    }

    fun setActionText(actionText: String?) {
        // A null or empty action text hides the action entirely with GONE, so it takes no space.
        val isActionTextVisible = !actionText.isNullOrEmpty()
        binding.importantInfoAction.apply { visibility = if (isActionTextVisible) View.VISIBLE else View.GONE }
        binding.importantInfoAction.text = actionText
    }

    fun setDefaultIconVisible(visible: Boolean) {
        binding.importantInfoDefaultIcon.apply { visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun setText(infoText: String) {
        importantInfoText.text = infoText
    }
}
