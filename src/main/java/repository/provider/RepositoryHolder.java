package repository.provider;

import dispatch.DispatcherProvider;
import dispatch.TaskDispatcher;

public final class RepositoryHolder {

    /**
     * The private constructor makes INSTANCE the only instance.
     */
    private RepositoryHolder() {
    }

    public static final RepositoryHolder INSTANCE = new RepositoryHolder();

    public TaskDispatcher getRepository() {
        // DispatcherProvider is asked anew on every call.
        return DispatcherProvider.io();
    }

}
