package app.account;

public final class AccountViewModelKey implements javax.inject.Provider {

    /**
     * Returns the view model class name as its key, passed through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static String get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AccountViewModelClassName.getName());
    }
}
