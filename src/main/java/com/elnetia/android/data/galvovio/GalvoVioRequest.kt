package com.elnetia.android.data.galvovio

import com.elnetia.android.data.Preference

/**
 * Body of the galvoVio query: the time window (null leaves a bound off) and the leagues and
 * markets to return.
 */
data class GalvoVioRequest(
    val startTime: Long? = null,
    val endTime: Long? = null,
    val preference: Preference = Preference()
)
