package com.elnetia.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.util3.MainThreadHandler
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for view bindings in Fragments.
 *
 * It must be accessed on the main thread, and the binding
 * is cleared when the Fragment's view is destroyed.
 *
 * @param T The type of the ViewBinding.
 * @property viewBindingFactory A lambda to create the ViewBinding instance from a root View.
 */
class ViewBindingProperty<T : ViewBinding>(
    private val viewBindingFactory: (View) -> T,
) : ReadOnlyProperty<Fragment, T> {
    private val lifecycleObserver = BindingLifecycleObserver()
    private var binding: T? = null

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): T {
        check(MainThreadHandler.isMainThread()) {
            "Expected to be called on the main thread but was " + Thread.currentThread().name
        }

        // A cached binding is returned without checking the lifecycle again until onDestroy clears
        // it.
        binding?.let {
            return it
        }

        // This holds for every state except DESTROYED. viewLifecycleOwner itself throws when the
        // Fragment has no view.
        check(thisRef.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings when Fragment views are destroyed."
        }
        // The observer is removed in onDestroy, so a later view adds it once again rather than
        // twice.
        thisRef.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
    }

    private inner class BindingLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // Clearing is posted so code in the Fragment's onDestroyView can still read the cached
            // binding.
            MainThreadHandler.post2 {
                binding = null
            }
        }
    }
}
