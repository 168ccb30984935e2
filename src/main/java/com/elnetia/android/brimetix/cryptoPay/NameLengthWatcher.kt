/*
 * Enables the save button only while the wallet name has between 1 and 30 characters, and shows an
 * over-length error above that.
 */
package com.elnetia.android.brimetix.cryptoPay

import android.text.Editable
import android.text.TextWatcher
import app.binding.EditWalletBinding
import com.elnetia.android.gp.R

class NameLengthWatcher(
    private val binding: EditWalletBinding,
    private val activity: CryptoEditWalletActivity
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text gives a null length, which matches neither branch and falls to else.
        when (s?.length) {
            0 -> {
                binding.saveButton.isEnabled = false
                // An empty name blocks saving but shows no error.
                binding.walletNameEditView.error = null
            }
            in 31..Int.MAX_VALUE -> {
                binding.saveButton.isEnabled = false
                // For example, a 35-character name disables save and reports 35 against the limit
                // of 30.
                binding.walletNameEditView.error = activity.getString(R.string.page_payment_crypto__name_characters_over_vlength_vlimit, s?.length, 30)
            }
            else -> {
                binding.saveButton.isEnabled = true
                binding.walletNameEditView.error = null
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
