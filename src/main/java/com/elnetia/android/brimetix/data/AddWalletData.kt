/*
 * Holds a resend delay and a resend limit as two non-null integers.
 */
package com.elnetia.android.brimetix.data

data class AddWalletData(
    val resendDelay: Int,
    val resendLimit: Int
)
