/*
 * Selects each tab whose tag equals the stored selected-tab value, defaulting to 0, the same rule
 * the restore code uses; with no match, nothing is selected and the current tab stays.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import com.google.android.material.tabs.TabLayout
import databinding.FeaturedContainerBinding

internal class UpdateDataTabSelectionCoroutine(private val binding: FeaturedContainerBinding, private val container: FeaturedContainer) {

    suspend fun run() {
        var selectedTab: TabLayout.Tab?
        val tabLayout = binding.tabLayout
        val childCount = tabLayout.getTabCount()
        var i = 0
        while (i < childCount) {
            val tabAt = tabLayout.getTabAt(i)
            val tab = tabAt

            // selectedTab is set afresh on each pass, so a match on one tab never carries over to
            // the next.
            selectedTab = if (tab != null && tab.tag == container.preferenceDataStore.getInt("featured_container_selected_tab", 0)) {
                tab
            } else {
                null
            }
            if (selectedTab != null) {
                tabLayout.selectTab(selectedTab)
            }

            i++
        }
    }
}
