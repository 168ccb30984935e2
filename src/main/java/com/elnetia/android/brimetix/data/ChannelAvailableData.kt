/*
 * Wraps a single nullable string field named obj.
 */
package com.elnetia.android.brimetix.data

data class ChannelAvailableData(
    val obj :String?
)
