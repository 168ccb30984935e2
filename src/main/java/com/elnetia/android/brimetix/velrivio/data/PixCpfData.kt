package com.elnetia.android.brimetix.velrivio.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Nullable flags distinguish a missing value from false, so callers must handle all three states.
 * status is the CPF binding state (PIX_CPF_*); a missing status counts as not bound.
 */
@Parcelize
data class PixCpfData(
    val meetsKyc: Boolean? = null,
    val maskedCpf: String? = null,
    val minRequiredKycTierLevel: Int = 0,
    val kycPendingApproval: Boolean? = null,
    val id: Long? = null,
    val userId: String? = null,
    @get:JvmName("getRawTaxNumber")
    val taxNumber: String? = null,
    val status: Int? = null,
    val orderStatus: String? = null,
    val kycLevel: Int? = null,
    val id2: Long? = null,
    val name: String? = null,
    val taxNumberValid: Boolean = false,
) : Parcelable {

    val hasBinding: Boolean get() = status == PIX_CPF_BOUND

    val isCpfVerifying: Boolean get() = status == PIX_CPF_VERIFYING

    val isCpfBinding: Boolean get() = status == PIX_CPF_BINDING

    fun getCpfStatus(): Int = status ?: PIX_CPF_NOT_BINDING

    fun getTaxNumber(): String = taxNumber.orEmpty()

    companion object {
        const val PIX_CPF_NOT_BINDING = 0
        const val PIX_CPF_BINDING = 1
        const val PIX_CPF_VERIFYING = 2
        const val PIX_CPF_BOUND = 3
        const val PIX_CPF_VERIFY_FAIL = 4
    }
}
