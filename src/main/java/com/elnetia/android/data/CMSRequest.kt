package com.elnetia.android.data

/** One key asked of the CMS (CmsApi.getCmsKeys), in a namespace, for a country. */
data class CMSRequest(
    val key: String,
    val namespace: String,
    val countryCode: String,
)
