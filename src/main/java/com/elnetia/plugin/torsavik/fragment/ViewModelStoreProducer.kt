/*
 * Casts the producer's result to a store owner, throwing when it is null or another type.
 */
package com.elnetia.plugin.torsavik.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val producer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
