/*
 * Turns a raw status string into VALID or INVALID. Only the exact text "VALID" counts as valid, so
 * null, lowercase or unknown values all become INVALID.
 */
package com.elnetia.android.brimetix.data

/**
 * CPF 验证结果状态。
 */
enum class CPFStatus {
    VALID,
    INVALID;

    companion object {
        fun from(value: String?): CPFStatus {
            return when (value) {
                "VALID" -> VALID
                "INVALID" -> INVALID
                else -> INVALID
            }
        }

        fun isValid(value: String?): Boolean {
            return when (from(value)) {
                VALID -> true
                INVALID -> false
            }
        }
    }
}
