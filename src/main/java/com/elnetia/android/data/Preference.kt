package com.elnetia.android.data

/**
 * The leagues and markets the user prefers; sent to patron/preferences and inside GalvoVioRequest.
 */
data class Preference(
    val leagueIds: List<String> = emptyList(),
    val marketIds: List<String> = emptyList()
)
