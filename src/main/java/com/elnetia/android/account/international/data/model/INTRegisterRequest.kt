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
)
