/*
 * Sets up Pix key input for each key type: each constant picks its error string, an optional
 * validator, the keyboard input type, and flags for editing and a phone prefix. from turns a type
 * name into a constant.
 */
package com.elnetia.android.brimetix.velrivio.data

import android.text.InputType
import com.elnetia.android.gp.R
import app.pix.EmailPixValidator
import app.pix.PhonePixValidator
import app.pix.UuidPixValidator
import app.pix.Validator

enum class PixValueType(
    val hint: Int? = null,
    val validationErrorRes: Int,
    val validator: Validator? = null,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    val isEditable: Boolean = true,
    val useAccountNumberAsValue: Boolean = false,
    val showPrefix: Boolean = false
) {
    EVP(
        validationErrorRes = R.string.page_payment__please_enter_the_correct_evp_address,
        validator = UuidPixValidator()
    ),
    /**
     * CPF has no validator and cannot be edited, because its value comes from the account number.
     */
    CPF(
        validationErrorRes = R.string.page_payment__please_enter_a_valid_cpf_id_format,
        isEditable = false,
        useAccountNumberAsValue = true,
    ),
    PHONE(
        hint = R.string.pix_value_mobile_hint,
        validationErrorRes = R.string.pix_value_error_phone,
        validator = PhonePixValidator(),
        inputType = InputType.TYPE_CLASS_PHONE,
        showPrefix = true
    ),
    EMAIL(
        validationErrorRes = R.string.page_payment__please_enter_the_correct_email_address,
        validator = EmailPixValidator()
    );
    companion object {
        /**
         * Only exact upper-case names match, so any other string, including null, returns null.
         */
        fun from(value: String?) = when (value) {
            "EVP" -> EVP
            "CPF" -> CPF
            "PHONE" -> PHONE
            "EMAIL" -> EMAIL
            else -> null
        }
    }
}
