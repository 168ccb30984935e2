/*
 * Selection-odds variant of the odds range slider. It inflates its own layout into this view and
 * hands the base class the two sliders from that layout.
 */
package com.elnetia.android.galvovio.presentation.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.jaygoo.widget.RangeSeekBar
import databinding.MultiMakerOddsRangeSeekBarSelectionOddsBinding

internal class GalvoVioOddsRangeSeekBarSelectionOdds @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : GalvoVioOddsRangeSeekBar(context, attributeSet, defStyle) {

    private val binding = MultiMakerOddsRangeSeekBarSelectionOddsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The getter reads the binding on each access, so the base class drives the views inflated
     * here.
     */
    override val seekBar: RangeSeekBar
        get() = binding.selectRangeSlider

    /**
     * The fake slider is the placeholder that setSeekBarActive shows while inactive.
     */
    override val disabledSeekBarHolder: RangeSeekBar
        get() = binding.selectRangeSliderFake
}
