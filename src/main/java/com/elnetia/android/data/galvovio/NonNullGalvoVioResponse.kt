/*
 * Carries one event's fields with non-null defaults, so an instance can be built with no
 * arguments: strings start empty, numbers at zero, and market at NonNullMarket's no-argument
 * instance.
 */
package com.elnetia.android.data.galvovio

/**
 * Equality, hashCode and copy span all eleven properties.
 */
data class NonNullGalvoVioResponse(val eventId: String = "",
                                     val productStatus: String = "",
                                     val estimateStartTime: Long = 0,
                                     val status: Int = 0,
                                     val matchStatus: String = "",
                                     val homeTeamName: String = "",
                                     val awayTeamName: String = "",
                                     val sportId: String = "",
                                     val categoryId: String = "",
                                     val tournamentId: String = "",
                                     val market: NonNullMarket = NonNullMarket())
