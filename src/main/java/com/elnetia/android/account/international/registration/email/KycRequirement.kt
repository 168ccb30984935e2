/*
 * Defines KYC requirements that check a field value locally: isValid applies the raw format rule,
 * while isAcceptable also lets an optional field stay empty.
 */
package com.elnetia.android.account.international.registration.email

sealed class KycRequirement(
    val id: String,
    open val isMandatory: Boolean,
) {
    abstract fun isValid(value: Any?): Boolean
    abstract fun isAcceptable(value: Any?): Boolean

    data class CPF(
        override val isMandatory: Boolean,
        val requirementId: String,
    ) : KycRequirement(id = requirementId, isMandatory = isMandatory) {

        override fun isValid(value: Any?): Boolean {
            val val1 = value as? String ?: ""
            // A non-String value is treated as empty and fails, so "12345678901" passes and "123"
            // fails whatever isMandatory is.
            return val1.length == 11
        }

        // An empty value is accepted when the field is optional
        override fun isAcceptable(value: Any?): Boolean {
            val val1 = value as? String ?: ""
            // For an optional field "" gives true, but "123" still gives false.
            return if (!isMandatory && val1.isEmpty()) true else val1.length == 11
        }
    }

    companion object
}
