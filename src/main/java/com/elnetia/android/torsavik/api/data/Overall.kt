package com.elnetia.android.torsavik.api.data

/** The game server's overall settings: the sport played and the bet types offered. */
class Overall(
    @JvmField val sportId: String?,
    @JvmField val betTypes: List<String>?,
)
