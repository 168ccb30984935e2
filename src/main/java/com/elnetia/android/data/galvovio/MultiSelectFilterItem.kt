/*
 * One filter option with an id and display text, unselected and enabled by default.
 */
package com.elnetia.android.data.galvovio

import com.dorrimex.android.common.util.Text

data class MultiSelectFilterItem(
    val id: String,
    val name: Text,
    val isSelected: Boolean = false,
    val isEnable: Boolean = true,
)
