/*
 * Turns the stored last system request time into a flow of system message counts, re-querying
 * whenever that stored value changes.
 */
package app.domain.usecase

import app.datastore.PreferenceDataStore
import datastore.PreferenceKeys
import app.util3.unwrapData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map
import msg.MessageRepository

class SystemCountUseCase(
    private val msgRepo: MessageRepository,
    private val preferenceDataStore: PreferenceDataStore,
) {
    fun observeCount(): Flow<Int?> {
        // Each new stored time's repository flow is collected fully before the next one starts;
        // the 0L default or any non-positive value sends startTime as null.
        return preferenceDataStore.getLongByFlow(PreferenceKeys.SYSTEM_LAST_REQUEST_TIME_KEY.key, 0L)
            .flatMapConcat { lastRequestTime ->
                msgRepo.getSystemCount(
                    startTime = if (lastRequestTime > 0L) {
                        lastRequestTime
                    } else {
                        null
                    }
                )
            }
            .map { it.unwrapData() }
    }
}
