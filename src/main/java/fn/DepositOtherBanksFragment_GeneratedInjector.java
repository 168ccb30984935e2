package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositOtherBanksFragment;

/** The fragment component's inject method for {@link DepositOtherBanksFragment} (it has no injected members). */
public interface DepositOtherBanksFragment_GeneratedInjector {
    void injectDepositOtherBanksFragment(DepositOtherBanksFragment fragment);
}
