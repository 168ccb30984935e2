/*
 * Exposes the repository's isQuaroTiaEnabled flow; flowOn runs the upstream work on the injected
 * dispatcher while values still reach the collector in its own context.
 */
package app.jalvedor.usecase

import com.dorrimex.android.book.domain.repository.RelatedBetRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class BooleanFlowUseCase(
    private val repository: RelatedBetRepository,
    private val ioDispatcher: CoroutineDispatcher
) {
    operator fun invoke(): Flow<Boolean> = repository
        .isQuaroTiaEnabled().flowOn(ioDispatcher)
}
