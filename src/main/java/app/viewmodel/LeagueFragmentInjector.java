/*
 * Component contract that HiltComponentFragment casts to when injecting a WithdrawBankFragment.
 */
package app.viewmodel;

public interface LeagueFragmentInjector {
    void inject(WithdrawBankFragment withdrawBankFragment);
}
