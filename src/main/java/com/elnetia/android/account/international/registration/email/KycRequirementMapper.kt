/*
 * Translates server KYC field descriptions into KycRequirement objects and entered values into
 * KycFieldRequest payloads, recognising only the requirement id "R0013".
 */
package com.elnetia.android.account.international.registration.email

import com.elnetia.android.account.international.data.model.KycFieldRequest
import com.elnetia.android.account.international.data.model.KycFieldRequestData
import com.elnetia.android.account.international.data.model.RegistrationKycField

object KycRequirementMapper {
    /**
     * The output keeps the input's length and order, because unrecognised ids yield null entries
     * instead of being dropped.
     */
    fun mapRequirements(kycFields: List<RegistrationKycField>): List<KycRequirement?> =
        kycFields.map {
            when (it.requirementId) {
                "R0013" -> KycRequirement.CPF(
                    isMandatory = it.isMandatory,
                    requirementId = it.requirementId)
                else -> null
            }
        }

    /**
     * Unrecognised keys are dropped by filterNotNull, and a non-String value is sent as an empty
     * cpf string.
     */
    fun mapKycFieldRequests(kycFieldsValues: Map<String, Any?>): List<KycFieldRequest> =
        kycFieldsValues.map {
            when (it.key) {
                "R0013" -> KycFieldRequest(
                    requirementId = it.key,
                    data = KycFieldRequestData.CPFRequestData(cpf = it.value as? String ?: ""))

                else -> null
            }
        }.filterNotNull()
}
