/*
 * Pairs a Retrofit response Single with the callback for its response.
 */
package app.task

import io.reactivex.Single
import retrofit2.Response

data class SingleZipTask<T>(
    val single: Single<Response<T>>,
    val onSuccessListener: (response: Response<T>) -> Unit
)
