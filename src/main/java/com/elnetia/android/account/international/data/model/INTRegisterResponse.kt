package com.elnetia.android.account.international.data.model

/**
 * token is the ticket the email verification step goes on with.
 */
data class INTRegisterResponse(val token: String = "")
