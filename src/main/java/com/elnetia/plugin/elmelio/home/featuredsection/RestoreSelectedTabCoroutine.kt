/*
 * Selects each tab whose tag equals the selected-tab value stored in the container's preference
 * store, defaulting to 0; when no tab matches, the current selection stays as it was.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import databinding.FeaturedContainerBinding

internal class RestoreSelectedTabCoroutine(private val binding: FeaturedContainerBinding, private val container: FeaturedContainer) {

    suspend fun run() {
        val tabLayout = binding.tabLayout
        val childCount = tabLayout.getTabCount()
        var i = 0
        while (i < childCount) {
            val tabAt = tabLayout.getTabAt(i)
            val tab = tabAt

            // The stored value is read again for every tab inside the loop.
            val tag = tab != null && tab.tag == container.preferenceDataStore.getInt("featured_container_selected_tab", 0)

            if (tag) {
                if (tab != null) {
                    tabLayout.selectTab(tab)
                }
            }
            i++
        }
    }
}
