/*
 * Holds a count and a nullable list of SimMyGame entries.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimMyGameResponse (
    var total: Int?,
    var data: List<SimMyGame>?
)
