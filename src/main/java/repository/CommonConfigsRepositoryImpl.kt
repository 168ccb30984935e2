/*
 * Wraps each CommonConfigApi call in a cold flow that emits the single response on Dispatchers.IO.
 * Exceptions from the call are not caught here and reach the collector.
 */
package repository

import app.api2.CommonConfigApi
import com.elnetia.android.data.BaseResponse
import com.elnetia.model.commonconfigs.CommonConfigsResponse
import com.elnetia.model.commonconfigs.CommonConfigsResponseIntl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Cold flows: each collection sends the query once, on the IO dispatcher.
 */
class CommonConfigsRepositoryImpl(private val api: CommonConfigApi) : CommonConfigsRepository {

    /**
     * The same JSON body goes to the V2 international query.
     */
    override fun fetchIntlCommonConfigs(requestBodyJson: String): Flow<BaseResponse<CommonConfigsResponseIntl>> =
        flow { emit(api.queryCommonConfigV2Intl(requestBodyJson)) }.flowOn(Dispatchers.IO)

    /**
     * The same JSON body goes to the list query.
     */
    override fun fetchCommonConfigsRaw(requestBodyJson: String): Flow<BaseResponse<List<CommonConfigsResponse>>> =
        flow { emit(api.queryCommonConfigList(requestBodyJson)) }.flowOn(Dispatchers.IO)
}
