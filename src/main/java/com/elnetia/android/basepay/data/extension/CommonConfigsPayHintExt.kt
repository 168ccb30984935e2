/*
 * Fetches one pay-hint config entry as a flow and adapts each emitted Result in two map stages.
 * The first stage picks this parameter's response and casts its value to PayHintEntity; a missing
 * response or a value of another type becomes Success(null). The second stage rewrites each
 * entity's methodId in place. Loading and Failure pass through both stages unchanged apart from
 * being rebuilt.
 */
package com.elnetia.android.basepay.data.extension

import timber.log.Timber
import com.dorrimex.android.common.util.Result
import com.elnetia.android.data.PayHintData
import com.elnetia.model.commonconfigs.CommonConfigsAppId
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsNamespace
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import commonconfigs.CommonConfigsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private const val COMMON_CONFIGS_KEY_PAY_HINT = "paych.alert.content"

fun CommonConfigsApi.getPayHint(): Flow<Result<PayHintData.PayHintEntity?>> {
    val param = CommonConfigsParameter(
        appId = CommonConfigsAppId.POCKET,
        namespace = CommonConfigsNamespace.APPLICATION,
        configKey = COMMON_CONFIGS_KEY_PAY_HINT,
        deserializeOption = CommonConfigsDeserializeOption.WithKClass(
            PayHintData.PayHintEntity::class
        )
    )
    return fetchCommonConfigsResult(listOf(param)).map { requestResult ->
        when (requestResult) {
            is Result.Success -> {
                // The lookup uses the same param object that was sent in the request list, so the
                // two must stay the same instance or value.
                val response = requestResult.data.getResponse(parameter = param)
                Result.Success(
                    data = (response?.configValue as? PayHintData.PayHintEntity)
                )
            }

            is Result.Loading -> Result.Loading
            is Result.Failure -> Result.Failure(throwable = requestResult.throwable)
        }
    }.map { result ->
        when (result) {
            is Result.Success -> {
                // Normalizes method ids such as "12.0" to "12"
                result.data?.entityList?.forEach { dataEntity ->
                    try {
                        // A non-numeric id such as "abc" makes toFloat throw
                        // NumberFormatException, so that entity keeps its original methodId.
                        dataEntity.methodId =
                            dataEntity.methodId.toFloat().toInt().toString()
                    } catch (e: Exception) {
                        // The failure is only logged; the loop goes on with the next entity and
                        // the stage still emits Success.
                        Timber.e(e)
                    }
                }
                // The entities were changed in place, so this wraps the same data object that came
                // from the first stage.
                Result.Success(data = result.data)
            }

            is Result.Loading -> Result.Loading
            is Result.Failure -> Result.Failure(throwable = result.throwable)
        }
    }
}
