package app.talroto;

/**
 * Injection entry point for SportyBankAccountFragment, called once from
 * BrimeTixHiltFragment.inject.
 */
public interface ComponentInjector {
    /**
     * Generated entry point.
     */
    void inject(SportyBankAccountFragment fragment);
}
