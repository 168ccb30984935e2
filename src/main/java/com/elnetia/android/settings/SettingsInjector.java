/*
 * Called through the generated component by SettingsBaseActivity.inject to populate
 * SettingsActivity.
 */
package com.elnetia.android.settings;

public interface SettingsInjector {
    void inject(SettingsActivity settingsActivity);
}
