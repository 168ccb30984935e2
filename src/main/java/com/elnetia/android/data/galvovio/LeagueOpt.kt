/*
 * League option from the options response, holding an id, a display name and an event count.
 */
package com.elnetia.android.data.galvovio

import com.google.gson.annotations.SerializedName

data class LeagueOpt(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("eventSize")
    val eventSize: Int
)
