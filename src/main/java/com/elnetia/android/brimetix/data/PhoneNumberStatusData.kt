package com.elnetia.android.brimetix.data

/**
 * The phone number saved for a channel and whether the user may change it.
 */
data class PhoneNumberStatusData(
    val assetNumber: String?,
    val editable: Boolean?
)
