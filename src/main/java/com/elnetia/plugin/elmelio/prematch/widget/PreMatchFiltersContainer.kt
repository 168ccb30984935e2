/*
 * A horizontal strip of four spinner-style filter buttons (time, league, odds, sort) that reports
 * clicks to a listener and lets the caller set each button's label and colour. A click tells the
 * listener to reset if that button is already expanded, or to select its filter type otherwise,
 * and then flips the button's expanded state. Each setter colours its button green when a
 * non-default value is chosen and in the tertiary text colour when the default is shown.
 */
package com.elnetia.plugin.elmelio.prematch.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.PreMatchFilterBinding
import app.prematch.PreMatchMarketUtils
import app.elmelio.listener.PreMatchFilterListener
import com.elnetia.android.gp.R
import com.elnetia.extensions.getStringRes
import com.elnetia.plugin.elmelio.prematch.data.PreMatchFilterType
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSortType
import com.elnetia.plugin.elmelio.widget.PreMatchSpinnerTextView

class PreMatchFiltersContainer
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val handler: Handler = Handler()
    // Inflating with this as parent puts the buttons inside the container, and this must run
    // before the init block, which reads the binding's buttons.
    private val binding: PreMatchFilterBinding = PreMatchFilterBinding.inflate(LayoutInflater.from(context), this)
    // Colours are looked up on first use, which happens when a setter is first called.
    private val textColor: Int by lazy {
        ContextCompat.getColor(context, R.color.text_type1_tertiary)
    }
    private val green: Int by lazy {
        ContextCompat.getColor(context, R.color.brand_secondary)
    }
    // Clicks still toggle a button when no listener is set; only the callbacks are skipped.
    var listener: PreMatchFilterListener? = null

    init {
        setupClickListener(binding.tvTimeBtn, PreMatchFilterType.TIME)
        setupClickListener(binding.leagueBtn, PreMatchFilterType.LEAGUE)
        setupClickListener(binding.tvOddsBtn, PreMatchFilterType.ODDS)
        setupClickListener(binding.tvSortBtn, PreMatchFilterType.SORT)
    }

    // Shortens a time label for the button: "all" becomes "daily", the hours and today labels stay, others keep three characters.
    private fun toShortLabel(label: String): String {
        return when {
            label.isEmpty() -> ""
            label == context.resources.getString(R.string.common_functions__all) -> {
                context.resources.getString(R.string.common_functions__daily)
            }
            label == context.resources.getString(R.string.live___3_hours) || label == context.resources.getString(R.string.wap_home__today) -> label
            else -> label.substring(0, 3)
        }
    }

    private fun setupClickListener(spinner: PreMatchSpinnerTextView, type: PreMatchFilterType) {
        spinner.setOnClickListener { view -> handleSpinnerClick(spinner, this, type, view) }
    }

    private fun handleSpinnerClick(
        spinner: PreMatchSpinnerTextView,
        container: PreMatchFiltersContainer,
        filterType: PreMatchFilterType,
        view: View
    ) {
        // The listener sees the state from before the toggle, so clicking an open button sends
        // onReset and then collapses it.
        if (spinner.isExpanded) {
            container.listener?.onReset()
        } else {
            container.listener?.onTypeSelected(filterType)
        }
        spinner.toggleExpanded()
    }

    fun hideFilters() {
        // The same delay is applied to all four buttons, so they collapse together.
        val delayMillis = 300
        binding.tvTimeBtn.setExpandedDelayed(false, delayMillis)
        binding.leagueBtn.setExpandedDelayed(false, delayMillis)
        binding.tvOddsBtn.setExpandedDelayed(false, delayMillis)
        binding.tvSortBtn.setExpandedDelayed(false, delayMillis)
    }

    fun highlightLeague() {
        binding.leagueBtn.setTextColor(green)
    }

    fun setLeagueTitle(name: String) {
        binding.leagueBtn.run {
            // Only the default league label keeps the neutral colour; any other name turns the
            // button green.
            setTextColor(if (name == getStringRes(R.string.common_functions__league)) textColor else green)
            text = name
        }
    }

    fun setOddsText(minOdds: String, maxOdds: String) {
        binding.tvOddsBtn.run {
            // The default odds label is shown only when both bounds are empty; if either bound is
            // set, the formatted range is shown in green.
            if (minOdds.isEmpty() && maxOdds.isEmpty()) {
                setText(R.string.common_functions__odds_txt)
                setTextColor(textColor)
            } else {
                text = PreMatchMarketUtils.formatOddsRange(minOdds, maxOdds)
                setTextColor(green)
            }
        }
    }

    fun setSortHighlight(v: Int) {
        // Only the default sort value keeps the neutral colour; any other sort value turns the
        // button green.
        binding.tvSortBtn.setTextColor(if (v == PreMatchSortType.DEFAULT.value) textColor else green)
    }

    fun setTimeFilter(name: String) {
        binding.tvTimeBtn.run {
            // The colour is chosen from the full name before it is shortened, so the "all" label
            // stays neutral even though it is displayed as the daily label.
            setTextColor(if (name == context.resources.getString(R.string.common_functions__all)) textColor else green)
            text = toShortLabel(name)
        }
    }
}
