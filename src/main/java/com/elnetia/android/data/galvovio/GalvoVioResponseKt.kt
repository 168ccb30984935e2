/*
 * Turns a single-match response, whose fields may each be null, into a NonNullGalvoVioResponse
 * using empty strings, zeros and a default NonNullMarket.
 */
@file:JvmName("GalvoVioResponseKt")

package com.elnetia.android.data.galvovio

fun GalvoVioResponse.toNonNullGalvoVioResponse(): NonNullGalvoVioResponse {
    // A missing status or estimateStartTime becomes 0, so afterwards it reads the same as a real
    // 0.
    return NonNullGalvoVioResponse(
        eventId = eventId.orEmpty(),
        productStatus = productStatus.orEmpty(),
        estimateStartTime = estimateStartTime?.toLong() ?: 0L,
        status = status?.toInt() ?: 0,
        matchStatus = matchStatus.orEmpty(),
        homeTeamName = homeTeamName.orEmpty(),
        awayTeamName = awayTeamName.orEmpty(),
        sportId = sportId.orEmpty(),
        categoryId = categoryId.orEmpty(),
        tournamentId = tournamentId.orEmpty(),
        market = market?.toNonNullMarket() ?: NonNullMarket()
    )
}
