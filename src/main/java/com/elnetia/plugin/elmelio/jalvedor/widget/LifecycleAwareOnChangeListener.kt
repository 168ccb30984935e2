package com.elnetia.plugin.elmelio.jalvedor.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.jalvedor.JalvedorSettings

/**
 * Runs action each time JalvedorSettings calls refreshOutcomeButtons on its listener. The callback
 * is registered on the owner's onCreate and unregistered on onDestroy, so action runs only in that
 * span. The other lifecycle overrides just call super.
 */
class LifecycleAwareOnChangeListener(
    val action: () -> Unit
) : DefaultLifecycleObserver {
    /**
     * A single callback instance is held so that removeListener is given the same object that was
     * added.
     */
    private val callback = object : JalvedorSettings.JalvedorListener {
        override fun refreshOutcomeButtons() {
            action()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        JalvedorSettings.addListener(callback)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The same callback object is passed to removeListener as to addListener, so the registration is
        // matched.
        JalvedorSettings.removeListener(callback)
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
}
