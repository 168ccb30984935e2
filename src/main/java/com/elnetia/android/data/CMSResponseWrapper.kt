package com.elnetia.android.data

/** A CMS page export (CmsApi.exportCmsPage): its entries by key. */
data class CMSResponseWrapper(
    val keys: Map<String, CMSResponse>?,
)
