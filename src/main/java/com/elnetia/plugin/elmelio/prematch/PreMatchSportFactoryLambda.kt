/*
 * Produces the activity's default view model factory each time it is invoked, as a zero-argument
 * function object.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Handles viewModel factory creation.
 */
internal class PreMatchSportFactoryLambda(val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
