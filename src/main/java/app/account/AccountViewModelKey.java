package app.account;

public final class AccountViewModelKey implements ou.a_2 {

    /**
     * Returns the view model class name as its key, passed through at.c_2.d.
     */
    public static String get() {
        return at.c_2.d(AccountViewModelClassName.getName());
    }
}
