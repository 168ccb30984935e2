/*
 * Injection entry point that supplies the dependencies of a JetonWithdrawFragment.
 */
package app.hilt;

public interface ActivityInjector {
    void injectFragment(JetonWithdrawFragment jetonWithdrawFragment);
}
