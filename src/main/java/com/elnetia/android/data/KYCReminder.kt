package com.elnetia.android.data

/**
 * The identity-verification reminder of the signed-in user: which reminder to show, the user's
 * verified tier (0 = unverified) and whether the Me page shows a warning.
 */
class KYCReminder(
    val reminder: Reminder?,
    val reminderLevel: Int,
    val userLevel: Int,
    val showWarning: Boolean,
    val rejectReason: String?
) {
    enum class Reminder {
        FIRST_USE,
        VERIFICATION_FAIL,
        USER_TIER_CHANGE,
        DEPOSIT_PENDING
    }
}
