package com.elnetia.plugin.elmelio.data

/** A tournament of an outright category, named, with its outright event. */
data class OutrightTournament(val eventId: String?, val name: String?)
