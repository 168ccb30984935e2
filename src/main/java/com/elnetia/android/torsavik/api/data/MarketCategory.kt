package com.elnetia.android.torsavik.api.data

/** A category of the Instant Virtuals markets (kept by the slip state; nothing reads its fields). */
class MarketCategory
