/*
 * Shows one banner either as a muted, looping video or as an image, and passes the banner and its
 * position to a callback when it is tapped. newInstance assigns the banner, callback, position and
 * context before the fragment is shown. onViewCreated then checks the URL and chooses the video or
 * image path. For videos, setVideoPath builds an ExoPlayer whose listener switches between a
 * loading spinner and the player view. onPause and onResume toggle playback and the player view's
 * visibility, and onDestroy stops and releases the player.
 */
package com.velravio.lobby.views.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.views.BaseFragment
import com.velravio.lobby.remote.models.BannerDetailResponse
import com.velravio.lobby.viewmodels.LobbyViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.BannerImageBinding

class BannerFragment : BaseFragment<LobbyViewModel, BannerImageBinding>() {
    /**
     * Assigned only in newInstance, and it must be set before a tap reaches onPlayerClick or
     * onImageClick.
     */
    private lateinit var callBack: (BannerDetailResponse, Int) -> Unit
    private var bannerDetail: BannerDetailResponse? = null
    private var position: Int = 0
    private var player: ExoPlayer? = null
    /**
     * Supplied by newInstance, then used for the tag string, image loading, player creation and
     * the spinner animation, so it must be set before onViewCreated runs.
     */
    private lateinit var context: Context

    companion object {
        /**
         * The values go straight into fields on the new instance rather than into an arguments
         * Bundle.
         */
        fun newInstance(
            bannerDetailResponse: BannerDetailResponse,
            callBack: (BannerDetailResponse, Int) -> Unit,
            position: Int, size : Int, context: Context,
        ): BannerFragment {
            val fragment = BannerFragment()
            fragment.bannerDetail = bannerDetailResponse
            fragment.callBack = callBack
            fragment.position = position
            fragment.context = context
            return fragment
        }
    }

    override fun getViewBinding(): BannerImageBinding {
        val viewBinding = BannerImageBinding.inflate(layoutInflater)
        return viewBinding
    }

    private fun onPlayerClick(view: View) {
        bannerDetail?.let {
            callBack(it, position)
        }
    }

    private fun onImageClick(view: View) {
        bannerDetail?.let {
            callBack(it, position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stop();
        player?.clearMediaItems();
        player?.release();
    }

    override fun onPause() {
        super.onPause()
        // A null player, as with image banners, compares as not true, so nothing changes unless a
        // video was set to play.
        if (player?.getPlayWhenReady() == true) {
            player?.setPlayWhenReady(false)
            player?.pause()
            binding?.playerView?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // For image banners the player is null and null == false is false, so only a paused video
        // is shown again and resumed.
        if (player?.getPlayWhenReady() == false) {
            binding?.playerView?.visibility = View.VISIBLE
            player?.setPlayWhenReady(true)
            player?.play()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            activity?.let { //checking for attached activity
                // Content and listeners are set up whenever an activity is attached.
                run {
                    // Any URL containing .mp4, for example one ending in clip.mp4, takes the video
                    // path, while a null URL or any other URL is treated as an image.
                    if (bannerDetail?.imageUrl?.contains(".mp4") == true) {
                        setVideoPath(bannerDetail?.imageUrl, binding)
                        binding?.playerView?.setOnClickListener {
                            onPlayerClick(it)
                        }
                    } else {
                        binding?.ivImage?.visibility = View.VISIBLE;
                        binding?.pbLoading?.visibility = View.GONE;
                        binding?.playerView?.visibility = View.GONE;
                        bannerDetail?.let {banner->
                            binding?.ivImage?.setTag("${banner.name}${context.getString(R.string.list_sg_lobby_banner)}");
                            // Loading is delegated with one-element lists pairing the image view
                            // with its URL.
                            CMSUpdate.updateImageViewWithFallback(
                                arrayListOf(binding?.ivImage),
                                arrayListOf(banner.imageUrl),
                                context = context
                            )
                        }
                    }
                    // This runs after either branch, so taps on the image view fire the callback
                    // for video banners as well.
                    binding?.ivImage?.setOnClickListener {
                        onImageClick(it)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun setVideoPath(url: String?, binding: BannerImageBinding?) {
        // Releases any earlier player before a new one replaces the reference.
        player?.release()
        player = ExoPlayer.Builder(context!!).build()
        player?.addListener(object : Player.Listener {
            // Only the buffering and ready states change the views. Idle and ended are ignored,
            // and REPEAT_MODE_ONE restarts the clip instead of ending it.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        // Buffering, hide video view and show loading spinner
                        binding?.pbLoading?.visibility = View.VISIBLE
                        binding?.playerView?.visibility = View.GONE
                        binding?.pbLoading?.let {
                            it.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    R.anim.rotate_progress
                                )
                            )
                        }
                    }

                    Player.STATE_READY -> {
                        // Ready to play, hide loading spinner and show video view
                        binding?.pbLoading?.clearAnimation()
                        binding?.pbLoading?.visibility = View.GONE
                        binding?.playerView?.visibility = View.VISIBLE
                    }
                }
            }
        })
        // The player is attached, rewound, set to loop a single item and muted before its media
        // source is set.
        binding?.playerView?.player = player
        player?.seekTo(0)
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.volume = 0.toFloat()

        val dataSourceFactory = DefaultDataSource.Factory(context!!)
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        val mediaSource = factory.createMediaSource(MediaItem.fromUri(Uri.parse(url)))
        player?.setMediaSource(mediaSource)
        // prepare only starts loading. Playback begins once play-when-ready is true, which
        // onResume sets when it finds it false.
        player?.prepare()
    }
}
