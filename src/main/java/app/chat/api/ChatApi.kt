/*
 * Has the same calls and return types as ChatService; each reply comes wrapped in a Retrofit
 * Response, except leaveChatroom, which emits the body alone.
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
import okhttp3.MultipartBody
import retrofit2.Response

/** The match chat room's calls as the room's model makes them. */
interface ChatApi {
    fun uploadImage(part: MultipartBody.Part): Observable<Response<UploadImageResponse>>
    /**
     * The list body is nullable, as are the command bodies below.
     */
    fun loadChatMessages(chatroomId: String, offset: Int, limit: Int, isAscending: Boolean, page: Int): Observable<Response<List<ChatMessage>?>>
    fun loadChatRoomInfo(eventId: String): Observable<Response<ChatRoomInfo>>
    fun removeMessage(data: RemoveMessageData): Observable<Response<DefaultCommand?>>
    /**
     * Without a Response wrapper the HTTP status is not visible here; an error status surfaces as
     * an error on the observable instead.
     */
    fun leaveChatroom(data: LeaveChatroomData): Observable<DefaultCommand?>
    fun sendMessage(data: SendMessageData): Observable<Response<DefaultCommand?>>
}
