package lobby

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velravio.lobby.views.activity.LobbyActivity

/** Opens the games lobby with the extras a link or notification gave (a "gameName" there opens that game). */
interface LobbyAgent {
    fun handleExtras(extras: Bundle?)
}

class LobbyAgentImpl(private val context: Context) : LobbyAgent {
    override fun handleExtras(extras: Bundle?) {
        val intent = Intent(context, LobbyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        extras?.let { intent.putExtras(it) }
        context.startActivity(intent)
    }
}
