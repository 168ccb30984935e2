/*
 * Publishes each Event2 through a LiveData that getState exposes to observers.
 */
package app.bvn.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Channel used to emit events
 *
 */
class EventChannel : BvnStateSource {

    private val events = MutableLiveData<Event2>()

    override fun setState(event: Event2) {
        // Observers get posted values on the main thread, and quick successive posts may collapse
        // to the last one.
        events.postValue(event)
    }

    override fun getState(): LiveData<Event2> = events
}
