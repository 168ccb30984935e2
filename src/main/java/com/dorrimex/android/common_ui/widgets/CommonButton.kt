/*
 * A horizontal, centered row that stands in for a button, with a main label, a description, start
 * and end icons and a number tag taken from an inflated layout. The constructor fills these views
 * once from styled attributes, and the properties and resource setters change the labels later.
 * The description and the number tag show only while their text is non-empty, so each path that
 * writes them runs the matching visibility update afterwards.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import app.ui.binding.CommonButtonBinding
import app.res.values.Defaults
import app.res.values.StyleableAttrs
import app.ui.util.ViewUtils

class CommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Defaults.defStyleAttr
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs initializers and init blocks in textual order, so the binding exists before init
     * reads attributes into its views.
     */
    private val binding = CommonButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * An empty description collapses with GONE and takes no space, and a missing attribute reaches
     * here as empty text because TextView stores null as empty.
     */
    private fun updateDescriptionVisibility() {
        binding.descriptionTextView.visibility =
            if (binding.descriptionTextView.text.isEmpty()) GONE else VISIBLE
    }

    private fun updateNumberTagVisibility() {
        binding.numberTag.visibility =
            if (binding.numberTag.text.isEmpty()) GONE else VISIBLE
    }

    /**
     * Children keep their own enabled flag, so without these calls their state-based colors and
     * tints would not switch to disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.textView.isEnabled = enabled
        binding.descriptionTextView.isEnabled = enabled
        binding.startIcon.isEnabled = enabled
        binding.endIcon.isEnabled = enabled
        binding.numberTag.isEnabled = enabled
    }

    var text: CharSequence
        set(value) {
            // The main label never hides, so no visibility update follows here, unlike the other
            // two setters.
            binding.textView.text = value
        }
        get() = binding.textView.text

    var descriptionText: CharSequence
        set(value) {
            binding.descriptionTextView.text = value
            updateDescriptionVisibility()
        }
        get() = binding.descriptionTextView.text

    var numberTag: CharSequence
        set(value) {
            binding.numberTag.text = value
            updateNumberTagVisibility()
        }
        get() = binding.numberTag.text

    fun setText(@StringRes resId: Int) {
        binding.textView.setText(resId)
    }

    fun setDescriptionText(@StringRes resId: Int) {
        binding.descriptionTextView.setText(resId)
        updateDescriptionVisibility()
    }

    fun setNumberTag(@StringRes resId: Int) {
        binding.numberTag.setText(resId)
        updateNumberTagVisibility()
    }

    /**
     * Only the main label is restyled here, and the description keeps the appearance set in init.
     */
    fun setTextAppearance(resId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.textView.setTextAppearance(resId)
        } else {
            binding.textView.setTextAppearance(context, resId)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The trailing recycle releases this TypedArray, which every obtainStyledAttributes call
        // requires.
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.CommonButton,
            defStyleAttr,
            0
        ).apply {
            // text
            binding.textView.text = getString(StyleableAttrs.text)

            // description text
            binding.descriptionTextView.text = getString(StyleableAttrs.descriptionText)
            updateDescriptionVisibility()

            // numberTag
            binding.numberTag.text = getString(StyleableAttrs.numberTag)
            updateNumberTagVisibility()

            // text appearance
            val textAppearance = getResourceId(StyleableAttrs.textAppearance, 0)
            if (textAppearance != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    binding.textView.setTextAppearance(textAppearance)
                } else {
                    binding.textView.setTextAppearance(context, textAppearance)
                }
            }
            // description text appearance
            val descriptionTextAppearance = getResourceId(StyleableAttrs.descriptionTextAppearance, textAppearance)
            if (descriptionTextAppearance != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    binding.descriptionTextView.setTextAppearance(descriptionTextAppearance)
                } else {
                    binding.descriptionTextView.setTextAppearance(context, descriptionTextAppearance)
                }
            }

            // text color
            if (hasValue(StyleableAttrs.textColor)) {
                binding.textView.setTextColor(getColorStateList(StyleableAttrs.textColor))
                binding.descriptionTextView.setTextColor(getColorStateList(StyleableAttrs.textColor))
            }

            // icon size
            val iconSize = getDimensionPixelSize(StyleableAttrs.iconSize, ViewUtils.dpToPx(context, 20))
            binding.startIcon.layoutParams.width = iconSize
            binding.startIcon.layoutParams.height = iconSize
            binding.endIcon.layoutParams.width = iconSize
            binding.endIcon.layoutParams.height = iconSize

            // icon tint
            val iconTint =
                if (hasValue(StyleableAttrs.iconTint)) getColorStateList(StyleableAttrs.iconTint)
                else binding.textView.textColors
            binding.startIcon.imageTintList = iconTint
            binding.endIcon.imageTintList = iconTint

            // numberTag tint
            val numberTagTint =
                if (hasValue(StyleableAttrs.numberTagTint)) getColorStateList(StyleableAttrs.numberTagTint)
                else binding.numberTag.textColors
            binding.numberTag.backgroundTintList = numberTagTint

            // start icon
            val startIcon = getDrawable(StyleableAttrs.startIcon)
            if (startIcon != null) {
                binding.startIcon.setImageDrawable(startIcon)
                binding.startIcon.visibility = VISIBLE
            }

            // end icon
            val endIcon = getDrawable(StyleableAttrs.endIcon)
            if (endIcon != null) {
                binding.endIcon.setImageDrawable(endIcon)
                binding.endIcon.visibility = VISIBLE
            }
        }.recycle()
    }
}
