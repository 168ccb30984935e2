package com.dorrimex.android.book.domain.repository

import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.RelatedBetSelection
import kotlinx.coroutines.flow.Flow

/** Related bets for the selections on the slip, and whether the feature is on. */
interface RelatedBetRepository {
    fun getQuaroTia(selections: List<RelatedBetSelection>): Flow<List<RelatedBet>>

    fun isQuaroTiaEnabled(): Flow<Boolean>
}
