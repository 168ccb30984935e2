/*
 * A news category: a required id and a name that may be null.
 */
package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

@Keep
data class CategoryItem(
    val id: String,
    val name: String?,
)
