/*
 * Wraps an inflated label-and-toggle layout, taking the label from the android:text attribute at
 * construction and from title afterwards. The init block reads attributes, then attaches one
 * toggle listener that forwards each check change to checkedChangeListener. That listener is read
 * on every event, so it can be set or replaced at any time.
 */
package com.dorrimex.android.common_ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import commonbinding.ItemToggleBinding
import app.res.values.StyleableAttrs

@Suppress("unused")
class ItemToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ItemToggleBinding.inflate(LayoutInflater.from(context), this)

    var title: CharSequence? = null
        set(value) {
            // A null title blanks the label instead of keeping old text, while the backing field
            // still stores null.
            if (value != null) {
                binding.label.text = value
            } else {
                binding.label.text = ""
            }
            field = value
        }

    var checkedChangeListener: CheckedChangeListener? = null

    interface CheckedChangeListener {
        fun onCheckChanged(checked: Boolean)
    }

    private fun bindCheckListener() {
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            checkedChangeListener?.onCheckChanged(isChecked)
        }
    }

    init {
        attrs?.let { attrs ->
            val typedArray = context.obtainStyledAttributes(
                attrs,
                StyleableAttrs.ItemToggleView
            )
            // Only a present text attribute overwrites the label.
            typedArray.getText(StyleableAttrs.ItemToggleView_android_text)?.let { binding.label.text = it }
            typedArray.recycle()
        }
        bindCheckListener()
    }

    /**
     * The toggle's listener fires when the value changes, so checkedChangeListener also hears
     * these programmatic changes.
     */
    fun setChecked(checked: Boolean) {
        binding.toggle.isChecked = checked
    }
}
