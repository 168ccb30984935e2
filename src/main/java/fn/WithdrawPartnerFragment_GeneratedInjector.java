package fn;

import com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawPartnerFragment;

/** The fragment component's inject method for {@link WithdrawPartnerFragment} (it has no injected members). */
public interface WithdrawPartnerFragment_GeneratedInjector {
    void injectWithdrawPartnerFragment(WithdrawPartnerFragment fragment);
}
