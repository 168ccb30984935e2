package fn;

import com.elnetia.android.payment.withdraw.presentation.fragment.WithdrawTransferFragment;

/** The fragment component's inject method for {@link WithdrawTransferFragment} (the current country). */
public interface WithdrawTransferFragment_GeneratedInjector {
    void injectWithdrawTransferFragment(WithdrawTransferFragment fragment);
}
