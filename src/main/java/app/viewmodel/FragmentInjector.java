/*
 * Contract that HiltComponentBaseFragment casts its generated component to before injecting.
 */
package app.viewmodel;

public interface FragmentInjector {
    void inject(WithdrawConfirmDialogFragment withdrawConfirmDialogFragment);
}
