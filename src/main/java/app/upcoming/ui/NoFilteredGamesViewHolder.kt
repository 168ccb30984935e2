/*
 * Row holder for the case where no game matches the active filter. At creation it reuses the
 * loading layout's view to show one fixed empty-state message.
 */
package app.upcoming.ui

import com.fendetix.sectionedrecyclerview.lib.ItemAdapter
import com.elnetia.android.gp.R
import app.binding.HighlightLoadingBinding

class NoFilteredGamesViewHolder(private val binding: HighlightLoadingBinding) :
    ItemAdapter.ItemViewHolder(binding.root) {
    init {
        val loadingView = binding.loadingView
        loadingView.showEmptyText(R.string.common_feedback__no_available_filtered_games)
    }
}
