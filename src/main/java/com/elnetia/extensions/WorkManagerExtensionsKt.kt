/*
 * Reports whether any WorkManager work with the tag is running or enqueued. It blocks the calling
 * thread until the query finishes and returns false if the query fails or is interrupted.
 */
package com.elnetia.extensions

import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.ExecutionException

fun WorkManager.hasRunningWork(tag: String): Boolean {
    var hasWork = false
    try {
        val statuses = getWorkInfosByTag(tag).get()
        for (info in statuses) {
            when (info.state) {
                // Blocked or finished work does not count. The loop never exits early, but one
                // match is enough for true.
                WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED -> {
                    hasWork = true
                }
                else -> {
                }
            }
        }
    } catch (e: ExecutionException) {
        e.printStackTrace()
    } catch (e: InterruptedException) {
        e.printStackTrace()
    }
    return hasWork
}
