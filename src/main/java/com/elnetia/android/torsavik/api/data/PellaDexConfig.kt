package com.elnetia.android.torsavik.api.data

/**
 * The bet builder's settings: its market id and type, the highest odds a built bet may have, and
 * for each outcome (by lookup key) the mutex groups it belongs to (two outcomes conflict unless
 * they share a group), and the market types it builds on.
 */
class PellaDexConfig(
    @JvmField val marketId: String?,
    @JvmField val marketType: String?,
    @JvmField val maxOdds: String?,
    private val mutexMapping: HashMap<String, List<Int>>?,
    /** The market types whose outcomes may be built together. */
    @JvmField val supportMarkets: List<String> = emptyList(),
) {
    fun getMutexMapping(): HashMap<String, List<Int>> = mutexMapping ?: HashMap()
}
