/*
 * Mutable holder of a tab index and a first-launch delete flag, which defaults to false.
 */
package com.elnetia.plugin.elmelio.data

data class DeleteModeTabData(
    var index: Int, var firstLaunchDelete: Boolean = false
)
