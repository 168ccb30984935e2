package di;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositPaybillFragment;

/** The fragment component's inject method for {@link DepositPaybillFragment} (it has no injected members). */
public interface DepositPaybillFragment_GeneratedInjector {
    void injectDepositPaybillFragment(DepositPaybillFragment fragment);
}
