/*
 * Describes one banner entry; every field is nullable and has a default.
 */
package com.elnetia.android.virtual.data.model

import androidx.annotation.Keep

@Keep
data class BannerItem(
    val itemName: String? = "",
    val imgUrl: String? = "",
    val redirectUrl: String? = "",
    val enable: Boolean? = false
)
