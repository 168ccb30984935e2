package mivorio;

import at.c_2;

import ou.a_2;

/**
 * Provides the view model key derived from {@link MivoRioViewModelClassName#getViewModelClassName()}.
 */
public final class MivoRioViewModelKeyProvider implements a_2 {

    /**
     * The key depends only on the class name string above.
     */
    public static String getViewModelKey() {
        String className = MivoRioViewModelClassName.getViewModelClassName();
        return c_2.d(className);
    }
}
