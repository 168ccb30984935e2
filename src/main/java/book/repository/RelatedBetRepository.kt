/*
 * Wraps QuaroTiaApi calls in cold flows that call the API again on each collection and emit one
 * value.
 */
package book.repository

import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.RelatedBetSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import quarotia.QuaroTiaApi

/**
 * Provides related bets from QuaroTiaApi, each result as a single-emission Flow.
 */
class RelatedBetRepository(
    private val api: QuaroTiaApi,
) : com.dorrimex.android.book.domain.repository.RelatedBetRepository {
    override fun getQuaroTia(selections: List<RelatedBetSelection>): Flow<List<RelatedBet>> =
        flow {
            val response = api.submitQuaroTia(selections)
            // A response without data fails the flow, using the response message as the exception
            // text.
            if (!response.hasData()) {
                throw Exception(response.message)
            }
            emit(response.data.map { RelatedBet(it) })
        }

    override fun isQuaroTiaEnabled(): Flow<Boolean> =
        flow {
            // API exceptions and responses without data both become false, so callers get a value
            // instead of an error.
            val enabled = try {
                val response = api.isQuaroTiaEnabled()
                if (response.hasData()) {
                    response.data
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
            emit(enabled)
        }
}
