/*
 * Gson-mapped outcome. Odds and probability arrive as strings and isActive as an integer, all
 * nullable with null defaults.
 */
package com.elnetia.android.data.galvovio

import com.google.gson.annotations.SerializedName

data class GalvoVioOutcome(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("odds")
    val odds: String? = null,
    @SerializedName("probability")
    val probability: String? = null,
    @SerializedName("isActive")
    val isActive: Int? = null,
    @SerializedName("desc")
    val desc: String? = null
)
