/*
 * Retrofit declarations of the chat room's endpoints, each returning an RxJava Observable of the
 * reply.
 */
package app.chat.service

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
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** The match chat room's HTTP calls (messages, room, send, recall, leave, image upload). */
interface ChatService {
    /**
     * Multipart POST: the caller builds the image part, including its form name and file name.
     */
    @Multipart
    @POST("/chat/images")
    fun uploadImage(@Part part: MultipartBody.Part): Observable<Response<UploadImageResponse>>

    /**
     * Paths begin with '/', so Retrofit resolves them from the host root, ignoring any path in the
     * base URL.
     */
    @GET("/chat/chatroom/messages")
    fun loadChatMessages(
        @Query("chatroomId") chatroomId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("isAscending") isAscending: Boolean,
        @Query("page") page: Int,
    ): Observable<Response<List<ChatMessage>?>>

    @GET("/chat/chatroom/info")
    fun loadChatRoomInfo(@Query("eventId") eventId: String): Observable<Response<ChatRoomInfo>>

    /**
     * Removal, leave and send post their data as a body, serialised by the configured converter.
     */
    @POST("/chat/message/remove")
    fun removeMessage(@Body data: RemoveMessageData): Observable<Response<DefaultCommand?>>

    /**
     * The only call that returns the body alone, so a non-2xx status arrives as an error rather
     * than as a Response.
     */
    @POST("/chat/chatroom/leave")
    fun leaveChatroom(@Body data: LeaveChatroomData): Observable<DefaultCommand?>

    @POST("/chat/message/send")
    fun sendMessage(@Body data: SendMessageData): Observable<Response<DefaultCommand?>>
}
