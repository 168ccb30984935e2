/*
 * Supplies SettingsViewModel's class name as its key, both statically and through Provider.get,
 * after a Dagger not-null check.
 */
package com.elnetia.android.settings;

/**
 * Key of {@link SettingsViewModel}.
 */
public final class SettingsViewModelKey implements javax.inject.Provider {

    public static String viewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(SettingsViewModelClassName.viewModelClassName());
    }

    @Override
    public Object get() {
        return viewModelKey();
    }
}
