package app.account;

public final class AccountViewModelKey implements provider.KeyProvider {

    /**
     * Returns the view model class name as its key, passed through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static String get() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AccountViewModelClassName.getName());
    }
}
