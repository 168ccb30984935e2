package app.jalnorex;

public final class JalnoRexConfirmViewModelKeyProvider implements javax.inject.Provider {

    /**
     * The key is computed from JalnoRexConfirmViewModelName's string on every call.
     */
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalnoRexConfirmViewModelName.getViewModelClassName());
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
