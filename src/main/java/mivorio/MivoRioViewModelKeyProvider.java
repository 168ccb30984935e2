/*
 * Supplies the fixed view model class name as a key, both through a static call and through the
 * Provider interface.
 */
package mivorio;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the view model key derived from {@link MivoRioViewModelClassName#getViewModelClassName()}.
 */
public final class MivoRioViewModelKeyProvider implements Provider {

    public static String getViewModelKey() {
        String className = MivoRioViewModelClassName.getViewModelClassName();
        // Throws if the name is null; otherwise it passes the string through.
        return Preconditions.checkNotNullFromProvides(className);
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
