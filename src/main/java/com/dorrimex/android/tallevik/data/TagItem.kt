/*
 * Pairs a required tag id with a name that may be null.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class TagItem(
    val id: String,
    val name: String?
)
