package com.elnetia.android.torsavik.api.data

import com.google.gson.JsonArray

/**
 * A round's events with their popular markets. The event list comes packed: each event's keys are
 * short codes that [WrapEventList.keys] maps back to the field names.
 */
class InstantVirtualResponse(
    @JvmField val roundId: String?,
    @JvmField val openBetsCount: Int,
    @JvmField val wrapEventList: WrapEventList,
) {
    class WrapEventList(@JvmField val keys: Map<String, String>, @JvmField val value: JsonArray)
}
