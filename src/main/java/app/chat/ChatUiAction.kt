package app.chat

/** What the chat room's view model asks its screen (or host) to do. */
enum class ChatUiAction {
    HIDE_INPUT_KEYBOARD,
    POLLING_NEW_MSG,
    HIDE_OVERLAY,
    LOGIN,
    SET_NICKNAME,
    OPEN_SHARE_IMAGE,
}
