package com.velravio.chat.views

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

/** Coroutine que consome o canal e espera cada Job terminar. */
suspend fun joinJobs(jobs: Channel<Job>) = jobs.consumeEach { it.join() }
