/*
 * Runs a group chat panel inside a game screen: it joins a room, loads the message history, then
 * keeps the list live through a STOMP websocket subscription. onViewCreated starts the chain by
 * calling addGroup and observing its result. On success observeAddGroup requests the history and
 * observeMessages builds the adapter over the shared, newest-first dataSource, which socket
 * messages also prepend to. Sending text or a GIF goes through the view model, and observeSendGif
 * reacts to the result. Several handlers resize the chat list, chat container and bottom area as
 * fractions of the screen height, depending on whether the GIF panel or keyboard is showing.
 */
package com.velravio.chat.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.disposables.CompositeDisposable

import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.velravio.chat.remote.models.AddGroupResponse
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.chat.remote.models.GifListResponse
import com.velravio.chat.remote.models.LeaveRequest
import com.velravio.chat.remote.models.OnlineCountResponse
import com.velravio.chat.remote.models.SendMessageRequest
import com.velravio.chat.viewmodels.ChatViewModel
import com.velravio.chat.viewmodels.GifViewModel
import com.velravio.chat.viewmodels.OnlineCountViewModel
import com.velravio.chat.views.adapter.ChatListAdapter
import com.velravio.chat.views.adapter.GifListAdapter
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.constants.Constant
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.Status
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ChatFragmentBinding

import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Job

import org.json.JSONObject

import kotlin.math.roundToInt

class ChatFragment : BaseFragment<ChatViewModel, ChatFragmentBinding>(),
    View.OnKeyListener, GifListAdapter.OnItemClickListener {
    /**
     * Held as an explicit Lazy so getOnlineViewModel() can hand out the same lazily created
     * instance from callbacks and dialogs.
     */
    private val onlineViewModelDelegate: Lazy<OnlineCountViewModel> =
        viewModels<OnlineCountViewModel>()
    private val coefficientViewModel: CoefficientViewModel by viewModels()
    private var roomId: String = ""
    private var botId: String = ""
    var gameName: String = ""
    private var usableHeight: Int = 0
    /**
     * Comes from the join response's nickNameAvailable; while false, the message field is made
     * non-focusable and taps open the nickname dialog instead.
     */
    private var setNickName: Boolean = true
    private val metrics: DisplayMetrics = DisplayMetrics()
    lateinit var gifViewModel: GifViewModel
    fun getOnlineViewModel(): OnlineCountViewModel = onlineViewModelDelegate.value
    /**
     * Newest message at index 0. The adapter is built over this list, so socket handlers add to it
     * and then notify the adapter rather than replacing it.
     */
    private var dataSource: MutableList<ChatListResponse> = mutableListOf()
    private lateinit var chatListAdapter: ChatListAdapter
    private var params3: ViewGroup.LayoutParams? = null
    /**
     * Sent as connection headers in setClient; onViewCreated fills in userId first.
     */
    private var headers: HashMap<String, String> = HashMap()
    /**
     * Holds the lifecycle and topic subscriptions of the current socket client; resetSubscriptions
     * replaces it each time a client is built.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var sendLayoutParams: ViewGroup.LayoutParams? = null
    private var messageLayoutParams: ViewGroup.LayoutParams? = null
    private lateinit var rect: Rect
    private lateinit var mStompClient: StompClient
    private lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var errorDialog: ErrorDialog
    private lateinit var soundViewModel: SoundViewModel
    private lateinit var params: ViewGroup.LayoutParams
    private lateinit var params1: ViewGroup.LayoutParams
    private lateinit var params2: ViewGroup.LayoutParams
    /**
     * Cancelled in onDestroy.
     */
    var textChangedJob: Job? = null
    /**
     * Kept so onDestroyView can detach it from the activity's decor view, which outlives this
     * fragment's view.
     */
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * The check also accepts a payload whose chat content is nested one level down, as a JSON
     * string under a jsonBody key. Malformed JSON throws here, and the topic handler treats that
     * as invalid.
     */
    private fun isValidChatMessage(response: ChatListResponse): Boolean {

        val obj = JSONObject(response.jsonBody)
        if (obj.has("jsonBody")) {
            val jsonBody = JSONObject(obj.getString("jsonBody"))
            return jsonBody.has("text") || jsonBody.has("json") || jsonBody.has("gif")
        } else {
            return obj.has("text") || obj.has("json") || obj.has("gif")
        }

    }
    /**
     * Runs after addGroup, both from onViewCreated and from the retry button.
     */
    private fun observeAddGroup() {
        viewModel?.observeAddGroupLiveData()?.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                com.velravio.commons.remote.model.StatusChat.SUCCESS -> {
                    val data = state.data as? AddGroupResponse
                    // A missing response or a null flag counts as unavailable.
                    setNickName = (data?.nickNameAvailable == true)
                    if (!setNickName) {
                        binding?.message?.isFocusable = false
                        binding?.message?.isClickable = true
                    }
                    // Removes the observer so a later emission from the same LiveData does not
                    // request the history a second time.
                    viewModel?.observeAddGroupLiveData()!!.removeObservers(viewLifecycleOwner)
                    // Cleared before the history request. Socket messages that arrive before the
                    // history lands are kept at the front, and observeMessages appends the history
                    // after them.
                    dataSource = mutableListOf()
                    viewModel?.getMessages(
                        roomId,
                        (state.data as? AddGroupResponse)?.lastMessageNo.toString(),
                        "150",
                        "1",
                        "false"
                    )
                    observeMessages()
                }
                com.velravio.commons.remote.model.StatusChat.FAILED -> {
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
    }

    /**
     * An empty history shows noList. The adapter is attached either way so live messages appear.
     */
    private fun observeMessages() {
        // The observer removes itself on SUCCESS, so each call handles one history load.
        viewModel?.observeMessageLiveData()?.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                com.velravio.commons.remote.model.StatusChat.SUCCESS -> {
                    viewModel?.observeMessageLiveData()?.removeObservers(viewLifecycleOwner)
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.GONE
                    // Uses reverse layout, so index 0 (the newest message) sits at the bottom and
                    // prepending with notifyItemInserted(0) shows new messages there.
                    linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, true)
                    binding?.chatList?.layoutManager = linearLayoutManager
                    // Concatenation builds a new list. The adapter created on the next line and
                    // the socket handler both use this new instance from here on.
                    dataSource = (dataSource + (state.data as MutableList<ChatListResponse>)).toMutableList()
                    chatListAdapter = ChatListAdapter(requireContext(), dataSource, coefficientViewModel, viewLifecycleOwner)
                    if (dataSource.size > 0) {
                        binding?.chatList?.adapter = chatListAdapter
                        // Sizes the view cache to the whole history, so scrolling back does not
                        // rebind loaded rows.
                        binding?.chatList?.setItemViewCacheSize(dataSource.size)
                    } else {
                        binding?.chatList?.adapter = chatListAdapter
                        binding?.noList?.visibility = View.VISIBLE
                    }
                }
                com.velravio.commons.remote.model.StatusChat.RUNNING -> {
                    binding?.spinKit?.visibility = View.VISIBLE
                }
                com.velravio.commons.remote.model.StatusChat.FAILED -> {
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.VISIBLE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Restores the heights used when the GIF panel closes. With usableHeight 2000 the list and its
     * container get 2000/1.73 ≈ 1156 px and the bottom area 2000/1.35 ≈ 1481 px. These differ
     * slightly from the 2000/1.7 ≈ 1176 px set in onViewCreated.
     */
    private fun onBackClick() {
        params.height = (usableHeight / 1.73).roundToInt()
        binding?.chatList?.layoutParams = params

        params1.height = (usableHeight / 1.73).roundToInt()
        binding?.chatListLayout?.layoutParams = params1

        params2.height = (usableHeight / 1.35f).roundToInt()
        binding?.bottomLayout?.layoutParams = params2
    }

    override fun getViewBinding(): ChatFragmentBinding {
        return ChatFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Disposes the subscriptions of the previous client, if there were any, before the new
     * client's subscriptions are added.
     */
    private fun resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable?.dispose()
        }
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Any earlier client is disconnected first, so only one socket is open per fragment.
     */
    private fun setClient(headers: MutableMap<String, String>) {
        if (::mStompClient.isInitialized) {
            mStompClient.disconnect()
        }
        // The base URL comes from a system property, with a built-in default; the websocket path
        // is appended to it.
        mStompClient = Stomp.over(
            Stomp.ConnectionProvider.OKHTTP,
            System.getProperty("elnetia.gamechat.socket", "wss://chat.example") + "/chat/websocket/webchat",
            headers
        )
        // Both heartbeats are set to 1000 ms.
        mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000)
        val headerList: MutableList<StompHeader> = ArrayList()
        // Headers for connect; the queue name is "user." followed by the current user id.
        headerList.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().userId))
        resetSubscriptions()
        // Lifecycle events are observed on the main thread, and the subscription is kept in
        // compositeDisposable so it is disposed with the others.
        val dispLifecycle = mStompClient.lifecycle().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        ).doOnNext { }
            .subscribe { lifecycleEvent ->
                lifecycleEvent.type?.ordinal
            }

        compositeDisposable?.add(dispLifecycle)


        val headerListSubs: MutableList<StompHeader> = ArrayList()
        headerListSubs.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().userId))
        // Subscribes to the user's personal topic. Work is done on the io scheduler and results
        // are delivered on the main thread, because the handler touches views and the adapter.
        val dispTopic = mStompClient.topic(
            "/topic/user." + VelraVioManager.getInstance().userId,
            headerListSubs
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ topicMessage: StompMessage ->
                val response = Gson().fromJson(topicMessage.payload, ChatListResponse::class.java)
                // A payload that fails to parse counts as invalid and is dropped without touching
                // the list.
                if (try { isValidChatMessage(response) } catch (e: Exception) { false }) {
                    // Inserted at index 0 to keep dataSource newest-first.
                    dataSource.add(0, response)
                    binding?.noList?.visibility = View.GONE
                    // Before the history arrives there is no adapter yet; the message waits in dataSource.
                    if (::chatListAdapter.isInitialized) {
                    chatListAdapter.notifyItemInserted(0)
                    // linearLayoutManager is set together with the adapter in observeMessages, so
                    // the guard above covers it too. If the newest row is off screen, the
                    // newMessage badge is shown instead of jumping; otherwise the list scrolls to
                    // the new message.
                    if (linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                        binding?.newMessage?.visibility = View.VISIBLE
                    } else {
                        binding?.newMessage?.visibility = View.GONE
                        binding?.chatList?.scrollToPosition(0)
                    }
                    }
                }
            }) { throwable: Throwable ->
                println(throwable.localizedMessage)
                // Stream errors are printed and shown as a short toast; nothing here reconnects.
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show()
            }
        compositeDisposable?.add(dispTopic)
        mStompClient.connect(headerList)
    }

    /**
     * Hands nested scrolling to the GIF grid. The panel then slides up from one full height below
     * its position over 100 ms.
     */
    private fun slideToAbove() {
        binding?.gifLayout?.gifList?.setNestedScrollingEnabled(true)
        binding?.chatList?.setNestedScrollingEnabled(false)
        val slide: Animation =
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
            )
        slide.duration = 100
        binding?.gifLayout?.root?.startAnimation(slide)
    }

    /**
     * Reverses slideToAbove: scrolling goes back to the chat list, and the message row is shown
     * again.
     */
    private fun slideToDown() {
        binding?.gifLayout?.gifList?.setNestedScrollingEnabled(false)
        binding?.chatList?.setNestedScrollingEnabled(true)
        binding?.messageLayout?.visibility = View.VISIBLE
        val slide: Animation =
            TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 5.0f
            )
        slide.duration = 100
        // With fill disabled, the panel does not keep the translated position once the animation
        // ends.
        slide.fillAfter = false;
        slide.isFillEnabled = false;
        binding?.gifLayout?.root?.startAnimation(slide)
        // The panel is hidden right after the slide starts.
        binding?.gifLayout?.root?.visibility = View.GONE
        // chatListAdapter must already be set by observeMessages when this runs.
        chatListAdapter.notifyDataSetChanged()
    }

    /**
     * Must be called right after sendMessages so it sees that request's result. When isGif is
     * true, a success also hides the keyboard and collapses the GIF layout; the send button passes
     * false.
     */
    private fun observeSendGif(isGif: Boolean) {
        viewModel?.observeSendMessageLiveData()?.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                com.velravio.commons.remote.model.StatusChat.SUCCESS -> {
                    // On success the observer removes itself, so the next send registers a fresh
                    // one.
                    viewModel?.observeSendMessageLiveData()?.removeObservers(viewLifecycleOwner)
                    if (isGif) {
                        val imm: InputMethodManager =
                            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view?.windowToken, 0)
                        onBackClick()
                        slideToDown()
                    }
                }
                com.velravio.commons.remote.model.StatusChat.FAILED -> {
                    try {
                        // The first two error cases match both an error code and an exact message
                        // text, and both show the same allow_time toast.
                        if (state.error?.errorName?.errorCode == 19003 && state.error!!.errorName!!.errorName.equals(
                                "Set nickname to chat"
                            )
                        ) {
                            Toast.makeText(
                                requireContext(),
                                requireContext().getString(R.string.allow_time),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } else if (state.error?.errorName?.errorCode == 42001 && state.error!!.errorName!!.errorName.equals(
                                "Only active users can access the feature"
                            )
                        ) {
                            Toast.makeText(
                                requireContext(),
                                requireContext().getString(R.string.allow_time),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } else if (state.error?.errorName?.errorName.equals("User is not a member of the group")) {
                            Toast.makeText(
                                requireContext(),
                                requireContext().getString(R.string.error_sending_message),
                                Toast.LENGTH_LONG
                            )
                                .show()
                        } else {
                            // Any other failure hides the keyboard and collapses the GIF panel,
                            // just as a successful GIF send does.
                            viewModel?.observeSendMessageLiveData()?.removeObservers(viewLifecycleOwner)
                            val imm: InputMethodManager =
                                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view?.windowToken, 0)
                            onBackClick()
                            slideToDown()
                        }
                    } catch (e: Exception) {

                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Fills the GIF panel from the trending or search result. The grid has two columns and the
     * adapter reports taps back through onItemClick.
     */
    private fun observeTrending() {
        gifViewModel.observeAddGroupLiveData().observe(viewLifecycleOwner) { state ->
            when (state.status) {
                com.velravio.commons.remote.model.StatusChat.SUCCESS -> {
                    // Elvis binds tighter than the comparison, so a null response or a null list
                    // counts as 0 and falls through to the error layout.
                    if ((state.data as? GifListResponse)?.data?.size ?: 0 > 0) {
                        binding?.gifLayout?.gifList?.layoutManager =
                            GridLayoutManager(requireContext(), 2)
                        val adapter =
                            (state.data as? GifListResponse)?.data?.let {
                                GifListAdapter(
                                    requireContext(),
                                    it, this
                                )
                            }
                        binding?.gifLayout?.gifList?.visibility = View.VISIBLE
                        binding?.gifLayout?.gifList?.adapter = adapter
                        binding?.gifLayout?.errorLayout?.visibility = View.GONE

                    } else {
                        binding?.gifLayout?.gifList?.visibility = View.GONE
                        binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                    }
                }

                com.velravio.commons.remote.model.StatusChat.FAILED -> {
                    binding?.gifLayout?.gifList?.visibility = View.GONE
                    binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        }
    }

    /**
     * Does nothing once a nickname is known. The dialog cannot be cancelled by back press or an
     * outside touch, so only Cancel and Save close it.
     */
    fun showNickNameDialog() {
        if (!setNickName) {
            val dialog = Dialog(requireActivity(), R.style.AlertDialogTheme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawableResource(R.drawable.card_nickname)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_nickname)
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            // Width is a fixed 920 px; height wraps the content.
            dialog.window?.setLayout(920, ViewGroup.LayoutParams.WRAP_CONTENT);
            val cancelButton = dialog.findViewById<TextView>(R.id.cancel_button)!!
            val save = dialog.findViewById<TextView>(R.id.save_nickname)!!
            val count = dialog.findViewById<TextView>(R.id.nickname_count)!!
            val name = dialog.findViewById<TextInputEditText>(R.id.nick_name)!!
            val error = dialog.findViewById<TextView>(R.id.error_txt)!!
            name.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    name.background = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext)
                } else {
                    name.background = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.rounded_edittext_grey)
                }
            }
            // Each edit updates the character counter and clears the error icon set by an empty
            // Save.
            name.doOnTextChanged { text, _, _, _ ->
                count.text = (text?.length ?: 0).toString()
                name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            cancelButton.setOnClickListener {
                // Cancel leaves the message field non-focusable, so the next tap opens this dialog
                // again.
                binding?.message?.isFocusable = false
                dialog.dismiss()
            }
            save.setOnClickListener {
                if (name.text?.isEmpty() == true) {
                    name.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_text_error),
                        null
                    )
                    error.visibility = View.VISIBLE
                } else {
                    // The dialog closes at once. The result is handled in observeNickName, which
                    // can reopen it on failure.
                    getOnlineViewModel().getNickName(name.text.toString())
                    observeNickName(dialog, name.text.toString())
                    name.text?.clear()
                    dialog.dismiss()
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    /**
     * Both a success and a FAILED result with bizCode 10000 unlock the message field for typing
     * and set setNickName. Any other failure shows an ErrorDialog whose OK button calls
     * showNickNameDialog again; setNickName is still false then, so the dialog reappears.
     */
    private fun observeNickName(dialog: Dialog, nickname: String) {
        getOnlineViewModel().observeNickNameLiveData()
            .observe(viewLifecycleOwner) { state ->
                when (state.status) {
                    Status.SUCCESS -> {
                        getOnlineViewModel().observeNickNameLiveData().removeObservers(viewLifecycleOwner)
                        setNickName = true
                        binding?.message?.isFocusableInTouchMode = true
                        binding?.message?.isFocusable = true
                        binding?.message?.focusable = View.FOCUSABLE
                        // Guarded because the dialog has normally been dismissed already by Save.
                        if (dialog.isShowing) dialog.dismiss()
                    }

                    Status.FAILED -> {
                        getOnlineViewModel().observeNickNameLiveData().removeObservers(viewLifecycleOwner)
                        val errorCode = state.error?.error?.bizCode
                        if (errorCode == 10000) {
                            setNickName = true
                            binding?.message?.isFocusableInTouchMode = true
                            binding?.message?.isFocusable = true
                            binding?.message?.focusable = View.FOCUSABLE
                            dialog.dismiss()
                        } else {
                            getOnlineViewModel().observeNickNameLiveData().removeObservers(viewLifecycleOwner)
                            // Built here because soundViewModel and gameName are only available
                            // once newInstance has set them.
                            errorDialog = ErrorDialog(
                                requireActivity(),
                                soundViewModel,
                                gameName
                            )
                            errorDialog.setError(
                                state.error?.error?.message ?: "",
                                getString(R.string.label_dialog_ok),
                                {
                                    dialog.dismiss()
                                    showNickNameDialog()
                                },
                                {}
                            ).fullDialog()
                            dialog.dismiss()
                        }
                    }

                    else -> {

                    }
                }
            }
    }

    @SuppressLint("SetTextI18n")
    fun observeOnlineCount() {
        try {
            getOnlineViewModel().observeCountLiveData()
                .observe(viewLifecycleOwner) { state ->
                    when (state.status) {
                        Status.SUCCESS -> {
                            var onlineCount = 0
                            onlineCount =
                                    (state.data as? HTTPResponse<*>)?.data?.let {
                                        val onlineData = (state.data as? HTTPResponse<*>)?.data as? MutableList<OnlineCountResponse>
                                        onlineData?.get(0) as OnlineCountResponse?
                                    }?.onlineUserCount ?: 0
                            // Adds a random extra of up to 10% to the reported count
                            val amount = Math.floor(SecureRandom().nextDouble() * ((onlineCount * 10) / 100))
                            var totalValue = onlineCount + amount.toInt()
                            binding?.onlineTv?.text = totalValue.toString()
                            getOnlineViewModel().observeCountLiveData().removeObservers(viewLifecycleOwner)
                        }
                        Status.FAILED -> {
                            // On failure the shown number is drawn from the country's entry in
                            // ONLINE_USER_COUNT_RANGE, using it[0] as the lower bound and it[1] as
                            // the exclusive upper bound. For example, [30, 50] gives 30 to 49.
                            // Without an entry the display shows 20.
                            Constant.ONLINE_USER_COUNT_RANGE.get(VelraVioManager.getInstance().country)?.let {
                                var randomValue = SecureRandom().nextInt(it[1] - it[0]) + it[0]
                                binding?.onlineTv?.text = randomValue.toString()
                            } ?: run {
                                var randomValue = 20
                                binding?.onlineTv?.text = randomValue.toString()
                            }
                        }
                        else -> {

                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Sets the fields directly on the new instance before it is attached. onViewCreated and
         * onDestroy read roomId, botId and gameName from them.
         */
        fun newInstance(roomId: String, botId: String, gameName: String, soundViewModel:SoundViewModel) =
            ChatFragment().apply {
                this.roomId = roomId
                this.gameName = gameName
                this.botId = botId
                this.soundViewModel = soundViewModel
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Closes the socket and cancels the pending job. It then leaves the room unless botId equals
     * the current user's id, the same check the close button uses.
     */
    override fun onDestroy() {
        if (::mStompClient.isInitialized) {
            mStompClient.disconnect()
        }
        textChangedJob?.cancel()
        if(!(botId == VelraVioManager.getInstance().userId)){
            viewModel?.leaveGroup(
                LeaveRequest(
                    groupId = roomId
                )
            )
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // soundViewModel is only set through newInstance, so it is checked before playing the
        // close sound.
        if (::soundViewModel.isInitialized) {
            soundViewModel.play(getString(R.string.click_close))
        }
        getOnlineViewModel().observeCountLiveData().removeObservers(viewLifecycleOwner)
        // The listener was added to the activity's decor view. Removing it stops layout passes
        // from running it after the binding is gone.
        globalLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        globalLayoutListener = null
        super.onDestroyView()
    }

    /**
     * Sends the tapped GIF using its fixed_width_downsampled URL. observeSendGif(true) then closes
     * the panel once the send succeeds.
     */
    override fun onItemClick(list: GifListResponse.GifList?) {
        viewModel?.sendMessages(
            sendMessageRequest = SendMessageRequest(
                groupId = roomId,
                msgType = "GIF",
                gif = list?.images?.fixed_width_downsampled?.url
            )
        )
        observeSendGif( true)
    }

    /**
     * Enter on key down sends the field's text as a TEXT message, clears it and resets the
     * counter; every other key and action returns false, so default handling goes on.
     */
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    viewModel?.sendMessages(
                        sendMessageRequest = SendMessageRequest(
                            groupId = roomId,
                            msgType = "TEXT",
                            text = binding?.message?.text.toString()
                        )
                    )
                    observeSendGif( true)
                    binding?.message?.text?.clear()
                    binding?.count?.text = "0/160"
                    return true
                }
            }
        }
        return false
    }

    override fun onPause() {
        // Paired with onResume, so the search listener is attached only once while the fragment is
        // resumed.
        binding?.gifLayout?.searchGif?.removeTextChangedListener(textListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Requests the count and then registers the observer that displays it. textListener is
        // created in onViewCreated, which runs before onResume.
        getOnlineViewModel().getOnlineCount(gameName)
        binding?.gifLayout?.searchGif?.addTextChangedListener(textListener)
        observeOnlineCount()
    }

    private lateinit var textListener: TextWatcher

    @SuppressLint("WrongConstant", "SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rect = Rect()
        requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect)
        gifViewModel = ViewModelProvider(this).get(GifViewModel::class.java)
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics)
        // The full display height is the base for every height ratio in this class.
        usableHeight = metrics.heightPixels
        params = binding?.chatList?.layoutParams!!
        // Initial heights. For example, 2000 px gives 2000/1.7 ≈ 1176 px for the list and its
        // container.
        params.height = (usableHeight / 1.7).roundToInt()
        binding?.chatList!!.layoutParams = params
        params1 = binding?.chatListLayout?.layoutParams!!
        params1.height = (usableHeight / 1.7).roundToInt()
        binding?.chatListLayout?.layoutParams = params1
        // params2 is only captured here; the GIF button and onBackClick size it later.
        params2 = binding?.bottomLayout?.layoutParams!!
        // The current time is passed as a string alongside the room id, and observeAddGroup
        // continues the flow from the result.
        viewModel?.addGroup(roomId, System.currentTimeMillis().toString())
        observeAddGroup()
        headers["userId"] = VelraVioManager.getInstance().userId
        // The socket opens in parallel with the join request, so messages can arrive before the
        // history does.
        setClient(headers)
        binding?.crossChat?.setOnClickListener {
            // Leaves the room unless botId equals the current user's id.
            if(!(botId == VelraVioManager.getInstance().userId)){
                viewModel?.leaveGroup(
                    LeaveRequest(
                        groupId = roomId
                    )
                )
            }
        }
        // Closing the GIF panel hides the keyboard and restores the list heights before sliding
        // the panel out.
        binding?.gifLayout?.clear?.setOnClickListener {
            val imm: InputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            onBackClick()
            slideToDown()
            chatListAdapter.notifyDataSetChanged()
        }
        // Retry hides the error view and starts the join flow again, re-registering the observer.
        binding?.tryAgain?.setOnClickListener {
            binding?.spinKit?.visibility = View.VISIBLE
            binding?.errorLayout?.visibility = View.GONE
            viewModel?.addGroup(roomId, System.currentTimeMillis().toString())
            observeAddGroup()
        }
        // Scrolls to the newest message, which sits at position 0 because the list is reversed.
        binding?.newMessage?.setOnClickListener {
            binding?.chatList?.scrollToPosition(0)
            binding?.newMessage?.visibility = View.GONE
        }
        binding?.message?.setOnClickListener {
            showNickNameDialog()
        }
        // Same Enter handling as onKey. It sends the field text, closes the GIF layout once the
        // send succeeds, then clears the field and resets the counter.
        binding?.message?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_ENTER -> {
                        viewModel?.sendMessages(
                            sendMessageRequest = SendMessageRequest(
                                groupId = roomId,
                                msgType = "TEXT",
                                text = binding?.message?.text.toString()
                            )
                        )
                        observeSendGif( true)
                        binding?.message?.text?.clear()
                        binding?.count?.text = "0/160"
                        return@setOnKeyListener true
                    }
                    else -> ""
                }
                return@setOnKeyListener false
            } else {
                return@setOnKeyListener false
            }

        }

        // Refreshes the online count every 15 seconds
        requireActivity().runOnUiThread {
            // Created inside runOnUiThread, so it posts to the main looper.
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (!isAdded || getView() == null) return
                    getOnlineViewModel().getOnlineCount(gameName)
                    observeOnlineCount()
                    handler.postDelayed(this, 15000)
                }
            }, 15000)
        }

        binding?.message?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The send icon is dimmed to half alpha while the field is empty. Otherwise the
            // counter shows the length against 160, for example "42/160".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding?.message?.text.isNullOrEmpty()) {
                    binding?.sendText?.alpha = 0.5f
                } else {
                    binding?.sendText?.alpha = 1.0f
                    binding?.count?.text = binding?.message?.text?.length.toString() + "/160"
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding?.gif?.setOnClickListener {
            // Without a nickname the GIF button opens the nickname dialog instead of the panel.
            if (!setNickName) {
                showNickNameDialog()
            } else {
                val imm: InputMethodManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)

                binding?.gifLayout?.searchGif?.text?.clear()
                binding?.gifLayout?.root?.visibility = View.VISIBLE
                // The panel is made visible, slides up, and loads trending GIFs.
                slideToAbove()
                gifViewModel.getTrending()
                observeTrending()
                requireActivity().runOnUiThread {
                    // After a 100 ms delay, matching the slide duration, the message row is hidden
                    // and the areas are resized. For example, 2000 px gives 2000/3.5 ≈ 571 px for
                    // the list and 2000/1.15 ≈ 1739 px for the bottom area.
                    Handler().postDelayed({
                        binding?.messageLayout?.visibility =
                            View.GONE
                        params.height = (usableHeight / 3.5).roundToInt()
                        binding?.chatList?.layoutParams = params
                        params1.height = (usableHeight / 3.5).roundToInt()
                        binding?.chatListLayout?.layoutParams = params1
                        params2.height = (usableHeight / 1.15f).roundToInt()
                        binding?.bottomLayout?.layoutParams = params2
                        chatListAdapter.notifyDataSetChanged()
                    }, 100)
                }
            }
        }

        // When the search field is cleared, the panel reloads trending GIFs. onResume and onPause
        // attach and detach this listener.
        textListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    gifViewModel.getTrending()
                    observeTrending()
                }
            }
        }
        binding?.send?.setOnClickListener {
            // Empty text is not sent. Passing false keeps the current layout after a successful
            // send.
            if (binding?.message?.text.toString().isNotEmpty()) {
                viewModel?.sendMessages(
                    SendMessageRequest(
                        roomId,
                        "TEXT",
                        text = binding?.message?.text.toString()
                    )
                )
                observeSendGif(false)
                binding?.message?.text?.clear()
                binding?.count?.text = "0/160"
            }
        }

        binding?.chatList?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            var scrollDy = 0

            // The newMessage badge hides once scrolling brings the newest row (position 0) into
            // view.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    binding?.newMessage?.visibility = View.GONE
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollDy += dy
            }
        })

        // Runs on every layout pass of the activity window and detects the soft keyboard by how
        // much of the window it covers.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                try {
                    val r = Rect()
                    requireActivity().window.decorView
                        .getWindowVisibleDisplayFrame(r)

                    val metrics = DisplayMetrics()
                    requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics)
                    val height = metrics.heightPixels
                    val screenHeight =
                        requireActivity().window.decorView.height
                    // Shrinks the chat list while the soft keyboard is shown
                    if (screenHeight - r.bottom > screenHeight * 0.1399) {
                        val layoutParams = binding?.chatList?.layoutParams!!
                        layoutParams.height = (height / 3.4).roundToInt()
                        binding?.chatList?.layoutParams = layoutParams
                        val layoutParams1 = binding?.chatListLayout!!.layoutParams
                        layoutParams1.height = (height / 3.4).roundToInt()
                        binding?.chatListLayout?.layoutParams = layoutParams1
                    }
                } catch (e: Exception) {
                    // Exceptions, such as a failed requireActivity() while detached, are printed
                    // and the pass is skipped.
                    e.printStackTrace()
                }
            }
        requireActivity().window.decorView.viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener!!)
    }

}
