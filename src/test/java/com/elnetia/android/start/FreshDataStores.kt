package com.elnetia.android.start

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Gives each test's app new DataStores, as after an install. Robolectric keeps statics between tests,
 * and each preferencesDataStore delegate keeps one store: its file lies in an earlier test's folder, a
 * value an earlier test's account wrote is read back, and an edit whose transform waits on an earlier
 * test's main looper (emptied when that test ended) keeps the store's lock, so later edits wait for ever
 * (seen: a test hung in its first edit).
 */
class FreshDataStores : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        for (name in listOf("app.datastore.DataStoresKt", "jalrevan.JalreVanDataStoreKtKt", "search.datastore.SearchDataStoreKtKt",
            "payment.datastore.PaymentDataStoreKtKt", "com.elnetia.android.basepay.data.NewFeatureAlertDataStoreImplKt")) {
            for (field in Class.forName(name).declaredFields) {
                if (!java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                val delegate = field.apply { isAccessible = true }.get(null) ?: continue
                if (delegate.javaClass.simpleName != "PreferenceDataStoreSingletonDelegate") continue
                delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
            }
        }
    }
}
