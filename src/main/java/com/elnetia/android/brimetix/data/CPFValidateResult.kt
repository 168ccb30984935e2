package com.elnetia.android.brimetix.data

/**
 * CPF 校验结果。
 */
data class CPFValidateResult(
    val status: String? = null,
    val message: String? = null
)
