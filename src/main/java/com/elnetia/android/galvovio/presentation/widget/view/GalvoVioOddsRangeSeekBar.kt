/*
 * Base for odds range sliders that pair an interactive RangeSeekBar with a look-alike placeholder.
 * Subclasses supply both bars. Progress and range are written to both, so toggling visibility with
 * setSeekBarActive keeps the same values on screen. Only the interactive bar reports changes.
 */
package com.elnetia.android.galvovio.presentation.widget.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

internal abstract class GalvoVioOddsRangeSeekBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle) {

    abstract val seekBar: RangeSeekBar
    abstract val disabledSeekBarHolder: RangeSeekBar

    fun setSeekProgress(left: Float, right: Float?) {
        // A null right value sets single-thumb progress on both bars.
        if (right != null) {
            seekBar.setProgress(left, right)
            disabledSeekBarHolder.setProgress(left, right)
        } else {
            seekBar.setProgress(left)
            disabledSeekBarHolder.setProgress(left)
        }
    }

    fun setSeekRange(min: Float, max: Float) {
        // Exact float equality skips reapplying an unchanged range; any difference updates both
        // bars.
        if (seekBar.minProgress == min && seekBar.maxProgress == max) return
        seekBar.setRange(min, max)
        disabledSeekBarHolder.setRange(min, max)
    }

    // Shows either the interactive seek bar or its disabled placeholder.
    fun setSeekBarActive(active: Boolean) {
        seekBar.visibility = if (active) VISIBLE else GONE
        disabledSeekBarHolder.visibility = if (active) GONE else VISIBLE
    }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        // Only the interactive bar gets the listener, so the placeholder never reports changes.
        seekBar.setOnRangeChangedListener(listener)
    }
}
