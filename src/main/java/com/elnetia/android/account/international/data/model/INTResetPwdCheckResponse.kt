package com.elnetia.android.account.international.data.model

/**
 * token is the ticket the new password is set with.
 */
data class INTResetPwdCheckResponse(val token: String = "")
