/*
 * Maps a Lifecycle to the abstract setUp, onResume and onPause callbacks. attach runs setUp and
 * resumes at once, then registers the observer so that later stops pause and starts after a stop
 * resume. dispose pauses, sets disposed and unregisters, and after that attach does nothing.
 */
package com.elnetia.plugin.lgg

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

abstract class JalnoRexLifeCycleObserver(private val lifecycle: Lifecycle) {
    // Resumes on start after a stop and pauses on stop, until disposed.
    private val observer: DefaultLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (!disposed && paused) {
                paused = false
                onResume()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            if (!disposed) {
                paused = true
                onPause()
            }
        }
    }

    private var paused: Boolean = true
    private var disposed: Boolean = false

    fun dispose() {
        onPause()
        disposed = true
        lifecycle.removeObserver(observer)
    }

    fun attach() {
        if (disposed) return
        setUp()
        // Setting paused to false before adding the observer means the onStart that an already
        // started lifecycle delivers on registration is ignored, so onResume is not called twice.
        paused = false
        onResume()
        lifecycle.addObserver(observer)
    }

    abstract fun setUp()

    abstract fun onResume()

    abstract fun onPause()
}
