/*
 * Declares Retrofit endpoints for chat rooms: fetching a group, leaving one, posting a message and
 * reading a batch of messages. Each method takes a Kotlin Continuation and returns Object, which
 * is the Java shape of a Kotlin suspend function. Retrofit then runs the request and resumes the
 * coroutine with the typed body.
 */
package com.velravio.chat.remote.api;

import com.velravio.chat.remote.models.AddGroupResponse;
import com.velravio.chat.remote.models.ChatListResponse;
import com.velravio.chat.remote.models.LeaveRequest;
import com.velravio.chat.remote.models.SendMessageRequest;
import com.velravio.chat.remote.models.SendMessageResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatInterface {

    @GET("chat/chatroom/groups/{chatRoom}")
    Object addGroup(
        @Path("chatRoom") String path,
        @Query("_t") String time,
        Continuation<? super AddGroupResponse> continuation
    );

    @POST("chat/chatroom/groups/leave")
    Object leave(
        @Body LeaveRequest leaveRequest,
        Continuation<? super ChatListResponse> continuation
    );

    @POST("chat/chat/messageV2")
    Object sendMessage(
        @Body SendMessageRequest message,
        Continuation<? super SendMessageResponse> continuation
    );

    /**
     * Every query value is a String. ChatConstant supplies defaults for length, messageType and
     * includingDeleted.
     */
    @GET("chat/chat/backwardV2")
    Object getChatMessage(
        @Query("chatroomId") String chatRoomId,
        @Query("messageNo") String upToMessageNumber,
        @Query("length") String number,
        @Query("messageType") String messageType,
        @Query("includingDeleted") String includingDeleted,
        Continuation<? super List<ChatListResponse>> continuation
    );
}
