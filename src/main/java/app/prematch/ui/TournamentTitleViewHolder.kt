/*
 * Renders a tournament header row in a prematch list. bind fills the title, expand arrow, event
 * count and top divider, then shows an empty-state block or a loading/error view depending on
 * expansion and loading state. Each clickable view carries the tournament id in its tag, set on
 * every bind, and the click handlers read it back to call the listener, so a recycled holder
 * reports the tournament it last bound.
 */
package app.prematch.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.SportsEventTitleBarBinding
import app.elmelio.listener.TextChangeListener
import com.elnetia.android.gp.R
import com.elnetia.extensions.gone
import com.elnetia.extensions.setTintFromColorRes
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.prematch.data.PreMatchLoadingState
import com.elnetia.plugin.elmelio.prematch.data.PreMatchSectionData
import com.elnetia.plugin.elmelio.prematch.data.TournamentTitleData

class TournamentTitleViewHolder(
    private val binding: SportsEventTitleBarBinding,
    private val listener: TextChangeListener
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * Listeners are attached once here; their targets come from view tags rather than captured
     * data, so they stay correct across rebinds.
     */
    init {
        binding.bottomDividerLine.gone()
        binding.eventTitle.setOnClickListener {
            onTournamentClick(it)
        }

        binding.loadView.setOnClickListener {
            onShowMoreClick(it)
        }

        binding.noInfoDelText.setOnClickListener {
            onFilterClick(it)
        }
    }

    /**
     * Lazy, so each drawable is loaded and tinted only on first use; expanded rows show the down
     * arrow, collapsed rows the right arrow.
     */
    private val arrowDownIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.spr_ic_arrow_drop_down_black_24dp)?.apply {
            setTintFromColorRes(
                context,
                R.color.brand_secondary_variable_type3
            )
        }
    }
    private val arrowRightIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.spr_ic_arrow_right_black_24dp)?.apply {
            setTintFromColorRes(
                context,
                R.color.brand_secondary
            )
        }
    }

    fun bind(data: PreMatchSectionData, showTopDivider: Boolean) {
        // Other section types return early and leave the views unchanged.
        if (data !is TournamentTitleData) return
        binding.eventTitle.also {
            // Stores the id and expand state so a title click can pass both to onToggle.
            it.tag = Pair(first = data.tournamentId, second = data.isExpand)
            it.text = data.name
            it.setCompoundDrawablesWithIntrinsicBounds(if (data.isExpand) arrowDownIcon else arrowRightIcon, null, null, null)
        }
        binding.topDividerLine.setVisibility(if (showTopDivider) View.VISIBLE else View.GONE)
        binding.eventSize.text = data.eventSize.toString()
        binding.noInfoDelText.tag = data.tournamentId
        // The block shows only when the row is expanded, loaded successfully and has zero events:
        // with isExpand true, LOAD_SUCCESS and eventSize 0 it shows, while eventSize 3 hides it.
        updateDeleteLayout(
            show = data.isExpand && data.loadingState === PreMatchLoadingState.LOAD_SUCCESS &&
                data.eventSize == 0,
            filterMode = data.hasOdds
        )

        binding.loadView.tag = data.tournamentId
        updateLoadingView(show = data.isExpand, state = data.loadingState)
    }

    private fun onTournamentClick(view: View) {
        val keyPair = (view.tag as? Pair<*, *>) ?: return
        listener.onToggle(keyPair.first as String, keyPair.second as Boolean)
    }

    private fun onShowMoreClick(view: View) {
        // Reads the tag from loadView rather than the view argument, and passes false regardless
        // of the current expand state.
        val tag = (binding.loadView.tag as? String) ?: return
        listener.onToggle(tag, false)
    }

    private fun onFilterClick(view: View) {
        val tag = (view.tag as? String) ?: return
        listener.onTextChanged(tag)
    }

    private fun updateDeleteLayout(show: Boolean, filterMode: Boolean) {
        val layout = binding.deleteLayout
        if (show) {
            layout.visible()
            // With hasOdds true, the delete action is hidden and the filtered-games message is
            // shown; otherwise the delete action is shown with the no-odds message.
            if (filterMode) {
                binding.noInfoDelText.gone()
                binding.noInfoTipText.text = context.getString(R.string.common_feedback__no_available_filtered_games)
            } else {
                binding.noInfoDelText.visible()
                binding.noInfoTipText.text = context.getString(R.string.common_feedback__no_odds_available)
            }
        } else {
            layout.gone()
        }
    }

    private fun updateLoadingView(show: Boolean, state: PreMatchLoadingState?) {
        val layout = binding.loadView

        if (!show) {
            // hide
            layout.gone()
        } else {
            // A null state or LOAD_SUCCESS falls through to the final branch and hides the view.
            if (state === PreMatchLoadingState.LOADING) { // loading
                layout.showLoading()
            } else if (state === PreMatchLoadingState.LOAD_FAILED) { // error
                layout.showError()
            } else {
                layout.gone()
            }
        }
    }

}
