package com.elnetia.plugin.elmelio.jalvedor.widget

import com.elnetia.plugin.galtaNor.data.GaltaNor

/**
 * Packs an Int, a GaltaNor-String pair and a String into a Triple, keeping the argument order.
 */
private object TripleCreator : (Int, Pair<GaltaNor, String>, String) -> Triple<Int, Pair<GaltaNor, String>, String> {
    override fun invoke(
        p1: Int,
        p2: Pair<GaltaNor, String>,
        p3: String
    ): Triple<Int, Pair<GaltaNor, String>, String> {
        return Triple(p1, p2, p3)
    }
}
