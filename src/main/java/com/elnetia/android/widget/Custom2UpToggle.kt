/*
 * Wraps a toggle in a layout and exposes its checked state, a setter and a click listener. The
 * listener is attached straight to the toggle with no debouncing.
 */
package com.elnetia.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.Custom2UpToggleBinding

class Custom2UpToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: Custom2UpToggleBinding = Custom2UpToggleBinding.inflate(LayoutInflater.from(context), this)

    val isChecked: Boolean get() = binding.toggle.isChecked()

    fun setCheckBoxListener(l: OnClickListener?) = binding.toggle.setOnClickListener(l)

    fun setChecked(isChecked: Boolean) {
        binding.toggle.setChecked(isChecked)
    }
}
