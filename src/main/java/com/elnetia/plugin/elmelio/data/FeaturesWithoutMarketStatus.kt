/*
 * Holds one selection's event, odds and outcome ids with a mutable undo flag and a defaulted
 * source.
 */
package com.elnetia.plugin.elmelio.data

import gw.s_2

data class FeaturesWithoutMarketStatus(
    val eventID: String,
    val outcomeOdds: String,
    var isUndo: Boolean,
    val source: s_2 = s_2.EDIT_BET,
    val outcomeId: String
)
