/*
 * A clickable panel that binds to RadioService, observes the service's player and plays an HLS
 * stream through it. startPanel binds once, guarded by started. When the connection arrives the
 * panel keeps the binder and registers playerListener, whose callbacks set the start icon's
 * selected state and the trailing status icon. A click pauses a playing player or else builds a
 * new HLS source from streamURL and starts it. stopPanel, also guarded, stops and releases the
 * player, drops the binder and unbinds, so start and stop calls must alternate.
 */
package com.dorrimex.android.sportyfm.ui.widget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.dorrimex.android.sportyfm.service.RadioService
import logging.Logger
import ui.binding2.IconTextBinding
import app.resources.misc.ButtonResourceIds
import radiores.Drawables
import java.util.concurrent.atomic.AtomicBoolean

class RadioPlaybackMiniPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IconTextBinding.inflate(LayoutInflater.from(context), this)

    private var serviceBinder: RadioService.RadioServiceBinder? = null
    /**
     * Makes startPanel and stopPanel idempotent: repeated starts bind once, and a stop acts only
     * after a start.
     */
    private val started = AtomicBoolean(false)
    /**
     * Must be set with setStreamURL before a click that starts playback, because reading an unset
     * lateinit property throws.
     */
    private lateinit var streamURL: String

    private val playerListener = object : Player.Listener {

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Logger.tag("com.example.radio").log("onIsPlayingChanged, isPlaying : $isPlaying")
            // Maps the boolean onto two states updateStateIcon handles, so true shows the ready
            // icon and false the idle one.
            updateStateIcon(if (isPlaying) Player.STATE_READY else Player.STATE_IDLE)
            setPlayButtonSelected(isPlaying)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            Logger.tag("com.example.radio").log("onPlayWhenReadyChanged, playWhenReady: $playWhenReady, reason: $reason")
            setPlayButtonSelected(playWhenReady)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.tag("com.example.radio").log("onPlayerStateChanged, playbackState: $playbackState")
            updateStateIcon(playbackState)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.tag("com.example.radio").log("onServiceConnected")
            // The cast requires the bound service to return a RadioServiceBinder.
            serviceBinder = service as RadioService.RadioServiceBinder
            serviceBinder?.getPlayer()?.addListener(playerListener)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.tag("com.example.radio").log("onServiceDisconnected")
        }
    }

    init {
        setBackgroundResource(Drawables.panelBackground)
        setOnClickListener {
            serviceBinder?.let {
                // Without a connected binder or player the click does nothing.
                val player = it.getPlayer() ?: return@let
                if (player.isPlaying) {
                    // Only clears playWhenReady, leaving the source prepared; the next click
                    // rebuilds the source from streamURL.
                    player.playWhenReady = false
                } else {
                    startStream(streamURL)
                }
            }
        }
    }

    fun startPanel() {
        // 绑定服务
        if (started.compareAndSet(false, true)) {
            bindRadioService()
        }
    }

    fun stopPanel() {
        if (started.compareAndSet(true, false)) {
            haltPlayer()
            releasePlayer()
        }
    }

    fun haltPlayer() {
        serviceBinder?.getPlayer()?.stop()
    }

    fun setStreamURL(url: String) {
        streamURL = url
    }

    private fun bindRadioService() {
        val intent = Intent(context, RadioService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun startStream(streamUrl: String) {
        this.streamURL = streamUrl
        serviceBinder?.getPlayer()?.let {
            // 加载HLS媒体源
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            val hlsDataSourceFactory = DefaultHlsDataSourceFactory(dataSourceFactory)
            val mediaSource = HlsMediaSource.Factory(hlsDataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(streamUrl)))
            // Replaces whatever source the player held, then prepare and playWhenReady start
            // loading and playback.
            it.setMediaSource(mediaSource)
            it.prepare()
            it.playWhenReady = true
        }
    }

    private fun releasePlayer() {
        Logger.tag("com.example.radio").log("RadioPlaybackPanel unBindService")
        serviceBinder?.getPlayer()?.removeListener(playerListener)
        serviceBinder?.getPlayer()?.stop() // 停止媒体源
        // The released player belongs to the service, and clearing serviceBinder makes clicks do
        // nothing until the next bind.
        serviceBinder?.getPlayer()?.release()
        serviceBinder = null
        context.unbindService(serviceConnection)
    }

    private fun setPlayButtonSelected(isSelected: Boolean) {
        binding.startIcon.isSelected = isSelected
    }

    private fun updateStateIcon(playbackState: Int) {
        when (playbackState) {
            // Buffering and ready both mark the start icon selected; only the trailing icon tells
            // them apart.
            Player.STATE_BUFFERING -> {
                binding.startIcon.isSelected = true
                Glide.with(context).load(ButtonResourceIds.secondResourceId).into(binding.trailingIcon)
            }
            Player.STATE_READY -> {
                binding.startIcon.isSelected = true
                Glide.with(context).load(ButtonResourceIds.firstResourceId).into(binding.trailingIcon)
            }
            Player.STATE_IDLE, Player.STATE_ENDED -> {
                binding.startIcon.isSelected = false
                Glide.with(context).load(Drawables.idleIcon).into(binding.trailingIcon)
            }
        }
    }
}
