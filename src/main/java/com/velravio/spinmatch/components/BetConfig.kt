/*
 * Builds one clickable row per bet config, sorted by orderedPosition. Each row's stake view is
 * kept by config id, so showStakes updates the text without rebuilding. setBetConfigs must run
 * first, and showStakes touches only the ids it registered.
 */
package com.velravio.spinmatch.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.spinmatch.model.response.DetailResponse

/** The bet configs of Spin Match, a row each: the colour to match with its payout ("blue x9") and the stake on it. */
class BetConfig @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val stakeViews = HashMap<Int, TextView>()

    init {
        orientation = VERTICAL
    }

    fun setBetConfigs(configs: List<DetailResponse.BetConfigList>, listener: (DetailResponse.BetConfigList) -> Unit) {
        removeAllViews()
        // Cleared along with the rows so old ids do not point at detached views. Duplicate ids
        // keep only the last row's view.
        stakeViews.clear()
        configs.sortedBy { it.orderedPosition }.forEach { config ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                setPadding(24, 12, 24, 12)
                // A colorCode of 0 falls back to white; any other value is passed to getColor as a
                // colour resource id.
                setBackgroundColor(context.getColor(if (config.colorCode != 0) config.colorCode else R.color.white))
                isClickable = true
                setOnClickListener { listener(config) }
            }
            row.addView(TextView(context).apply {
                // For example a colour "blue" with payout 9 shows "blue x9", with the number
                // formatted by trailing.
                text = "${config.colour} x${AmountFormat.trailing(config.payout)}"
                setTextColor(context.getColor(R.color.black))
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            val stake = TextView(context).apply { setTextColor(context.getColor(R.color.black)) }
            row.addView(stake)
            stakeViews[config.id] = stake
            addView(row)
        }
    }

    /** Shows each config's stake (none shows empty). */
    fun showStakes(stakes: Map<Int, Double>) {
        // Ids missing from stakes get empty text; stake entries with no row are ignored.
        stakeViews.forEach { (id, view) -> view.text = stakes[id]?.let { AmountFormat.amountDisplay(it) }.orEmpty() }
    }
}
