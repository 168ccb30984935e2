/*
 * Shows one chat room: a RecyclerView joins a header loading row with the message list, and an
 * activity-scoped ChatViewModel drives the views through LiveData observers and flows. A refresh
 * goes through fetchChatMessages, which uses loadingState as a busy flag and stops polling and the
 * socket. When loadingState turns false while the fragment is visible, pollOrStop resumes one
 * transport: 5-second polling when there is no user id, otherwise a socket. A long press opens a
 * bottom sheet with copy and retract for your own messages, or mention and copy for others. Hiding
 * the fragment ends the session, and showing it again fetches messages anew.
 */
package com.dorrimex.android.chat

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import chatbinding.ChatRoomBinding
import chatbinding.DialogChatOptionsBinding
import chatcore.ChatAction
import chatcore.ChatMessageAdapter
import chatcore.Colors
import chatcore.CountryFilter
import chatcore.DrawableRes
import chatcore.HeaderAdapter
import chatcore.Integers
import chatcore.Strings
import chatcore.ViewEvent
import chatsupport.ImageLoader
import chatsupport.SocketClient
import chatsupport.SocketListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrimex.android.chat.data.CalculateTotalBonus
import com.dorrimex.android.chat.data.ChatMessage
import com.dorrimex.android.chat.data.LiveShareBetData
import commonui.DrawableTinter
import commonui.OddsFormatter
import flowutils.FlowObserver
import kotlinx.coroutines.flow.onEach
import logging.ChatLogger
import paging.PagingScrollListener
import io.reactivex.disposables.CompositeDisposable
import uiutils.BitmapUtils
import uiutils.Dimens
import uiutils.ViewUtils
import viewext.hide
import viewext.show

class ChatRoomFragment : Fragment() {
    /**
     * Cleared both when the chat is hidden and in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Obtained with requireActivity() as owner, so it outlives this fragment's view and is shared
     * with any other caller using the same activity.
     */
    lateinit var viewModel: ChatViewModel
    lateinit var binding: ChatRoomBinding
    /**
     * Read from resources in onViewCreated; the searchText observer compares the input length
     * against maxInputLength and prints minInputLength in the counter text.
     */
    private var minInputLength = 0
    private var maxInputLength = 0

    /**
     * Created in setupViews; a long press before that would touch an uninitialized lateinit and
     * throw.
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var dialogBinding: DialogChatOptionsBinding
    /**
     * Set in setupViews to the share-bet preview's root view; the liveShareBet observer and
     * hideBookingPreview toggle it.
     */
    private lateinit var bookingCodePreview: View

    /**
     * The connected socket client, or null when none is open; startSocket only builds one while
     * this is null, and stopSocket resets it.
     */
    private var pollingTask: SocketClient? = null

    private val chatAdapter = ChatMessageAdapter()

    /**
     * Listed first in the ConcatAdapter, so its rows sit above the messages.
     */
    private val headerAdapter = HeaderAdapter()

    /**
     * Rebuilds both bottom-sheet actions on each long press, because what they do depends on whose
     * message was pressed.
     */
    private val itemActionListener = object : ChatItemTouchListener.ItemActionListener {
        override fun onItemClick(view: View?, position: Int) {

        }

        override fun onItemLongClick(view: View?, position: Int) {
            binding.apply {
                // Rejects -1 (no position) and positions beyond the current list before any
                // indexing.
                if (position != -1 && position < chatAdapter.itemCount) {
                    // Own message: copy plus retract, with retract in its own colour; otherwise
                    // mention plus copy.
                    if (viewModel.isOwnMessage(chatAdapter.currentList[position])) {
                        dialogBinding.primaryAction.text = getString(Strings.copy)
                        // Listeners capture the position at the time of the press. Copy indexes
                        // currentList when tapped; retract keeps that message's number.
                        dialogBinding.primaryAction.setOnClickListener(CopyClickListener(position))
                        dialogBinding.secondaryAction.text = getString(Strings.retract)
                        dialogBinding.secondaryAction.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                Colors.retractText,
                                null
                            )
                        )
                        dialogBinding.secondaryAction.setOnClickListener(RetractClickListener(position))
                    } else {
                        dialogBinding.primaryAction.text = getString(Strings.mention)
                        dialogBinding.primaryAction.setOnClickListener(MentionClickListener(position))
                        dialogBinding.secondaryAction.text = getString(Strings.copy)
                        dialogBinding.secondaryAction.setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                Colors.copyText,
                                null
                            )
                        )
                        dialogBinding.secondaryAction.setOnClickListener(CopyClickListener(position))
                    }
                    // The sheet is reused; each press only swaps the texts, colours and listeners.
                    bottomSheetDialog.show()
                }
            }
        }
    }

    private val inputFocusListener = InputFocusChangeListener()
    /**
     * Wait before each polling request, used only by schedulePolling.
     */
    private val pollingDelayMillis = 5_000L
    /**
     * Built on first use by MainHandlerFactory, so it posts to the main thread.
     */
    private val mainHandler by lazy(MainHandlerFactory())

    /**
     * Kept as one instance so removeCallbacks can find and cancel a pending run.
     */
    private val pollingRunnable = Runnable { viewModel.pollMessages() }

    /**
     * Clearing the tag disables the share image's click handler, which acts only while the tag is
     * set; then the model state and messages are reset.
     */
    private fun resetChatState() {
        binding.shareBetPreview.shareImage.tag = null
        viewModel.resetState()
        viewModel.clearMessages()
    }

    /**
     * If loadingState is already true, a fetch is in progress and the call is dropped. Polling and
     * the socket stop first. The loadingState observer restarts one of them through pollOrStop
     * once loading ends.
     */
    private fun fetchChatMessages(isPolling: Boolean) {
        if (viewModel.loadingState().value == true) return
        viewModel.loadingState().value = true
        stopPollingAndSocket()
        viewModel.fetchMessages(isPolling)
    }

    private fun loadOldMessages() {
        // Skips while hidden or while an older page is already loading, so scrolling cannot stack
        // requests.
        if (isVisible && viewModel.isLoadingOlder.value != true) {
            ChatLogger.tag("SPORTY_CHAT")
                .debug("getOldChatList(), currentFirstMessageNo: ${viewModel.currentFirstMessageNo()}")
            viewModel.loadOlder()
        }
    }

    /**
     * Reverses the liveShareBet observer: hides the preview, overlay and divider, and puts back
     * the 12dp top padding that observer removed.
     */
    private fun hideBookingPreview() {
        bookingCodePreview.visibility = View.GONE
        binding.overlayBottom.visibility = View.GONE
        binding.topDivider.visibility = View.GONE
        binding.inputPanel.setPadding(0, Dimens.dp(12f), 0, 0)
    }

    private fun observeViewModel() {
        viewModel.actions.observe(viewLifecycleOwner, FunctionObserver { action ->
            when (action) {
                ViewEvent.HIDE_INPUT_KEYBOARD -> {
                    ViewUtils.hideKeyboard(binding.mainLayout)
                    binding.input.clearFocus()
                    binding.mainLayout.requestFocus()
                }

                // A polling tick leads to a full fetch with isPolling false, which goes through
                // the same busy flag.
                ViewEvent.POLLING_NEW_MSG -> fetchChatMessages(false)
                ViewEvent.HIDE_OVERLAY -> hideBookingPreview()
                else -> Unit
            }
        })

        // Each new list is filtered by country before it reaches the adapter; see submitMessages.
        viewModel.messages().observe(viewLifecycleOwner, FunctionObserver { messages ->
            submitMessages(messages!!)
            if (viewModel.isScrollToBottom()) {
                // Runs after 500 ms; itemCount is read when the block runs, so it targets the last
                // item at that moment.
                binding.chatList.postDelayed({
                    binding.chatList.layoutManager?.scrollToPosition(chatAdapter.itemCount - 1)
                }, 500)
            }
        })

        viewModel.countryFilter.observe(viewLifecycleOwner, FunctionObserver { filter ->
            applyCountryFilter(filter!!)
        })

        viewModel.searchText().observe(viewLifecycleOwner, FunctionObserver { text ->
            if (binding.input.text.toString() != text) {
                binding.input.setText(text)
            }

            val len = binding.input.length()
            // E.g. with maxInputLength 10, typing the 10th character shows the counter; deleting
            // back to 9 sets it INVISIBLE, which keeps its layout space.
            if (len >= maxInputLength) {
                binding.charCount.text =
                    resources.getString(Strings.charCountFormat, len, minInputLength)
                viewModel.charCountVisibility().value = View.VISIBLE
            } else {
                viewModel.charCountVisibility().value = View.INVISIBLE
            }
        })

        viewModel.loadingState().observe(viewLifecycleOwner, FunctionObserver {
            // Only a visible fragment resumes polling or the socket, so a hidden chat stays idle
            // after a fetch ends.
            if (!it && isVisible) {
                viewModel.loadingVisibility.value = View.GONE
                pollOrStop()
            }
        })

        // The header loading row follows whether older messages are loading.
        viewModel.isLoadingOlder.observe(viewLifecycleOwner, FunctionObserver { isLoading ->
            updateHeader(isLoading!!)
        })

        viewModel.countryCode().observe(viewLifecycleOwner, FunctionObserver { country ->
            if (viewModel.countryFilter.value == CountryFilter.MyCountry) {
                ImageLoader.load(binding.countryFilterIcon, country!!)
            }
            ImageLoader.load(binding.myCountryTab.icon, country!!)
        })

        viewModel.liveShareBet.observe(
            viewLifecycleOwner,
            FunctionObserver { share ->
                share?.let {
                    // The padding is cleared while a share preview shows; hideBookingPreview
                    // restores 12dp.
                    binding.inputPanel.setPadding(0, 0, 0, 0)
                    loadShareImage(it.uri)
                    showShareBet(it)
                }
            })
    }

    /**
     * Needs viewModel from onCreateView. It also creates the dialog and bookingCodePreview that
     * later observers and long presses rely on.
     */
    private fun setupViews() {
        binding.apply {
            input.onFocusChangeListener = inputFocusListener
            input.setOnKeyListener(object : View.OnKeyListener{
                override fun onKey(
                    v: View,
                    keyCode: Int,
                    event: KeyEvent
                ): Boolean {
                    // Back while the input has focus hides the input and consumes the key, so the
                    // back press goes no further.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        viewModel.hideInput()
                        return true
                    }
                    return false
                }

            })

            // The header starts empty, so no loading row shows until isLoadingOlder reports true.
            updateHeader(false)
            chatList.adapter = ConcatAdapter(headerAdapter, chatAdapter)

            // stackFromEnd keeps a short list pinned to the bottom, next to the input.
            val layoutManager = LinearLayoutManager(activity).apply { stackFromEnd = true }
            chatList.layoutManager = layoutManager
            chatList.addOnItemTouchListener(
                ChatItemTouchListener(activity, chatList, itemActionListener)
            )

            myCountryTab.title.setText(Strings.myCountry)

            // The activity-scoped model may already hold a filter from an earlier view, so the
            // tabs are synced to it right away.
            viewModel.countryFilter.value?.let {
                applyCountryFilter(it)
            }

            chatList.addOnScrollListener(
                LoadMoreScrollListener(layoutManager)
            )

            scrollToBottomButton.setOnClickListener(ScrollToBottomClickListener())

            bottomSheetDialog = BottomSheetDialog(requireContext())
            dialogBinding = DialogChatOptionsBinding.inflate(LayoutInflater.from(getContext()))
            bottomSheetDialog.setContentView(dialogBinding.root)
            // Stops the sheet from dimming the chat behind it.
            bottomSheetDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            clearButton.setImageDrawable(
                DrawableTinter.tint(
                    requireContext(),
                    DrawableRes.clearIcon,
                    Color.WHITE
                )
            )

            input.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Every edit, typed or set in code, is pushed into searchText.
                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        viewModel.searchText().value = s.toString()
                    }
                }

            })

            bookingCodePreview = shareBetPreview.root

            shareBetPreview.closeButton.setOnClickListener(CloseClickListener())

            // Item-level actions from the adapter go straight to the model.
            chatAdapter.setOnActionListener { event: ChatAction -> viewModel.onChatAction(event) }
        }
    }

    /**
     * Hidden tears the session down; shown shows the spinner and fetches again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) onChatHidden() else showLoading()
    }

    /**
     * Stops transports, clears the session, then closes the sheet and resets overlay, scroll
     * button and input, so a later show starts from a clean view.
     */
    private fun onChatHidden() {
        disposables.clear()
        stopPollingAndSocket()
        viewModel.clearSession()
        bottomSheetDialog.dismiss()
        viewModel.overlayVisibility.value = View.GONE
        viewModel.scrollButtonVisibility().value = View.GONE
        viewModel.hideInput()
        viewModel.release()
    }

    private fun showLoading() {
        binding.errorView.hide()
        viewModel.loadingVisibility.value = View.VISIBLE
        // Passes isPolling true, unlike the POLLING_NEW_MSG path; the spinner is hidden again by
        // the loadingState observer.
        fetchChatMessages(true)
    }

    private fun scrollToBottom() {
        binding.chatList.layoutManager?.let {
            val lastPosition = chatAdapter.itemCount - 1
            // An empty adapter gives -1, and the scroll is skipped.
            if (lastPosition > -1) {
                it.scrollToPosition(lastPosition)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showShareBet(data: LiveShareBetData?) {
        data?.let {
            binding.overlayBottom.visibility = View.VISIBLE
            binding.topDivider.visibility = View.VISIBLE
            bookingCodePreview.visibility = View.VISIBLE

            binding.shareBetPreview.apply {
                // Shows the total odds from CalculateTotalBonus, formatted by OddsFormatter,
                // followed by a fixed suffix string.
                oddsText.text =
                    getString(
                        Strings.oddsFormat,
                        OddsFormatter.format(CalculateTotalBonus.getTotalOdds(it.totalOdds))
                    ) + getString(
                        Strings.oddsSuffix
                    )
                bonusText.text =
                    getString(Strings.bonusFormat, "${CalculateTotalBonus.getTotalBonus(it)}%")
                // The tag is set only by a successful loadShareImage and cleared by
                // resetChatState, so clicks before an image loads do nothing.
                shareImage.setOnClickListener { v ->
                    if (v.tag != null) {
                        viewModel.onShareImageClick()
                    }
                }

                // Settled bets hide the booking code and result line; open ones show the share
                // code.
                if (it.isAllSettled) {
                    resultBookingCode.visibility = View.GONE
                    shareResult.visibility = View.GONE
                } else {
                    resultBookingCode.visibility = View.VISIBLE
                    shareResult.visibility = View.VISIBLE
                    resultBookingCode.text = it.shareCode
                    resultBookingCode.setTextColor(resources.getColor(Colors.shareCode))
                    shareResult.text = getString(Strings.shareResult)
                }

                // Shown only when totalOdds is non-null and non-empty.
                oddsBonusContainer.visibility = if (false == it.totalOdds.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    @Synchronized
    private fun pollOrStop() {
        // No user id means polling; with a user id, the socket replaces polling. Either way the
        // other transport is stopped first, so at most one runs.
        if (viewModel.userId().isEmpty()) {
            stopSocket()
            //polling
            schedulePolling()
        } else {
            //websocket
            cancelPolling()
            startSocket()
        }
    }

    @Synchronized
    private fun startSocket() {
        // Does nothing while a client exists, so repeated calls never open a second connection.
        if (pollingTask == null) {
            val socket = SocketClient(
                object : SocketListener {
                    override fun onError(e: Exception?) {
                        ChatLogger.tag("SPORTY_CHAT").warn(e)
                        viewModel.onSocketError(null)
                    }

                    // Connection details are supplied through the listener as callbacks on the
                    // model.
                    override fun url() = viewModel.socketUrl()

                    override fun path() = viewModel.socketPath()

                    override fun token() = viewModel.socketToken()

                    override fun onChatMessage(chatMessage: ChatMessage) {
                        ChatLogger.tag("SPORTY_CHAT").debug("onChatMessage from socket: $chatMessage")
                        // Each socket message is appended to the model as a one-item list.
                        viewModel.appendMessages(listOf(chatMessage), false)
                    }

                    override fun getDeviceId() = viewModel.deviceId()

                    override fun getUserId() = viewModel.userId()

                },
                viewModel.socketOptions()
            )
            // The client is stored only after connect() returns.
            socket.connect()
            pollingTask = socket
        }
    }

    @Synchronized
    private fun schedulePolling() {
        // Removing first leaves at most one run queued. Each call queues a single run; the next
        // one is queued only when pollOrStop runs again.
        mainHandler.removeCallbacks(pollingRunnable)
        mainHandler.postDelayed(pollingRunnable, pollingDelayMillis)
    }

    private fun cancelPolling() {
        mainHandler.removeCallbacks(pollingRunnable)
    }

    private fun stopPollingAndSocket() {
        cancelPolling()
        stopSocket()
    }

    @Synchronized
    private fun stopSocket() {
        pollingTask?.disconnect()
        // Resetting to null lets a later startSocket build a fresh client.
        pollingTask = null
    }

    /**
     * A null uri is ignored. The bitmap is loaded at targetWidth and cropped from the top to at
     * most a square. E.g. targetWidth 1080 on a 1080x2400 bitmap gives 1080x1080, and on 1080x600
     * gives 1080x600. Any exception, including a crop larger than the bitmap, is logged and leaves
     * the image unchanged.
     */
    private fun loadShareImage(uri: Uri?) {
        if (uri == null) return
        try {
            val targetWidth = BitmapUtils.width(requireContext())
            val bitmap = BitmapUtils.load(requireContext(), uri, targetWidth, true)
            bitmap?.let {
                binding.shareBetPreview.shareImage.apply {
                    // Storing the uri string in the tag is what enables the click handler in
                    // showShareBet.
                    tag = uri.toString()
                    visibility = View.VISIBLE
                    setImageBitmap(
                        Bitmap.createBitmap(
                            it,
                            0,
                            0,
                            targetWidth,
                            minOf(it.height, targetWidth)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            ChatLogger.tag("SB_PREMATCH_PAGE").error(e, "Failed to get ShareImage")
        }
    }

    private fun submitMessages(messages: List<ChatMessage>) {
        var chatData = messages
        // Under MyCountry, only messages whose sender country equals countryCode, ignoring case,
        // are kept.
        if (!chatData.isNullOrEmpty() && viewModel.countryFilter.value == CountryFilter.MyCountry) {
            chatData = chatData.filter { it.userInfo.country.equals(viewModel.countryCode().value, true) }
        }

        chatAdapter.submitList(chatData)
        // The error view appears whenever the shown list is empty, including when the filter
        // removes every message.
        binding.errorView.visibility = if (chatData.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Switches the tab indicators and filter icon, then resubmits the current messages under the
     * new filter and scrolls to the bottom after 250 ms.
     */
    private fun applyCountryFilter(filter: CountryFilter) {
        binding.apply {
            when (filter) {
                CountryFilter.MyCountry -> {
                    allCountriesTab.indicator.visibility = View.GONE
                    myCountryTab.indicator.visibility = View.VISIBLE
                    ImageLoader.load(countryFilterIcon, viewModel.countryCode().value ?: "")
                }

                else -> {
                    allCountriesTab.indicator.visibility = View.VISIBLE
                    myCountryTab.indicator.visibility = View.GONE
                    countryFilterIcon.setImageResource(DrawableRes.allCountriesIcon)
                }
            }
        }
        viewModel.messages().value?.let { items ->
            submitMessages(items)
            mainHandler.postDelayed({
                scrollToBottom()
            }, 250)
        }
    }

    /**
     * Called with the isLoadingOlder value, so the row shows while an older page loads.
     */
    private fun updateHeader(hasMore: Boolean) {
        // a single placeholder item makes the header adapter show its loading row
        if (hasMore) {
            headerAdapter.submitList(listOf(0))
        } else {
            headerAdapter.submitList(listOf())
        }
    }

    /**
     * For the host to call with touch events; rawX and rawY are screen coordinates, matching the
     * overlay's global visible rect, and a touch outside the overlay closes it.
     */
    fun onTouchOutside(event: MotionEvent) {
        if (viewModel.overlayVisibility.value == View.VISIBLE) {
            val rect = Rect()
            binding.overlay.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                viewModel.overlayVisibility.value = View.GONE
            }
        }
    }

    /**
     * The first fetch starts here, after onViewCreated has registered the observers that react to
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showLoading()
    }

    /**
     * Inflates the binding and gets the model. Visibility flows are tied to the view lifecycle,
     * and each button gets a listener built by the model.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ChatRoomBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[ChatViewModel::class.java]

        FlowObserver.observe(
            viewModel.loadingVisibility.onEach { state -> binding.loadingView.visibility = state },
            viewLifecycleOwner.lifecycle
        )

        FlowObserver.observe(
            viewModel.overlayVisibility.onEach { state -> binding.overlay.visibility = state },
            viewLifecycleOwner.lifecycle
        )

        FlowObserver.observe(
            viewModel.charCountVisibility().onEach { state -> binding.charCount.visibility = state },
            viewLifecycleOwner.lifecycle
        )

        FlowObserver.observe(
            viewModel.scrollButtonVisibility().onEach { state -> binding.scrollToBottomButton.visibility = state },
            viewLifecycleOwner.lifecycle
        )

        binding.sendButton.setOnClickListener(viewModel.onSendClick())
        binding.countryFilterIcon.setOnClickListener(viewModel.onCountryIconClick())
        binding.clearButton.setOnClickListener(viewModel.onClearClick())
        binding.filterButton.setOnClickListener(viewModel.onFilterClick())
        binding.avatar.setOnClickListener(viewModel.onAvatarClick())

        // Each tab's tag holds the filter it stands for; both tabs share listeners from
        // onCountryTabClick.
        binding.allCountriesTab.tab.tag = CountryFilter.AllCountries
        binding.allCountriesTab.tab.setOnClickListener(viewModel.onCountryTabClick())
        binding.myCountryTab.tab.tag = CountryFilter.MyCountry
        binding.myCountryTab.tab.setOnClickListener(viewModel.onCountryTabClick())
        return binding.root
    }

    /**
     * Stops polling and the socket when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        stopPollingAndSocket()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The limits are read before observeViewModel, so the first searchText update already
        // compares against them.
        minInputLength = resources.getInteger(Integers.inputLengthLimit)
        maxInputLength = resources.getInteger(Integers.inputLengthWarning)
        // setupViews goes first because the observers use bookingCodePreview and the dialog that
        // it creates.
        setupViews()
        observeViewModel()
    }

    inner class ScrollToBottomClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            scrollToBottom()
        }
    }

    /**
     * The list is read at click time, and the message's conversation text is copied as plain text.
     */
    inner class CopyClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            val clipboard =
                activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", chatAdapter.currentList[position].conversation)
            clipboard.setPrimaryClip(clip)
            bottomSheetDialog.dismiss()
        }
    }

    inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            resetChatState()
        }
    }

    inner class MentionClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // E.g. nickname Ada gives "@Ada: ", and the cursor is placed after it at index 6.
            val target = "@${chatAdapter.currentList[position].userInfo.nickname}: "
            binding.input.setText(target)
            binding.input.setSelection(target.length)
            bottomSheetDialog.dismiss()
        }
    }

    inner class RetractClickListener(private val position: Int) : View.OnClickListener {
        /**
         * The message number is captured when the listener is built at long press, so later list
         * changes do not change which message is retracted.
         */
        private val messageNo = chatAdapter.currentList[position].messageNo

        override fun onClick(v: View) {
            viewModel.retractMessage(messageNo)
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * Connects the paging scroll callbacks to the model's older-page loading and hasMore flag.
     */
    inner class LoadMoreScrollListener(layoutManager: LinearLayoutManager) : PagingScrollListener(layoutManager) {
        override fun loadMore() {
            loadOldMessages()
        }

        override fun isLoading(): Boolean {
            return viewModel.isLoadingOlder.value ?: false
        }

        override fun hasMore(): Boolean {
            return viewModel.hasMore.value ?: false
        }

        override fun onVisibilityChanged(isFirstVisible: Boolean) {
            // With the first item visible the scroll button hides; otherwise it shows only once
            // the main spinner is gone.
            if (isFirstVisible) {
                viewModel.scrollButtonVisibility().value = View.GONE
            } else {
                if (viewModel.loadingVisibility.value == View.GONE)
                    viewModel.scrollButtonVisibility().value = View.VISIBLE
            }
            viewModel.onScrollPosition(isFirstVisible)
        }
    }

    inner class InputFocusChangeListener : View.OnFocusChangeListener {
        /**
         * On gaining focus: with no user id, or an empty reply target, the input is hidden and the
         * model is told why. Otherwise the edit icon hides, the left padding shrinks to 8dp and
         * the keyboard opens. Losing focus brings back the icon and 32dp padding.
         */
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (viewModel.userId().isEmpty()) {
                    viewModel.hideInput()
                    viewModel.onFocusNoUser()
                } else if (viewModel.replyTarget().isEmpty()) {
                    viewModel.hideInput()
                    viewModel.onFocusNoMember()
                } else {
                    binding.imgEdit.hide()
                    v.setPadding(BitmapUtils.dpPadding(activity, 8), 0, 0, 0)
                    ViewUtils.showKeyboard(v)
                }
            } else {
                binding.imgEdit.show()
                v.setPadding(BitmapUtils.dpPadding(activity, 32), 0, 0, 0)
            }
        }
    }
}
