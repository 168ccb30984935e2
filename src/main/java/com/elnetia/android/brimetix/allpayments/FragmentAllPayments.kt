package com.elnetia.android.brimetix.allpayments

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ks.StateStore
import pi.ActionViewModel
import pi.PaymentViewModel
import qi.AllPaymentsContent
import si.AllPaymentsState
import vp.PaymentAction

@AndroidEntryPoint
class FragmentAllPayments : BaseComposeFragment<AllPaymentsState>() {

    /**
     * Scoped to the activity rather than to this fragment,
     * so the same instance is reachable from other fragments of that activity.
     * */
    private val paymentViewModel by activityViewModels<PaymentViewModel>()

    /**
     * Scoped to this fragment; it provides the state rendered by this screen.
     * */
    private val actionViewModel by viewModels<ActionViewModel>()

    companion object {
        fun newInstance(paymentActionEnum: PaymentAction) = FragmentAllPayments().apply {
            // Stores the enum's string value, not the enum. The key must match the one read in
            // onViewCreated.
            arguments = bundleOf(
                "PAYMENT_ACTION_KEY" to paymentActionEnum.value,
            )
        }
    }

    override fun getViewModel(): StateStore<AllPaymentsState> {
        return actionViewModel
    }

    @Composable
    override fun Compose(state: AllPaymentsState) {
        // The state comes from actionViewModel, while the actions go to the activity-scoped
        // paymentViewModel.
        AllPaymentsContent(state, paymentViewModel)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Runs on every view creation, including a return from the back stack. A missing bundle or
        // key falls back to DEPOSIT, so the screen always has an action.
        actionViewModel.setPaymentAction(
            arguments?.getString("PAYMENT_ACTION_KEY") ?: PaymentAction.DEPOSIT.value
        )
    }
}
