package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositCardFragment;

/** The fragment component's inject method for {@link DepositCardFragment}. */
public interface DepositCardFragment_GeneratedInjector {
    void injectDepositCardFragment(DepositCardFragment fragment);
}
