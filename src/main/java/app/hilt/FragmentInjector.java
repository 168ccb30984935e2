/*
 * Injection entry point that supplies the dependencies of a JetonDepositFragment.
 */
package app.hilt;

public interface FragmentInjector {
    void injectFragment(JetonDepositFragment jetonDepositFragment);
}
