/*
 * Stores the tab's Int tag under the key the restore code reads; a null tab or non-Int tag stores
 * 0.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import com.google.android.material.tabs.TabLayout

internal class SaveSelectedTabCoroutine(private val container: FeaturedContainer, private val tab: TabLayout.Tab?) {

    suspend fun run() {
        container.preferenceDataStore.putInt("featured_container_selected_tab", tab?.tag as? Int ?: 0)
    }
}
