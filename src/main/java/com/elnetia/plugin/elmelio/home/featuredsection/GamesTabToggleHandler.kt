/*
 * Rebuilds the games tab whenever its visibility changes. Every tab whose text equals the games
 * string is removed first. When visible, a fresh tab tagged 1 is added, the container is shown and
 * notified. Then the tab at the old selected index is reselected and the flipper shows the child
 * named by its tag. Last, a main-thread coroutine reselects the tab stored in preferences.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import com.elnetia.android.gp.R
import databinding.FeaturedContainerBinding
import extensions.getString
import extensions.show
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class GamesTabToggleHandler(private val binding: FeaturedContainerBinding, private val container: FeaturedContainer) :
    Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        onGamesTabVisibilityChanged(visible)
    }

    fun onGamesTabVisibilityChanged(visible: Boolean?) {
        val selectedTabPosition = binding.tabLayout.getSelectedTabPosition()
        val tabCount = binding.tabLayout.getTabCount()
        var i = 0
        while (i < tabCount) {
            val tabAt = binding.tabLayout.getTabAt(i)
            if (tabAt?.text.toString() == container.getString(R.string.common_functions__games) && tabAt != null) {
                binding.tabLayout.removeTab(tabAt)
            }
            i++
        }
        if (visible!!) {
            val text = binding.tabLayout.newTab().setText(R.string.common_functions__games)
            val newTab = text
            // The tag is the flipper child index for this tab; a tab without an Int tag maps to
            // child 0 below.
            newTab.setTag(1)
            // The games tab goes after a leading matches tab and otherwise first; e.g. tabs
            // [matches, live] become [matches, games, live].
            if (binding.tabLayout.getTabCount() < 1) {
                binding.tabLayout.addTab(newTab, 0)
            } else {
                val tabAt2 = binding.tabLayout.getTabAt(0)
                if (tabAt2?.text.toString() == container.context.getString(R.string.common_functions__matches)) {
                    binding.tabLayout.addTab(newTab, 1)
                } else {
                    binding.tabLayout.addTab(newTab, 0)
                }
            }
            container.show()
            container.updateGamesTab(visible)
        }
        // This index was taken before tabs were removed or inserted, so it may now point at a
        // different tab.
        val tabAt3 = binding.tabLayout.getTabAt(selectedTabPosition)
        if (tabAt3 != null) {
            binding.tabLayout.selectTab(tabAt3)
        }
        val tabLayout = binding.tabLayout
        val tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition())
        binding.flipper.setDisplayedChild(tab?.tag as? Int ?: 0)
        // Runs last, so a stored tab that exists overrides the index-based choice above.
        CoroutineScope(Dispatchers.Main).launch {
            RestoreSelectedTabCoroutine(binding, container).run()
        }
    }
}
