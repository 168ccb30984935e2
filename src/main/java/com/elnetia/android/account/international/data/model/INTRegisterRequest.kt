package com.elnetia.android.account.international.data.model

/**
 * Body of the international email registration, filled step by step by the interactor.
 */
data class INTRegisterRequest(
    var email: String = "",
    var password: String = "",
    var countryCode: String = "",
    var currency: String = "",
    var language: String = "",
    var kycFields: List<KycFieldRequest> = emptyList()
) {
    /** The form fields of patron/email/auth/register; each KYC field as kycFields[i].requirementId and its data. */
    fun toFormUrlEncodedMap(): Map<String, String> = buildMap {
        put("email", email)
        put("password", password)
        put("countryCode", countryCode)
        put("currency", currency)
        put("language", language)
        kycFields.forEachIndexed { i, field ->
            put("kycFields[$i].requirementId", field.requirementId)
            when (val data = field.data) {
                is KycFieldRequestData.CPFRequestData -> put("kycFields[$i].data.cpf", data.cpf)
            }
        }
    }
}
