package com.elnetia.android.galvovio.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.GalvoVioHeaderBinding
import app.jalvedor.BetType
import com.elnetia.android.data.galvovio.GalvoVioItem

/**
 * Multi Maker's header: the two odds-mode tabs (each selection's odds, or the total odds) and the
 * odds range the sliders below have set.
 */
class GalvoVioHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: GalvoVioHeaderBinding

    private var switchListener: ((BetType) -> Unit)? = null

    init {
        orientation = VERTICAL
        binding = GalvoVioHeaderBinding.inflateInto(LayoutInflater.from(context), this)
        binding.selectionOdds.setOnClickListener { switchTo(BetType.SELECT_ODDS_MODE) }
        binding.totalOdds.setOnClickListener { switchTo(BetType.TOTAL_ODDS_MODE) }
        binding.selectionOdds.isSelected = true
    }

    private fun switchTo(mode: BetType) {
        val select = mode == BetType.SELECT_ODDS_MODE
        if (binding.selectionOdds.isSelected == select) return
        binding.selectionOdds.isSelected = select
        binding.totalOdds.isSelected = !select
        switchListener?.invoke(mode)
    }

    fun setOnSwitchOddsTabListener(listener: (BetType) -> Unit) {
        switchListener = listener
    }

    /** The range of each selection's odds ("min - max"), or the total odds, as the sliders set them. */
    fun updateOdds(minOdds: String, maxOdds: String, totalOdds: String, mode: BetType) {
        binding.oddsRangeValue.text = if (mode == BetType.TOTAL_ODDS_MODE) totalOdds else "$minOdds - $maxOdds"
    }

    /** The tabs take taps only while no result is pending. */
    @Suppress("UNUSED_PARAMETER")
    fun updateVisibility(available: Boolean, items: List<GalvoVioItem>, updateCount: Int) {
        binding.selectionOdds.isEnabled = available
        binding.totalOdds.isEnabled = available
    }
}
