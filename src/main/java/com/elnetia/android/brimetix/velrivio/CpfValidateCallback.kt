/*
 * Applies a CPF validation result to the deposit fragment: cpfValid records whether CPFStatus
 * accepts the status, and a rejection shows an error on the CPF input.
 */
package com.elnetia.android.brimetix.velrivio

import com.elnetia.android.brimetix.data.CPFStatus
import com.elnetia.android.brimetix.data.CPFValidateResult
import com.elnetia.android.gp.R

internal class CpfValidateCallback(
    private val fragment: PixDepositFragment,
) : (CPFValidateResult) -> Unit {

    override fun invoke(result: CPFValidateResult) {
        handleCpfResult(result)
    }

    private fun handleCpfResult(result: CPFValidateResult) {
        val isValid = CPFStatus.isValid(result.status)
        fragment.cpfValid.value = isValid
        if (!isValid) {
            // The server's message wins, and the generic field error string is used only when it
            // is null.
            fragment.binding.cpfInput.mobileNumber.error = result.message ?: fragment.getString(
                R.string.register_login_int__kyc_field_r0013_error,
            )
        }
    }
}
