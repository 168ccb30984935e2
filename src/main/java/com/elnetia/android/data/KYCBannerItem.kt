/*
 * Maps a verification banner item's numeric status and blocked flag to a VerificationStatus
 * through tierStatus. The value is recomputed on each read. The status codes sit in a private
 * companion, so only this class matches against them.
 */
package com.elnetia.android.data

import app.verify.api.VerificationStatus

data class KYCBannerItem(
    val blocked: Boolean = false,
    val groupId: String,
    val itemId: String,
    val level: Int,
    val status: Int,
) {
    /**
     * A known status code is checked before blocked, so a blocked item with status 30 still reads
     * VERIFIED. Blocked decides only for other codes, such as 10.
     */
    val tierStatus: VerificationStatus
        get() = when {
            status == REVIEWING -> {
                VerificationStatus.UNDER_REVIEW
            }
            // Codes 50 and 25 both give UNAVAILABLE.
            status == ENDED || status == DEPRECATE -> {
                VerificationStatus.UNAVAILABLE
            }
            status == ACCEPTED -> {
                VerificationStatus.VERIFIED
            }
            status == REJECTED -> {
                VerificationStatus.FAILED
            }
            blocked -> {
                VerificationStatus.UNAVAILABLE
            }
            else -> {
                // Any code not listed, including OPEN (10) and unknown values, gives AVAILABLE
                // when the item is not blocked.
                VerificationStatus.AVAILABLE
            }
        }

    private companion object {
        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val OPEN = 10

        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val REVIEWING = 20

        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val ACCEPTED = 30

        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val REJECTED = 40

        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val ENDED = 50

        @Deprecated(message = "moved to VerifyDataToApiMapper")
        const val DEPRECATE = 25
    }
}
