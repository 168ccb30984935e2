/*
 * Fetches remote configs for a list of requests and returns each as a typed response. The requests
 * are serialized to JSON, sent to one of two repository calls depending on the country, and each
 * returned config is matched back to the request with the same identifiers. The value is then
 * deserialized according to that request's option. The flow is lazy, so nothing is fetched until
 * it is collected. The Result variant wraps the same flow.
 */
package commonconfigs

import app.country.CountryManager
import app.json.JsonParser2
import app.util3.unwrapData
import repository.CommonConfigsRepository
import logging.Logger
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.common.util.asResult
import com.elnetia.model.MapWrapper
import com.elnetia.model.commonconfigs.CommonConfigsDeserializeOption
import com.elnetia.model.commonconfigs.CommonConfigsParameter
import com.elnetia.model.commonconfigs.CommonConfigsResponse
import com.elnetia.model.commonconfigs.CommonConfigsResponseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class CommonConfigsUseCaseImpl(
    private val repo: CommonConfigsRepository,
    private val json: JsonParser2
) : CommonConfigsApi {

    override fun fetchCommonConfigs(params: List<CommonConfigsParameter>): Flow<CommonConfigsResponseBundle> {
        val jsonStr = json.toJson(params)
        // International countries receive a wrapper whose commonConfigDtos holds the list, while
        // others receive the list directly, so both branches yield a flow of response lists.
        val rawConfigsFlow = if (CountryManager.isIntCountry()) {
            repo.fetchIntlCommonConfigs(jsonStr)
                .map { it.unwrapData().commonConfigDtos }
        } else {
            repo.fetchCommonConfigsRaw(jsonStr).map { it.unwrapData() }
        }
        return rawConfigsFlow.map { rawResponses ->
            rawResponses.mapNotNull { rawConfig ->
                val parameter = findParameterFor(params, rawConfig) ?: return@mapNotNull null
                deserializeResponse(parameter, rawConfig)
            }.let { CommonConfigsResponseBundle(commonConfigsResponses = it) }
        }
    }

    override fun fetchCommonConfigsResult(params: List<CommonConfigsParameter>): Flow<Result<CommonConfigsResponseBundle>> {
        return fetchCommonConfigs(params).asResult()
    }

    private fun findParameterFor(
        parameters: List<CommonConfigsParameter>,
        response: CommonConfigsResponse
    ): CommonConfigsParameter? {
        // All four identifiers must be equal, and with duplicate requests the first one in the
        // list wins.
        return parameters.find {
            it.appId == response.appId &&
                it.namespace == response.namespace &&
                it.configKey == response.configKey &&
                it.operId == response.operId
        }
    }

    private fun deserializeResponse(
        parameter: CommonConfigsParameter,
        response: CommonConfigsResponse
    ): CommonConfigsResponse {
        val deserializedValue = when (val deserializeOption = parameter.deserializeOption) {
            is CommonConfigsDeserializeOption.Primitive -> {
                response.configValue
            }

            is CommonConfigsDeserializeOption.WithKClass -> {
                // A parse failure is logged and the value becomes null, so one bad config does not
                // fail the whole flow.
                runCatching {
                    // MapWrapper types read the raw value from a "map" key
                    val configValueString = if (MapWrapper::class.java.isAssignableFrom(deserializeOption.kClass.java)) {
                        "{\"map\":${response.configValue}}"
                    } else {
                        // A value that is not a String gives null here.
                        response.configValue as? String
                    }
                    json.fromJson(
                        value = configValueString,
                        classOfType = deserializeOption.kClass.java
                    )
                }.getOrElse {
                    Logger.e(it)
                    null
                }
            }
        }
        // The copy keeps the identifiers and replaces only the value.
        return response.copy(configValue = deserializedValue)
    }
}
