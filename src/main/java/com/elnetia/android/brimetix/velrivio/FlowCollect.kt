package com.elnetia.android.brimetix.velrivio

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Runs [action] for each value while [owner] is at least started; collection ends with the owner.
 */
internal fun <T> Flow<T>.collectIn(owner: LifecycleOwner, action: (T) -> Unit) {
    flowWithLifecycle(owner.lifecycle).onEach { action(it) }.launchIn(owner.lifecycleScope)
}
