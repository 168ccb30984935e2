/*
 * Reacts to a chat-room lookup, acting only on a SUCCESS state. The result list decides whether
 * the chat icon is hidden or shown, and on a non-empty list the first room's ids are stored on
 * FruitHuntBase before the icon appears.
 */
package com.velravio.fruithunt.views

import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.lorritec.remote.models.ChatRoomResponse

internal class ChatSetupCollector(private val fruitHuntBase: FruitHuntBase) {
    suspend fun collect(state: LoadingState<*>?) {
        val data = state ?: return
        if (data.status == Status.SUCCESS) {
            // These unchecked casts shadow the outer data; any shape mismatch gives null, which is
            // handled the same as an empty list.
            val data = (data.data as? HTTPResponse<*>)?.data as? List<*>
            if (data.isNullOrEmpty()) {
                fruitHuntBase.hideChatIcon()
            } else {
                fruitHuntBase.chatRoomAvailable = true
                // Only the first element is read; if it is not a ChatRoomResponse, both ids fall
                // back to empty.
                fruitHuntBase.chatRoomId = (data[0] as? ChatRoomResponse)?.chatRoomId ?: ""
                fruitHuntBase.botUserId = (data[0] as? ChatRoomResponse)?.botUserId ?: ""
                fruitHuntBase.showChatIcon()
                // Any fragment tagged Chat is removed from the parent manager, with an
                // asynchronous commit.
                val chatFragment = fruitHuntBase.parentFragmentManager.findFragmentByTag("Chat")
                if (chatFragment != null) {
                    fruitHuntBase.parentFragmentManager.beginTransaction().remove(chatFragment).commit()
                }
            }
        }
    }
}
