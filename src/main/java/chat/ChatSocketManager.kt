/*
 * Bridges the chat socket to a ChatSocketListener. connect builds the connection data from the
 * listener, opens the socket and attaches observers to its command and status streams. disconnect
 * detaches them before closing. Text commands are parsed into chat messages and passed on, and
 * error statuses are passed on as exceptions. Because the observers use observeForever, they stay
 * attached until disconnect runs.
 */
package chat

import androidx.lifecycle.Observer
import app.chat.ChatSocket
import app.chat.ChatSocketData
import com.dorrimex.android.chat.data.DefaultCommand
import com.dorrimex.android.chat.data.MsgType
import com.dorrimex.android.chat.data.SocketStatus
import com.dorrimex.android.chat.data.SocketStatusTypeEnum
import logging.Logger

internal class ChatSocketManager(
  private val listener: ChatSocketListener,
) {

  private val commandObserver = Observer<DefaultCommand> { t -> onCommand(t) }
  private val statusObserver = Observer<SocketStatus> { t -> onStatus(t) }

  private fun onCommand(command: DefaultCommand) {
    Logger.tag("SPORTY_CHAT")
      .log("receive socket command, type: %d, jsonBody: %s", command.msgType, command.jsonBody)
    // Other message types are only logged.
    if (command.msgType == MsgType.TEXT.type) {
      ChatHelper.parseChatMessage(command.jsonBody)?.let {
        listener.onChatMessage(it)
      }
    }
  }

  private fun onStatus(status: SocketStatus) {
    // Only ERROR statuses reach the listener, and a cause that is not already an Exception is
    // wrapped in one.
    if (SocketStatusTypeEnum.ERROR == status.type) {
      (status.exception as? Exception ?: Exception(status.exception)).let { listener.onError(it) }
    }
  }

  fun connect() {
    // Missing user or device ids are sent as empty strings.
    val chatSocketData = ChatSocketData(
      hardReset = false,
      url = listener.url,
      userId = listener.getUserId() ?: "",
      platform = "android",
      appVersion = com.dorrimex.android.common.network.BuildConfig.VERSION_NAME,
      deviceId = listener.getDeviceId() ?: "",
    )

    ChatSocket.connect(chatSocketData)
    ChatSocket.commandData().observeForever(commandObserver)
    ChatSocket.statusData().observeForever(statusObserver)
  }

  fun disconnect() {
    ChatSocket.statusData().removeObserver(statusObserver)
    ChatSocket.commandData().removeObserver(commandObserver)
    ChatSocket.disconnect()
  }
}
