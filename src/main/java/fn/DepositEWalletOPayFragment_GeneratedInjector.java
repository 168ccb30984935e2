package fn;

import com.elnetia.android.payment.deposit.presentation.fragment.DepositEWalletOPayFragment;

/** The fragment component's inject method for {@link DepositEWalletOPayFragment} (it has no injected members). */
public interface DepositEWalletOPayFragment_GeneratedInjector {
    void injectDepositEWalletOPayFragment(DepositEWalletOPayFragment fragment);
}
