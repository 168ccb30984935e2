package fn;

import com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawBankFragment;

/** The fragment component's inject method for {@link WithdrawBankFragment} (it has no injected members). */
public interface WithdrawBankFragment_GeneratedInjector {
    void injectWithdrawBankFragment(WithdrawBankFragment fragment);
}
