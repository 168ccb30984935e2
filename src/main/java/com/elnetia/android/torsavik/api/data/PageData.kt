package com.elnetia.android.torsavik.api.data

/** One page of a list: its entries and the total count. */
class PageData<T>(
    @JvmField val total: Int,
    @JvmField val data: List<T>,
)
