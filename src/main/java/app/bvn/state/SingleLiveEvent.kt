package app.bvn.state

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * This LiveData only calls the observer if there's an explicit call to setValue().
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set on each setValue and cleared on first delivery, so each value is delivered at most once.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // All wrappers share one pending flag, so only the first observer to run receives the
        // value.
        if (hasObservers()) {
            Timber.tag("SingleLiveEvent").w("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values that were set since the last delivery
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // Must be set before super.setValue, which dispatches synchronously to active observers.
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
