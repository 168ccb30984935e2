/*
 * Wraps suspend network calls so that callers get a result type instead of exceptions. safeApiCall
 * first checks connectivity through isOnline. It then runs the call on the given dispatcher,
 * treats the returned value as an HTTPResponse and maps it by bizCode. safeApiCallChat skips both
 * the connectivity check and the business code. In both, thrown errors become NetworkError or
 * GenericError, with HTTP error bodies parsed by Gson, and no state is kept between calls.
 */
package com.velravio.commons.repositories

import android.accounts.NetworkErrorException
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velravio.commons.VelraVioManager
import com.velravio.commons.remote.model.ChatErrorResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.ResultChatWrapper
import com.velravio.commons.remote.model.ResultWrapper
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal object BaseRepository {

    /**
     * Reads the error body as text and parses it as a raw HTTPResponse; a missing response or body
     * gives null, and any read or parse failure is also turned into null.
     */
    private fun convertErrorBody(throwable: HttpException): HTTPResponse<*>? {
        return try {
            throwable.response()?.errorBody()?.let { errorBody ->
                Gson().fromJson(errorBody.string(), HTTPResponse::class.java)
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Parses the error body stream through a TypeToken; a missing body makes the !! throw, which
     * the catch turns into null just like a parse error.
     */
    private fun convertErrorBodyChat(throwable: HttpException): ChatErrorResponse? {
        return try {
            val type = object : TypeToken<ChatErrorResponse>() {}.type
            Gson().fromJson(throwable.response()?.errorBody()!!.charStream(), type)
        } catch (exception: Exception) {
            null
        }
    }

    suspend fun <T> safeApiCall(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T): ResultWrapper<T> {
        return withContext(dispatcher) {
            // Connectivity is checked inside the dispatcher but before apiCall, so the call is
            // never made when this reports offline.
            if (!isOnline()) return@withContext ResultWrapper.NetworkError
            try {
                val result = apiCall.invoke()
                // A result that is not an HTTPResponse throws ClassCastException here, which the
                // catch below maps to GenericError(null, null).
                val response = result as HTTPResponse<Any>
                // Only bizCode 10000 counts as success; any other value, even in an HTTP 200
                // reply, becomes GenericError carrying the whole response and no HTTP code.
                if (response.bizCode == 10000) {
                    ResultWrapper.Success(result)
                } else {
                    ResultWrapper.GenericError(null, response)
                }
            } catch (throwable: Throwable) {
                when (throwable) {
                    is NetworkErrorException -> ResultWrapper.NetworkError
                    is IOException -> ResultWrapper.NetworkError
                    is HttpException -> {
                        // For non-2xx replies the HTTP status is kept, paired with whatever body
                        // could be parsed, which may be null.
                        val code = throwable.code()
                        val errorResponse = convertErrorBody(throwable)
                        ResultWrapper.GenericError(code, errorResponse as HTTPResponse<Any>?)
                    }

                    else -> {
                        ResultWrapper.GenericError(null, null)
                    }
                }
            }
        }
    }

    suspend fun <T> safeApiCallChat(dispatcher: CoroutineDispatcher, apiCall: suspend () -> T):
        ResultChatWrapper<T> {
        return withContext(dispatcher) {
            try {
                // The payload is not inspected here: any value apiCall returns is wrapped as a
                // success.
                ResultChatWrapper.Success(apiCall.invoke() as T)
            } catch (throwable: Throwable) {
                when (throwable) {
                    is IOException -> ResultChatWrapper.NetworkError
                    is HttpException -> {
                        val code = throwable.code()
                        val errorResponse = convertErrorBodyChat(throwable)
                        ResultChatWrapper.GenericError(code, errorResponse)
                    }

                    else -> {
                        ResultChatWrapper.GenericError(null, null)
                    }
                }
            }
        }
    }

    /**
     * On Android Q and later, only cellular or Wi-Fi transport counts as online, and other
     * transports give false; older versions use isConnectedOrConnecting. Having no active network
     * gives false on both paths.
     */
    private fun isOnline(): Boolean {
        return try {
            val applicationContext = VelraVioManager.getApplicationContext()
            val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    capabilities?.run {
                        return this.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            this.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    }
            } else {
                connectivityManager.activeNetworkInfo?.run {
                    return this.isConnectedOrConnecting
                }
            }
            false
        } catch (e: Exception) {
            // Assume online when connectivity cannot be determined
            true
        }
    }
}
