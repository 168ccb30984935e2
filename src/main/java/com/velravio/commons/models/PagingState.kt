package com.velravio.commons.models

import com.velravio.commons.models.enums.PagingFetchType

/** The last bet-history page asked for: its offset (page), its size and its list. */
data class PagingState(val offset: Int, val limit: Int, val type: PagingFetchType)
