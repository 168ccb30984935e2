/*
 * Builds a horizontal, vertically centred row from the DropdownEntryBinding layout, which holds a
 * label and an icon, and styles both from the DropdownEntry XML attributes when the view is
 * constructed. Each attribute is applied only if present, so the layout's own defaults stay
 * otherwise. After construction, only the label text can be changed, through the two setText
 * overloads.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import databinding.DropdownEntryBinding
import app.res.values.DrawableIds
import app.res.values.StyleableAttrs
import app.ui.util.ViewUtils

class DropdownEntry @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as parent attaches the layout's label and icon directly to this row.
     */
    private val binding: DropdownEntryBinding =
        DropdownEntryBinding.inflate(LayoutInflater.from(context), this)
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL


        val layoutAttrs = context.obtainStyledAttributes(
            attrs, StyleableAttrs.DropdownEntry, defStyleAttr, 0
        )

        // Fall back to the default background when none is given in XML
        if (!layoutAttrs.hasValue(StyleableAttrs.DropdownEntry_background)) {
            setBackgroundResource(DrawableIds.dropdownEntryBackground)
        }

        // A missing attribute yields the -1 default, and takeIf then skips it. The appearance is
        // applied before textColor, so an explicit textColor overrides the appearance's colour.
        layoutAttrs.getResourceId(StyleableAttrs.DropdownEntry_textAppearance, -1)
            .takeIf { it != -1 }?.let {
                TextViewCompat.setTextAppearance(binding.label, it)
            }

        layoutAttrs.getColorStateList(StyleableAttrs.DropdownEntry_textColor)?.let {
            binding.label.setTextColor(it)
        }

        layoutAttrs.getString(StyleableAttrs.DropdownEntry_text)?.let {
            binding.label.text = it
        }

        layoutAttrs.getColorStateList(StyleableAttrs.DropdownEntry_iconTint)?.let {
            binding.icon.imageTintList = it
        }

        // Without an iconSize attribute, the icon is sized to the value ViewUtils.dpToPx returns
        // for 20.
        val defaultSize = ViewUtils.dpToPx(context, 20)
        val iconSize = layoutAttrs.getDimensionPixelSize(StyleableAttrs.DropdownEntry_iconSize, defaultSize)

        // The icon's existing layout params are changed in place to a square, before this view is
        // first laid out.
        binding.icon.layoutParams.apply {
            width = iconSize
            height = iconSize
        }

        // Every attribute read must come before this call, because a recycled TypedArray cannot be
        // read again.
        layoutAttrs.recycle()
    }

    fun setText(text: CharSequence) {
        binding.label.text = text
    }

    /**
     * Takes a string resource id, unlike the CharSequence overload above.
     */
    fun setText(stringResId: Int) {
        binding.label.setText(stringResId)
    }

    companion object
}
