/*
 * Drives a total-odds filter from a single-value slider whose range runs from
 * GalvoVioConfig.minOdds to maxOdds. While the user drags, the slider value is stored in
 * totalOdds, mirrored onto a disabled copy of the slider and sent as whole-number text to the
 * display listener. When a drag ends, the filter listener receives an OddsFilter that carries only
 * the total. updateVisibility swaps which of the two sliders is visible.
 */
package com.elnetia.android.galvovio.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.elnetia.android.data.galvovio.GalvoVioItem
import com.elnetia.android.data.galvovio.OddsFilter
import com.elnetia.android.galvovio.GalvoVioConfig
import app.jalvedor.BetType
import app.binding.TotalOddsBinding

class GalvoVioTotalOddsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalvoVioOddsFilterView(context, attrs, defStyleAttr) {
    private val binding: TotalOddsBinding = TotalOddsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the last value dragged to and is what onStopTrackingTouch reports; it starts at the
     * top of the range.
     */
    private var totalOdds: Float = GalvoVioConfig.maxOdds

    init {
        setupSlider()
    }

    override fun setOddsShowChangeForListener(listener: ((String, String, String, BetType) -> Unit)) {
        this.oddsShowChangedListener = listener
    }

    override fun setOnOddsFilterChangedListener(listener: ((OddsFilter, BetType) -> Unit)) {
        this.oddsChangedListener = listener
    }

    private fun setupSlider() {
        val fakeSlider = binding.totalRangeSliderFake
        fakeSlider.isEnabled = false
        fakeSlider.setRange(GalvoVioConfig.minOdds, GalvoVioConfig.maxOdds)

        val slider = binding.totalRangeSlider
        slider.setRange(GalvoVioConfig.minOdds, GalvoVioConfig.maxOdds)
        // This fires only if a filter listener has already been set before setupSlider runs from
        // init.
        oddsChangedListener?.invoke(OddsFilter(min = null, max = null, total = GalvoVioConfig.maxOdds), BetType.TOTAL_ODDS_MODE)

        slider.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                oddsChangedListener?.invoke(
                    OddsFilter(min = null, max = null, total = totalOdds), BetType.TOTAL_ODDS_MODE
                )
            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Only the left value is read, because this slider sets a single value.
                fakeSlider.setProgress(leftValue)
                totalOdds = leftValue

                showOddsText(totalOdds)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}
        })
    }

    private fun showOddsText(totalOdds: Float) {
        // The value is truncated to an integer for display, so 12.7 shows as "12".
        oddsShowChangedListener?.invoke("", "",  "${totalOdds.toInt()}", BetType.TOTAL_ODDS_MODE)
    }

    override fun initSliderValue(isCheckOdds: Boolean) {
        // The slider starts at the top of the range when isCheckOdds is true and at the bottom
        // otherwise; totalOdds and the filter listener are not touched directly here.
        val odds = if (isCheckOdds) GalvoVioConfig.maxOdds else GalvoVioConfig.minOdds
        binding.totalRangeSlider.setProgress(odds)
        binding.totalRangeSliderFake.setProgress(odds)

        this.showOddsText(odds)
    }

    override fun reset() {
        // Only the filter listener is cleared; the display listener stays attached.
        oddsChangedListener = null
    }

    fun updateVisibility(hasChangeBets: Boolean, selectList: List<GalvoVioItem>, selectSize: Int) {
        // The same rule as the select view: the interactive slider is shown only when
        // hasChangeBets is true and selectSize is in 1..maxReqNum; otherwise the disabled copy is
        // shown.
        val visibility =
            if (hasChangeBets && selectSize in 1..GalvoVioConfig.maxReqNum) View.GONE else View.VISIBLE

        binding.totalRangeSlider.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.totalRangeSliderFake.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}
