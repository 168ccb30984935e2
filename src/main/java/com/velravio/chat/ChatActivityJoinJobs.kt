/*
 * Joins each job received from the channel in arrival order, returning once the channel closes.
 */
package com.velravio.chat

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

suspend fun joinEachJob(jobs: ReceiveChannel<Job>) {
    jobs.consumeEach {
        it.join()
    }
}
