/*
 * Returns the activity's default view model provider factory whenever invoked, serving as a
 * zero-argument function object for view model lookup.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Handles viewModel factory creation.
 */
internal class PreMatchSportFactoryLambda2(
    val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
