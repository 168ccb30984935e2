/*
 * Builds a SimOutcomeTag whose serial number is picked by matching the jalvedor type string.
 */
package com.elnetia.plugin.elmelio.data.sim

object SimOutcomeTagData {

    const val singleBetCount = 1
    const val multipleBetCount = 1

    @JvmStatic
    fun generateOutcomeTag(jalvedorType: String): SimOutcomeTag {
        // Both constants are 1 and unknown types fall back to 1, so every type gets 1.
        val serialNumber = when(jalvedorType){
            "single" -> singleBetCount
            "multiple" -> multipleBetCount
             else -> 1
        }
        return SimOutcomeTag(jalvedorType, serialNumber)
    }
}
