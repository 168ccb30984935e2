/*
 * Mutable pair of a round id and a description, both nullable.
 */
package com.elnetia.plugin.elmelio.data.sim

data class SimTicketStatus(
    var roundId: String?,
    var description: String?
)
