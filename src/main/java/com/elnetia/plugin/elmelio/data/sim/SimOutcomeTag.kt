package com.elnetia.plugin.elmelio.data.sim

/**
 * Pairs a jalvedor type with its serial number; neither value is checked.
 */
data class SimOutcomeTag(
    val jalvedorType: String, // 单注(single)和串关(multiple)
    val serialNumber: Int // 序列号
)
