/*
 * Wraps a factory that builds a binding from a View into a ViewBindingProperty.
 */
package com.elnetia.extensions

import android.view.View
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> viewBinding(
        viewBindingFactory: (View) -> T
): ViewBindingProperty<T> = ViewBindingProperty(viewBindingFactory)
