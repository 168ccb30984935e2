package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositMomoFragment;

/** The fragment component's inject method for {@link DepositMomoFragment} (it has no injected members). */
public interface DepositMomoFragment_GeneratedInjector {
    void injectDepositMomoFragment(DepositMomoFragment fragment);
}
