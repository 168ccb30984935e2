/*
 * Builds the chat network layer in two steps: a Retrofit-backed ChatService from the base URL,
 * interceptors, authenticator and cookie jar, then a ChatApi that wraps that service.
 */
package app.chat.data

import app.chat.api.ChatApi
import app.chat.api.ChatApiImpl
import app.chat.service.ChatService
import app.network5.NetworkClientFactory
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor

class ChatApiProvider {
    fun createApiService(
        sportyChatBaseUrl: String,
        interceptors: Array<Interceptor>,
        authenticator: Authenticator,
        cookieJar: CookieJar
    ): ChatService {
        // The service returned here is the input createRepository expects.
        return NetworkClientFactory.createRetrofit(sportyChatBaseUrl,interceptors,authenticator,cookieJar)
            .create(ChatService::class.java)
    }

    fun createRepository(service: ChatService): ChatApi {
        return ChatApiImpl(service)
    }
}
