/*
 * Defines the app's common Preferences DataStore, reached through getCommonDataStore2, together
 * with the SharedPreferences migrations that feed it. The migrations run when the store is first
 * read, so older preference data shows up in the DataStore without any separate copy step.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.settings2.PrefKey

/**
 * The preferencesDataStore delegate keeps one store per process for this file name, so this must
 * stay the only delegate using the name.
 */
private val commonDataStoreProperty =
    preferencesDataStore("SPORTY_BET_DATA_STORE", produceMigrations = ElneTiaDataStoreFactory)

private val Context.commonDataStore: DataStore<Preferences> by commonDataStoreProperty

private val imageDataStoreProperty =
    preferencesDataStore("image_data_store", produceMigrations = ImageDataStoreFactory)

private val Context.imageDateStore: DataStore<Preferences> by imageDataStoreProperty

fun getCommonDataStore2(context: Context): DataStore<Preferences> = context.commonDataStore

/**
 * The migrations are applied in list order: two whole SharedPreferences files first, then the
 * default preferences.
 */
private object ElneTiaDataStoreFactory : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> =
        listOf(
            SharedPreferencesMigration(context, PrefKey.INSTANT_WIN_STORAGE.value),
            SharedPreferencesMigration(context, PrefKey.SHOW_SIMULATE_DIALOG.value),
            // Only the listed keys are migrated from the default preferences.
            SharedPreferencesMigration(
                context,
                PrefKey.DEFAULT.value,
                DefaultPrefKey.values().map { it.key }.toSet(),
            )
        )
}

private object ImageDataStoreFactory : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(context: Context): List<DataMigration<Preferences>> =
        listOf(SharedPreferencesMigration(context, PrefKey.BO_CONFIG.value))
}
