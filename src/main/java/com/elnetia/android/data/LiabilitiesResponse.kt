package com.elnetia.android.data

/** The liabilities check of a loaded booking code: disabled when the selections may not be bet. */
data class LiabilitiesResponse(val disabled: Boolean = false)
