package com.elnetia.extensions

import com.google.android.material.tabs.TabLayout

/**
 * Convert tabs of [TabLayout] to a list.
 *
 * @return the non-null tabs in the layout.
 */
fun TabLayout.tabList(): List<TabLayout.Tab> {
    val tabs = mutableListOf<TabLayout.Tab?>()
    for (i in 0 until tabCount) {
        tabs.add(getTabAt(i))
    }
    // getTabAt can return null for an index, and such entries are dropped.
    return tabs.filterNotNull()
}
