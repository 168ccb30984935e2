/*
 * Supplies creation extras for a view model lookup as a zero-argument function object, using the
 * given producer when present and otherwise the activity's defaults.
 */
package com.elnetia.plugin.elmelio.prematch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Handles viewModel creation extras.
 */
internal class PreMatchSportCreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
