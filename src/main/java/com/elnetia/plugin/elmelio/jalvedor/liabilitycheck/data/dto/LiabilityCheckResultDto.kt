/*
 * Holds the result of a liability check: a booking code, a type id, a football-only flag and the
 * rejected selections, with every field nullable.
 */
package com.elnetia.plugin.elmelio.jalvedor.liabilitycheck.data.dto

import androidx.annotation.Keep
import com.elnetia.plugin.elmelio.jalvedor.liabilitycheck.domain.model.LiabilityCheckSelection

@Keep
interface LiabilityCheckResultDto {

    val bookingCode: String?

    val typeId: Int?

    val allSelectionsAreFootball: Boolean?

    val rejectedSelections: List<LiabilityCheckSelection>?
}
