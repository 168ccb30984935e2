/*
 * Total-odds variant of the odds range slider. It inflates its own layout into this view and gives
 * the base class the two sliders from it.
 */
package com.elnetia.android.galvovio.presentation.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaygoo.widget.RangeSeekBar
import databinding.MultiMakerOddsRangeSeekBarTotalOddsBinding

internal class GalvoVioOddsRangeSeekBarTotalOdds @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : GalvoVioOddsRangeSeekBar(context, attributeSet, defStyle) {

    private val binding = MultiMakerOddsRangeSeekBarTotalOddsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The getter reads the binding on each access, so base-class calls reach this layout's slider.
     */
    override val seekBar: RangeSeekBar
        get() = binding.totalRangeSlider

    /**
     * The fake slider is the placeholder shown while the bar is inactive.
     */
    override val disabledSeekBarHolder: RangeSeekBar
        get() = binding.totalRangeSliderFake
}
