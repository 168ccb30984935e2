package com.elnetia.android.data

/** A CMS key with its value; page is set by the app for entries read from a whole page. */
data class CMSResponse(
    val key: String?,
    val value: String?,
    val page: String? = null,
)
