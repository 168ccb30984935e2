/*
 * Implements ChatApi by forwarding every call straight to the injected ChatService and returning
 * the service's RxJava Observable unchanged, with no mapping, caching, retry or thread switching
 * here. Any error handling, scheduling or unwrapping of Retrofit responses is left to whoever
 * subscribes.
 */
package app.chat.api

import com.dorrimex.android.chat.data.ChatMessage
import com.dorrimex.android.chat.data.ChatRoomInfo
import com.dorrimex.android.chat.data.DefaultCommand
import com.dorrimex.android.chat.data.LeaveChatroomData
import com.dorrimex.android.chat.data.RemoveMessageData
import com.dorrimex.android.chat.data.SendMessageData
import com.dorrimex.android.chat.data.UploadImageResponse

import io.reactivex.Observable

import app.chat.service.ChatService

import okhttp3.MultipartBody

import retrofit2.Response

internal class ChatApiImpl(private val service: ChatService) : ChatApi {
    override fun uploadImage(part: MultipartBody.Part): Observable<Response<UploadImageResponse>> = service.uploadImage(part)

    /**
     * All five paging arguments are passed through in the same order; both offset and page are
     * forwarded, so which one the backend honours is decided by the service.
     */
    override fun loadChatMessages(
        chatroomId: String,
        offset: Int,
        limit: Int,
        isAscending: Boolean,
        page: Int
    ): Observable<Response<List<ChatMessage>?>> =
        service.loadChatMessages(chatroomId, offset, limit, isAscending, page)

    override fun loadChatRoomInfo(eventId: String): Observable<Response<ChatRoomInfo>> =
        service.loadChatRoomInfo(eventId)

    override fun removeMessage(data: RemoveMessageData): Observable<Response<DefaultCommand?>> =
        service.removeMessage(data)

    /**
     * Unlike the other calls, this emits the body directly rather than a Retrofit Response, so
     * subscribers here see no HTTP status code.
     */
    override fun leaveChatroom(data: LeaveChatroomData): Observable<DefaultCommand?> =
        service.leaveChatroom(data)

    override fun sendMessage(data: SendMessageData): Observable<Response<DefaultCommand?>> =
        service.sendMessage(data)
}
