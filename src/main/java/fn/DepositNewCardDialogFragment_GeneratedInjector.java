package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositNewCardDialogFragment;

/** The fragment component's inject method for {@link DepositNewCardDialogFragment}. */
public interface DepositNewCardDialogFragment_GeneratedInjector {
    void injectDepositNewCardDialogFragment(DepositNewCardDialogFragment fragment);
}
