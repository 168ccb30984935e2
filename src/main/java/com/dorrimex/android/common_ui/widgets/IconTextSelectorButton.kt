/*
 * A ConstraintLayout button showing a start icon and a label, inflated from its binding. The
 * label, icon and icon tint are read once from styled XML attributes at construction. After that,
 * setEnabled switches the background, text color and two indicator views between enabled and
 * disabled looks, and the setters can replace the icon and text.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ga.IconTextSelectorStyleable
import ga.SelectorBackgrounds
import ga.SelectorColors
import ia.IconTextSelectorButtonBinding

class IconTextSelectorButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconTextSelectorButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(attrs, IconTextSelectorStyleable.attributes, defStyleAttr, 0).apply {
            try {
                binding.textView.text = getString(IconTextSelectorStyleable.textIndex)

                // -1 marks a missing icon attribute, and in that case the image is left unchanged.
                val iconResId = getResourceId(IconTextSelectorStyleable.iconIndex, -1)
                if (iconResId != -1) {
                    binding.iconStartImageView.setImageResource(iconResId)
                }

                val tint = getColorStateList(IconTextSelectorStyleable.iconTintIndex)
                if (tint != null) {
                    binding.iconStartImageView.imageTintList = tint
                }
            } finally {
                // Typed arrays must be returned to the pool, so this runs even if a read throws.
                recycle()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reads isEnabled after the super call, so background, text color and indicators follow
        // the state just stored.
        binding.root.setBackgroundResource(
            if (isEnabled) SelectorBackgrounds.enabledBackground
            else SelectorBackgrounds.disabledBackground
        )
        binding.textView.setTextColor(
            ContextCompat.getColor(
                context,
                if (isEnabled) SelectorColors.enabledTextColor
                else SelectorColors.disabledTextColor
            )
        )
        // INVISIBLE rather than GONE keeps the indicators' space, so the layout does not shift
        // when toggled.
        binding.enabledIndicatorView.visibility = if (isEnabled) VISIBLE else INVISIBLE
        binding.enabledMarkerView.visibility = if (isEnabled) VISIBLE else INVISIBLE
    }

    fun setIconResId(@DrawableRes resId: Int) {
        binding.iconStartImageView.setImageResource(resId)
    }

    fun getIconImageView(): AppCompatImageView {
        return binding.iconStartImageView
    }

    var text: CharSequence?
        get() = binding.textView.text
        set(value) {
            // A null value clears the label by setting empty text.
            binding.textView.text = value ?: ""
        }
}
