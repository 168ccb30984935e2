package com.velravio.commons.models.enums

/** Which list a bet-history page is fetched from: the recent bets or the archive. */
enum class PagingFetchType { VIEW_MORE, ARCHIVE_MORE }
