package com.elnetia.android.torsavik.api.data

/**
 * A bet builder selection: its id, odds, probability and whether it may be placed (the server's
 * answer for the picks), and the picked outcomes it was built from. A selection's key is its picks'
 * outcome ids, sorted and joined, so the same picks give the same key in any order.
 */
class PellaDexOutcome(
    @JvmField var id: String?,
    @JvmField var odds: String?,
    @JvmField var probability: String?,
    @JvmField var enable: Boolean,
    @JvmField val originalData: MutableList<PellaDexRequest>,
) : Cloneable {
    /** A copy with its own list of picks. */
    public override fun clone(): PellaDexOutcome = PellaDexOutcome(id, odds, probability, enable, ArrayList(originalData))

    /** Adds the pick (once) and gives the selection's new key. */
    fun addItem(request: PellaDexRequest): String {
        if (!originalData.contains(request)) originalData.add(request)
        return key()
    }

    /** Removes the pick and gives the selection's new key ("" with no picks left). */
    fun removeItem(request: PellaDexRequest): String {
        originalData.remove(request)
        return key()
    }

    fun update(id: String?, odds: String?, probability: String?, enable: Boolean) {
        this.id = id
        this.odds = odds
        this.probability = probability
        this.enable = enable
    }

    private fun key(): String = originalData.map { it.marketId + ":" + it.outcomeId }.sorted().joinToString(",")
}
