package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositDirectBankDedicatedKudaFragment;

/** The fragment component's inject method for {@link DepositDirectBankDedicatedKudaFragment} (it has no injected members). */
public interface DepositDirectBankDedicatedKudaFragment_GeneratedInjector {
    void injectDepositDirectBankDedicatedKudaFragment(DepositDirectBankDedicatedKudaFragment fragment);
}
