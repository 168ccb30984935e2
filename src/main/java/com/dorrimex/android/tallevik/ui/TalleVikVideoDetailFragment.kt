/*
 * Shows a video article's detail screen. On view creation it sets up the toolbar and
 * recommendation list, starts collecting the view model's detail-state and loading flows, and then
 * asks the view model to load the article whose id comes from the navigation arguments. Each
 * DataExist state fills in the text, tags, HTML body and related list. It also builds a fresh
 * ExoPlayer for the player view and prepares the h264 source that is 640 wide, without starting
 * playback. Player callbacks control the controller, the keep-screen-on flag and a once-per-second
 * time refresh, while the fullscreen and mute toggles keep their own flags, and onDestroyView
 * releases the player and cancels every job.
 */
package com.dorrimex.android.tallevik.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import com.dorrimex.android.sportyfm.databinding.SpmFragmentNewsVideoDetailBinding
import com.dorrimex.android.tallevik.data.ArticleDetailItem
import com.dorrimex.android.tallevik.data.RelatedItem
import com.dorrimex.android.tallevik.viewmodel.TalleVikDetailViewModel
import com.elnetia.extensions.gone
import com.elnetia.extensions.getColorRes
import com.elnetia.extensions.matchParent
import com.elnetia.extensions.setMatchWidthWithHeight
import com.elnetia.extensions.viewBinding
import com.elnetia.extensions.visible

import app.article.state.ArticleDetailState
import app.callback.LoadingItem
import app.callback.PlaceholderItem
import app.callback.RelatedArticleItem
import app.callback.ResultListener
import app.callback.SpacerItem
import app.injection.ShareHelper
import app.resources.misc.ColorIds
import app.resources.misc.DimensionRes
import app.resources.misc.LayoutIds
import app.resources.misc.StringIds
import app.resources.misc.ViewIds
import app.ui.util.DensityUtils
import app.viewmodel.program.ProgramSwitchViewModel
import news.tags.NewsTagFormatter
import news.model.ArticleType
import article.LocalDetailWrapper

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.Locale

class TalleVikVideoDetailFragment : BaseNewsVideoDetailFragment(LayoutIds.spm_fragment_news_video_detail) {
    private val binding by viewBinding(SpmFragmentNewsVideoDetailBinding::bind)
    /**
     * Rebuilt by setupPlayer on each DataExist state; click handlers and listeners read whichever
     * instance this field holds when they run.
     */
    private lateinit var exoPlayer: ExoPlayer
    private lateinit var fullScreenIcon: ImageView
    private lateinit var volumeIcon: ImageView
    private lateinit var currentTimeTextView: TextView
    private lateinit var totalDurationTextView: TextView
    private var collectJob: Job? = null
    private var collectStateJob: Job? = null
    private var isFullscreen = false
    /**
     * Inline player height in pixels, computed in setupPlayer and reused by toggleFullscreen to
     * restore the non-fullscreen size.
     */
    private var playerHeight = 0
    /**
     * Holds the player volume captured just before muting and written back on unmute; stays 0f
     * until the first mute.
     */
    private var savedVolume: Float = 0f
    private var timeUpdateJob: Job? = null
    private val talleVikViewModel: TalleVikDetailViewModel by viewModels()
    private val args: TalleVikVideoDetailFragmentArgs by navArgs()
    private val articleId by lazy { args.articleId }
    /**
     * Empty until the first DataExist state; the share click reads this field at click time, so it
     * uses the latest state's link.
     */
    private var shareLink: String = ""
    private val pageViewModel: ProgramSwitchViewModel by activityViewModels()

    /**
     * Starts true, so the first tap on the volume button takes the muting branch of toggleMute.
     */
    private var isMuted = true
    private val analyticsListener = PlayerAnalyticsListener()

    /**
     * One adapter instance, attached once in setupViews and refilled by bindRelatedArticles.
     */
    private val recommendAdapter by lazy { com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder>() }

    /**
     * Releases the player and its listeners, then cancels the time-update loop and both flow
     * collectors so none of them touch the destroyed binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releasePlayer()
        timeUpdateJob?.cancel()
        collectJob?.cancel()
        collectStateJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up first, then the collectors start, and only after that
        // is the load requested.
        setupViews()
        collectData()
        talleVikViewModel.loadArticleDetail(articleId)
    }

    private fun collectData() {

        // DataExist hides the info panel, stores the share link, binds the article and registers
        // the back handler; Loading and Empty both show the info panel with the page-not-found
        // text.
        collectStateJob = talleVikViewModel.detailState.onEach {
            when (it) {
                is ArticleDetailState.DataExist -> {
                    showErrorState(false, "")
                    // A null share link is stored as an empty string.
                    shareLink = it.articleDetail.shareLink ?: ""
                    bindArticle(it.articleDetail)
                    addBackPressCallback()
                }

                is ArticleDetailState.Loading -> {
                    showErrorState(true, getString(StringIds.sporty_news__page_not_found))
                }

                is ArticleDetailState.Empty -> {
                    showErrorState(true, getString(StringIds.sporty_news__page_not_found))
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The loading overlay follows its own flow, independent of which detail state is shown.
        collectJob = talleVikViewModel.loading.onEach {
            if (it) {
                binding.detailLoadingView.root.visible()
            } else {
                binding.detailLoadingView.root.gone()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

    }

    /**
     * Splits milliseconds into clock parts, for example 3725000 gives 3725 s, which formats as
     * 1:02:05, and 95000 gives 95 s, which formats as 01:35.
     */
    private fun formatTime(timeMs: Long): String {
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        // Hours are not wrapped, so 90000 s gives 25 hours.
        val hours = totalSeconds / 3600

        return if (hours > 0) {
            // Format as H:MM:SS
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            // Format as MM:SS
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Back pops this fragment off the navigation stack, while close finishes the whole activity;
     * the title depends on pageViewModel.isEnabled().
     */
    private fun setupViews() {
        binding.toolbar.apply {
            backButton.setOnClickListener {
                this@TalleVikVideoDetailFragment.findNavController().popBackStack()
            }
            backButton.visibility = View.VISIBLE
            closeButton.setOnClickListener {
                requireActivity().finish()
            }
            closeButton.visibility = View.VISIBLE
            titleText.text = getString(
                if (pageViewModel.isEnabled()) {
                    StringIds.toolbar_title_switched
                } else {
                    StringIds.toolbar_title_default
                }
            )
            titleText.visibility = View.VISIBLE
            headerView.visibility = View.VISIBLE
        }
        binding.rvRecommendArticles.adapter = recommendAdapter
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun bindArticle(articleDetailItem: ArticleDetailItem) {
        binding.subtitle.text = articleDetailItem.headline
        // The title line combines the byline with the publish time formatted by NewsTagFormatter.
        binding.title.text = resources.getString(
            StringIds.byline_and_publish_time,
            articleDetailItem.byLine,
            NewsTagFormatter.formatDate(articleDetailItem.publishTime),
        )
        // LinkMovementMethod lets the clickable spans in the tag list respond to taps.
        binding.emptyText.movementMethod = LinkMovementMethod.getInstance()
        binding.emptyText.text = NewsTagFormatter.buildTagList(
            requireContext(),
            articleDetailItem.tags ?: emptyList(),
            findNavController(),
            ArticleType.VIDEO.value,
        )
        val content = articleDetailItem.body
        // With a null or empty body, the web view and bottom spacer are hidden and no HTML is
        // loaded.
        if (content.isNullOrEmpty()) {
            binding.webviewArticle.gone()
            binding.bottomSpacer.gone()
        } else {
            val webView = binding.webviewArticle
            webView.visible()
            val webSettings: WebSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.mediaPlaybackRequiresUserGesture = false;
            webSettings.domStorageEnabled = true
            // The body is inserted into the template from LocalDetailWrapper by String.format.
            val html: String = LocalDetailWrapper.detailHtmlFormat().format(content)
            // Loading with a fixed base URL gives the page that origin, so relative references in
            // the body resolve against it instead of a blank page.
            webView.loadDataWithBaseURL("https://twitter.com", html, "text/html", "UTF-8", null);
            binding.bottomSpacer.visible()
        }
        // This runs after the body branch, so a non-empty related list hides the bottom spacer
        // even when the body showed it.
        bindRelatedArticles(articleDetailItem.related)

        binding.icon.setOnClickListener {
            ShareHelper().share(requireContext(), shareLink)
        }

        binding.playerView.apply {
            setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
            // The buffering spinner is tinted only if the layout contains it; otherwise the step
            // is skipped.
            findViewById<ProgressBar>(ViewIds.exo_buffering)?.let { bar ->
                bar.setIndeterminateTintList(
                    ColorStateList.valueOf(
                        bar.getColorRes(ColorIds.buffering_indicator)
                    )
                )
            }
            // These lookups must run before setupPlayer, which sets the fullscreen icon image;
            // each non-null assertion throws if the player layout lacks the view.
            fullScreenIcon = findViewById<ImageView>(ViewIds.exo_fullscreen_icon)!! // fullscreen toggle
            volumeIcon = findViewById<ImageView>(ViewIds.exo_volume_icon)!! // volume toggle
            currentTimeTextView = findViewById<TextView>(ViewIds.current_time)!!
            totalDurationTextView = findViewById<TextView>(ViewIds.total_duration)!!
            // The controller does not pop up by itself and hides one second after being shown.
            setControllerAutoShow(false)
            setControllerShowTimeoutMs(1000)
        }
        // Building the player here means every DataExist state replaces the previous player
        // through releasePlayer.
        setupPlayer()

        val videoData = articleDetailItem.video
        // Takes the first source whose type is "h264" and whose width is 640; if there is no video
        // or no match, url is null and loadVideo shows the unavailable message.
        val url = videoData?.sources?.firstOrNull() { it.type == "h264" && it.width == 640L }?.url
        loadVideo(url)
    }


    /**
     * The callback is tied to viewLifecycleOwner, so it is removed with the view; while
     * fullscreen, back first leaves fullscreen instead of navigating.
     */
    private fun addBackPressCallback() {
        // Handle back press (exit fullscreen or navigate back)
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isFullscreen) {
                        toggleFullscreen()
                    } else {
                        this@TalleVikVideoDetailFragment.findNavController().popBackStack()
                    }
                }
            })
    }

    private fun setupPlayer() {
        // A repeated article state binds again; the player of the previous bind is released first.
        releasePlayer()
        // Initialize player with analytics listener
        exoPlayer = ExoPlayer.Builder(requireContext()).build().apply {

            // The media is prepared but waits for the user to press play.
            playWhenReady = false
            addListener(playerListener)
            addAnalyticsListener(analyticsListener)
        }

        // Set initial height to 16:9 ratio
        playerHeight = (DensityUtils.getScreenWidth() * 9 / 16f).toInt()
        val params = binding.playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = playerHeight
        binding.playerView.layoutParams = params

        binding.playerView.apply {

            findViewById<View>(ViewIds.exo_fullscreen_button)!!.setOnClickListener {
                toggleFullscreen()
            }

            findViewById<View>(ViewIds.exo_volume_button)!!.setOnClickListener {
                toggleMute()
            }

            // The pause button only acts while the player is actually playing.
            findViewById<View>(ViewIds.exo_pause_button)!!.setOnClickListener {
                if (exoPlayer.isPlaying) {
                    exoPlayer.playWhenReady = false
                }
            }
            // Flips playWhenReady, then hides the controller if playing, or pins it visible with
            // no timeout and no hide-on-touch while paused.
            findViewById<View>(ViewIds.exo_play_pause_button)!!.setOnClickListener {
                exoPlayer.playWhenReady = !exoPlayer.playWhenReady
                if (exoPlayer.isPlaying) {
                    this.hideController()
                } else {
                    setControllerHideOnTouch(false)
                    setControllerShowTimeoutMs(0)
                    this.showController()
                }
            }

            player = exoPlayer
            // The video is scaled to fill the view's height.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        }

        fullScreenIcon.setImageResource(DimensionRes.ic_fullscreen_enter) // Initial enter-fullscreen icon
    }

    private val playerListener = object : Player.Listener {
        // The controller is disabled while buffering, and the screen is kept on in every state
        // except idle and ended.
        override fun onPlaybackStateChanged(state: Int) {
            // Toggle controls visibility based on playback state
            val isLoading = state == Player.STATE_BUFFERING
            binding.playerView.setUseController(!isLoading)
            val keepScreenOn = state != Player.STATE_IDLE && state != Player.STATE_ENDED
            binding.playerView.keepScreenOn = keepScreenOn
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // The error overlay appears alongside the player; playback is not retried.
            showErrorMessage(StringIds.video_playback_error)
            timber.log.Timber.tag("SB_SPORTY_TV").e(error, "onPlayerError")
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                timber.log.Timber.tag("SB_SPORTY_TV").d("onEvents: $events")
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            timber.log.Timber.tag("SB_SPORTY_TV").d("onPlayerStateChanged: $playbackState")
            when (playbackState) {
                Player.STATE_BUFFERING -> Unit
                // On ready with play requested, tap-to-hide and the one-second auto-hide are
                // restored after the pinned state set by the play/pause button, and the time loop
                // starts.
                Player.STATE_READY -> {
                    if (playWhenReady) {
                        binding.playerView.setControllerHideOnTouch(true)
                        binding.playerView.setControllerShowTimeoutMs(1000)
                    }
                    startTimeUpdates()
                }

                // When playback ends, the video rewinds to the start and pauses with the
                // controller shown, so the play button restarts it.
                Player.STATE_ENDED -> {
                    exoPlayer.seekTo(0) // Reset video to beginning
                    exoPlayer.pause() // Pause playback
                    binding.playerView.showController() // Show controller for replay
                }
            }
        }
    }

    /**
     * A null message is allowed and is shown as empty text when the panel is visible.
     */
    private fun showErrorState(visible: Boolean, errorMessage: String?) {
        if (visible) {
            binding.infoPanel.root.visible()
            binding.infoPanel.errorText.text = errorMessage
        } else {
            binding.infoPanel.root.gone()
        }
    }

    private fun showErrorMessage(message: Int) {
        binding.videoErrorView.apply {
            root.visibility = View.VISIBLE
            errorText.text = getString(message)
        }
    }


    private fun loadVideo(url: String?) {
        // With a URL the media item is set and prepared; with a null URL the unavailable message
        // is shown and the player stays empty.
        url?.let {
            val mediaItem = MediaItem.fromUri(it)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()

        } ?: showErrorMessage(StringIds.video_unavailable)
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleFullscreen() {
        if (isFullscreen) {
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_VISIBLE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Restore the 16:9 height when leaving fullscreen
            binding.playerView.setMatchWidthWithHeight(playerHeight)
            // The error overlay is resized with the player, so it always covers the same area.
            binding.videoErrorView.root.setMatchWidthWithHeight(playerHeight)
            fullScreenIcon.setImageResource(DimensionRes.ic_fullscreen_enter) // Show enter-fullscreen icon
        } else {
            // Enable fullscreen
            activity?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

            // Set player to match parent, filling screen
            binding.playerView.matchParent()
            binding.videoErrorView.root.matchParent()
            fullScreenIcon.setImageResource(DimensionRes.ic_fullscreen_exit) // Show exit-fullscreen icon
        }
        isFullscreen = !isFullscreen
        pageViewModel.setSwitch(isFullscreen)
    }

    /**
     * Muting stores the current volume and sets it to 0f; unmuting writes the stored value back,
     * and the flag flips at the end.
     */
    private fun toggleMute() {
        if (isMuted) {
            // Save the current volume before muting
            savedVolume = exoPlayer.volume
            exoPlayer.volume = 0f

            volumeIcon.setImageResource(DimensionRes.ic_volume_muted)  // Change icon to mute
        } else {
            // Restore the original volume when unmuting
            exoPlayer.volume = savedVolume

            volumeIcon.setImageResource(DimensionRes.ic_volume_on)  // Change icon to unmute
        }
        isMuted = !isMuted
    }

    private fun startTimeUpdates() {
        // The loop is not started unless the fragment is at least STARTED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        // Runs in the view lifecycle scope, refreshing position and duration every second until
        // the view is destroyed or the job is cancelled.
        timeUpdateJob = viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                val currentTime = exoPlayer.currentPosition
                val totalTime = exoPlayer.duration
                // Update time views
                currentTimeTextView.text = formatTime(currentTime)
                totalDurationTextView.text = formatTime(totalTime)
                delay(1000L)
            }
        }
    }

    lateinit var pendingArticleId: String

    /**
     * A type equal to the ARTICLE value opens article detail, and any other type, null included,
     * opens video detail; the bundle carries the article id and type.
     */
    private val recommendClickListener = object : ResultListener {
        override fun onResult(articleId: String, type: String?) {
            val actionRes =
                if (type == ArticleType.ARTICLE.value) ViewIds.action_to_article_detail else ViewIds.action_to_video_detail
            this@TalleVikVideoDetailFragment.findNavController().navigate(
                actionRes, bundleOf(
                    "articleId" to articleId,
                    "type" to type,
                )
            )
        }

        // Despite the name, this receives a tag id and navigates to that tag's news list.
        override fun onError(tagId: String) {
            this@TalleVikVideoDetailFragment.findNavController().navigate(
                ViewIds.action_to_tag_news, bundleOf(
                    "tagId" to tagId,
                )
            )
        }
    }

    // Bind related items: header entries, one item per related article, then a footer
    private fun bindRelatedArticles(list: List<RelatedItem>?) {
        // A null or empty list only hides the recycler view and leaves its previous items in
        // place.
        if (list.isNullOrEmpty()) {
            binding.rvRecommendArticles.gone()
        } else {
            // Clearing first keeps repeated binds from appending duplicate rows.
            recommendAdapter.clear()
            // Rows are ordered as spacer, placeholder, one row per related article, then a loading
            // row, all inside a single Section.
            val items = com.xwray.groupie.Section()
            items.add(SpacerItem())
            items.add(PlaceholderItem())
            for (related in list) {
                items.add(RelatedArticleItem(related, this@TalleVikVideoDetailFragment, recommendClickListener))
            }
            items.add(LoadingItem())
            recommendAdapter.add(items)
            binding.rvRecommendArticles.visible()
            // The list replaces the bottom spacer as the page's bottom content.
            binding.bottomSpacer.gone()
        }
    }

    private fun releasePlayer() {
        // exoPlayer is only built inside bindArticle, so this check covers a view torn down before
        // any article data arrived, and the first bind.
        if (::exoPlayer.isInitialized) {
            // Listeners are removed before release so that the fragment's callbacks are not
            // reached from the discarded player.
            exoPlayer.removeListener(playerListener)
            exoPlayer.removeAnalyticsListener(analyticsListener)
            exoPlayer.release()
        }
    }

    /**
     * A nested, not inner, class that holds no reference to the fragment; it only logs dropped
     * frames, seek-increment changes and video format changes.
     */
    class PlayerAnalyticsListener : AnalyticsListener {

        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long
        ) {
            timber.log.Timber.tag("SB_SPORTY_TV").d("onDroppedVideoFrames, droppedFrames:$droppedFrames, elapsedMs:$elapsedMs")
        }

        override fun onSeekForwardIncrementChanged(
            eventTime: AnalyticsListener.EventTime, seekForwardIncrementMs: Long
        ) {
            super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs)
            timber.log.Timber.tag("SB_SPORTY_TV").d("onSeekForwardIncrementChanged, eventTime:$eventTime, seekForwardIncrementMs:$seekForwardIncrementMs")
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            timber.log.Timber.tag("SB_SPORTY_TV").d("onVideoInputFormatChanged, format:$format, decoderReuseEvaluation:$decoderReuseEvaluation")

        }
    }
}
