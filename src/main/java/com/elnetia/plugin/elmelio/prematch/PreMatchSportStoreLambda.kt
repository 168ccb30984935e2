/*
 * Returns the activity's own view model store on every invocation, as a zero-argument function
 * object.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/**
 * Handles viewModel store.
 */
internal class PreMatchSportStoreLambda(val activity: ComponentActivity) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
