package util

import com.dorrimex.android.common.util.ApiError
import com.elnetia.android.data.BaseResponse

/**
 * The data of a successful response that carries data; otherwise an ApiError with the response's
 * bizCode and message, telling whether the data was missing.
 */
fun <T> unwrapData(response: BaseResponse<T>): T {
    if (response.hasData()) {
        return response.data
    }
    throw ApiError(response.bizCode, response.message ?: "", response.data == null)
}
