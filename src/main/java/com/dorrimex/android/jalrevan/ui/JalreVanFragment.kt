/*
 * Hosts a live TV screen that requires a signed-in account, then plays one HLS stream above a
 * date-tabbed program schedule. After login, initContent binds views, subscribes to the view
 * models, builds the ExoPlayer and asks for the config. A successful config builds the date tabs
 * and starts the stream. Selecting a tab loads that day's program list, and showPrograms renders
 * it and arms a refresh timer for the program on air. Full-screen, mute and favorite state are
 * held in fields shared by the click handlers, the player listeners and the LiveData observers.
 */
package com.dorrimex.android.jalrevan.ui

import com.elnetia.android.auth.AccountHelper
import android.accounts.Account
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.tabs.TabLayout
import com.dorrimex.android.common.util.Result
import com.dorrimex.android.jalrevan.data.Program
import com.dorrimex.android.jalrevan.data.JalreVanDataStoreData
import com.dorrimex.android.jalrevan.data.TvConfig
import com.dorrimex.android.jalrevan.viewmodel.MyProgramListViewModel
import com.dorrimex.android.jalrevan.viewmodel.ProgramPageViewModel
import com.elnetia.android.auth.LoginResultListener
import com.elnetia.android.service.ReportHelperService
import com.elnetia.extensions.getColorRes
import com.elnetia.extensions.matchParent
import com.elnetia.extensions.setMatchWidthWithHeight
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentTvBinding
import ui.binding2.ItemDateTabBinding
import app.viewmodel.program.ProgramSwitchViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupieViewHolder
import ui.schedule.ExpandableProgramItem
import ui.schedule.ProgramItem
import logging.Logger
import app.program.state.EventSelection
import app.net.retry.RetryLoadErrorPolicy
import app.injection.ShareHelper
import com.dorrimex.android.sportyfm.R
import timer.CountDownTimer2
import app.ui.util.DensityUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Also acts as the LoginResultListener that demandAccount reports back to, so content setup runs
 * either right away or after a successful login.
 */
@AndroidEntryPoint
class JalreVanFragment : Hilt_JalreVanFragment<FragmentTvBinding>(FragmentTvBinding::inflate), LoginResultListener {

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var playerView: StyledPlayerView
    private lateinit var videoErrorView: View
    private lateinit var fullScreenIcon: ImageView
    private lateinit var liveCastingIcon: ImageView
    private lateinit var liveLabel: TextView
    private lateinit var volumeIcon: ImageView
    private lateinit var fullScreenLoading: View
    private lateinit var programListLoading: View
    private lateinit var tabLayout: TabLayout
    /**
     * End of the current live program in epoch millis; 0 keeps the live label hidden because the
     * current time is always past it.
     */
    private var liveEndTime: Long = 0
    /**
     * Dates from the last successful config; the first entry is treated as today when deciding
     * which program is on air.
     */
    private var dates: List<String>? = null
    /**
     * Volume saved when muting and restored when unmuting; the first toggle always mutes, so this
     * is written before it is read.
     */
    private var savedVolume: Float = 0F

    @Inject
    lateinit var accountHelper: AccountHelper
    @Inject
    lateinit var reportHelperService: ReportHelperService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is bound or loaded until an account exists; otherwise onLoginResult decides
        // later.
        if (accountHelper.isLogin()) {
            initContent()
        } else {
            accountHelper.demandAccount(requireActivity(), this)
        }
    }

    override fun onPause() {
        super.onPause()
        // The player is created only in initContent, so before login there is nothing to pause.
        if (::exoPlayer.isInitialized) {
            exoPlayer.playWhenReady = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (::exoPlayer.isInitialized) {
            exoPlayer.playWhenReady = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped before the player is released so no refresh fires against a
        // released player.
        stopRefreshTimer()
        releasePlayer()
    }

    override fun onLoginResult(account: Account?, success: Boolean) {
        // Only the presence of an account is checked, not the success flag; a null account closes
        // the whole activity.
        if (account != null) initContent() else requireActivity().finish()
    }

    /**
     * Order matters: views must be bound before the observers and player touch the lateinit views.
     * The player must exist before getConfig, because a successful config calls startStream on
     * exoPlayer.
     */
    private fun initContent() {
        bindViews()
        observeProgramPage()
        observeProgramActions()
        setupPlayer()
        registerBackHandler()
        programPageViewModel.getConfig(getTimeZoneOffset())
    }

    /**
     * The delay counts down to when the schedule should change. With two or more programs it is
     * the time until the second one starts: if it starts 10 minutes from now, the delay is 600000.
     * With one program it is that program's full duration. With none it is 0.
     */
    private fun startRefreshTimer(programs: List<Program>) {
        val delay: Long = if (programs.size >= 2) {
            programs[1].startTime - System.currentTimeMillis()
        } else if (programs.size == 1) {
            programs[0].duration
        } else {
            0L
        }
        // A non-positive delay, such as a next program that has already started, arms no timer.
        if (delay <= 0L) return
        // Cancels any earlier timer so only one runs at a time.
        refreshTimer?.cancel()
        refreshTimer = RefreshTimer(delay, this).also { it.start() }
        Logger.tag("tag_timer").debug("refreshTimer is starting")
    }

    private fun releasePlayer() {
        if (::exoPlayer.isInitialized) {
            // The listeners are detached before release so no callback reaches views after
            // onDestroyView.
            exoPlayer.removeListener(playerListener)
            exoPlayer.removeAnalyticsListener(analyticsListener)
            exoPlayer.release()
        }
    }

    private fun setDateTabsVisible(visible: Boolean) {
        tabLayout.isVisible = visible
        binding.dateTabBottomDivider.isVisible = visible
    }

    private fun stopRefreshTimer() {
        Logger.tag("tag_timer").debug("refreshTimer is cancelled")
        refreshTimer?.cancel()
    }

    /**
     * Builds a tab whose custom view shows a weekday and a short date. The raw yyyy-MM-dd string
     * is stored as the tag, which the selection, refresh and today handlers pass back as the date
     * argument of getProgramList.
     */
    private fun createDateTab(tabLayout: TabLayout, dateStr: String, isFirstTab: Boolean): TabLayout.Tab {
        val binding = ItemDateTabBinding.inflate(LayoutInflater.from(requireContext()))
        val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dayFormat = SimpleDateFormat("EEE", Locale.getDefault())
        val dateFormat = SimpleDateFormat("d MMM", Locale.getDefault())
        // SimpleDateFormat.parse throws ParseException on text it cannot parse. If it returns null
        // instead, both labels keep their layout defaults.
        originalFormat.parse(dateStr)?.let { date ->
            binding.dayText.text = if (isFirstTab) getText(R.string.today) else dayFormat.format(date)
            binding.dateText.text = dateFormat.format(date)
        }
        return tabLayout.newTab().apply { customView = binding.root; tag = dateStr }
    }

    /**
     * Sends the device's current UTC offset with every config and list request, so the server can
     * interpret dates in local time.
     */
    private fun getTimeZoneOffset(): String =
        SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(Date())

    private fun hideErrorView() {
        binding.videoErrorView.root.isVisible = false
    }

    /**
     * Shows the tab strip, registers the selection handler and rebuilds the tabs from the given
     * dates.
     */
    private fun setupDateTabs(availableDates: List<String>) {
        setDateTabsVisible(true)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Each selection recolors the tab, cancels the refresh timer, clears the list and
            // requests programs for that tab's date.
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabStyle(tab, true)
                stopRefreshTimer()
                programAdapter.clear()
                programPageViewModel.getProgramList(getTimeZoneOffset(), tab.tag as String)
            }
            // Reselecting does nothing, which is why onTodayClick reloads directly when the first
            // tab is already selected.
            override fun onTabUnselected(tab: TabLayout.Tab) = updateTabStyle(tab, false)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Existing tabs are removed first so a repeated config does not duplicate dates.
        tabLayout.removeAllTabs()
        availableDates.forEachIndexed { index, date ->
            tabLayout.addTab(createDateTab(tabLayout, date, index == 0))
        }
        // Selecting the first tab fires onTabSelected, which loads today's programs; an empty date
        // list leaves no tab selected and loads nothing.
        if (availableDates.isNotEmpty()) tabLayout.selectTab(tabLayout.getTabAt(0))
    }

    /**
     * Handles the results of subscribe and unsubscribe requests made through programListener. Each
     * result shows a toast, and an EventSelected result also pushes a favorite-state payload to
     * the list items.
     */
    private fun observeProgramActions() {
        myProgramListViewModel.programEventsLiveData.observe(viewLifecycleOwner) {
            when (val selection = it.selection) {
                is EventSelection.ClearSelection -> showToast(getString(R.string.notification_add))
                is EventSelection.EventSelected -> {
                    showToast(getString(R.string.notification_error))
                    notifyFavoriteChanged(false, selection.getEventId())
                }
                else -> { showToast(getString(R.string.notification_error)) }
            }
        }
        myProgramListViewModel.eventEventsLiveData.observe(viewLifecycleOwner) {
            when (val selection = it.selection) {
                is EventSelection.NoSelection -> showToast(getString(R.string.notification_remove))
                is EventSelection.EventSelected -> {
                    showToast(getString(R.string.notification_error))
                    notifyFavoriteChanged(true, selection.getEventId())
                }
                else -> { showToast(getString(R.string.notification_error)) }
            }
        }
    }

    /**
     * Settings are requested before the observers attach. All three observers are bound to the
     * view lifecycle, so they stop when the view is destroyed.
     */
    private fun observeProgramPage() {
        programPageViewModel.run {
            loadSettings()
            programListStateLiveData.observe(viewLifecycleOwner, programsObserver)
            configStateLiveData.observe(viewLifecycleOwner, tvConfigObserver)
            notificationStateLiveData.observe(viewLifecycleOwner, notificationObserver)
        }
    }

    private fun setupSwipeRefresh(swipeRefresh: SwipeRefreshLayout) {
        swipeRefresh.run {
            setProgressBackgroundColorSchemeResource(R.color.refresh_background)
            setColorSchemeResources(R.color.accent_secondary)
            setOnRefreshListener { onRefresh(swipeRefresh) }
        }
    }

    /**
     * A full config reload is needed when no tabs exist yet or when the first tab no longer
     * matches today's date.
     */
    private fun shouldRefreshConfig(): Boolean =
        tabLayout.tabCount == 0 || isTodayTabStale()

    private fun onRefresh(swipeRefresh: SwipeRefreshLayout) {
        // The built-in spinner is dismissed at once; the list and fullscreen loading views show
        // the request progress instead.
        swipeRefresh.isRefreshing = false
        // Otherwise only the selected tab's date is refetched, keeping the current tabs and the
        // stream.
        if (shouldRefreshConfig())
            programPageViewModel.getConfig(getTimeZoneOffset())
        else {
            val index = tabLayout.selectedTabPosition
            programPageViewModel.getProgramList(getTimeZoneOffset(), tabLayout.getTabAt(index)?.tag as String)
        }
    }

    /**
     * True when the tabs were built on an earlier day, e.g. built on the 5th and refreshed after
     * midnight on the 6th, so today's tab must be rebuilt.
     */
    private fun isTodayTabStale(): Boolean {
        // With no first tab or no String tag, the tabs are not treated as stale.
        val firstTabDate = tabLayout.getTabAt(0)?.tag as? String ?: return false
        return firstTabDate != SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    /**
     * Bound to the view lifecycle so the callback goes away with the view; it is always enabled
     * and so takes over back presses.
     */
    private fun registerBackHandler() {
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back first leaves full screen, and only from the normal layout does it close
                    // the activity.
                    if (fullScreen) {
                        toggleFullScreen()
                    } else {
                        requireActivity().finish()
                    }
                }
            })
    }

    /**
     * Builds the player once per view. It uses adaptive track selection, which needs a sustained
     * 10 s of good bandwidth to raise quality and keeps 25 s of buffer after a discard, using 70%
     * of the measured bandwidth.
     */
    private fun setupPlayer() {
        val bandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
        val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(10000, 5000, 25000, 0.7f)

        // Initialize DefaultTrackSelector
        val trackSelector = DefaultTrackSelector(requireContext(), adaptiveTrackSelectionFactory)

        // Disables the renderer at index 2 and limits audio to two channels.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setRendererDisabled(2, true)
            .setMaxAudioChannelCount(2).build()

        // Minimum and maximum buffer are both 50 s. Playback starts after 2.5 s buffered, or 5 s
        // after a rebuffer.
        val loadControl =
            DefaultLoadControl.Builder().setBufferDurationsMs(50000, 50000, 2500, 5000)
                .build()
        exoPlayer = ExoPlayer.Builder(requireContext())
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setBandwidthMeter(bandwidthMeter)
            .build().apply {
                addListener(playerListener)
                addAnalyticsListener(analyticsListener)
            }
        // Height for a 16:9 box at full screen width, e.g. a 1080 px width gives 1080 * 9 / 16 =
        // 607.5, truncated to 607. It is kept so exiting full screen can restore it.
        playerHeight = (DensityUtils.getScreenWidth() * 9 / 16f).toInt() // 16:9
        playerView.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = playerHeight
        }.also { playerView.layoutParams = it }

        // These controls must exist in the player layout; the not-null assertion throws if an id
        // is missing.
        playerView.findViewById<View>(R.id.exo_fullscreen)!!.setOnClickListener { onFullScreenClick(it) }
        playerView.findViewById<View>(R.id.exo_volume)!!.setOnClickListener { onVolumeClick(it) }
        playerView.findViewById<View>(R.id.exo_play_pause)!!.setOnClickListener { onPlayPauseClick(it) }

        playerView.player = exoPlayer
        // Fixed-height resize keeps the video at playerHeight and scales the width to match.
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
        fullScreenIcon.setImageResource(R.drawable.ic_fullscreen_enter)
    }

    private fun onFullScreenClick(view: View) {
        toggleFullScreen()
    }

    /**
     * Every branch reads fullScreen before it is flipped at the end, so it describes the state
     * being left.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun toggleFullScreen() {
        if (fullScreen) {
            // exit full screen
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            playerView.setMatchWidthWithHeight(playerHeight)
            videoErrorView.setMatchWidthWithHeight(playerHeight)
            fullScreenIcon.setImageResource(R.drawable.ic_fullscreen_enter)
        } else {
            activity?.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            playerView.matchParent()
            videoErrorView.matchParent()
            fullScreenIcon.setImageResource(R.drawable.ic_fullscreen_exit)
        }
        // The live icon shows only when returning to the normal layout. The live label also needs
        // the current time to be before liveEndTime.
        liveCastingIcon.isVisible = !fullScreen
        liveLabel.isVisible = !fullScreen && System.currentTimeMillis() < liveEndTime
        fullScreen = !fullScreen
        // Publishes the new state to the activity-scoped view model so other screens of the same
        // activity can react.
        playbackViewModel.setSwitch(fullScreen)
    }

    private fun onVolumeClick(view: View) = toggleMute()
    /**
     * Muting stores the current volume and sets it to 0; unmuting restores it. With 0.8 stored,
     * unmute returns to 0.8 rather than 1.
     */
    private fun toggleMute() {
        if (soundOn) {
            soundOn = !soundOn
            savedVolume = exoPlayer.volume
            exoPlayer.volume = 0f
            volumeIcon.setImageResource(R.drawable.ic_volume_off)
        } else {
            soundOn = !soundOn
            exoPlayer.volume = savedVolume
            volumeIcon.setImageResource(R.drawable.ic_volume_on)
        }
    }
    /**
     * The button acts on the live isPlaying state, so a paused or buffering player is asked to
     * play and a playing one to pause.
     */
    private fun onPlayPauseClick(view: View) {
        exoPlayer.playWhenReady = !exoPlayer.isPlaying
    }

    private fun showError(messageRes: Int) = with(binding.videoErrorView) {
        root.isVisible = true
        errorMessage.text = getString(messageRes)
    }

    /**
     * Sends one payload to every item in the adapter; the id tells which program the result refers
     * to.
     */
    private fun notifyFavoriteChanged(result: Boolean, id: String) {
        val bundle = Bundle()
        bundle.putBoolean("result", result)
        bundle.putString("id", id)
        programAdapter.notifyItemRangeChanged(0, programAdapter.itemCount, bundle)
    }

    /**
     * A null URL shows the unavailable message and leaves the player untouched.
     */
    private fun startStream(url: String?) {
        url?.let { streamUrl ->
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            // Chunkless preparation lets HLS prepare from the playlist without loading media
            // chunks first. Load errors go through RetryLoadErrorPolicy.
            val mediaSource = HlsMediaSource.Factory(dataSourceFactory)
                .setAllowChunklessPreparation(true)
                .setLoadErrorHandlingPolicy(RetryLoadErrorPolicy())
                .createMediaSource(MediaItem.fromUri(streamUrl))
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
            // Marks when streaming began, so onPlayerError can report the watch time in seconds.
            startTime = System.currentTimeMillis()
        } ?: showError(R.string.stream_unavailable)
    }

    /**
     * Turns the filtered list into expandable groups and marks at most one program as live.
     */
    private fun showPrograms(programs: List<Program>) {
        programAdapter.clear()
        val originalFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val data = mutableListOf<ExpandableGroup>()

        programs.forEachIndexed { index, program ->
            val currentDates = dates
            // only the first program of today's list is the one on air now
            val isLive = currentDates != null &&
                originalFormat.format(Date(program.startTime)) == currentDates.first() && index == 0
            // Only the live program updates the now-playing header, sets liveEndTime and arms the
            // refresh timer, and only when the list is for the first config date.
            if (isLive) {
                showNowPlaying(program.title.orEmpty())
                // liveEndTime follows the program's own isLive flag, so a schedule entry that is
                // not flagged live leaves the live label hidden.
                if (program.isLive) {
                    liveEndTime = program.startTime + program.duration
                }
                startRefreshTimer(programs)
            }
            // Each program becomes a header item with one detail child. Only the first group
            // starts expanded.
            data.add(ExpandableGroup(
                ExpandableProgramItem(program, isLive, programListener), index == 0).apply {
                add(ProgramItem(program, isLive)) }
            )
        }
        // update swaps in the new groups after the clear above; the list is then scrolled back to
        // the top.
        programAdapter.update(data)
        binding.recyclerView.scrollToPosition(0)
    }

    private fun showNowPlaying(title: String) = binding.run {
        onNow.visibility = View.VISIBLE
        castingProgram.apply { isVisible = true; text = title }
    }

    /**
     * Recolors both labels of the tab's custom view; a tab without a custom view is skipped.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val colorRes = if (isSelected) R.color.tab_selected else R.color.accent_secondary
        val color = ResourcesCompat.getColor(resources, colorRes, null)
        tab.customView?.let { ItemDateTabBinding.bind(it) }?.run {
            dayText.setTextColor(color)
            dateText.setTextColor(color)
        }
    }

    private fun onHelpClick(view: View) {
        context?.let { ShareHelper().share(it, "") }
    }

    /**
     * Does nothing until tabs exist.
     */
    internal fun onTodayClick(view: View) {
        if (tabLayout.tabCount == 0) return

        // Moving to the first tab reloads through onTabSelected, while an already selected first
        // tab is reloaded directly because reselection does nothing.
        if (tabLayout.selectedTabPosition > 0) {
            tabLayout.selectTab(tabLayout.getTabAt(0))
        } else {
            programPageViewModel.getProgramList(getTimeZoneOffset(), tabLayout.getTabAt(0)?.tag as String)
        }
    }

    private fun onMyProgramsClick(view: View) {
        findNavController().navigate(R.id.myProgramListFragment)
    }

    fun onPermissionRationale(message: String) {
    }

    /**
     * The notification setting follows the permission outcome, saving false when denied and true
     * when granted.
     */
    override fun onPermissionDenied() {
        myProgramListViewModel.updateNotificationEnable(false)
    }

    override fun onPermissionGranted() {
        myProgramListViewModel.updateNotificationEnable(true)
    }

    /**
     * Copies binding views into the lateinit fields used by the player and tab code, and wires the
     * click handlers.
     */
    private fun bindViews() = binding.run {
        fullScreenLoading = fullscreenLoading.root
        programListLoading = listLoadingView.root
        this@JalreVanFragment.videoErrorView = videoErrorView.root
        this@JalreVanFragment.playerView = playerView
        tabLayout = dateTabLayout

        setupSwipeRefresh(swipeToRefresh)
        helpButton.setOnClickListener { it -> onHelpClick(it) }
        todayButton.setOnClickListener { it -> onTodayClick(it) }
        // Item animations are off, so clear and update redraw the list without animating.
        recyclerView.itemAnimator = null
        recyclerView.adapter = programAdapter
        with(programAdapter) {
            // The observer is handed the list and its error view, so data changes in the adapter
            // can reach the empty-state view.
            registerAdapterDataObserver(ListEmptyObserver(recyclerView, listErrorView.root))
        }

        val player = this@JalreVanFragment.playerView
        // The buffering spinner shows whenever the player buffers, tinted with the accent color.
        player.setShowBuffering(StyledPlayerView.SHOW_BUFFERING_ALWAYS)
        player.findViewById<ProgressBar>(R.id.exo_buffering)?.let {
            it.indeterminateTintList = ColorStateList.valueOf(it.getColorRes(R.color.accent_secondary))
        }
        // Icons inside the player's controller layout; the not-null assertions require these ids
        // in that layout.
        fullScreenIcon = player.findViewById<ImageView>(R.id.exo_fullscreen_icon)!!
        volumeIcon = player.findViewById<ImageView>(R.id.exo_volume_icon)!!
        liveCastingIcon = player.findViewById<ImageView>(R.id.live_casting)!!
        liveLabel = player.findViewById<TextView>(R.id.live_label)!!
        myProgramsButton.setOnClickListener { it -> onMyProgramsClick(it) }
    }

    /**
     * watchTime is seconds since startStream, with a fractional part.
     */
    private fun logStreamingError(errorCode: String, watchTime: Double) {
        reportHelperService.logEvent("streaming_error", bundleOf("error_code" to errorCode,
            "watchTime" to watchTime))
    }

    private fun logResolution(resolution: String) {
        reportHelperService.logEvent("sporty_tv_resolution", bundleOf("resolution" to resolution))
    }

    /**
     * The adapter is built on first use and reused, so the same instance backs the RecyclerView,
     * the clear and update calls, and the payload notifications.
     */
    private val programAdapter: GroupAdapter<GroupieViewHolder> by lazy { GroupAdapter<GroupieViewHolder>() }
    private val programPageViewModel by viewModels<ProgramPageViewModel>()
    /**
     * Scoped to the activity, so the full-screen switch is shared beyond this fragment.
     */
    private val playbackViewModel by activityViewModels<ProgramSwitchViewModel>()
    private val myProgramListViewModel by viewModels<MyProgramListViewModel>()
    private var soundOn: Boolean = true
    private var fullScreen = false
    private var playerHeight = 0
    private var notificationEnabled = false
    private var autoPlayEnabled = false
    private var refreshTimer: CountDownTimer2? = null
    private var startTime = 0L

    /**
     * Logs play-state changes, adjusts the view to the playback state and handles playback errors.
     */
    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
            if (events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                Logger.tag("SB_SPORTY_TV").debug("onEvents: $events")
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The controller is hidden while buffering and returns in every other state.
            playerView.useController = playbackState != Player.STATE_BUFFERING
            // The screen stays on while buffering or ready, and may turn off when idle or ended.
            playerView.keepScreenOn = playbackState !in listOf(Player.STATE_IDLE, Player.STATE_ENDED)
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            Logger.tag("SB_SPORTY_TV").error(error, "onPlayerError: ${error.errorCode}")
            // Falling behind the live window is recovered by seeking to the default live position
            // and preparing again, with no error shown.
            if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
                exoPlayer.seekToDefaultPosition()
                exoPlayer.prepare()
                hideErrorView()
            } else {
                showError(R.string.playback_error)
            }
            // runCatching keeps a failure in reporting from escaping the error callback. Example:
            // an error 90500 ms after startStream reports a watch time of 90.5.
            runCatching {
                val watchTime = (System.currentTimeMillis() - startTime) / 1000.0
                logStreamingError(error.errorCodeName, watchTime)
            }
        }
    }
        /**
         * Logging only, except that each change of video format reports its resolution.
         */
        private val analyticsListener = object : AnalyticsListener {
            override fun onDroppedVideoFrames(
                eventTime: AnalyticsListener.EventTime,
                droppedFrames: Int,
                elapsedMs: Long
            ) {
                Logger.tag("SB_SPORTY_TV").debug("onDroppedVideoFrames, droppedFrames:$droppedFrames, elapsedMs:$elapsedMs")
            }
            override fun onSeekForwardIncrementChanged(
                eventTime: AnalyticsListener.EventTime,
                seekForwardIncrementMs: Long
            ) {
                super.onSeekForwardIncrementChanged(eventTime, seekForwardIncrementMs)
                Logger.tag("SB_SPORTY_TV").debug("onSeekForwardIncrementChanged, eventTime:$eventTime, seekForwardIncrementMs:$seekForwardIncrementMs")
            }

            override fun onVideoInputFormatChanged(
                eventTime: AnalyticsListener.EventTime,
                format: Format,
                decoderReuseEvaluation: DecoderReuseEvaluation?
            ) {
                Logger.tag("SB_SPORTY_TV").debug("onVideoInputFormatChanged, format:$format, decoderReuseEvaluation:$decoderReuseEvaluation")
                // Formatted as width*height, e.g. 1280*720.
                val resolution = "${format.width}*${format.height}"
                logResolution(resolution)
            }
        }

        /**
         * Forwards favorite toggles to the view model; their results come back through
         * observeProgramActions. Adding to notifications does nothing.
         */
        private val programListener = object : ExpandableProgramItem.ItemActionListener {
            override fun onAddToNotification(view: View) = Unit

            override fun onFavoriteAdded(id: String, position: Int) {
                myProgramListViewModel.subscribeProgram(id)
            }

            override fun onFavoriteRemoved(id: String, position: Int) {
                myProgramListViewModel.unsubscribeEvent(id)
            }
        }

        /**
         * The list loading view is shown only while loading. A failure renders an empty list,
         * which clears the adapter.
         */
        private val programsObserver = Observer<Result<List<Program>>> {
            programListLoading.isVisible = it is Result.Loading
            when (it) {
                is Result.Loading -> Unit
                is Result.Failure -> showPrograms(emptyList())
                is Result.Success -> {
                    // Example with now at 12:00: a show from 11:30 to 12:30 is kept, one from
                    // 10:00 to 11:00 is dropped, and one starting at 13:00 is kept.
                    val now = System.currentTimeMillis()
                    // keep only programs that are on air or still to come
                    showPrograms(it.data.filter { program ->
                        !(program.startTime <= now && (
                            program.startTime >= now || program.startTime + program.duration <= now
                        ))
                    })
                }
            }
        }

        /**
         * The fullscreen loading view is shown only while the config loads. A failure shows the
         * playback error and hides the date tabs.
         */
        private val tvConfigObserver = Observer<Result<TvConfig>> {
            fullScreenLoading.isVisible = it is Result.Loading
            when (it) {
                is Result.Loading -> Unit
                is Result.Failure -> {
                    showError(R.string.playback_error)
                    setDateTabsVisible(false)
                }
                is Result.Success -> {
                    val data = it.data
                    // dates is set before the tabs are built, so showPrograms can compare against
                    // the first date once the first tab's list arrives.
                    data.dates?.let { configDates ->
                        dates = configDates
                        setupDateTabs(configDates)
                    }
                    // A blank URL shows the unavailable message and does not try to play.
                    if (data.streamUrl.isNullOrBlank()) {
                        showError(R.string.stream_unavailable)
                    } else {
                        startStream(data.streamUrl)
                    }
                }
            }
        }

        private val autoPlayObserver = Observer<Result<JalreVanDataStoreData<Boolean>>> { res ->
            if (res is Result.Success) {
                autoPlayEnabled = res.data.isTrue
            }
        }

        /**
         * Keeps the last saved notification setting; loading and failure results leave the
         * previous value.
         */
        private val notificationObserver = Observer<Result<JalreVanDataStoreData<Boolean>>> { res ->
            if (res is Result.Success) {
                notificationEnabled = res.data.isTrue
            }
        }

    }
