package com.elnetia.plugin.elmelio.data

/** A stream of the TV streaming platform (JalreVan): the URL of its HLS playlist, in 9/16. */
class LiveStreamDataJalreVan(val streamUrl: String) : LiveStreamData("jalreVan", 9f / 16f)
