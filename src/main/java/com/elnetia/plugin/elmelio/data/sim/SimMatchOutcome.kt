package com.elnetia.plugin.elmelio.data.sim

/**
 * An outcome of a simulated match; odds stay a string, hit tells whether it won.
 */
data class SimMatchOutcome(
    val id: String?,
    val desc: String?,
    val odds: String?,
    val hit: Boolean = false,
)
