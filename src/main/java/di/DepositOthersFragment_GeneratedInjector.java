package di;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositOthersFragment;

/** The fragment component's inject method for {@link DepositOthersFragment} (it has no injected members). */
public interface DepositOthersFragment_GeneratedInjector {
    void injectDepositOthersFragment(DepositOthersFragment fragment);
}
