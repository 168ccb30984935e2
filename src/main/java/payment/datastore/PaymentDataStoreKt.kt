package payment.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.settings2.PrefKey

// Payment preferences, migrated from the legacy shared preferences file.
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "sporty_payment",
    produceMigrations = { context ->
        listOf(SharedPreferencesMigration(context, PrefKey.PAYMENT.value))
    }
)
