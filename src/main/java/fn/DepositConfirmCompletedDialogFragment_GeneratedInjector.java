package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositConfirmCompletedDialogFragment;

/** The fragment component's inject method for {@link DepositConfirmCompletedDialogFragment} (it has no injected members). */
public interface DepositConfirmCompletedDialogFragment_GeneratedInjector {
    void injectDepositConfirmCompletedDialogFragment(DepositConfirmCompletedDialogFragment fragment);
}
