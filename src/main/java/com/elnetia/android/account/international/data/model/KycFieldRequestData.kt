/*
 * Holds the typed value of one KYC field; CPF is the only kind.
 */
package com.elnetia.android.account.international.data.model

sealed class KycFieldRequestData {
    data class CPFRequestData(val cpf: String) : KycFieldRequestData()
}
