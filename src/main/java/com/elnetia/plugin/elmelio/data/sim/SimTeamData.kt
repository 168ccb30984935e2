package com.elnetia.plugin.elmelio.data.sim

/**
 * As a data class, equality compares both name and goalBgRes.
 */
data class SimTeamData(
    val name: String, // 球队名称
    val goalBgRes: Int, // 进球背景资源 id
)
