package com.elnetia.android.account.international.data.model

/**
 * Parsed from the JSON argument of the verify screen; the email the code was sent to.
 */
data class INTVerifyData(val email: String = "")
