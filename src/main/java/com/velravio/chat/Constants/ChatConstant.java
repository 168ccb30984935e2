/*
 * Fixed values for the chat code: query defaults for fetching messages, the websocket path and
 * header names, a topic prefix, a heartbeat number, message type tags and an isBot key.
 */
package com.velravio.chat.Constants;

public final class ChatConstant {

    public static final ChatConstant INSTANCE = new ChatConstant();

    /**
     * These defaults are strings because ChatInterface.getChatMessage takes its messageType,
     * length and includingDeleted query values as String parameters.
     */
    public static final String MESSAGE_TYPE = "1";
    public static final String MESSAGE_LENGTH = "150";
    public static final String INCLUDE_DELETED = "false";
    public static final String CHAT_URL = "chat/websocket/webchat";
    public static final String SOCKET_HEADER_NAME = "x-queue-name";
    public static final String SOCKET_HEADER_USER = "user.";
    public static final String SOCKET_TOPIC = "/topic/user.";
    public static final int SOCKET_HEART_BEAT = 1000;
    public static final String MSG_TYPE_TEXT = "TEXT";
    public static final String MSG_TYPE_GIF = "GIF";
    public static final String MSG_TYPE_JSON = "JSON";
    public static final String IS_BOT = "isBot";
}
