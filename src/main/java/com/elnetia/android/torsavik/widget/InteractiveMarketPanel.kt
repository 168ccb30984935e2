/*
 * Maps a two-handle seek bar onto one outcome of a market. setMarketData indexes the outcomes by
 * id, builds the ticks from the market's parameters and restores the delegate's saved range. Each
 * range change saves the handles' tick indexes through the delegate and looks for an outcome whose
 * desc is "min-max" to show on the frame button. Tapping the frame reports that outcome to the
 * listener as removed or selected.
 */
package com.elnetia.android.torsavik.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import app.ui.binding2.RangeFilterBinding
import jalvedor.EventDetail
import torsavik.ticket.EventOutcome
import torsavik.ticket.MarketPanelData
import app.torsavik.ticket.ColorRes
import app.torsavik.ticket.DimenRes
import kotlin.math.roundToInt

class InteractiveMarketPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: RangeFilterBinding = RangeFilterBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Keyed by outcomeId and rebuilt on each setMarketData; the click handler finds its entry
     * through the frame's tag.
     */
    private val outcomeMap: MutableMap<String, OutcomeGeneralLayout.OutcomeItemData<EventOutcome>> = mutableMapOf()

    private var marketListener: MarketPanelData.MarketPanelListener? = null
    private var marketDelegate: MarketDelegate? = null
    private var marketItem: MarketPanelData? = null
    private var minLabel: String = ""
    private var maxLabel: String = ""

    init {
        bindListeners()
    }


    // Converts a seek bar value (0 to 100) into the index of its tick mark.
    private fun stepIndexOf(value: Double): Int {
        // Each tick spans 100 / steps; for example, with 4 steps a tick is 25, so value 62.0 gives
        // 2.48, which rounds to tick 2.
        return (value / (100.0 / binding.rangeSeekBar.steps)).roundToInt()
    }

    private fun bindListeners() {
        binding.rangeSeekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Tick indexes run from 0 to steps, and tickMarkTextArray holds steps + 1 entries
                // after applySliderRange, so each handle value from 0 to 100 names one label.
                minLabel = binding.rangeSeekBar.tickMarkTextArray[stepIndexOf(leftValue.toDouble())].toString()
                maxLabel = binding.rangeSeekBar.tickMarkTextArray[stepIndexOf(rightValue.toDouble())].toString()

                // Saves tick indexes, not percents, so applySliderRange can restore them later;
                // nothing is saved before setMarketData supplies a market and delegate.
                marketItem?.market?.marketId?.let {
                    marketDelegate?.setRange(
                        it,
                        Pair(stepIndexOf(leftValue.toDouble()), stepIndexOf(rightValue.toDouble()))
                    )
                }

                // Outcomes are described by the selected range labels joined with "-".
                var matchFound = false
                marketItem?.market?.outcomes?.run {
                    // Only the first outcome whose desc matches is used. An enabled match puts its
                    // outcomeId into the frame's tag for the click handler and shows its odds; a
                    // disabled match clears the button.
                    this.values.firstOrNull { o -> o.desc == "$minLabel-$maxLabel" }?.let { outcomeMatch ->
                        matchFound = true
                        if (outcomeMatch.enabled) {
                            binding.rangeFrame.tag = outcomeMatch.outcomeId
                            binding.rangeFrame.isEnabled = true
                            binding.rangeLabel.visible()
                            binding.rangeIcon.gone()
                            binding.rangeLabel.text = outcomeMatch.odds
                        } else {
                            clearOutcomeButton()
                        }
                    }

                }

                // Example: labels "1" and "3" with no "1-3" outcome clear the button and set its
                // tag to null.
                if (!matchFound) {
                    clearOutcomeButton()
                }

                updateOutcomeState()
            }

            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }
        })

        // The outcome comes from the tag set in onRangeChanged; a null or unknown tag yields a
        // null outcomeValue, which is still passed on. A selected frame reports removal, an
        // unselected one reports selection.
        binding.rangeFrame.setOnClickListener {
            this.marketListener?.run {
                val outcome = outcomeMap[binding.rangeFrame.tag as? String]
                val outcomeValue = outcome?.data
                if (binding.rangeFrame.isSelected) {
                    this.onMarketOutcomeRemoved(outcomeValue)
                } else {
                    this.onOutcomeSelected(outcomeValue)
                }

            }
        }
    }

    private fun clearOutcomeButton() {
        binding.rangeFrame.tag = null
        binding.rangeFrame.isEnabled = false
        binding.rangeLabel.gone()
        binding.rangeIcon.visible()
    }

    private fun updateOutcomeState() {
        marketItem?.market?.outcomes?.run {
            this.values.firstOrNull { o -> o.desc == "$minLabel-$maxLabel" }?.let { outcome ->
                outcomeMap[outcome.outcomeId]
                val active: Boolean = outcome.enabled
                val selected: Boolean = outcome.selected
                // Disabled takes priority over selected: a disabled outcome gets ColorRes.disabled
                // even when it is selected.
                val enabledRes: Int =
                    if (!active) ColorRes.disabled else if (!selected) ColorRes.enabled else ColorRes.enabledSelected
                binding.rangeLabel.setTextColor(ContextCompat.getColor(context, enabledRes))
                binding.rangeFrame.setBackgroundResource(DimenRes.outcomeBackground)
                binding.rangeFrame.isEnabled = active
                binding.rangeFrame.isSelected = selected
            }

        }
    }

    private fun applySliderRange(market: EventDetail, delegate: MarketDelegate) {
        binding.rangeSeekBar.let {
            // Each parameter is one tick, so steps is their count minus one; for example, 5
            // parameters give 4 steps of 25.
            it.steps = market.attributes.layout.parameters.size - 1
            it.tickMarkTextArray = market.attributes.layout.parameters.toTypedArray()

            val step: Double = 100.0 / it.steps
            // Converts the saved tick indexes back to percents; for example, range (1, 3) with a
            // step of 25 gives progress 25 and 75. This line needs marketItem to be set already.
            val range: Pair<Int, Int> = delegate.getRange(marketItem?.market!!.marketId)
            it.setProgress(
                (range.first * step).toFloat(),
                (range.second * step).toFloat()
            )
        }
    }

    /**
     * The fields are assigned before applySliderRange, which reads marketItem and the delegate;
     * clearing outcomeMap drops outcomes from any earlier market.
     */
    fun setMarketData(data: MarketPanelData, listener: MarketPanelData.MarketPanelListener, marketDelegate: MarketDelegate) {
        this.marketItem = data
        this.marketListener = listener
        this.marketDelegate = marketDelegate
        this.outcomeMap.clear()
        data.market.outcomes.values.forEach {
            outcomeMap[it.outcomeId] = OutcomeGeneralLayout.OutcomeItemData(
                EventOutcome(data.eventId, data.market.marketId, it.outcomeId),
                it.odds,
                it.marketId,
                it.desc,
                it.enabled,
                it.highlighted,
                it.selected
            )
        }

        applySliderRange(data.market, marketDelegate)

        updateOutcomeState()
    }

    interface MarketDelegate {
        fun getRange(marketId: String): Pair<Int, Int>
        fun setRange(marketId: String, range: Pair<Int, Int>)
    }

}
