package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositBankTransferOneTimeAccountFragment;

/** The fragment component's inject method for {@link DepositBankTransferOneTimeAccountFragment} (it has no injected members). */
public interface DepositBankTransferOneTimeAccountFragment_GeneratedInjector {
    void injectDepositBankTransferOneTimeAccountFragment(DepositBankTransferOneTimeAccountFragment fragment);
}
