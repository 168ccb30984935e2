package com.elnetia.android.account.international.verify

/**
 * What the email verify step is opened with: the address, the ticket of the step before and the
 * purpose ("register" or "reset_pwd").
 */
data class VerifyArgs(
    val email: String,
    val token: String,
    val purpose: String
)
