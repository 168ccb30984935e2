package com.elnetia.android.settings;

/**
 * Fully qualified class name of {@link SettingsViewModel}.
 */
public final class SettingsViewModelClassName {

    public static String viewModelClassName() {
        // Must equal SettingsViewModel's fully qualified name, so update it if that class moves.
        return "com.elnetia.android.settings.SettingsViewModel";
    }
}
