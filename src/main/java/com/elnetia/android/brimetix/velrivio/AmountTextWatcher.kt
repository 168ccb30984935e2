/*
 * Reacts to edits in the deposit amount field by trimming the text, prefixing a bare leading dot
 * with zero, cutting decimals to two places and writing the fragment's validation result into
 * amountValid.
 */
package com.elnetia.android.brimetix.velrivio

import com.dorrimex.android.common_ui.widgets.ClearEditText
import app.binding.DepositAccountBinding

internal class AmountTextWatcher(
    private val binding: DepositAccountBinding,
    private val fragment: PixDepositFragment,
) : ClearEditText.TextChangedListener {

    override fun onTextChanged(
        sequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Any exception while reshaping or validating is swallowed, which leaves the field and
        // amountValid as they were.
        runCatching {
            sequence.toString().trim { it <= ' ' }.let { amount ->
                if (amount.isEmpty()) {
                    // Empty input resets the amount, clears the error and marks it invalid without
                    // calling validateInput.
                    fragment.onAmountChanged("")
                    binding.amount.error = null
                    fragment.amountValid.value = false
                } else {
                    when {
                        amount[0] == '.' -> {
                            // Example: ".5" becomes "0.5" and the cursor goes to index 2, just
                            // after the dot.
                            binding.amount.setText("0$sequence")
                            binding.amount.setSelection(2)
                            fragment.amountValid.value = fragment.validateInput(binding.amount)
                        }

                        amount.contains(".") -> {
                            // diff 是小数点后面有几位. 例如0.001 diff为3
                            val diff = amount.length - 1 - amount
                                .indexOf(".")
                            if (diff > 2) {
                                // 截取到小数点后两位
                                val sub = amount.subSequence(0, amount.indexOf(".") + 2 + 1)
                                binding.amount.setText(sub)
                                binding.amount.setSelection(sub.length)
                                fragment.amountValid.value = fragment.validateInput(binding.amount)
                            } else {
                                fragment.amountValid.value = fragment.validateInput(binding.amount)
                            }
                        }

                        else -> {
                            fragment.amountValid.value = fragment.validateInput(binding.amount)
                        }
                    }
                }
            }
        }
    }
}
