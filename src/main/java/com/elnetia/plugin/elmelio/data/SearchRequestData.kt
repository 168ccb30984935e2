package com.elnetia.plugin.elmelio.data

/**
 * The query of an event search (LorveMexService.searchEvents): the keyword, an optional sport,
 * the page, and the product (1 live, 3 pre-match).
 */
class SearchRequestData(
    var keyword: String? = null,
    var sport: String? = null,
    var offset: Int = 0,
    var pageSize: Int = 20,
    var keywordType: Int? = null,
    var prodId: Int? = null
)
