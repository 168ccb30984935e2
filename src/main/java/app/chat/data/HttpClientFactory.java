/*
 * Builds the chat service by asking the provider for an API service with the given URL,
 * interceptors, authenticator and cookie jar. The result is passed through KeyUtils.checkNotNull
 * before it is returned.
 */
package app.chat.data;

import app.chat.service.ChatService;
import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import util.KeyUtils;

public final class HttpClientFactory implements provider.KeyProvider {
    public static ChatService createClient(ChatApiProvider chatApiProvider, String url, Interceptor[] interceptors, Authenticator authenticator, CookieJar cookieJar) {
        return KeyUtils.checkNotNull(chatApiProvider.createApiService(url, interceptors, authenticator, cookieJar));
    }
}
