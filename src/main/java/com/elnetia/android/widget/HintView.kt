/*
 * Shows hint text beside a tinted icon, inflated from ImageTextBinding into a horizontal
 * LinearLayout. All styling comes from HintView attributes read once in init, and each attribute
 * falls back to a resource default. After that, only the text changes, through setHint.
 */
package com.elnetia.android.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.binding.ImageTextBinding
import app.res.values.Defaults
import res.ResourceIds
import app.res.values.StyleableAttrs
import app.ui.util.ViewUtils

class HintView @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyle: Int = Defaults.hintViewStyle
) : LinearLayout(context, attrs, defStyle) {

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this)

    val textView: TextView
        get() {
            return binding.text
        }

    init {
        orientation = HORIZONTAL

        // 11 dp at the top and bottom, none at the sides.
        val padding = ViewUtils.dpToPx(context, 11)
        setPadding(0, padding, 0, padding)

        // defStyle defaults to Defaults.hintViewStyle, so the styled values resolve against that
        // style when the caller passes none.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.HintView, defStyle, 0)

        // hasValue is checked so that an explicit background attribute wins; otherwise the
        // hintBackground resource is used.
        if (typedArray.hasValue(StyleableAttrs.HintView_background)) {
            background = typedArray.getDrawable(StyleableAttrs.HintView_background)
        } else {
            setBackgroundResource(ResourceIds.hintBackground)
        }

        binding.text.text = typedArray.getString(StyleableAttrs.HintView_hint)

        // default TextColor
        binding.text.setTextColor(typedArray.getColor(StyleableAttrs.HintView_textColor, ContextCompat.getColor(context, ResourceIds.hintText)))

        // icon color
        val tint = ColorStateList.valueOf(typedArray.getColor(StyleableAttrs.HintView_iconColor, ContextCompat.getColor(context, ResourceIds.hintIcon)))
        // The tint applies to every image state, falling back to the hintIcon color when the
        // attribute is absent.
        binding.image.imageTintList = tint

        typedArray.recycle()
    }

    /**
     * Reads back the text currently shown, whether it came from the hint attribute or from
     * setHint.
     */
    val hint: String?
        get() {
            return binding.text.text?.toString()
        }

    fun setHint(hint: CharSequence) {
        binding.text.text = hint
    }
}
