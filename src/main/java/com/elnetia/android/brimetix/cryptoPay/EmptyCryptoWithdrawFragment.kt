/*
 * Picks which child fragment fills the container: the crypto withdraw screen when the arguments
 * carry withdraw addresses, otherwise the no-wallet-address screen. It also switches to the
 * no-address screen when withdrawViewModel emits the empty-address navigation event. onViewCreated
 * sets currencyType and withdrawAddresses from the arguments before either decision, and both
 * child bundles use that currency.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import com.elnetia.android.gp.R
import currency.CurrencyType
import navigation.WithdrawPageEvent

class EmptyCryptoWithdrawFragment : Hilt_EmptyCryptoWithdrawFragment(R.layout.fragment_empty_payment) {
    override val title: String
        get() = ""

    override val message: String
        get() = ""

    override val actionText: String
        get() = ""

    private fun navigationObserver() {
        withdrawViewModel.navigationEvent.observe(
            viewLifecycleOwner,
            Observer { page: Int? ->
                if (page == WithdrawPageEvent.TO_EMPTY_WALLET_ADDRESS_PAGE.value()) {
                    // Clearing the list keeps a later updateContentState call from switching back
                    // to the withdraw screen.
                    withdrawAddresses = null
                    showNoWalletAddress()
                }
            },
        )
    }

    private fun showNoWalletAddress() {
        val bundle = Bundle().apply {
            // The child reads the currency code under "currency_type", while this fragment reads
            // its own under "provider_name".
            putString("currency_type", currencyType.currencyCode())
        }
        childFragmentManager.commit {
            replace(
                R.id.fragment_container,
                NoWalletAddressFragment().apply {
                    arguments = bundle
                },
            )
        }
    }

    private fun showCryptoWithdraw() {
        val bundle = Bundle().apply {
            putString("currency_type", currencyType.currencyCode())
        }
        childFragmentManager.commit {
            replace(
                R.id.fragment_container,
                CryptoWithdrawFragment().apply {
                    arguments = bundle
                },
            )
        }
    }

    /**
     * No loading state is shown, so both load callbacks do nothing.
     */
    override fun onLoadStart() = Unit

    override fun onLoadEnd() = Unit

    override fun updateContentState() {
        // A null list and an empty list both lead to the no-address screen.
        if (!withdrawAddresses.isNullOrEmpty()) {
            showCryptoWithdraw()
        } else {
            showNoWalletAddress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            currencyType = CurrencyType.fromValue(it.getString("provider_name"))
            withdrawAddresses = it.getParcelableArrayList("withdraw_address")
        }
        navigationObserver()
        updateContentState()
    }
}
