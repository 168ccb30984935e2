package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositEWalletPalmPayFragment;

/** The fragment component's inject method for {@link DepositEWalletPalmPayFragment} (it has no injected members). */
public interface DepositEWalletPalmPayFragment_GeneratedInjector {
    void injectDepositEWalletPalmPayFragment(DepositEWalletPalmPayFragment fragment);
}
