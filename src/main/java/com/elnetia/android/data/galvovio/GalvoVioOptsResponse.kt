/*
 * Gson-mapped options response holding the list of league options.
 */
package com.elnetia.android.data.galvovio

import com.google.gson.annotations.SerializedName

data class GalvoVioOptsResponse(
    @SerializedName("leagues")
    val leagues: List<LeagueOpt>
)
