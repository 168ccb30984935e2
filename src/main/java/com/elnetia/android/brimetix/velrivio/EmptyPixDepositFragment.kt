/*
 * On every resume this fragment asks for the deposit PIN status and shows its result inside its
 * own child container. A DISABLED PIN opens the PIN setup dialog. ENABLED or BLOCKED records the
 * status in paymentViewModel and then embeds the Pix deposit screen. Any other status is also
 * recorded, and an error alert is shown. The title, subtitle and empty-message hooks return empty
 * text, and the load hooks do nothing.
 */
package com.elnetia.android.brimetix.velrivio

import androidx.fragment.app.viewModels
import com.dorrimex.android.common.network.data.BaseResponse
import com.elnetia.android.data.WithdrawalPinStatusInfo
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinOperationType
import com.elnetia.android.melvario.MelvaRioViewModel
import dagger.hilt.android.AndroidEntryPoint
import dialogs.PinDialogs

@AndroidEntryPoint
class EmptyPixDepositFragment : Hilt_EmptyPixDepositFragment(R.layout.fragment_empty_payment) {

    private val viewModel: MelvaRioViewModel by viewModels()

    override fun getTitle(): String {
        return ""
    }

    override fun getSubtitle(): String {
        return ""
    }

    override fun getEmptyMessage(): String {
        return ""
    }

    override fun onLoadStarted() {
    }

    override fun onLoadFinished() {
    }

    override fun onResume() {
        super.onResume()
        // The status is requested again on each resume, and the observer is bound to the view
        // lifecycle.
        viewModel.getPinStatus(PinOperationType.DEPOSIT).observe(viewLifecycleOwner) {
            // runCatching swallows any exception thrown while handling the response, such as
            // requireActivity failing once the fragment is detached.
            handleResults(it) { response: BaseResponse<WithdrawalPinStatusInfo> ->
                runCatching {
                    // A disabled PIN asks the user to set one up; any unknown status shows an error.
                    when (response.data.status) {
                        "DISABLED" -> PinDialogs.show(
                            requireActivity(),
                            childFragmentManager
                        )

                        "ENABLED",
                        "BLOCKED" -> {
                            // The status is stored before the deposit fragment is created.
                            paymentViewModel.updateStatus(response.data.status)
                            openPixDeposit()
                        }

                        else -> {
                            // Unrecognised statuses are still stored before the error is shown.
                            paymentViewModel.updateStatus(response.data.status)
                            showAlertDialog(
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

    private fun openPixDeposit() {
        // replace swaps out any fragment already in the container, and the transaction is not
        // added to the back stack.
        childFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PixDepositFragment())
            .commit()
    }
}
