/*
 * Picks which withdrawal child screen to show inside fragment_container, based on the withdraw PIN
 * status and the wallet addresses passed in. onViewCreated reads the currency and address list
 * from the arguments, starts watching the activity-scoped PaymentViewModel for a switch to the
 * empty-address page, then observes the PIN status for the WITHDRAW operation. A DISABLED PIN
 * opens the setup dialog. ENABLED or BLOCKED stores the status in the shared view model and shows
 * the list or empty screen. Any other status is stored too and a generic error alert is shown.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.navigation.WalletPage
import app.viewmodel4.PaymentViewModel
import app.wallet.WithdrawalPinManager
import com.elnetia.android.databinding.FragmentEmptyPaymentBinding
import com.elnetia.android.brimetix.handleNetworkResult
import com.elnetia.android.gp.R
import com.elnetia.android.melvario.PinOperation
import com.elnetia.android.melvario.MelvaRioViewModel
import com.elnetia.extensions.viewBinding
import crypto.CryptoCurrency

class EmptyPaymentFragment : CryptoHiltFragmentE(R.layout.fragment_empty_payment) {
    private val binding by viewBinding(FragmentEmptyPaymentBinding::bind)
    private val pinViewModel by viewModels<MelvaRioViewModel>()

    /**
     * Scoped to the activity, so the status set here and the page messages observed here are
     * shared with other fragments that get this view model from the same activity.
     */
    private val walletViewModel by activityViewModels<PaymentViewModel>()

    private fun showListFragment() {
        val arguments = Bundle()
        arguments.putString("currency_type", channelType.code)
        // replace removes whatever child is already in the container, so repeated calls leave one
        // child screen.
        childFragmentManager.beginTransaction().apply {
            val paymentListFragment = CryptoWithdrawFragment()
            paymentListFragment.arguments = arguments
            replace(R.id.fragment_container, paymentListFragment)
            commit()
        }
    }

    private fun showEmptyFragment() {
        val arguments = Bundle()
        arguments.putString("currency_type", channelType.code)
        childFragmentManager.beginTransaction().apply {
            val paymentListFragment = NoWalletAddressFragment()
            paymentListFragment.arguments = arguments
            replace(R.id.fragment_container, paymentListFragment)
            commit()
        }
    }

    private fun observeAddressPage() {
        walletViewModel.getMessageResId().observe(viewLifecycleOwner) { messageResId ->
            if (messageResId == WalletPage.TO_EMPTY_WALLET_ADDRESS_PAGE.dataId) {
                // Clearing the list means a later showInitialPage also picks the empty screen
                // instead of going back to the list.
                walletAddresses = null
                showEmptyFragment()
            }
        }
    }

    fun onBecomeVisible() {
        // no-op
    }

    fun onBecomeHidden() {
        // no-op
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, channelType and walletAddresses are not assigned here.
        arguments?.let { args ->
            channelType = CryptoCurrency.fromCode(args.getString("provider_name"))
            walletAddresses = args.getParcelableArrayList("withdraw_address")
        }
        observeAddressPage()
        pinViewModel.getPINStatus(PinOperation.WITHDRAW).observe(viewLifecycleOwner) {
            handleNetworkResult(it) { result ->
                runCatching {
                    with(result.data) {
                        when (status) {
                            "DISABLED" -> {
                                WithdrawalPinManager.getInstance().showSetupDialogWithOptions(
                                    requireActivity(),
                                    childFragmentManager,
                                    usage,
                                    false,
                                    false,
                                )
                            }

                            "ENABLED", "BLOCKED" -> {
                                walletViewModel.setStatus(status)
                                showInitialPage()
                            }

                            else -> {
                                walletViewModel.setStatus(status)
                                showAlertDialog("", getString(R.string.common_feedback__something_went_wrong_please_try_again_later), false)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showInitialPage() {
        // A null or empty list gives the empty screen; a list with one address or more gives the
        // list screen.
        val hasWalletAddress = !walletAddresses.isNullOrEmpty()
        when {
            !hasWalletAddress -> {
                showEmptyFragment()
            }
            hasWalletAddress -> {
                showListFragment()
            }
        }
    }
}
