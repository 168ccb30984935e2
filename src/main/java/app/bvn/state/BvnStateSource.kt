package app.bvn.state

import androidx.lifecycle.LiveData

/**
 * A page's local event channel (EventChannel): setState emits an event, getState is observed.
 */
interface BvnStateSource {
    fun setState(event: Event2)

    fun getState(): LiveData<Event2>
}
