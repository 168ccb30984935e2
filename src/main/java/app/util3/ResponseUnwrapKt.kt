/*
 * Returns the response data when hasData() holds; otherwise throws ApiError with the code, the
 * message and whether data was null.
 */
package app.util3

import com.elnetia.android.data.BaseResponse
import com.dorrimex.android.common.util.ApiError

fun <T : Any> BaseResponse<T>.unwrapData(): T {
    if (hasData()) {
        return data
    }
    throw ApiError(bizCode, message, data == null)
}
