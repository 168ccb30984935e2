/*
 * Reacts to taps in the filter bar by showing the filter menu for the chosen type, anchored to the
 * title bar, or by dismissing it on reset.
 */
package com.elnetia.plugin.elmelio.prematch

import com.elnetia.plugin.elmelio.prematch.data.PreMatchFilterType
import app.binding.SprPreMatchSportActivityBinding
import app.elmelio.listener.PreMatchFilterListener

/** Opens or closes the filter menu from the filter bar. */
class FilterActionListener internal constructor(
    private val binding: SprPreMatchSportActivityBinding,
    private val activity: PreMatchSportActivity
) : PreMatchFilterListener {
    override fun onTypeSelected(type: PreMatchFilterType) {
        // If live betting is on, it is switched off and the page is scrolled to the top before any
        // menu opens.
        if (binding.liveTogglesContainer.isLiveBettingChecked()) {
            binding.scrollContainer.scrollTo(0, 0)
            binding.liveTogglesContainer.setLiveBettingChecked(false)
        }
        // Only the odds type reloads the event count before the menu is shown.
        if (type == PreMatchFilterType.ODDS) {
            activity.sectionViewModel.loadEventCount()
        }
        activity.filterMenu.show(type, binding.titleBar.root)
    }

    override fun onReset() {
        activity.filterMenu.dismiss()
    }
}
