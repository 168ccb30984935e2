package fn;

import com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawMomoFragment;

/** The fragment component's inject method for {@link WithdrawMomoFragment} (it has no injected members). */
public interface WithdrawMomoFragment_GeneratedInjector {
    void injectWithdrawMomoFragment(WithdrawMomoFragment fragment);
}
