/*
 * Defers to the given producer for the store owner, calling it anew on every invocation.
 */
package com.elnetia.plugin.elmelio.fragments

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
