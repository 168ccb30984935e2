/*
 * Fetches the phone number prefix list as a flow and turns each Success into the typed array for
 * this key. Loading and Failure are passed through, with Failure keeping its throwable.
 */
package com.elnetia.android.basepay.data.extension

import com.dorrimex.android.common.util.Result
import com.elnetia.android.config.data.PhonePrefixData
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val COMMON_CONFIGS_KEY_PHONE_NUMBER_PREFIX = "phone_number_prefix"

fun CommonConfigsApi.getPhonePrefixDataList(): Flow<Result<Array<PhonePrefixData>?>> {
    val param = CommonConfigsParameter(
        appId = CommonConfigsAppId.COMMON,
        namespace = CommonConfigsNamespace.CONFIG,
        configKey = COMMON_CONFIGS_KEY_PHONE_NUMBER_PREFIX,
        deserializeOption = CommonConfigsDeserializeOption.WithKClass(Array<PhonePrefixData>::class)
    )
    return fetchCommonConfigsResult(listOf(param)).map { requestResult ->
        when (requestResult) {
            is Result.Success -> {
                // The lookup uses the same param object that was sent in the request list; a
                // missing response gives Success with null data.
                val response = requestResult.data.getResponse(parameter = param)
                // A value that is not this array type also becomes Success(null), not Failure, so
                // callers cannot tell a missing config from a mismatched one.
                Result.Success(
                    data = (response?.configValue as? Array<PhonePrefixData>)
                )
            }

            is Result.Loading -> Result.Loading
            is Result.Failure -> Result.Failure(throwable = requestResult.throwable)
        }
    }
}
