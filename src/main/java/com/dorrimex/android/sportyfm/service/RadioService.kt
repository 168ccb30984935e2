package com.dorrimex.android.sportyfm.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.android.exoplayer2.ExoPlayer

/**
 * The bound service that plays a match's live audio: it holds one ExoPlayer for the panels bound
 * to it; a panel that released the player gets a new one on its next bind.
 */
class RadioService : Service() {
    private var player: ExoPlayer? = null

    inner class RadioServiceBinder : Binder() {
        fun getPlayer(): ExoPlayer? = player
    }

    override fun onBind(intent: Intent?): IBinder {
        player?.release()
        player = ExoPlayer.Builder(this).build()
        return RadioServiceBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean = true

    override fun onRebind(intent: Intent?) {
        player?.release()
        player = ExoPlayer.Builder(this).build()
    }

    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
