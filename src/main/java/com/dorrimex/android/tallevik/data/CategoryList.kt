package com.dorrimex.android.tallevik.data

import androidx.annotation.Keep

/** The news categories, one tab each. */
@Keep
data class CategoryList(
    val categories: List<CategoryItem>?,
)
