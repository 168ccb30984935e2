/*
 * Exposes the generated binding's bind call as a plain function from a View to
 * FragmentCryptoAddressBinding.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.view.View
import app.binding.FragmentCryptoAddressBinding

object AddressBindingFactory : (View) -> FragmentCryptoAddressBinding {
    override fun invoke(view: View): FragmentCryptoAddressBinding = FragmentCryptoAddressBinding.bind(view)
}
