/*
 * Gson-mapped market with one nested outcome. Every field is nullable and defaults to null, so a
 * key missing from the JSON stays null.
 */
package com.elnetia.android.data.galvovio

import com.google.gson.annotations.SerializedName

data class GalvoVioMarket(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("specifier")
    val specifier: String? = null,
    @SerializedName("product")
    val product: Int? = null,
    @SerializedName("desc")
    val desc: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("outcome")
    val outcome: GalvoVioOutcome? = null
)
