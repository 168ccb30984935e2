package com.elnetia.plugin.elmelio.prematch

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** Supplies view model creation extras, falling back to the activity's defaults. */
class ViewModelExtrasFallbackAlt(
    private val fallback: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The extras from fallback are non-null, so the activity defaults are used only when fallback
     * itself is null.
     */
    override fun invoke(): CreationExtras {
        return fallback?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
