/*
 * Maps an item to a Boolean key that is false when the item is enabled, so enabled items sort
 * before disabled ones.
 */
package com.elnetia.android.galvovio

import com.elnetia.android.data.galvovio.MultiSelectFilterItem

internal object DisabledItemKey : Function1<MultiSelectFilterItem, Comparable<*>> {
    override fun invoke(it: MultiSelectFilterItem): Boolean = !it.isEnable
}
