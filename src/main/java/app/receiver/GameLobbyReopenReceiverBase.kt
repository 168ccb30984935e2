package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elnetia.android.game.receiver.SportyGameLobbyReopenReceiver
import com.elnetia.android.game.receiver.SportyGameLobbyReopenReceiver_GeneratedInjector
import dagger.hilt.EntryPoints

/** Hilt base of the games lobby's reopen receiver: its fields are injected on the first broadcast. */
abstract class GameLobbyReopenReceiverBase : BroadcastReceiver() {
    private var injected = false

    override fun onReceive(context: Context?, intent: Intent?) {
        if (!injected && context != null) {
            injected = true
            EntryPoints.get(context.applicationContext, SportyGameLobbyReopenReceiver_GeneratedInjector::class.java)
                .injectSportyGameLobbyReopenReceiver(this as SportyGameLobbyReopenReceiver)
        }
    }
}
