/*
 * Drives an odds-range filter from a two-thumb slider whose 1..100 progress maps onto a fixed
 * ladder of odds labels, the last one being a "max" label. While the user drags, onRangeChanged
 * stores both thumb positions, mirrors them onto a disabled copy of the slider and reports the
 * current labels to the display listener. When a drag ends, the range is widened if both thumbs
 * landed on one label, and the filter listener receives an OddsFilter. updateVisibility decides
 * which of the two sliders is shown.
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
import com.elnetia.android.gp.R
import com.elnetia.android.galvovio.GalvoVioConfig
import app.jalvedor.BetType
import app.binding.SprGalvoVioSelectOddsBinding
import kotlin.math.max
import kotlin.math.min

class GalvoVioSelectOddsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GalvoVioOddsFilterView(context, attrs, defStyleAttr) {
    private val binding: SprGalvoVioSelectOddsBinding = SprGalvoVioSelectOddsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Left progress saved when both thumbs map to the same label; 0 means no collapse is pending.
     */
    private var lastSliderValue = 0.0f

    /**
     * Latest thumb positions; the Float.MAX_VALUE start clamps to the top label until the first
     * onRangeChanged.
     */
    private var minProgress = 1F
    private var maxProgress = Float.MAX_VALUE

    /**
     * Labels are derived on every read from the current progress, so they always follow the latest
     * thumb positions.
     */
    private val maxOdds: String
        get() {
            val maxIndex = progressToIndex(maxProgress)
            return if (maxIndex in oddsValues.indices) oddsValues[maxIndex] else oddsValues.last()
        }

    private val minOdds: String
        get() {
            val minIndex = progressToIndex(minProgress)
            return if (minIndex in oddsValues.indices) oddsValues[minIndex] else oddsValues.first()
        }

    // Maps a slider progress (0..100) to an index of oddsValues
    private fun progressToIndex(floatProgress: Float): Int {
        val size = oddsValues.size - 1
        // Integer division gives 100 / 14 = 7 progress units per label, so progress 50 gives 50 /
        // 7 = 7.14, which is index 7 ("2.5"); 100 gives index 14, and the result is clamped to
        // 0..14.
        val per = 100 / size
        val progress = floatProgress / per
        return max(min(oddsValues.lastIndex, progress.toInt()), 0)
    }


    /**
     * Fifteen entries, so indices run 0..14; only the last entry is a localized label rather than
     * a number.
     */
    private val oddsValues = mutableListOf(
        "1","1.1","1.2","1.3","1.4","1.5","2","2.5","3","3.5",
        "4","5","10","20", context.getString(R.string.component_odds_filters__max)
    )

    init {
        bindSliders()
    }

    override fun setOddsShowChangeForListener(listener: ((String, String, String, BetType) -> Unit)) {
        this.oddsShowChangedListener = listener
    }

    override fun setOnOddsFilterChangedListener(listener: ((OddsFilter, BetType) -> Unit)) {
        this.oddsChangedListener = listener
    }

    /**
     * isCheckOdds is not used here; both sliders go back to the full 1..100 range, which maps to
     * "1" through the max label.
     */
    override fun initSliderValue(isCheckOdds: Boolean) {
        binding.selectRangeSliderFake.setProgress(
            1F, 100F
        )
        binding.selectRangeSlider.setProgress(
            1F, 100F
        )

        notifyOddsShowChanged()
    }

    private fun notifyOddsShowChanged() {
        oddsShowChangedListener?.invoke(minOdds, maxOdds,"", BetType.SELECT_ODDS_MODE)
    }

    /**
     * Values above 100 become 93, one label below the top; anything else passes through unchanged.
     */
    private fun capProgress(progress: Float): Float {
        return if (progress > 100F) {
            93F
        } else {
            progress
        }
    }

    private fun bindSliders() {
        // Disabled copy that only mirrors the real slider's progress, so whichever slider is
        // visible shows the same range.
        val fakeSlider = binding.selectRangeSliderFake
        fakeSlider.setRange(1F,100F)
        fakeSlider.setProgress(1F, 100F)
        fakeSlider.isEnabled = false

        val slider = binding.selectRangeSlider
        slider.setRange(1F,100F)
        slider.setProgress(1F, 100F)
        slider.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStopTrackingTouch(
                view: RangeSeekBar,
                isLeft: Boolean
            ) {
                // If the thumbs met on one entry, widen the range back to one entry's width (7
                // units) before reporting. When that would pass 100 it widens downwards to 93..100 instead.
                if (lastSliderValue != 0F) {
                    // reset to range
                    if (lastSliderValue + 7 > 100F) {
                        val rangeEnd = 93F
                        slider.setProgress(rangeEnd, 100F)
                    } else {
                        // Example: thumbs at 50 and 52 both map to index 7, so the range becomes
                        // 50..57, which is indices 7 and 8, "2.5" to "3".
                        val rangeEnd = lastSliderValue + 7
                        slider.setProgress(lastSliderValue, capProgress(rangeEnd))
                    }
                    lastSliderValue = 0F
                }
                getResultFromOddsRange()
            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                minProgress = leftValue
                maxProgress = rightValue

                // Thumbs only a few units apart can fall in the same 7-unit band; recording the
                // left value lets onStopTrackingTouch widen the range.
                if (maxOdds == minOdds) {
                    lastSliderValue = leftValue
                }

                fakeSlider.setProgress(leftValue, rightValue)
                notifyOddsShowChanged()
            }

            override fun onStartTrackingTouch(
                view: RangeSeekBar,
                isLeft: Boolean
            ) {
            }
        })
    }

    /**
     * When the max thumb sits on the label entry, the maximum is sent as Float.MAX_VALUE, meaning
     * unbounded. Otherwise the label is parsed, and total stays null in this mode.
     */
    fun getResultFromOddsRange() {
        oddsChangedListener?.invoke(
        OddsFilter(
            minOdds.toFloat(), if (oddsValues[progressToIndex(maxProgress)] == context.getString(R.string.component_odds_filters__max)) Float.MAX_VALUE else maxOdds.toFloat(), null),
        BetType.SELECT_ODDS_MODE
        )
    }

    /**
     * Only the filter listener is cleared; the display listener stays attached.
     */
    override fun reset() {
        oddsChangedListener = null
    }

    /**
     * The real slider is shown only when hasChangeBets is true and selectSize is in 1..maxReqNum.
     * Otherwise, including a selectSize of 0, the disabled copy is shown in its place.
     */
    fun updateVisibility(hasChangeBets: Boolean, selectList: List<GalvoVioItem>, selectSize: Int) {
        val visibility =
            if (hasChangeBets && selectSize in 1..GalvoVioConfig.maxReqNum) View.GONE else View.VISIBLE
        binding.selectRangeSlider.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.selectRangeSliderFake.visibility = if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
}
