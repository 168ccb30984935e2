/*
 * Turns an existing chat service into the chat API through the provider. The result is passed
 * through KeyUtils.checkNotNull before it is returned.
 */
package app.chat.data;

import app.chat.api.ChatApi;
import app.chat.service.ChatService;
import util.KeyUtils;

public final class HttpServiceFactory implements provider.KeyProvider {
    public static ChatApi createService(ChatApiProvider chatApiProvider, ChatService chatService) {
        return KeyUtils.checkNotNull(chatApiProvider.createRepository(chatService));
    }
}
