package repository

import com.elnetia.android.data.BaseResponse
import com.elnetia.model.commonconfigs.CommonConfigsResponse
import com.elnetia.model.commonconfigs.CommonConfigsResponseIntl
import kotlinx.coroutines.flow.Flow

/**
 * The remote common configs. Each request body is the JSON array of the queried keys; the
 * international query nests its list under commonConfigDtos.
 */
interface CommonConfigsRepository {
    fun fetchIntlCommonConfigs(requestBodyJson: String): Flow<BaseResponse<CommonConfigsResponseIntl>>

    fun fetchCommonConfigsRaw(requestBodyJson: String): Flow<BaseResponse<List<CommonConfigsResponse>>>
}
