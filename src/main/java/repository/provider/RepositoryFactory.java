package repository.provider;

import dispatch.TaskDispatcher;

import inject.KeyProvider;

import util.KeyUtils;

public final class RepositoryFactory implements KeyProvider {

    public static TaskDispatcher create() {
        // Returns the io dispatcher from RepositoryHolder after passing it through
        // KeyUtils.checkNotNull.
        return KeyUtils.checkNotNull(RepositoryHolder.INSTANCE.getRepository());
    }

}
