/*
 * Joins each received Job in arrival order until the channel closes or fails.
 */
package com.velravio.lorritec.views

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

suspend fun ReceiveChannel<Job>.joinJobs() = consumeEach { it.join() }
