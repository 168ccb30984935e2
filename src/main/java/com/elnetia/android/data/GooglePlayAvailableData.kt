/*
 * Holds one flag, read by Gson, saying whether Google Play is available.
 */
package com.elnetia.android.data

import com.google.gson.annotations.SerializedName

data class GooglePlayAvailableData(
    @SerializedName("available")
    val available: Boolean
)
