/*
 * Gets the AccountHelper from Hilt's singleton component through an entry point tied to the
 * application, rather than by constructor injection.
 */
package com.elnetia.android.auth

import com.elnetia.android.App
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class AccountHelperEntryPointImpl : AccountHelperEntryPoint {

    @EntryPoint
    @InstallIn(
        SingletonComponent::class,
    )
    interface ProviderEntryPoint {
        val accountHelper: AccountHelper
    }

    /**
     * Resolved once, on first read; every later read returns the same instance.
     */
    override val accountHelper: AccountHelper by lazy {
        EntryPointAccessors.fromApplication(App.getInstance(), ProviderEntryPoint::class.java).accountHelper
    }
}
