/*
 * Drives a chat room screen: it shows the message list, loads older pages when scrolled up,
 * filters by country, and opens a bottom sheet of copy, recall or mention actions on a long press.
 * Messages stay current either through a five-second delayed refresh when there is no user id or
 * through a socket when there is one. The view model is shared with the activity and holds the
 * data, while this fragment observes its LiveData and observable fields and pushes the results
 * into the adapters and views. setupViews in onViewCreated must run before any observer fires or
 * any long press, because the bottom sheet, its binding and the preview view are lateinit and are
 * created there. Fetching restarts in onActivityCreated and whenever the fragment is shown again,
 * and it stops when the fragment is hidden or destroyed.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import app.alleto.PaginationScrollListener
import app.chat.databinding.ChatRoomBinding
import app.chat.databinding.EmptyStateBinding
import app.util.DrawableTint
import app.ui.util.DensityUtils
import app.ui.util.KeyboardUtils
import app.ui.util.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import chat.ChatHelper
import chat.ChatSocketListener
import chat.ChatSocketManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrimex.android.chat.ChatRoomViewModel
import com.dorrimex.android.chat.data.CalculateTotalBonus
import com.dorrimex.android.chat.data.ChatMessage
import com.dorrimex.android.chat.data.LiveShareBetData
import java.util.ArrayList
import logging.Logger
import com.elnetia.android.gp.R

/**
 * 聊天室主页面Fragment
 *
 * 负责整个聊天室的界面展示与交互：
 * - 展示消息列表，滑动到顶部加载更早的消息
 * - 支持消息撤回、@提及、复制等操作
 * - 管理WebSocket连接与轮询拉取新消息
 * - 处理国家/地区过滤筛选逻辑
 * - 管理底部弹窗菜单（长按消息时弹出）
 * - 处理键盘交互（点击输入框弹出键盘等）
 * - 监听ViewModel的数据和UI事件变化，驱动界面更新
 */
class ChatRoomFragment : Fragment() {

    /**
     * ViewBinding：通过 databinding绑定布局文件，方便直接访问视图
     */
    lateinit var binding: ChatRoomBinding
    /**
     * ViewModel：处理业务逻辑和数据处理
     */
    lateinit var viewModel: ChatRoomViewModel
    // 输入框最大长度
    private var maxInputLength = 0
    // 输入框最小长度
    private var minInputLength = 0

    /**
     * 输入框焦点变化监听器：自定义内部类 FocusChangeListener
     */
    private val focusListener = FocusChangeListener()
    /**
     * 聊天消息列表适配器：ChatMessageAdapter，通过 submitList 更新列表
     */
    private val messageAdapter = ChatMessageAdapter()
    /**
     * 加载状态适配器：ShimmerAdapter，加载更早消息时在列表顶部显示加载动画
     */
    private val loadingAdapter = ShimmerAdapter()
    /**
     * Groups subscriptions so they can be dropped together; it is disposed both in stopPolling and
     * in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * 列表点击事件监听器
     */
    private val itemTouchListener = object : RecyclerItemTouchListener.OnItemClickListener {
        /**
         * 短按事件
         */
        override fun onItemClick(childView: View?, position: Int) {
        }

        /**
         * 长按事件
         */
        override fun onItemLongClick(childView: View?, position: Int) {
            binding
            // The touch position includes the loading row, so it is shifted into the message list.
            // A negative value means no message was under the touch. The upper bound keeps
            // currentList[position] inside the message list.
            val position = position - loadingAdapter.itemCount
            if (position >= 0 && position < messageAdapter.itemCount) {
                // Ownership decides the two rows of the sheet. Own messages get copy on the title
                // row and recall on the message row. Other people's messages get mention on the
                // title row and copy on the message row. Both branches set the text and listener
                // of both rows and the color of the message row, so nothing from an earlier press
                // is left behind.
                if (viewModel.isOwnMessage(messageAdapter.currentList[position])) {
                    // 自己的消息可复制和撤回
                    dialogBinding.titleText.text = getString(R.string.copy)
                    // Each long press creates new listeners bound to the adjusted position, and
                    // these replace the listeners from the previous press.
                    dialogBinding.titleText.setOnClickListener(CopyMessageListener(position))

                    dialogBinding.messageText.text = getString(R.string.recall)
                    dialogBinding.messageText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.recall,
                            null
                        )
                    )
                    dialogBinding.messageText.setOnClickListener(RecallMessageListener(position))
                } else {
                    // 别人的消息可以艾特和复制
                    dialogBinding.titleText.text = getString(R.string.mention)
                    dialogBinding.titleText.setOnClickListener(MentionListener(position))

                    dialogBinding.messageText.text = getString(R.string.copy)
                    dialogBinding.messageText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.mention,
                            null
                        )
                    )
                    dialogBinding.messageText.setOnClickListener(CopyMessageListener(position))
                }
                // The dialog and its binding are built once in setupViews and reused for every
                // long press.
                bottomSheetDialog.show()
            }
        }
    }
    /**
     * WebSocket 客户端：ChatSocketManager，用于实时获取新消息
     */
    private var socketClient: ChatSocketManager? = null
    /**
     * 刷新延迟时间：5秒
     */
    private val refreshDelayMillis = 5000L

    /**
     * 延迟执行聊天列表刷新动作
     */
    private val refreshRunnable: Runnable by lazy {
        // lazy creates a single Runnable instance, so removeCallbacks in cancelRefresh and
        // scheduleRefresh finds the same object that postDelayed queued.
        Runnable {
            // 刷新聊天列表
            viewModel.refreshMessages()
        }
    }

    /**
     * 延迟执行刷新动作时需要用到的对象，用于手动控制Runnable的执行和取消
     */
    private val mainHandler: Handler by lazy {
        // Bound to the main looper, so the queued refresh and the delayed scroll in
        // updateCountryFilter both run on the UI thread.
        Handler(Looper.getMainLooper())
    }

    /**
     * 聊天底部弹框
     */
    private lateinit var bottomSheetDialog: BottomSheetDialog
    /**
     * 聊天底部弹框布局对象
     */
    private lateinit var dialogBinding: EmptyStateBinding

    /**
     * 聊天底部分享布局覆盖区域弹框
     */
    private lateinit var bookingCodePreview: View

    /**
     * 拉取最新消息，正在拉取时忽略
     */
    private fun fetchMessages(isRefresh: Boolean = false) {
        // 如果正在拉取新消息则直接返回
        if (viewModel.pollingInProgress().value == true) return
        // The flag is set before the request, so a second call, such as a POLLING_NEW_MSG action
        // that arrives meanwhile, returns early. Once the flag turns false, the pollingInProgress
        // observer calls updatePolling.
        viewModel.pollingInProgress().setValue(true)
        // Any pending refresh and any open socket are stopped while the fetch runs, and the
        // pollingInProgress observer starts one of them again afterwards.
        stopSocketAndRefresh()
        // 拉取新消息
        viewModel.fetchNewMessages(isRefresh)
    }

    /**
     * 滑动到顶部加载历史聊天记录
     */
    private fun fetchOldChatList() {
        // Skipped while the fragment is not visible and while an older page is already loading, so
        // repeated scroll callbacks do not stack requests.
        if (!isVisible) return
        if (viewModel.loadingOldMessages().value == true) return
        Logger.tag("ACME_CHAT").debug("getOldChatList(), currentFirstMessageNo: ${viewModel.currentFirstMessageNo}")
        viewModel.loadOldMessages()
    }

    /**
     * 隐藏聊天底部分享布局覆盖区域弹框
     */
    private fun hideBookingCodePreview() {
        // Reverses showBookingCode: it hides the preview, the footer and the divider, and gives
        // the input bar back the 12 dp top padding that was removed when a share was shown.
        bookingCodePreview.setVisibility(View.GONE)
        binding.footerContainer.setVisibility(View.GONE)
        binding.divider.setVisibility(View.GONE)
        binding.inputBar.setPadding(0, DensityUtils.dpToPx(12f), 0, 0)
    }

    /**
     * 观察数据变化
     */
    private fun observeViewModel() {
        // uiAction carries one-shot commands from the view model, and any action not listed here
        // is ignored.
        viewModel.uiAction.observe(viewLifecycleOwner) { action ->
            when (action) {
                ChatUiAction.HIDE_INPUT_KEYBOARD -> {
                    KeyboardUtils.hideKeyboard(binding.headerContainer)
                    binding.messageInput.clearFocus()
                    // Focus moves to the header, so the input loses focus and FocusChangeListener
                    // restores the input icon and the 32 dp padding.
                    binding.headerContainer.requestFocus()
                }

                ChatUiAction.POLLING_NEW_MSG -> {
                    // 查询最新聊天列表消息，发现新消息会更新列表
                    fetchMessages()
                }

                ChatUiAction.HIDE_OVERLAY -> {
                    hideBookingCodePreview()
                }

                else -> {}
            }
        }

        // Each new list is filtered and submitted. When the view model asks for it, the list
        // scrolls to the last message 500 ms later, which gives the submitted list time to be
        // applied first.
        viewModel.messages().observe(viewLifecycleOwner) {
            // 提交消息列表
            submitMessages(it)
            if (viewModel.shouldScrollToBottom()) {
                // 列表滑动到底部
                binding.messageList.postDelayed({
                    val layoutManager = binding.messageList.layoutManager
                    layoutManager?.scrollToPosition(messageAdapter.itemCount - 1)
                }, 500L)
            }
        }

        viewModel.countryFilter.observe(viewLifecycleOwner) { filter ->
            updateCountryFilter(filter)
        }

        // The length is read from the EditText rather than from the emitted value. From
        // minInputLength upward, the counter shows that length against maxInputLength. Below it,
        // the counter is INVISIBLE, so it still keeps its space in the layout.
        viewModel.inputText().observe(viewLifecycleOwner) { charSequence ->
            val len = binding.messageInput.length()
            if (len >= minInputLength) {
                binding.subtitleText.text =
                    resources.getString(R.string.input_length, len, maxInputLength)
                viewModel.inputCounterVisibility().set(View.VISIBLE)
            } else {
                viewModel.inputCounterVisibility().set(View.INVISIBLE)
            }
        }

        // Runs when a fetch ends. Only while the fragment is resumed does it hide the loading
        // indicator and choose between refresh and socket through updatePolling, so a fetch that
        // ends while paused starts neither.
        viewModel.pollingInProgress().observe(viewLifecycleOwner) { isFetching ->
            if (!isFetching && isResumed) {
                viewModel.loadingVisibility.set(View.GONE)
                updatePolling()
            }
        }

        // Shows the shimmer row at the top of the list while an older page loads, and removes it
        // when the load ends.
        viewModel.loadingOldMessages().observe(
            viewLifecycleOwner
        ) { isLoading ->
            this@ChatRoomFragment.setLoadingVisible(
                isLoading
            )
        }

        // The typing indicator shows the flag only under the MyCountry filter, which matches
        // updateCountryFilter. The header overlay icon always follows the country code.
        viewModel.countryCode().observe(
            viewLifecycleOwner
        ) { countryCode ->
            if (viewModel.countryFilter.value == CountryFilter.MyCountry) {
                ChatHelper.loadCountryFlag(binding.typingIndicator, countryCode)
            }
            ChatHelper.loadCountryFlag(binding.headerOverlay.infoIcon, countryCode)
        }

        // Null values are ignored here; the preview is hidden through the HIDE_OVERLAY action
        // instead.
        viewModel.liveShareBet.observe(viewLifecycleOwner) { shareData ->
            if (shareData != null) {
                // 显示分享订单的文本或图片内容, 以及显示底部分享布局覆盖区域弹框
                binding.inputBar.setPadding(0, 0, 0, 0)
                // The image is loaded before the text fields are filled, so the odds and bonus
                // still show when the uri is null or decoding fails.
                loadShareImage(shareData.uri)
                showBookingCode(shareData)
            }
        }
    }

    /**
     * 初始化监听器
     */
    private fun setupViews() {
        // 监听用户点击输入框或点击输入框弹出文字键盘事件
        binding.messageInput.onFocusChangeListener = focusListener
        // KeyEvent.KEYCODE_BACK
        binding.messageInput.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == 4) {
                // 处理按下返回键关闭文字键盘事件
                viewModel.hideInput()
                // Returning true consumes the back key, so it does not also reach the activity.
                true
            } else {
                false
            }
        }
        // 隐藏列表顶部的加载动画
        this.setLoadingVisible(false)
        // The loading adapter comes first, so its single shimmer row sits above the messages and
        // shifts every list position by its itemCount. The long-press handler subtracts that
        // shift.
        val concatAdapter = ConcatAdapter(loadingAdapter, messageAdapter)
        binding.messageList.adapter = concatAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
        // input.
        linearLayoutManager.stackFromEnd = true
        binding.messageList.layoutManager = linearLayoutManager
        val touchListener =
            RecyclerItemTouchListener(
                activity,
                binding.messageList,
                this.itemTouchListener
            )
        // Only long presses on rows do anything; the short-press callback is empty.
        binding.messageList.addOnItemTouchListener(touchListener)
        binding.headerOverlay.titleText.setText(R.string.my_country)
        // If a filter is already set, its colors, flag and filtered list are applied now. The
        // countryFilter observer registered in observeViewModel applies it again.
        viewModel.countryFilter.value?.let { updateCountryFilter(it) }
        // 监听列表滑动到顶部,加载更多历史聊天记录
        // 滑动列表时自动调整滑动到底部按钮显示或隐藏
        binding.messageList.addOnScrollListener(PagingScrollListener(linearLayoutManager))
        // 点击滑动到底部按钮
        binding.scrollDownButton.setOnClickListener(ScrollDownListener())
        // The bottom sheet is built once here, and the long-press handler only rewrites its rows
        // before showing it.
        bottomSheetDialog = BottomSheetDialog(requireContext())
        val dialogView = LayoutInflater.from(this.context)
        dialogBinding = EmptyStateBinding.inflate(dialogView)
        bottomSheetDialog.setContentView(dialogBinding.root)
        // Clearing FLAG_DIM_BEHIND leaves the chat behind the sheet undimmed.
        bottomSheetDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        binding.attachButton.setImageDrawable(
            DrawableTint.tintResource(
                requireContext(),
                R.drawable.close,
                -1
            )
        )
        // bookingCodePreview is the root of the message-content include. showBookingCode and
        // hideBookingCodePreview switch it together with the footer and the divider.
        bookingCodePreview = binding.messageContent.root
        binding.messageContent.statusIcon.setOnClickListener(ClearShareListener())
        // 消息条目内的点击事件交给 ViewModel 处理
        messageAdapter.setItemClickListener { event ->
            viewModel.onMessageEvent(event)
        }
    }

    /**
     * 停止WebSocket连接和轮询机制
     */
    private fun stopPolling() {
        // Runs when the fragment is hidden. It ends live updates, tells the view model to stop and
        // that the chat is hidden, and resets the sheet, attach panel, scroll-down button and
        // input, so the screen starts clean when shown again.
        disposables.dispose()
        stopSocketAndRefresh()
        viewModel.stopMessageUpdates()
        bottomSheetDialog.dismiss()
        viewModel.attachPanelVisibility().set(View.GONE)
        viewModel.scrollDownVisibility().set(View.GONE)
        viewModel.hideInput()
        viewModel.onChatHidden()
    }

    /**
     * 滑动到底部
     */
    private fun scrollToBottom() {
        val layoutManager = binding.messageList.layoutManager
        if (layoutManager != null) {
            // With no messages this is -1, so nothing scrolls.
            val position = messageAdapter.itemCount - 1
            if (position > -1) {
                layoutManager.scrollToPosition(position)
            }
        }
    }

    /**
     * 展示聊天底部分享布局覆盖区域
     */
    private fun showBookingCode(bookMetaData: LiveShareBetData?) {
        // Makes the footer, divider and preview visible, then fills in the odds, bonus, share code
        // and image click from the share data. A null argument changes nothing.
        if (bookMetaData != null) {
            binding.footerContainer.setVisibility(View.VISIBLE)
            binding.divider.setVisibility(View.VISIBLE)
            // 显示聊天底部分享布局覆盖区域
            bookingCodePreview.setVisibility(View.VISIBLE)
            val draftMessageBinding = binding.messageContent
            // Total odds are formatted through odds_format and followed by odds_suffix. The bonus
            // gets a percent sign before it is formatted through bonus_format.
            draftMessageBinding.bodyText.text =
                getString(
                    R.string.odds_format,
                    CalculateTotalBonus.getTotalOdds((bookMetaData.totalOdds))
                ) +
                        getString(R.string.odds_suffix)
            draftMessageBinding.timeText.text =
                getString(
                    R.string.bonus_format,
                    "${CalculateTotalBonus.getTotalBonus(bookMetaData)}%"
                )
            // 点击分享图片
            draftMessageBinding.footerIcon.setOnClickListener { targetView ->
                onShareClick(targetView)
            }
            // A settled share hides the share code and share label. Otherwise the code is shown in
            // the share color next to the share label.
            if (bookMetaData.isAllSettled) {
                draftMessageBinding.authorText.visibility = View.GONE
                draftMessageBinding.footerText.visibility = View.GONE
            } else {
                draftMessageBinding.authorText.visibility = View.VISIBLE
                draftMessageBinding.footerText.visibility = View.VISIBLE
                draftMessageBinding.authorText.text = bookMetaData.shareCode
                draftMessageBinding.authorText.setTextColor(resources.getColor(R.color.share))
                draftMessageBinding.footerText.text = getString(R.string.share)
            }
            // The odds bubble is hidden when totalOdds is null or empty.
            draftMessageBinding.bubbleLayout.visibility =
                if (bookMetaData.totalOdds.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun onShareClick(view: View) {
        // loadShareImage sets the tag to the uri string only after an image decodes, and
        // clearShareState clears it, so a click opens the image only while one is loaded.
        if (view.tag != null) {
            viewModel.openShareImage()
        }
    }

    /**
     * 延迟 refreshDelayMillis 后刷新消息
     */
    @Synchronized
    private fun scheduleRefresh() {
        // Removing before posting keeps at most one refresh queued. Each call restarts the
        // five-second wait instead of stacking refreshes.
        val handler = this.mainHandler
        val refreshRunnable = this.refreshRunnable
        handler.removeCallbacks(refreshRunnable)
        val handler2 = this.mainHandler
        val refreshRunnable2 = this.refreshRunnable
        handler2.postDelayed(refreshRunnable2, refreshDelayMillis)
    }

    /**
     * 未登录时轮询拉取新消息，登录后改用WebSocket连接
     */
    @Synchronized
    private fun updatePolling() {
        // An empty user id selects polling: the socket is closed and a refresh is queued five
        // seconds out. Otherwise any queued refresh is cancelled and the socket is started. Each
        // call leaves only one of the two active.
        if (viewModel.userId().isEmpty()) {
            this.stopSocket()
            this.scheduleRefresh()
        } else {
            this.cancelRefresh()
            this.startSocket()
        }
    }

    /**
     * A socket is created and connected only when none exists, so repeated calls keep the current
     * connection. The listener asks the view model for the token, site, session, device and user
     * ids whenever the socket asks for them, and it passes each incoming message on as a one-item
     * list.
     */
    @Synchronized
    private fun startSocket() {
        if (socketClient == null) {
            val socketClient = ChatSocketManager(object : ChatSocketListener {
                /**
                 * Token 用户身份验证
                 */
                override fun getToken(): String? {
                    return viewModel.token()
                }

                override fun getSiteId(): String? {
                    return viewModel.siteId()
                }

                /**
                 * 接收到聊天消息回调
                 */
                override fun onChatMessage(chatMessage: ChatMessage) {
                    Logger.tag("ACME_CHAT").debug("onChatMessage from socket: $chatMessage")
                    viewModel.addMessages(listOf(chatMessage), false)
                }

                /**
                 * 连接异常回调
                 */
                override fun onError(ex: Exception) {
                    Logger.tag("ACME_CHAT").warn(ex)
                    // The error is logged, and the view model is told with null rather than with
                    // the exception.
                    viewModel.setSocketError(null)
                }

                override fun getSessionId(): String? {
                    return viewModel.sessionId()
                }

                /**
                 * WebSocket 连接时使用的设备标识符
                 */
                override fun getDeviceId(): String? {
                    return viewModel.deviceId()
                }

                /**
                 * WebSocket 连接时使用的用户ID
                 */
                override fun getUserId(): String? {
                    return viewModel.userId()
                }
            })
            // The field is assigned after connect, so stopSocket can later disconnect this
            // instance.
            socketClient.connect()
            this.socketClient = socketClient
        }
    }

    /**
     * 取消待执行的刷新动作
     */
    private fun cancelRefresh() {
        // Does nothing when no refresh is queued.
        val handler = this.mainHandler
        val refreshRunnable = this.refreshRunnable
        handler.removeCallbacks(refreshRunnable)
    }

    /**
     * 停止轮询机制和WebSocket连接
     */
    private fun stopSocketAndRefresh() {
        // Runs before every fetch and in onDestroy, so neither path leaves a refresh or a socket
        // running.
        this.cancelRefresh()
        this.stopSocket()
    }

    @Synchronized
    private fun stopSocket() {
        // Clearing the field after disconnect lets the next startSocket build a new connection.
        if (socketClient != null) {
            socketClient?.disconnect()
            socketClient = null
        }
    }

    /**
     * 加载分享订单图片
     */
    private fun loadShareImage(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Any exception while decoding or cropping is logged, and the image view keeps its
        // previous state.
        try {
            val reqWidth = ViewUtils.getScreenWidth(requireContext())
            val shareImage = ViewUtils.loadSampledBitmap(requireContext(), uri, reqWidth , true)
            if (shareImage != null) {
                val shareImageView = binding.messageContent.footerIcon
                // The uri string in the tag marks that an image is loaded; onShareClick checks it.
                shareImageView.tag = uri.toString()
                shareImageView.visibility = View.VISIBLE
                // The crop is at most a square as wide as the screen, taken from the top-left.
                // With width 1080, a 1600 px tall bitmap becomes 1080x1080 and a 600 px one
                // becomes 1080x600. If the bitmap is narrower than reqWidth, its own width is
                // used.
                val reqHeight = shareImage.height.coerceAtMost(reqWidth)
                val reqBitmap = Bitmap.createBitmap(
                    shareImage,
                    0,
                    0,
                    shareImage.width.coerceAtMost(reqWidth),
                    reqHeight
                )
                shareImageView.setImageBitmap(reqBitmap)
            }
        } catch (e: Exception) {

            Logger.tag("SB_PREMATCH_PAGE").error(e, "Failed to get ShareImage")
        }
    }

    /**
     * 提交消息列表
     */
    private fun submitMessages(sourceList: List<ChatMessage>) {
        // Filtering applies only to a non-empty list under MyCountry. Messages whose sender
        // country equals the current code, ignoring case, are kept in order. For example, with
        // code "aa", senders "AA", "bb" and "Aa" leave the first and third messages.
        val resultList = if (sourceList.isNotEmpty() &&
            viewModel.countryFilter.value == CountryFilter.MyCountry
        ) {
            val filteredList = ArrayList<ChatMessage>()
            for (item in sourceList) {
                val country = viewModel.countryCode().value
                if (item.userInfo.country.equals(country, ignoreCase = true)) {
                    filteredList.add(item)
                }
            }
            filteredList
        } else {
            sourceList
        }

        // The adapter receives the filtered list, so the positions used by the long-press
        // listeners refer to it and not to the view model's list. The empty view is then set to 0
        // (VISIBLE) or 8 (GONE), so it shows only when the filtered list is empty, for example
        // under MyCountry with no matching sender.
        messageAdapter.submitList(resultList)

        // 更新空页面,无数据时显示空页面
        viewModel.emptyViewVisibility().set(
            if (resultList.isEmpty()) 0
            else 8
        )
    }

    /**
     * 切换国家过滤状态，并按过滤条件重新提交消息列表
     */
    private fun updateCountryFilter(filter: CountryFilter) {
        // The two filter panels swap roles: the selected one gets filter_selected and hides its
        // close button, and the other gets filter_unselected and shows its close button. MyCountry
        // puts the user's flag in the typing indicator, using an empty code when none is known,
        // and any other filter shows the default flag.
        when (filter) {
            CountryFilter.MyCountry -> {
                binding.overlay.panel.setBackgroundResource(R.color.filter_selected)
                binding.overlay.closeButton.setVisibility(View.GONE)
                binding.headerOverlay.panel.setBackgroundResource(R.color.filter_unselected)
                binding.headerOverlay.closeButton.setVisibility(View.VISIBLE)
                ChatHelper.loadCountryFlag(binding.typingIndicator, viewModel.countryCode().value ?: "")
            }

            else -> {
                binding.overlay.panel.setBackgroundResource(R.color.filter_unselected)
                binding.overlay.closeButton.setVisibility(View.VISIBLE)
                binding.headerOverlay.panel.setBackgroundResource(R.color.filter_selected)
                binding.headerOverlay.closeButton.setVisibility(View.GONE)
                binding.typingIndicator.setImageResource(R.drawable.country_default)
            }
        }
        // The current messages are submitted again under the new filter, and the list scrolls to
        // the bottom 250 ms later.
        val messageList = viewModel.messages().value
        if (messageList != null) {
            submitMessages(messageList)
            mainHandler.postDelayed({ scrollToBottom() }, 250L)
        }
    }

    /**
     * A one-item list makes the loading adapter show one shimmer row, and an empty list removes
     * it.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            // 显示加载状态
            loadingAdapter.submitList(listOf(0))
        } else {
            // 切换为正常状态
            loadingAdapter.submitList(emptyList())
        }
    }

    /**
     * 清除分享状态
     */
    private fun clearShareState() {
        // The tag is cleared first so that onShareClick stops opening the image, and then the view
        // model drops the share data and the image.
        binding.messageContent.footerIcon.tag = null
        viewModel.clearLiveShareBet()
        viewModel.clearShareImage()
    }

    /**
     * 处理触摸事件：附件面板可见时点击其区域外则隐藏
     */
    fun handleTouchOutside(event: MotionEvent) {
        // Public, and takes raw screen coordinates, which match the global rect used here. It acts
        // only while the attach panel is visible, and it closes the panel for any touch outside
        // the attachment icon's on-screen bounds.
        if (viewModel.attachPanelVisibility().get() == View.VISIBLE) {
            val rect = Rect()
            binding.attachmentIcon.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                viewModel.attachPanelVisibility().set(View.GONE)
            }
        }
    }

    /**
     * 在onCreateView之后调用
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Starts the first fetch; onHiddenChanged starts it again each time the fragment is shown.
        startPolling()
    }

    /**
     * 创建Fragment的UI界面
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChatRoomBinding.inflate(inflater, container, false)
        // With a lifecycle owner, the layout's bindings can observe LiveData from the view model.
        binding.setLifecycleOwner(this)
        // The view model is scoped to the activity, so it outlives this view and keeps its
        // messages when the view is recreated.
        viewModel = ViewModelProvider(requireActivity()).get(ChatRoomViewModel::class.java)
        binding.setViewModel(viewModel)
        binding.overlay.setViewModel(viewModel)
        binding.headerOverlay.setViewModel(viewModel)
        return binding.root
    }

    /**
     * Fragment被销毁时调用
     */
    override fun onDestroy() {
        super.onDestroy()
        // The socket, any queued refresh and the subscriptions are released here. The observers
        // are tied to viewLifecycleOwner and end with the view.
        stopSocketAndRefresh()
        disposables.dispose()
    }

    /**
     * Fragment 显示/隐藏状态发生变化时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding stops all live updates and resets the UI, and showing again starts a fresh
        // refresh fetch.
        if (hidden) {
            stopPolling()
        } else {
            startPolling()
        }
    }

    /**
     * Fragment的UI界面加载完成后调用
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The limits are read before setupViews and observeViewModel, because the inputText
        // observer compares against them.
        maxInputLength = resources.getInteger(R.integer.max_input_length)
        minInputLength = resources.getInteger(R.integer.min_input_length)
        setupViews()
        observeViewModel()
    }

    /**
     * 显示加载状态并重新拉取消息
     */
    private fun startPolling() {
        // Hides the empty view and shows the loading indicator, then forces a refresh fetch. The
        // pollingInProgress observer hides the indicator again when the fetch ends.
        viewModel.emptyViewVisibility().set(View.GONE)
        viewModel.loadingVisibility.set(View.VISIBLE)
        fetchMessages(true)
    }

    /**
     * 处理滑动列表事件
     */
    inner class PagingScrollListener(layoutManager: LinearLayoutManager) :
        PaginationScrollListener(layoutManager) {

        override fun loadMore() {
            // 滑动到顶部，加载显示更早的聊天内容
            fetchOldChatList()
        }

        /**
         * A null value counts as false, so paging is allowed before the view model has posted a
         * value.
         */
        override fun isLoading(): Boolean {
            return viewModel.loadingOldMessages().value ?: false
        }

        override fun isLastPage(): Boolean {
            return viewModel.noMoreOldMessages().value ?: false
        }

        /**
         * The scroll-down button is hidden when isTopMost is true. Otherwise it is shown, but only
         * while the loading indicator is gone. The same flag is passed to setAtBottom.
         */
        override fun onPositionChanged(isTopMost: Boolean) {
            if (isTopMost) {
                // 隐藏滑动到底部按钮
                viewModel.scrollDownVisibility().set(View.GONE)
            } else if (viewModel.loadingVisibility.get() == View.GONE) {
                // 不在加载中时显示滑动到底部按钮
                viewModel.scrollDownVisibility().set(View.VISIBLE)
            }
            viewModel.setAtBottom(isTopMost)
        }
    }

    /**
     * 监听用户点击输入框或点击输入框弹出文字键盘事件
     */
    inner class FocusChangeListener : View.OnFocusChangeListener {
        /**
         * Focusing the input is gated. With no user id the input is hidden and a login is
         * requested, and with no nickname the input is hidden and nickname setup is requested.
         * With both present, the input icon is set to 8 (GONE), the left padding shrinks to 8 dp
         * and the keyboard opens. Losing focus restores the icon and the 32 dp padding.
         */
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                if (viewModel.userId().isEmpty()) {
                    // 未登录,执行登录操作
                    viewModel.hideInput()
                    viewModel.requestLogin()
                } else if (viewModel.nickname().isEmpty()) {
                    // 未设置昵称
                    viewModel.hideInput()
                    viewModel.requestNicknameSetup()
                } else {
                    viewModel.inputIconVisibility().set(8)
                    view.setPadding(ViewUtils.dpToPx(activity, 8), 0, 0, 0)
                    // 弹出键盘
                    KeyboardUtils.showKeyboard(view)
                }
            } else {
                viewModel.inputIconVisibility().set(View.VISIBLE)
                view.setPadding(ViewUtils.dpToPx(activity, 32), 0, 0, 0)
            }
        }
    }

    /**
     * "@提及" 事件
     */
    inner class MentionListener(private val position: Int) : View.OnClickListener {
        override fun onClick(view: View) {
            // Replaces any draft with the mention and places the cursor after it. For the nickname
            // Sam the input becomes "@Sam: " with the cursor at 6.
            val sb = StringBuilder()
            sb.append("@")
            sb.append(messageAdapter.currentList[position].userInfo.nickname)
            sb.append(": ")
            binding.messageInput.setText(sb.toString())
            binding.messageInput.setSelection(sb.length)
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * 清除分享内容事件
     */
    inner class ClearShareListener : View.OnClickListener {
        override fun onClick(view: View) {
            this@ChatRoomFragment.clearShareState()
        }
    }

    /**
     * 点击滑动到底部按钮
     */
    inner class ScrollDownListener : View.OnClickListener {
        override fun onClick(view: View) {
            this@ChatRoomFragment.scrollToBottom()
        }
    }

    /**
     * "撤回消息" 事件
     */
    inner class RecallMessageListener(private val position: Int) : View.OnClickListener {
        /**
         * Because the number is fixed at construction, a tap recalls the message that was
         * long-pressed even if the list changes before the tap.
         */
        private val messageNo = messageAdapter.currentList[position].messageNo

        override fun onClick(view: View) {
            // The message number is read from the adapter when the listener is created.
            viewModel.recallMessage(messageNo)
            bottomSheetDialog.dismiss()
        }
    }

    /**
     * "复制消息" 事件
     */
    inner class CopyMessageListener(private val position: Int) :
        View.OnClickListener {
        /**
         * Copies the message's conversation text as plain text. The position is looked up in the
         * adapter's current list at tap time.
         */
        override fun onClick(view: View) {
            (activity?.getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText(
                    "Label",
                    messageAdapter.currentList[position].conversation
                )
            )
            bottomSheetDialog.dismiss()
        }
    }
}
