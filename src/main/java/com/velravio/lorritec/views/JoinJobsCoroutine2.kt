/*
 * Waits for every Job sent on the channel, one after another, consuming the channel.
 */
package com.velravio.lorritec.views

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

suspend fun ReceiveChannel<Job>.joinAllJobs() = consumeEach { it.join() }
