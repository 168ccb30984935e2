/*
 * Maps each response Single so that it captures its response and emits this queue, for callers to
 * combine through getSingles(). After they emit, runAll() hands each captured response to its
 * listener in insertion order.
 */
package app.task

import io.reactivex.Single
import retrofit2.Response

class TaskQueue {

    private val tasks = mutableListOf<Task>()

    fun <T> addTask(task: SingleZipTask<T>): TaskQueue {
        // Set when the mapped Single emits. runAll skips the task while this is still null.
        var holder: Response<T>? = null
        val mapped: Single<TaskQueue> = task.single.map { response ->
            holder = response

            this@TaskQueue
        }
        val taskClone = Task(
            single = mapped,
            onSuccess = {
                holder?.let { response -> task.onSuccessListener(response) }
            }
        )
        tasks.add(taskClone)

        return this
    }

    fun getSingles(): List<Single<TaskQueue>> {
        return tasks.map { it.single }
    }

    fun runAll() {
        tasks.forEach(tasks@{
            it.onSuccess()
        })
    }


    private data class Task(
        val single: Single<TaskQueue>,
        val onSuccess: () -> Unit
    )
}
