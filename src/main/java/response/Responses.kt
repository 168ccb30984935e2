package response

import com.dorrimex.android.common.network.data.BaseResponse
import com.dorrimex.android.common.network.data.SprThrowable

/**
 * The data of a successful response; any other bizCode is thrown as a SprThrowable carrying the
 * backend's code and message.
 */
fun <T> BaseResponse<T>.require(): T {
    if (isSuccessful) return data
    throw SprThrowable(bizCode, message.orEmpty(), data == null)
}
