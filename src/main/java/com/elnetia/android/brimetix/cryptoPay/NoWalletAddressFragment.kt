/*
 * Shows an empty-wallet screen for one cryptocurrency and leads to adding a wallet address. The
 * currency code arrives under "currency_type" and becomes the inherited channelType, which fills
 * the header. The same code is passed on under that key to AddWalletAddressFragment, which
 * replaces this screen.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.os.Bundle
import android.view.View
import com.elnetia.android.databinding.FragmentNoWalletAddressBinding
import com.elnetia.android.gp.R
import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressFragment
import com.elnetia.extensions.viewBinding
import crypto.CryptoCurrency

class NoWalletAddressFragment :
    CryptoHiltFragmentF(R.layout.fragment_no_wallet_address) {

    private val binding by viewBinding(FragmentNoWalletAddressBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val code = arguments?.getString("currency_type")
        channelType = CryptoCurrency.fromCode(code)

        bindWalletInfo()
        setupNextBtn()
    }

    fun onLoadStarted() {}

    fun onLoadFinished() {}

    private fun bindWalletInfo() = binding.run {
        // For UNDEFINED, the header keeps whatever the layout defines.
        if (channelType != CryptoCurrency.UNDEFINED) {
            headerTitle.text = channelType.code
            headerIcon.setImageResource(channelType.iconRes)
        }
    }

    private fun setupNextBtn() = binding.run {
        addAddressButton.setButtonText(R.string.page_withdraw__add_wallet_address__INT)
        // Ignore repeated taps within 350 ms
        var lastClickTime = 0L
        addAddressButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime < 350L) return@setOnClickListener
            lastClickTime = now
            navigateToAddWallet()
        }
    }

    private fun navigateToAddWallet() {
        val bundle = Bundle().apply {
            putString("currency_type", channelType.code)
        }
        val transaction = parentFragmentManager.beginTransaction()
        val fragment = AddWalletAddressFragment().apply {
            arguments = bundle
        }
        transaction.replace(R.id.fragment_container, fragment)
        // The replacement is committed without being added to the back stack.
        transaction.commit()
    }
}
