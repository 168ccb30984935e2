/*
 * A single shared instance whose getRepository returns kotlinx coroutines' Dispatchers.IO
 * dispatcher.
 */
package repository.provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class RepositoryHolder {

    private RepositoryHolder() {
    }

    public static final RepositoryHolder INSTANCE = new RepositoryHolder();

    public CoroutineDispatcher getRepository() {
        return Dispatchers.getIO();
    }

}
