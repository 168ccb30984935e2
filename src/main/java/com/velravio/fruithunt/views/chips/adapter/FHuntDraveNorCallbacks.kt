package com.velravio.fruithunt.views.chips.adapter

/** What the stake chips tell their screen: a chip was picked. */
interface FHuntDraveNorCallbacks {
    fun onChipSelected(chipAmount: Double)
}
