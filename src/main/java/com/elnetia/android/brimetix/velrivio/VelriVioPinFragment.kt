/*
 * Loads the deposit PIN status each time the fragment resumes and chooses the next step from the
 * returned status string. ENABLED and BLOCKED are stored in the activity-scoped payment view model
 * and lead to the deposit screen. DISABLED opens the PIN setup dialog with the returned usage. Any
 * other status is also stored, and a generic error dialog is shown.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elnetia.android.brimetix.PayBaseFragment
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import app.viewmodel4.PaymentViewModel
import app.wallet.WithdrawalPinManager

class VelriVioPinFragment : PayBaseFragment(R.layout.fragment_empty_payment) {
    /**
     * Scoped to this fragment, so the PIN status request belongs to this screen alone.
     */
    private val pinViewModel: MelvaRioViewModel by viewModels()
    /**
     * Scoped to the host activity, so the status set here is seen by other fragments of the same
     * activity.
     */
    private val paymentViewModel: PaymentViewModel by activityViewModels()
    fun onPinCancel() {
       // no op
    }

    fun onPinFailed() {
        // no op
    }

    override fun onResume() {
        super.onResume()
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        pinViewModel.getPINStatus(PinOperation.DEPOSIT).observe(viewLifecycleOwner) { result ->
            handleNetworkResult(result) { result1 ->
                runCatching {
                    // runCatching keeps an exception thrown while reading the data or handling a
                    // branch from leaving the observer.
                    when (val status = result1.data.status) {
                        "ENABLED", "BLOCKED" -> {
                            paymentViewModel.setStatus(status)
                            openPixFragment()
                        }

                        "DISABLED" -> {
                            WithdrawalPinManager.getInstance().showSetupDialogWithOptions(
                                requireActivity(),
                                childFragmentManager,
                                result1.data.usage,
                                false,
                                false
                            )
                        }

                        else -> {
                            paymentViewModel.setStatus(status)
                            showPendingDialog(
                                "",
                                getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    private fun openPixFragment() {
        // replace removes any child already in fragment_container, and commit applies the change
        // asynchronously.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PixDepositFragment()).commit()
    }
}
