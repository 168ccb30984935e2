package com.elnetia.android.settings;

import app.datastore.PreferenceDataStore;

/**
 * Sets the injected data store on {@link SettingsActivity}.
 */
public final class SettingsActivityInjector {

    /**
     * Assigns the given data store to the activity's dataStore field, replacing any value already
     * there.
     */
    public static void injectViewModelFactory(SettingsActivity instance, PreferenceDataStore dataStore) {
        instance.dataStore = dataStore;
    }
}
