package app.jalnorex;

public final class JalnoRexConfirmViewModelKeyProvider implements ou.a_2 {

    /**
     * The key is computed from JalnoRexConfirmViewModelName's string on every call.
     */
    public static String getViewModelKey() {
        return at.c_2.d(JalnoRexConfirmViewModelName.getViewModelClassName());
    }
}
