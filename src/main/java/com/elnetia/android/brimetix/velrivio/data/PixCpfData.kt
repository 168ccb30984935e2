package com.elnetia.android.brimetix.velrivio.data

/**
 * Nullable flags distinguish a missing value from false, so callers must handle all three states.
 */
data class PixCpfData(
    val meetsKyc: Boolean?,
    val maskedCpf: String?,
    val minRequiredKycTierLevel: Int,
    val kycPendingApproval: Boolean?
)
