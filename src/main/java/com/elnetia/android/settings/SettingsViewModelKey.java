package com.elnetia.android.settings;

/**
 * Key of {@link SettingsViewModel}.
 */
public final class SettingsViewModelKey implements ou.a_2 {

    public static String viewModelKey() {
        // The key is derived from the class name string, so changing that string changes the key.
        return at.c_2.d(SettingsViewModelClassName.viewModelClassName());
    }
}
