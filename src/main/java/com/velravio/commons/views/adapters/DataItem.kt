/*
 * Wraps the item types of several games in one sealed type so that a single list can hold them
 * all, each exposing a Long id taken from its wrapped item. The data classes compare by their
 * wrapped item, and the diff callback relies on that for content checks.
 */
package com.velravio.commons.views.adapters

import com.velravio.rush.model.response.DraveNorItem
import com.velravio.evenodd.remote.models.DraveNorItem as EvenOddDraveNorItem
import com.velravio.redblack.remote.models.DraveNorItem as RedBlackDraveNorItem
import com.velravio.spindabottle.remote.models.DraveNorItem as BottleDraveNorItem
import com.velravio.lorritec.remote.models.DraveNorItem as HeroDraveNorItem

sealed class DataItem {
    abstract val id: Long

    data class DraveNorRushTypeItem(val draveNorItem: DraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorEvenOddTypeItem(val draveNorItem: EvenOddDraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorRedBlackTypeItem(val draveNorItem: RedBlackDraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorBottleTypeItem(val draveNorItem: BottleDraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorHeroTypeItem(val draveNorItem: HeroDraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class FHDraveNorTypeItem(val draveNorItem: com.velravio.fruithunt.network.models.FHDraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorSpin2WinTypeItem(val draveNorItem: com.velravio.spin2win.model.DraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    data class DraveNorSpinMatchTypeItem(val draveNorItem: com.velravio.spinmatch.model.response.DraveNorItem): DataItem() {
        override val id = draveNorItem.id
    }

    /**
     * The two singleton rows take the top two Long values, so they never share an id with each
     * other, but a wrapped item with the same id would be seen by the diff callback as the same
     * row.
     */
    object MORE: DataItem() {
        override val id = Long.MAX_VALUE - 1
    }

    object ARCHIVE_MORE : DataItem() {
        override val id = Long.MAX_VALUE
    }
}
