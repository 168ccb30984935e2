/*
 * Contract for injecting members into a DepositMomoFragment instance.
 */
package app.fragment;

public interface FragmentInjector {
    void injectFragment(DepositMomoFragment fragment);
}
