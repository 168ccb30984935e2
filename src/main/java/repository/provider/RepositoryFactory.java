package repository.provider;

import kotlinx.coroutines.CoroutineDispatcher;

import factory.KeyProvider;

import util.KeyUtils;

public final class RepositoryFactory implements KeyProvider {

    public static CoroutineDispatcher create() {
        // Returns the io dispatcher from RepositoryHolder after passing it through
        // KeyUtils.checkNotNull.
        return KeyUtils.checkNotNull(RepositoryHolder.INSTANCE.getRepository());
    }

}
