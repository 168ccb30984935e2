/*
 * Passes a selection list to the repository's getQuaroTia and returns its flow of RelatedBet
 * lists, with the repository work run on the given dispatcher.
 */
package app.jalvedor.usecase

import com.dorrimex.android.book.domain.entity.RelatedBet
import com.dorrimex.android.book.domain.entity.RelatedBetSelection
import com.dorrimex.android.book.domain.repository.RelatedBetRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class QuaroTiaUseCase(
    private val repository: RelatedBetRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * flowOn moves only upstream emission; each list is still collected in the caller's coroutine
     * context.
     */
    operator fun invoke(selections: List<RelatedBetSelection>): Flow<List<RelatedBet>> = repository
        .getQuaroTia(selections).flowOn(ioDispatcher)
}
