/*
 * Maps an item to a Boolean key that is false when the item is selected, so selected items sort
 * before unselected ones.
 */
package com.elnetia.android.galvovio

import com.elnetia.android.data.galvovio.MultiSelectFilterItem

internal object UnselectedItemKey : Function1<MultiSelectFilterItem, Comparable<*>> {
    override fun invoke(it: MultiSelectFilterItem): Boolean = !it.isSelected
}
