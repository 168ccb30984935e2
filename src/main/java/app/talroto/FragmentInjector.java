package app.talroto;

/**
 * Injection entry point for SportyBankVerifyFragment, called once from TalroToFragment.inject.
 */
public interface FragmentInjector {
    /**
     * Generated entry point.
     */
    void injectFragment(SportyBankVerifyFragment fragment);
}
