/*
 * Runs a chat room screen shown over a game. It joins the room through ChatViewModel, loads the
 * history into a reversed RecyclerView, and then takes new messages from two sources: a STOMP
 * topic subscription and ChatSocketViewModel LiveData. Both sources insert each message at index 0
 * of the shared dataSource list. Outgoing text, shared-bet JSON and GIF messages go through
 * viewModel.sendMessages, and observeSendGif reacts to the result. Local broadcasts drive the
 * cashout buttons and toasts, and the toasts are run one at a time through a coroutine channel
 * created at the end of onCreate. A global layout listener resizes the chat and GIF panels as the
 * keyboard and GIF panel change, and handlers poll the online count every 15 seconds while the
 * screen is resumed.
 */
package com.velravio.chat.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doOnTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.velravio.chat.remote.models.AddGroupResponse
import com.velravio.chat.remote.models.ChatListResponse
import com.velravio.chat.remote.models.GifListResponse
import com.velravio.chat.remote.models.LeaveRequest
import com.velravio.chat.remote.models.OnlineCountResponse
import com.velravio.chat.remote.models.SendMessageRequest
import com.velravio.chat.viewmodels.ChatSocketViewModel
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
import com.velravio.commons.remote.model.StatusChat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.ChatFragmentBinding
import com.velravio.lorritec.remote.models.DraveNorItem
import com.velravio.lorritec.remote.models.MultiplierResponse
import com.velravio.lorritec.remote.models.TopWinResponse
import com.velravio.lorritec.utils.CoefficientDisplay
import com.velravio.lorritec.utils.MultiplierSend
import com.velravio.lorritec.viewmodels.CoefficientViewModel
import com.velravio.lorritec.viewmodels.SocketViewModel
import io.reactivex.disposables.CompositeDisposable
import java.security.SecureRandom
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * Implements View.OnKeyListener so enter can send text, and GifListAdapter.OnItemClickListener so
 * a tapped GIF is sent through onItemClick. The GIF adapters are given this activity as their
 * listener.
 */
class ChatActivity : BaseActivity<ChatFragmentBinding>(), View.OnKeyListener, GifListAdapter.OnItemClickListener {
    private lateinit var chatListAdapter: ChatListAdapter
    /**
     * Holds the STOMP lifecycle and topic subscriptions. resetSubscriptions disposes the old set
     * and makes a new one before each connectStomp, so a reconnect does not stack duplicate
     * subscribers.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Blocks repeated GIF sends. onItemClick sets it true on the first tap and ignores later taps,
     * and the gif button resets it to false each time the panel is opened.
     */
    private var loader = false
    private lateinit var mStompClient: StompClient
    /**
     * Layout params of chatList (params) and chatListLayout (params1), captured in onCreate.
     * onBackClick and the GIF-visible branches of the layout listener change these shared objects,
     * so they must be assigned before those can run. onCreate assigns them before registering any
     * listener.
     */
    private lateinit var params: ViewGroup.LayoutParams
    private lateinit var params1: ViewGroup.LayoutParams
    private lateinit var rect: Rect
    var textChangedJob: Job? = null
    private lateinit var textListener: TextWatcher
    /**
     * Display height in pixels, read once in onCreate. onBackClick divides it by 1.73, so a 2340
     * px display gives 1353 px for both chat containers.
     */
    private var usableHeight = 0
    private lateinit var soundManager: SGSoundPool
    private val soundViewModel: SoundViewModel by viewModels()
    private val chatSocketViewModel: ChatSocketViewModel by viewModels()
    /**
     * True between onResume and onPause. A queued cashout toast checks it when it starts running,
     * not when it is queued, and skips the whole toast while this is false.
     */
    internal var isActivityShowing = false
    val onlineViewModel: OnlineCountViewModel by viewModels()
    lateinit var gifViewModel: GifViewModel
    private var draveNorResponse: DraveNorItem? = null
    private val viewModel: ChatViewModel by viewModels()
    private val coefficientViewModel: CoefficientViewModel by viewModels()
    /**
     * Starts as an empty list and is replaced in observeMessages by the loaded history, which is
     * then shared with ChatListAdapter. Index 0 is the newest message because the layout manager
     * is reversed. Items added before the history arrives go into the list that the assignment
     * replaces.
     */
    private var dataSource: MutableList<ChatListResponse> = ArrayList()
    /**
     * Holds one "userId" entry: patronId for games whose name contains constantTextHero, otherwise
     * userId. It is passed to Stomp.over as the handshake headers.
     */
    private var headers: HashMap<String, String> = HashMap()
    private var roomId = ""
    private val socketViewModel: SocketViewModel by viewModels()
    private val metrics = DisplayMetrics()
    private var message = ""
    private lateinit var linearLayoutManager : LinearLayoutManager
    private lateinit var mServiceReceiver: BroadcastReceiver
    /**
     * Runs updateOnlineCountRunnable. onPause removes that runnable from this handler, and
     * onlineCountHandlerInstance and gifHandlerInstance are cleared separately in onDestroy.
     */
    private var onlineUserCountHandler : Handler ? = Handler(Looper.getMainLooper())
    var onlineCountHandlerInstance : Handler? = null
    private var gifHandlerInstance : Handler? = null
    /**
     * Checked with contains against the lowercased gameName. A match switches queue ids to
     * patronId, uses the smaller chat height ratios and turns on the multiplier observer.
     */
    private val constantTextHero =
        "Hero".lowercase()

    var errorDialog: ErrorDialog? = null

    private var topWinResponse: TopWinResponse? = null


    /**
     * Re-posts itself every 15000 ms once started. onResume starts the chain and onPause removes
     * it. Each run requests a fresh count and attaches the observer again, because
     * observeOnlineCount removes its observer after a successful, non-empty result.
     */
    private val updateOnlineCountRunnable = object : Runnable {
        override fun run() {
            onlineViewModel.getOnlineCount(orgGameName)
            observeOnlineCount()
            // Schedule the next run after 15 seconds
            onlineUserCountHandler?.postDelayed(this, 15000)
        }
    }

    /**
     * Parses response.jsonBody as a JSON object. When that object wraps another JSON string under
     * "jsonBody", the inner object is checked instead. The message is accepted when the checked
     * object has a "text", "json" or "gif" key; for example {"jsonBody":"{\"gif\":\"x\"}"} passes,
     * while {"seen":1} is dropped. A body that is not a JSON object throws JSONException.
     */
    private fun isValidChatMessage(response: ChatListResponse): Boolean {
        val json = JSONObject(response.jsonBody)
        if (json.has("jsonBody")) {
            val tempObject = JSONObject(json.getString("jsonBody"))
            return tempObject.has("text") || tempObject.has("json") || tempObject.has("gif")
        } else return json.has("text") || json.has("json") || json.has("gif")
    }

    private var botId = ""
    /**
     * Restores the chat after the GIF panel closes. It clears the bottom padding left by the
     * layout listener, scrolls to the newest item, and sets both containers to usableHeight/1.73
     * through the shared params objects.
     */
    private fun onBackClick() {
        binding?.chatListLayout?.setPadding(0,0,0,0)
        binding?.chatList?.scrollToPosition(0)
        params.height = (usableHeight / 1.73).roundToInt()
        binding?.chatList?.layoutParams = params

        params1.height = (usableHeight / 1.73).roundToInt()
        binding?.chatListLayout?.layoutParams = params1
    }

    private var gameName = ""

    /** What the chat's heights were last set for (the global layout listener in onCreate). */
    private var lastLayoutState: List<Any?>? = null

    var orgGameName = ""

    /**
     * Disposing the old composite cancels every subscription it holds. A fresh composite is made
     * because a disposed CompositeDisposable disposes anything added to it later straight away.
     */
    private fun resetSubscriptions() {
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Opens the STOMP connection and then attaches the ChatSocketViewModel observer. From then on,
     * messages can reach dataSource through both paths.
     */
    private fun setClient(headers: Map<String, String>) {
        connectStomp(gameName, headers)
        observeMessageData()
    }


    /**
     * Builds the sound map from the "sound" GameDetails extra. Each key comes from SoundFileName,
     * and the second SoundFile field is the path after "common/", so "common/click.mp3" gives
     * "click.mp3". A missing extra makes the !! throw, which onCreate's try block catches, leaving
     * soundManager uninitialized. onBackPressed checks isInitialized for that reason.
     */
    private fun setSoundManager() {
        // add required sound files
        val soundFiles = HashMap<String, SGSoundPool.SoundFile>()
        val gameDetails: GameDetails? = intent.getParcelableExtra<GameDetails>("sound")
        gameDetails?.commonSounds!!.forEach {
            val name = SoundFileName(this).setsoundFileName(it)
            soundFiles[name] = SGSoundPool.SoundFile(it, it.substringAfter("common/"), false, SGSoundPool.SoundFileCategory.COMMON, -1, null)
        }
        // This local shadows the gameName field. The sound pool is named from the evenodd_name
        // resource, not from the intent's game name.
        val gameName = getString(R.string.evenodd_name).lowercase()
        val soundOn = intent.getBooleanExtra("soundOn", false)
        soundManager = SGSoundPool(this, gameName, soundFiles, soundOn)
        soundViewModel.setSoundManager(soundManager)

    }

    /**
     * Pre-fills the input with a share marker such as "<b>[ShareChat:123]<b>". The counter uses
     * the raw markup length, so id 123 shows "21/160", while the field shows the rendered
     * "[ShareChat:123]". The send button later detects this text through contains("ShareChat:").
     */
    private fun shareMessage(data: String) {
        message = "<b>[ShareChat:$data]<b>"
      binding?.count?.text = message.length.toString() + "/160"
        binding?.send?.alpha = 1f
        binding?.sendText?.alpha = 1f
        binding?.message?.setText(Html.fromHtml(message))
    }

    /**
     * Shows the error toast view with the error colour and fades it after 3000 ms. It runs in
     * lifecycleScope, so the fade is dropped if the activity is destroyed first.
     */
    private fun showCashoutError(cashoutErr: String, context: Context?) {
        binding?.toastChat?.visibility = View.VISIBLE
        binding?.toastChat?.setMessageandBG(com.velravio.sglibrary.R.color.error_toast, cashoutErr)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(3000L)
            binding?.toastChat?.setFadeOut()
        }
    }
    /**
     * Stays null until the end of onCreate. Both showCashoutNotification overloads return without
     * queuing anything while it is null.
     */
    private var cashOutChannelChat: Channel<Job>? = null

    /**
     * Queues a LAZY job so that it starts only when the consumer loop in onCreate joins it. Each
     * toast then shows for 1800 ms plus a 500 ms gap before the next one. send suspends while two
     * jobs are already buffered. cashoutCoeff must parse as a Double for the chip colour; a value
     * like "2.5" shows "2.5x".
     */
    suspend fun showCashoutNotification(cashoutAmount: String, cashoutCoeff: String, context: Context?) {
        val channel = cashOutChannelChat ?: return
        val job = lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
            if (!isActivityShowing) return@async
            // Plays the cashout sound through a local broadcast before the toast appears. The
            // toast fields are filled only when a context was passed in.
            LocalBroadcastManager.getInstance(this@ChatActivity).sendBroadcast(Intent(Constant.PLAY_CASHOUT))
            context?.let { ctx ->
                binding?.cashOutToastChat?.coeff?.backgroundTintList =
                    ContextCompat.getColorStateList(
                        ctx,
                        CoefficientDisplay.INSTANCE.getChipColor(cashoutCoeff.toDouble())
                    )
                val card =
                    ContextCompat.getColor(ctx, com.velravio.sglibrary.R.color.notification_color)
                binding?.cashOutToastChat?.card?.setBackgroundColor(card)
                binding?.cashOutToastChat?.currency?.text = cashoutAmount
                binding?.cashOutToastChat?.coeff?.text = cashoutCoeff + "x"
                binding?.cashOutToastChat?.root?.visibility = View.VISIBLE
                delay(1800L)
                binding?.cashOutToastChat?.root?.visibility = View.GONE
                delay(500L)
            }
        }
        channel.send(job)
    }

    /** A cashout's toast with its gift, win and total rows ([cashoutToastCoroutine]), queued as the one above. */
    suspend fun showCashoutNotification(coefficient: String, currency: String, context: Context?, giftAmount: String, winAmount: String, totalAmount: String) {
        val channel = cashOutChannelChat ?: return
        // The queued job is LAZY like the one above, so cashoutToastCoroutine runs only when the
        // consumer loop reaches it.
        channel.send(lifecycleScope.async(Dispatchers.Main, CoroutineStart.LAZY) {
            cashoutToastCoroutine(this@ChatActivity, context, coefficient, currency, giftAmount, winAmount, totalAmount)
        })
    }

    /**
     * Builds the STOMP client from a base URL read from a system property (with a fallback) plus
     * the webchat path, using the given handshake headers, and sets 1000 ms client and server
     * heartbeats. The lifecycle and topic subscriptions are registered before connect(headerList)
     * is called. Both the connect headers and the topic headers carry an x-queue-name of "user."
     * plus patronId or userId.
     */
    fun connectStomp(gameName: String,headers: Map<String, String>) {
        mStompClient =
            Stomp.over(
                Stomp.ConnectionProvider.OKHTTP,
                System.getProperty("elnetia.gamechat.socket", "wss://www.chat.example") + "/chat/websocket/webchat",
                headers
            )

        mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000)
        val headerList: MutableList<StompHeader> = ArrayList()
        if (gameName.contains(constantTextHero)){
            headerList.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().patronId))
        }else{
            headerList.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().userId))
        }
        resetSubscriptions()
        // Subscribes to lifecycle events only to keep the stream in the composite; the events
        // themselves are ignored. retry resubscribes after errors up to 5000000 times.
        val dispLifecycle = mStompClient.lifecycle()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .retry(5000000L)
            .doOnNext {}
            .subscribe { }
        compositeDisposable?.add(dispLifecycle)


        val topicHeaderList: MutableList<StompHeader> = ArrayList()
        if (gameName.contains(constantTextHero)){
            topicHeaderList.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().patronId))
        }else{
            topicHeaderList.add(StompHeader("x-queue-name", "user." + VelraVioManager.getInstance().userId))
        }
        // Uses the same patronId/userId choice as the headers, so the destination is
        // "/topic/user." followed by the id used in x-queue-name.
        val topicId: String = if (gameName.contains(constantTextHero)){
            VelraVioManager.getInstance().patronId
        }else{
            VelraVioManager.getInstance().userId
        }

        val dispTopic = mStompClient.topic("/topic/user." + topicId, topicHeaderList)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .retry(500000L)
            .subscribe({ topicMessage: StompMessage ->
                try {
                // Each payload is parsed with Gson into ChatListResponse and kept only if
                // isValidChatMessage accepts it. Any exception while parsing or inserting is
                // caught here, so one bad frame does not end the subscription. Stream errors go to
                // the empty error handler after retry gives up.
                val response = Gson().fromJson(topicMessage.payload, ChatListResponse::class.java)
                if (isValidChatMessage(response)) {
                    dataSource.add(0, response)
                    val layoutManager: LinearLayoutManager = binding?.chatList?.layoutManager as LinearLayoutManager
                    val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                    // Position 0 means the newest item is visible, and -1 means nothing is laid
                    // out yet. In either case the list follows the new message. Otherwise the
                    // scroll position is kept and the new-message chip is shown instead.
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0 || linearLayoutManager.findFirstVisibleItemPosition() == -1) {
                        binding?.newMessage?.visibility = View.GONE
                        chatListAdapter.notifyItemInserted(0)
                        binding?.chatList?.scrollToPosition(0)
                    } else {
                        chatListAdapter.notifyItemInserted(0)
                        binding?.newMessage?.visibility = View.VISIBLE
                    }
                }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { _: Throwable? ->

            })

        compositeDisposable?.add(dispTopic)

        // Connects with the x-queue-name header list. The handshake headers given to Stomp.over
        // are separate from these STOMP CONNECT headers.
        mStompClient.connect(headerList)

    }

    @SuppressLint("SetTextI18n")
    fun observeOnlineCount() {
          try{
              onlineViewModel.observeCountLiveData().observe(this@ChatActivity) {
                  when (it.status) {
                      Status.SUCCESS -> {
                          if ((it.data as HTTPResponse<List<OnlineCountResponse>>?)?.data?.size ?: 0 > 0) {
                              val onlineUserCount =
                                  (it.data as HTTPResponse<List<OnlineCountResponse>>?)?.data?.get(0)?.onlineUserCount ?: 0
                              // Show up to 10% more users than the reported count
                              val additionalOnlineBots = Math.floor(SecureRandom().nextDouble() * (onlineUserCount * 10 / 100))
                              val finalCount = onlineUserCount + additionalOnlineBots.toInt()
                              binding?.onlineTv?.text = finalCount.toString()
                              onlineViewModel.observeCountLiveData().removeObservers(this@ChatActivity)
                          }

                      }

                      Status.FAILED -> {
                          // Looks up the country's range in Constant.ONLINE_USER_COUNT_RANGE.
                          // nextInt(range[1] - range[0]) needs range[1] above range[0]: a range of
                          // [100, 200] shows 100 to 199. Countries without an entry show 20.
                          val range = Constant.ONLINE_USER_COUNT_RANGE[VelraVioManager.getInstance().country]
                          range?.let{
                                 val randomOnlineUser = SecureRandom().nextInt(range[1] - range[0]) + range[0]
                                 binding?.onlineTv?.text = randomOnlineUser.toString()
                          } ?: run {
                              val randomOnlineUser = 20
                              binding?.onlineTv?.text = randomOnlineUser.toString()
                          }

                      }

                      else -> {}
                  }
              }

          }catch (e:Exception){
              e.printStackTrace()
          }
    }

    /**
     * Plays the close click only when setSoundManager ran, because shared-data launches skip it.
     * It then applies the slide-out-up exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (::soundManager.isInitialized) soundViewModel.play(getString(R.string.click_close))
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_up)
    }

    /**
     * Setup runs in a fixed order: window, game name, cashout receiver and buttons, extras,
     * sounds, heights, room join, share pre-fill, STOMP connect, listeners, polling, layout
     * listener, and finally the cashout channel. Everything is inside one try with an empty catch,
     * so an exception at any step silently skips the rest, including the channel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try{
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The "color" extra must be a colour resource id, because it is resolved with
            // ContextCompat.getColor.
            window.statusBarColor = ContextCompat.getColor(this,intent.getIntExtra("color",0))
            rect = Rect()

            // A missing extra becomes the text "null". Lowercasing makes the hero check
            // case-insensitive, so "LorriTec" matches.
            orgGameName = intent.getStringExtra("gameName").toString()
            gameName = orgGameName.lowercase()
            if(gameName.contains(constantTextHero)){
                observeMultiplier()
            }

            binding?.waitingTextLayout?.visibility = View.GONE

            // Registered in onResume for "custom-event-name" and unregistered in onPause. Extras
            // are checked in order: cashoutErr, then cashoutAmount together with cashoutCoeff,
            // then "enable button", and anything else is treated as a cashout-button label update.
            // A cashout broadcast missing either amount or coeff is ignored.
            mServiceReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    if (intent.hasExtra("cashoutErr")) {
                        intent.getStringExtra("cashoutErr")?.let { showCashoutError(it, context) }
                    } else if (intent.hasExtra("cashoutAmount")) {
                        val cashoutAmount = intent.getStringExtra("cashoutAmount")
                        val cashoutCoeff = intent.getStringExtra("cashoutCoeff")
                        if (cashoutAmount != null && cashoutCoeff != null) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                showCashoutNotification(cashoutAmount, cashoutCoeff, context)
                            }
                        }
                    }else if (intent.hasExtra("enable button")){
                        // A "number" of "1" picks cashout1, and any other value, including a
                        // missing one, picks cashout2. The button becomes clickable and fully
                        // opaque again, undoing the dimming from its click listener.
                        if (intent.getStringExtra("number").equals("1")) {
                            binding?.cashout1?.isClickable = true
                            binding?.cashout1?.alpha = 1F
                            binding?.cashout1?.visibility = View.GONE
                        } else {
                            binding?.cashout2?.isClickable = true
                            binding?.cashout2?.alpha = 1F
                            binding?.cashout2?.visibility = View.GONE
                        }
                    } else {
                        val message = intent.getStringExtra("message")
                        // betIndex 1 targets cashout1, and any other value, including the default
                        // 0 when the extra is absent, targets cashout2. An empty message hides the
                        // button, while a null or non-empty one shows it with that text.
                        if (intent.getIntExtra("betIndex", 0) == 1) {
                            if (message != null && message.isEmpty()){
                                binding?.cashout1?.visibility = View.GONE
                            }else{
                                binding?.cashout1?.visibility = View.VISIBLE
                                binding?.cashoutText1?.text = message
                            }
                        } else {
                            if (message != null && message.isEmpty()){
                                binding?.cashout2?.visibility = View.GONE
                            }else{
                                binding?.cashout2?.visibility = View.VISIBLE
                                binding?.cashoutText2?.text = message
                            }
                        }
                        // The container is shown while at least one of the two buttons is visible,
                        // and hidden when both are gone.
                        if (binding?.cashout1?.visibility == View.VISIBLE || binding?.cashout2?.visibility == View.VISIBLE)
                            binding?.cashoutLayout?.visibility = View.VISIBLE
                        else binding?.cashoutLayout?.visibility = View.GONE
                    }
                }
            }

          // Dims and disables the button, then broadcasts CASHOUT_CALL with betIndex 1. The button
          // stays disabled until the receiver gets an "enable button" broadcast with number "1".
          binding?.cashout1?.setOnClickListener(View.OnClickListener {
              binding?.cashout1?.isClickable = false
              binding?.cashout1?.alpha = 0.5F
              val intent = Intent(Constant.CASHOUT_CALL)
              intent.putExtra("betIndex", 1)
              LocalBroadcastManager.getInstance(this)
                  .sendBroadcast(intent)
              binding?.cashout1?.isClickable = false
              binding?.cashout1?.alpha = 0.5F
          })
            // Does the same for the second bet, with betIndex 2; an "enable button" broadcast with
            // any number other than "1" re-enables it.
            binding?.cashout2?.setOnClickListener(View.OnClickListener {
              binding?.cashout2?.isClickable = false
              binding?.cashout2?.alpha = 0.5F
              val intent = Intent(Constant.CASHOUT_CALL)
              intent.putExtra("betIndex", 2)
              LocalBroadcastManager.getInstance(this)
                  .sendBroadcast(intent)

            })

            // A missing extra becomes the text "null". botId is compared with the current userId
            // to decide whether closing or destroying the screen sends leaveGroup.
            roomId = intent.getStringExtra("roomId").toString()
            botId = intent.getStringExtra("botId").toString()

            window.decorView.getWindowVisibleDisplayFrame(rect)

            gifViewModel = ViewModelProvider(this).get(GifViewModel::class.java)


            if(!intent.hasExtra("share_data_type")) {
                setSoundManager()
            }

            // Reads the display height in pixels. The starting height of both containers is that
            // height divided by 1.7, so 2340 px gives 1376 px.
            windowManager.defaultDisplay.getMetrics(metrics)
            usableHeight = metrics.heightPixels

            params = binding?.chatList?.layoutParams!!
            params.height = (usableHeight / 1.7).roundToInt()
            binding?.chatList?.layoutParams = this.params

            params1 = binding?.chatListLayout?.layoutParams!!
            params1.height = (usableHeight / 1.7).roundToInt()
            binding?.chatListLayout?.layoutParams = params1
            // Joins the room with the current time in milliseconds as a string. observeAddGroup
            // then chains to getMessages and observeMessages, so the history is requested only
            // after the join succeeds.
            viewModel.addGroup(roomId, System.currentTimeMillis().toString())
            observeAddGroup()
            // "bet_history" reads a DraveNorItem, and any other share type reads a
            // TopWinResponse. From TIRAMISU onward the typed getter is used.
            if (intent.hasExtra("share_data_type")) {
                if (intent.getStringExtra("share_data_type").equals("bet_history")) {
                    draveNorResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "betObject",
                            DraveNorItem::class.java
                        )
                    } else {
                        intent.getParcelableExtra("betObject")
                    }

                      // A missing parcelable makes the id the text "null", which still produces a
                      // ShareChat marker.
                      shareMessage(draveNorResponse?.id.toString())
                } else {
                    topWinResponse = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableExtra(
                            "betObject",
                            TopWinResponse::class.java
                        )
                    } else {
                        intent.getParcelableExtra("betObject")
                    }
                shareMessage(topWinResponse?.betId.toString())
                }
            }
            // Connects only when the manager has a userId. For games whose name contains
            // constantTextHero, the handshake userId header carries patronId instead.
            if(VelraVioManager.getInstance() != null && VelraVioManager.getInstance().userId != null){
                if (gameName.contains(constantTextHero)){
                    headers["userId"] = VelraVioManager.getInstance().patronId
                }else{
                    headers["userId"] = VelraVioManager.getInstance().userId
                }
                setClient(headers)
            }

            // Sends leaveGroup unless the bot id equals the current user, then goes back.
            // onDestroy applies the same condition when the activity is destroyed.
            binding?.crossChat?.setOnClickListener {
                if (botId != VelraVioManager.getInstance().userId) viewModel.leaveGroup(
                    LeaveRequest(
                        roomId
                    )
                )
                onBackPressed()
            }

            // Hides the keyboard opened for the GIF search, restores the chat heights, and slides
            // the GIF panel away.
            binding?.gifLayout?.clear?.setOnClickListener(View.OnClickListener {
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding?.gifLayout!!.searchGif.windowToken, 0)
                onBackClick()
                slideToDown()
            })

            // Repeats the room join and history chain after a failure, showing the spinner again
            // in place of the error layout.
            binding?.tryAgain?.setOnClickListener(View.OnClickListener {
                binding?.spinKit?.visibility = View.VISIBLE
                binding?.errorLayout?.visibility = View.GONE
                viewModel.addGroup(roomId, System.currentTimeMillis().toString())
                observeAddGroup()
            })

            binding?.newMessage?.setOnClickListener(View.OnClickListener {
                binding?.chatList?.scrollToPosition(0)
                binding?.newMessage?.visibility = View.GONE
            })

            // Tapping the input opens the nickname dialog only while no nickname is set;
            // showNickNameDialog does nothing otherwise. observeAddGroup makes the field
            // non-focusable in that state so taps reach this listener.
            binding?.message?.setOnClickListener { showNickNameDialog() }

            binding?.message?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.chatLayout?.background =
                    ContextCompat.getDrawable(this, R.drawable.rounded_edittext_chat)
            } else {
                binding?.chatLayout?.background =
                    ContextCompat.getDrawable(this, R.drawable.card_chat_edit)
            }
            }

            binding?.gifLayout?.searchGif?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding?.gifLayout?.searchGifLayout?.background = ContextCompat.getDrawable(this, R.drawable.card_gif_search_blue)
                } else {
                    binding?.gifLayout?.searchGifLayout?.background = ContextCompat.getDrawable(this, R.drawable.card_gif_search)
                }
            }

            // Enter on key down sends the field's text as a TEXT message, hides the keyboard and
            // resets the counter. It returns true to consume the key, so no newline is inserted.
            binding?.message?.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    val message: SendMessageRequest =
                        SendMessageRequest(
                            roomId,
                            "TEXT",
                            binding?.message?.text.toString(),
                            null,
                            null
                        )
                    val imm: InputMethodManager =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding?.message?.windowToken, 0)
                    viewModel.sendMessages(message)
                    binding?.message?.text?.clear()
                    binding?.count?.text = "0/160"

                    true
                } else false
            }



           // The first delayed fetch runs after 15000 ms and then schedules
           // updateOnlineCountRunnable another 15000 ms later. onDestroy clears this handler's
           // pending callbacks.
           runOnUiThread {
               onlineCountHandlerInstance = Handler(Looper.getMainLooper())
               onlineCountHandlerInstance?.postDelayed({
                   onlineViewModel.getOnlineCount(orgGameName)
                   observeOnlineCount()
                   onlineUserCountHandler?.postDelayed(updateOnlineCountRunnable, 15000)
               }, 15000L)
           }

            binding?.message?.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The counter is updated only for non-empty text; each send path resets it to
                    // "0/160" itself. The send label is dimmed to 0.5 while the field is empty.
                    if (binding?.message?.getText()?.length == 0) {
                        binding?.sendText?.alpha = 0.5f
                    } else {
                        binding?.sendText?.alpha = 1f
                        binding?.count?.text =
                            binding?.message?.getText()?.length.toString() + "/160"
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })


            // With a nickname set, this opens the GIF panel: it clears the search, shows and
            // slides the panel in, loads trending GIFs, and hides the message bar 100 ms later.
            // Without a nickname it opens the nickname dialog. Resetting loader here allows one
            // GIF send per opening.
            binding?.gif?.setOnClickListener {
                loader = false
                if (setNickName) {
                val imm: InputMethodManager =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding?.gifLayout?.searchGif?.windowToken, 0)
                binding?.gifLayout?.searchGif?.text?.clear()
                binding?.gifLayout?.root?.visibility = View.VISIBLE
                slideToAbove()
                gifViewModel.getTrending()
                observeTrending()
                runOnUiThread {
                    gifHandlerInstance = Handler(Looper.getMainLooper())
                    gifHandlerInstance?.postDelayed({
                        binding?.messageLayout?.visibility = View.GONE
                    }, 100L)
                }
            }  else {
                showNickNameDialog()
            }
            }

            // Debounces the GIF search. Each change cancels the pending job, and after 1000 ms
            // without changes the current query is searched. The results go to the same LiveData
            // observeTrending watches. onResume attaches this watcher and onPause and onDestroy
            // remove it.
            textListener= object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, text: Int) {
                    textChangedJob?.cancel()
                    textChangedJob = lifecycleScope.launch {
                        try{
                            delay(1000)
                            gifViewModel.searchGif(binding?.gifLayout?.searchGif?.text.toString())
                            gifViewModel.observeAddGroupLiveData().observe(this@ChatActivity){
                                when(it.status){
                                    StatusChat.SUCCESS ->{
                                        if((it.data as GifListResponse?)?.data?.size ?: 0 > 0){
                                            // Results are shown as a two-column grid. An empty
                                            // list, or a failed search, hides the grid and shows
                                            // the GIF error layout.
                                            binding?.gifLayout?.gifList?.layoutManager = GridLayoutManager(this@ChatActivity, 2)

                                            val adapter = (it.data as GifListResponse?)?.let { gifs -> GifListAdapter(this@ChatActivity, gifs.data, this@ChatActivity) }
                                            binding?.gifLayout?.gifList?.visibility = View.VISIBLE
                                            binding?.gifLayout?.gifList?.adapter = adapter
                                            binding?.gifLayout?.errorLayout?.visibility = View.GONE
                                        }else{
                                            binding?.gifLayout?.gifList?.visibility = View.GONE
                                            binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                                        }
                                    }
                                    StatusChat.FAILED ->{
                                        binding?.gifLayout?.gifList?.visibility = View.GONE
                                        binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                                    }
                                    else ->{
                                    }
                                }
                            }
                        }catch (e:Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }

            // Text containing "ShareChat:" is sent as a JSON message built from the bet stored in
            // onCreate. "bet_history" uses the DraveNorItem with the current user's image and
            // nickname, and other share types use the TopWinResponse's avatar and nickname. Any
            // other non-empty text goes as TEXT, and empty text does nothing. The Json arguments
            // are positional, so their order must match SendMessageRequest.Json's constructor.
            binding?.send?.setOnClickListener(View.OnClickListener {
                if (binding?.message?.text.toString().contains("ShareChat:")) {
                    var data: SendMessageRequest.Json? = null
                    if (intent.getStringExtra("share_data_type").equals("bet_history")) {
                        data = SendMessageRequest.Json(
                                VelraVioManager.getInstance().userImage,
                                draveNorResponse?.id,
                                draveNorResponse?.cashoutCoefficient,
                                draveNorResponse?.currency,
                                draveNorResponse?.houseCoefficient,
                                false,
                                "",
                                VelraVioManager.getInstance().nickName,
                                draveNorResponse?.payoutAmount,
                                draveNorResponse?.roundId?.toLong(),
                                VelraVioManager.getInstance().userImage,
                                VelraVioManager.getInstance().nickName,
                                draveNorResponse?.stakeAmount
                            )
                    } else {
                        data = SendMessageRequest.Json(
                            topWinResponse?.avatarUrl,
                            topWinResponse?.betId?.toLong(),
                            topWinResponse?.cashoutCoefficient?.toDouble(),
                            topWinResponse?.currency,
                            topWinResponse?.houseCoefficient,
                            false,
                            "",
                            topWinResponse?.nickName,
                            topWinResponse?.payoutAmount?.toDouble(),
                            topWinResponse?.roundId?.toLong(),
                            VelraVioManager.getInstance().userImage,
                            VelraVioManager.getInstance().nickName,
                            topWinResponse?.stakeAmount?.toDouble()
                        )}
                    val message = SendMessageRequest(
                        roomId,
                        "JSON",
                        null,
                        null,
                        data
                    )
                    // Each send attaches the result observer with isGif false, so a successful
                    // text or share send does not close anything.
                    viewModel.sendMessages(message)
                    observeSendGif(false)
                    binding?.message?.text?.clear()
                    binding?.count?.text = "0/160"
                    // After a share is sent, focus returns to the input so the user can keep
                    // typing.
                    binding?.message?.requestFocus()
                } else if (binding?.message?.text.toString().length > 0) {
                    val message = SendMessageRequest(
                        roomId,
                        "TEXT",
                        binding?.message?.text.toString(),
                        null,
                        null
                    )
                    viewModel.sendMessages(message)
                    observeSendGif(false)
                    binding?.message?.text?.clear()
                    binding?.count?.text = "0/160"
                }
            })

            // Hides the new-message chip whenever scrolling settles with the newest item at
            // position 0.
            binding?.chatList?.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                var scrollDy = 0
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0)
                        binding?.newMessage?.visibility = View.GONE
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int
                ) {
                    scrollDy += dy
                }

            })

            // Treats the keyboard as open when the space below the visible frame is more than
            // 13.99% of the decor height. For example, with a decor height of 2340 and r.bottom at
            // 1500, 840 > 327, so it is open. heightDiff holds the full display height. Four cases
            // follow: GIF panel shown or hidden, each with the keyboard open or closed.
            window.decorView.viewTreeObserver.addOnGlobalLayoutListener {
                try {
                    val r = Rect()
                    window.decorView.getWindowVisibleDisplayFrame(r)
                    val metrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(metrics)
                    val heightDiff: Int = metrics.heightPixels

                    val screenHeight: Int = window.decorView.height
                    // Setting the heights lays the window out again, which calls this again: apply
                    // them only when what they depend on has changed, or the layout never settles.
                    val layoutState = listOf(binding?.gifLayout?.root?.visibility, screenHeight - r.bottom > screenHeight * 0.1399, heightDiff, screenHeight)
                    if (layoutState == lastLayoutState) return@addOnGlobalLayoutListener
                    lastLayoutState = layoutState
                    if (binding?.gifLayout?.root?.visibility == View.VISIBLE) {
                        if (screenHeight - r.bottom > screenHeight * 0.1399) {
                            val rootWindowInsets =
                                ViewCompat.getRootWindowInsets(window.decorView)!!
                            val windowInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                            val bottom = windowInsets.bottom
                            binding?.chatListLayout?.setPadding(0,0,0,0)
                            if(gameName.contains(constantTextHero)){
                                // With the GIF panel shown and the keyboard open, the chat takes
                                // 27% of the display height minus the bottom system-bar inset for
                                // hero games, or half of it otherwise. For 2340 − 120 = 2220 that
                                // is 599 or 1110 px. The GIF panel takes half or all of the same
                                // space.
                                params.height = (heightDiff - bottom) * 27 / 100
                            }else{
                                params.height = (heightDiff - bottom) * 1 / 2
                            }
                            binding?.chatList?.layoutParams = params
                            if(gameName.contains(constantTextHero)){
                                params1.height = (heightDiff - bottom) * 27 / 100
                            }else{
                                params1.height = (heightDiff - bottom) * 1 / 2
                            }
                            binding?.chatListLayout?.layoutParams = params1
                            val paramsGifList = binding?.gifLayout?.gifList?.layoutParams
                            if(gameName.contains(constantTextHero)){
                                paramsGifList?.height = (heightDiff - bottom) * 1/ 2
                            }else{
                                paramsGifList?.height = heightDiff - bottom
                            }
                            binding?.gifLayout?.gifList?.layoutParams = paramsGifList
                            val paramsGif = binding?.gifLayout?.root?.layoutParams
                            if(gameName.contains(constantTextHero)){
                                paramsGif?.height = (heightDiff - bottom) * 1/ 2
                            }else{
                                paramsGif?.height = heightDiff - bottom
                            }
                            binding?.gifLayout?.root?.layoutParams = paramsGif

                        } else {

                            if(gameName.contains(constantTextHero)){
                                // With the GIF panel shown and the keyboard closed, the chat
                                // height is the display height divided by 1.72 (hero) or 1.5, with
                                // bottom padding of the height divided by 2.5. For 2340 px that
                                // gives 1360 or 1560 px, with 936 px padding and 2127 px for the
                                // GIF panel.
                                params.height = (heightDiff / 1.72).roundToInt()
                            }else{
                                params.height = (heightDiff / 1.5).roundToInt()
                            }
                            binding?.chatListLayout?.setPadding(0,0,0,(heightDiff/2.5f).toInt())
                            binding?.chatList?.layoutParams = params
                            val params1 = binding?.chatListLayout?.layoutParams
                            if(gameName.contains(constantTextHero)){
                                params1?.height = (heightDiff / 1.72).roundToInt()
                            }else{
                                params1?.height = (heightDiff / 1.5).roundToInt()
                            }
                            binding?.chatListLayout?.layoutParams = params1
                            val params2 = binding?.gifLayout?.gifList?.layoutParams
                            params2?.height = (heightDiff / 1.1F).toInt()
                            binding?.gifLayout?.gifList?.layoutParams = params2
                            val params3 = binding?.gifLayout?.root?.layoutParams
                            params3?.height = (heightDiff / 1.1F).toInt()
                            binding?.gifLayout?.root?.layoutParams = params3
                        }
                    }  else {
                        // With the GIF panel hidden and the keyboard open, the same 27% or 50%
                        // shares of the display height minus the inset apply to the chat only. The
                        // padding is left as it was.
                        if (screenHeight - r.bottom > screenHeight * 0.1399) {
                            val rootWindowInsets =
                                ViewCompat.getRootWindowInsets(window.decorView)!!
                            val windowInsets = rootWindowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                            val bottom = windowInsets.bottom
                            val params = binding?.chatList?.layoutParams
                            if(gameName.contains(constantTextHero)){
                                params?.height = (heightDiff - bottom) * 27 / 100
                            }else{
                                params?.height = (heightDiff - bottom) * 1 / 2
                            }
                            binding?.chatList?.layoutParams = params
                            val params1 = binding?.chatListLayout?.layoutParams
                            if(gameName.contains(constantTextHero)){
                                params1?.height = (heightDiff - bottom) * 27 / 100
                            }else{
                                params1?.height = (heightDiff - bottom)* 1 / 2
                            }
                            binding?.chatListLayout?.layoutParams = params1

                        } else {
                            // With the GIF panel hidden and the keyboard closed, both containers
                            // use the display height divided by 1.73, the same ratio onBackClick
                            // uses.
                            val params = binding?.chatList?.layoutParams
                            params?.height = (heightDiff / 1.73).roundToInt()
                            binding?.chatList?.layoutParams = params
                            val params1 = binding?.chatListLayout?.layoutParams
                            params1?.height = (heightDiff / 1.73).roundToInt()
                            binding?.chatListLayout?.layoutParams = params1
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            // The buffer holds two jobs. The consumer joins each LAZY job in order, which both
            // starts it and waits for it, so cashout toasts never overlap. The loop ends when
            // lifecycleScope is cancelled on destroy. The channel is published last, so
            // notifications before this line are dropped.
            val cashoutTicker = Channel<Job>(2)
            lifecycleScope.launch(Dispatchers.Main) {
                // Show queued cashout notifications one after another
                for (taskJob in cashoutTicker) {
                    taskJob.join()
                }
            }
            cashOutChannelChat = cashoutTicker
        }catch (e:Exception){

        }


    }

    /**
     * Leaves the room under the same bot check as the close button. It disconnects STOMP only if
     * connectStomp ran, then cancels the pending GIF search and clears the two one-shot handlers
     * before the base class tears down.
     */
    override fun onDestroy() {
        if (botId != VelraVioManager.getInstance().userId) viewModel.leaveGroup(LeaveRequest(roomId))
        binding?.gifLayout?.searchGif?.removeTextChangedListener(textListener)
        if (::mStompClient.isInitialized) mStompClient.disconnect()
        textChangedJob?.cancel()
        onlineCountHandlerInstance?.removeCallbacksAndMessages(null)
        gifHandlerInstance?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Sends the tapped GIF's fixed_width_downsampled URL, which is null when the item or that
     * image is missing. The loader flag stops repeat taps until the panel is reopened.
     * observeSendGif(true) closes the panel once the send succeeds.
     */
    override fun onItemClick(data: GifListResponse.GifList?) {
        if (!loader){
            loader = true
            val message: SendMessageRequest =
                SendMessageRequest(
                    roomId,
                    "GIF",
                    null,
                    data?.images?.fixed_width_downsampled?.url,
                    null
                )
            viewModel.sendMessages(message)
            observeSendGif(true)
        }
    }

    /**
     * Sends the text on enter key down and returns true to consume the key. Unlike the field's own
     * key listener, it does not hide the keyboard.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event != null) {
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val message: SendMessageRequest =
                    SendMessageRequest(
                        roomId,
                        "TEXT",
                        binding?.message?.text.toString(),
                        null,
                        null
                    )
                viewModel.sendMessages(message)
                binding?.message?.text?.clear()
                binding?.count?.text = "0/160"
                return true
            }
        }
        return false
    }

    /**
     * Marks the screen hidden, so queued toasts skip themselves. It clears the keep-screen-on
     * flag, detaches the search watcher and the cashout receiver, and stops the 15-second
     * online-count chain.
     */
    override fun onPause() {
        isActivityShowing = false
        try {
            with(window) {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                overridePendingTransition(0, 0)
            }
        } catch (e: Exception) {
        }
        binding?.gifLayout?.searchGif?.removeTextChangedListener(textListener)
        LocalBroadcastManager.getInstance(this)
            .unregisterReceiver(mServiceReceiver)
        onlineUserCountHandler?.removeCallbacks(updateOnlineCountRunnable)
        super.onPause()
    }

    /**
     * Registers the cashout receiver and broadcasts "soundOn" with true. If the manager has no
     * country, it logs a "game_background" event and finishes; the lines after finish() still run.
     * It then keeps the screen on, fetches the count at once, reattaches the search watcher and
     * restarts the 15-second chain.
     */
    override fun onResume() {
        super.onResume()
        isActivityShowing = true
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(mServiceReceiver,
                    IntentFilter("custom-event-name"))
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("soundOn").putExtra("soundOn", true))

            if (VelraVioManager.getInstance().country == null) {
                val bundle = Bundle()
                bundle.putString("game_name", intent.getStringExtra("gameName").toString())
                Analytics.sendEvent("game_background", bundle)
                finish()
            }
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } catch (e: Exception) {
            }
            onlineViewModel.getOnlineCount(orgGameName)
            binding?.gifLayout?.searchGif?.addTextChangedListener(textListener)
            observeOnlineCount()

            onlineUserCountHandler?.postDelayed(updateOnlineCountRunnable, 15000)
    }

    /**
     * Starts true, is set from nickNameAvailable when the room join succeeds, and becomes true
     * again after a nickname is saved or the save fails with bizCode 10000.
     */
    private var setNickName = true

    /**
     * Does nothing while a nickname is set. Otherwise it shows a non-cancellable dialog, 920 px
     * wide, with the keyboard forced visible and a live length counter. Cancel makes the message
     * field non-focusable so the next tap reopens the dialog. Saving empty text shows the error
     * icon and text. A non-empty name is submitted and observed, then the field is cleared and the
     * dialog dismissed at once.
     */
    fun showNickNameDialog() {
        if (!setNickName) {
            val dialog = Dialog(this, R.style.AlertDialogTheme)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.window?.setBackgroundDrawableResource(R.drawable.card_nickname)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_nickname)

            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            dialog.window?.setLayout(920, ViewGroup.LayoutParams.WRAP_CONTENT)
            val cancel = dialog.findViewById<View>(R.id.cancel_button) as TextView
            val saveNickname = dialog.findViewById<View>(R.id.save_nickname) as TextView
            val nicknameCount = dialog.findViewById<View>(R.id.nickname_count) as TextView
            val userNickName = dialog.findViewById<View>(R.id.nick_name) as TextInputEditText
            val errorTxt = dialog.findViewById<View>(R.id.error_txt) as TextView

            userNickName.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) userNickName.background = ContextCompat.getDrawable(this, R.drawable.rounded_edittext) else userNickName.background =
                        ContextCompat.getDrawable(this, R.drawable.rounded_edittext_grey)
                }
            userNickName.doOnTextChanged { text, _, _, _ ->
                nicknameCount.text = (text?.length ?: 0).toString()
            }
            cancel.setOnClickListener { // Dismiss the Dialog
                binding?.message?.isFocusable = false
                dialog.dismiss()
            }

            saveNickname.setOnClickListener {
                if (userNickName.text?.isEmpty() == true) {
                    userNickName.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_text_error
                        ),
                        null
                    )
                    errorTxt.visibility = View.VISIBLE
                } else {
                    onlineViewModel.getNickName(userNickName.text.toString())
                    observeNickName(dialog, userNickName.text.toString())
                    userNickName.text?.clear()
                    dialog.dismiss()
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

    }

    override fun getViewBinding(): ChatFragmentBinding = ChatFragmentBinding.inflate(layoutInflater)
    
    /**
     * On success this stores the nickname availability and removes its observers so later
     * emissions do not request the history again. It then asks for messages with lastMessageNo as
     * text ("null" if absent) and the fixed arguments "150", "1" and "false". On failure it swaps
     * the spinner for the error layout, whose try-again button repeats the join.
     */
    private fun observeAddGroup() {
        viewModel.observeAddGroupLiveData().observe(this@ChatActivity) {
            when (it.status) {
                StatusChat.SUCCESS -> {
                    setNickName = (it.data as AddGroupResponse?)?.nickNameAvailable ?: false
                    if (!setNickName) {
                        binding?.message?.isFocusable = false
                        binding?.message?.isClickable = true
                    }
                    viewModel.observeAddGroupLiveData().removeObservers(this)
                    viewModel.getMessages(
                        roomId,
                        (it.data as AddGroupResponse?)?.lastMessageNo.toString(),
                        "150",
                        "1",
                        "false"
                    )
                    observeMessages()

                }

                StatusChat.FAILED -> {
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        }
    }

    /**
     * On success this removes its observer and installs a reversed vertical LinearLayoutManager,
     * which puts index 0, the newest message, at the bottom. It then wraps the loaded list in
     * ChatListAdapter. The item view cache is sized to the history's length at load time. The
     * linearLayoutManager field set here is the one the live-message handlers read.
     */
    private fun observeMessages() {
        viewModel.observeMessageLiveData().observe(this@ChatActivity) {
            when (it.status) {
                StatusChat.SUCCESS -> {
                    viewModel.observeMessageLiveData().removeObservers(this)
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.GONE
                    linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
                    binding?.chatList?.layoutManager = linearLayoutManager

                    // The loaded list replaces dataSource, so from here on live inserts go into
                    // the same list the adapter holds.
                    dataSource = it.data as MutableList<ChatListResponse>
                    // The adapter is made even for an empty history (the room's first message goes into
                    // it); an empty history also shows the empty view.
                    chatListAdapter =
                        ChatListAdapter(
                            this@ChatActivity,
                            dataSource,
                            coefficientViewModel,
                            this
                        )
                    binding?.chatList?.adapter = chatListAdapter
                    binding?.chatList?.setItemViewCacheSize(dataSource.size)
                    if (dataSource.isEmpty()) binding?.noList?.visibility = View.VISIBLE

                }

                StatusChat.FAILED -> {
                    binding?.spinKit?.visibility = View.GONE
                    binding?.errorLayout?.visibility = View.VISIBLE
                }

                StatusChat.RUNNING ->{
                    binding?.spinKit?.visibility = View.VISIBLE
                }

                else -> {

                }
            }
        }
    }

    /**
     * A success, or a failure whose bizCode is 10000, enables the input and sets the nickname
     * flag. A missing bizCode counts as 0. Any other failure shows an ErrorDialog with the server
     * message, and its OK button reopens the nickname dialog. The observer removes itself in both
     * outcomes.
     */
    private fun observeNickName(dialog: Dialog, userNickName: String) {
        onlineViewModel.observeNickNameLiveData().observe(this@ChatActivity) {
            when (it.status) {
                Status.SUCCESS -> {
                    onlineViewModel.observeNickNameLiveData().removeObservers(this)
                    setNickName = true
                    binding?.message?.isFocusableInTouchMode = true
                    binding?.message?.isFocusable = true
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }

                Status.FAILED -> {
                    onlineViewModel.observeNickNameLiveData().removeObservers(this)
                    if (it.error?.error?.bizCode ?: 0 == 10000) {
                        setNickName = true
                        binding?.message?.isFocusableInTouchMode = true
                        binding?.message?.isFocusable = true
                        binding?.message?.setFocusable(View.FOCUSABLE)
                        dialog.dismiss()
                    }else{

                        onlineViewModel.observeNickNameLiveData().removeObservers(this)
                        errorDialog = ErrorDialog(this, soundViewModel, gameName)
                        errorDialog!!.setError(it.error?.error?.message ?: "", getString(R.string.label_dialog_ok), {
                            showNickNameDialog()
                        }, {
                        }).fullDialog()
                        dialog.dismiss()
                    }

                }

                else -> {

                }
            }
        }
    }

    /**
     * On success this removes its observer and, for a GIF, hides the keyboard and closes the
     * panel. A failure matching one of the two error-code and name pairs shows the allow_time
     * toast, and "User is not a member of the group" shows the send-error toast. In those three
     * cases the observer stays attached. Any other failure removes it and closes the panel.
     */
    private fun observeSendGif(isGif: Boolean) {
        viewModel.observeSendMessageLiveData().observe(this@ChatActivity) {
            when (it.status) {
                StatusChat.SUCCESS -> {
                    viewModel.observeSendMessageLiveData().removeObservers(this)
                    if (isGif) {
                        val imm =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding?.message?.windowToken, 0)
                        onBackClick()
                        slideToDown()
                    }
                }
                StatusChat.FAILED -> {
                    try {
                        if (it.error?.errorName?.errorCode == 19003 && it.error?.errorName?.errorName.equals("Set nickname to chat")) {
                            Toast.makeText(this, getString(R.string.allow_time),
                                Toast.LENGTH_LONG).show()
                        } else if (it.error?.errorName?.errorCode == 42001 && it.error?.errorName?.errorName.equals(
                                "Only active users can access the feature")){
                            Toast.makeText(this, getString(R.string.allow_time),
                                Toast.LENGTH_LONG).show()
                        }else{
                            if (it.error?.errorName?.errorName.equals("User is not a member of the group")){
                                Toast.makeText(this, getString(R.string.error_sending_message),
                                    Toast.LENGTH_LONG).show()
                            }else{
                                viewModel.observeSendMessageLiveData().removeObservers(this)
                                val imm =
                                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(binding?.message?.windowToken, 0)
                                onBackClick()
                                slideToDown()
                            }
                        }
                    }catch (e:Exception){}
                }

                else -> {

                }
            }
        }
    }

    /**
     * Shows trending GIFs in a two-column grid with this activity as the click listener. An empty
     * or failed result shows the GIF error layout. This is the same LiveData the search watcher
     * observes.
     */
    private fun observeTrending() {
        gifViewModel.observeAddGroupLiveData().observe(this@ChatActivity){
            when(it.status){
                StatusChat.SUCCESS ->{
                    if((it.data as GifListResponse?)?.data?.size ?: 0 > 0){
                        binding?.gifLayout?.gifList?.layoutManager = GridLayoutManager(this@ChatActivity, 2)

                        val adapter = (it.data as GifListResponse?)?.let { gifs -> GifListAdapter(this@ChatActivity, gifs.data, this@ChatActivity) }

                        binding?.gifLayout?.gifList?.visibility = View.VISIBLE
                        binding?.gifLayout?.gifList?.adapter = adapter
                        binding?.gifLayout?.errorLayout?.visibility = View.GONE
                    }else{
                        binding?.gifLayout?.gifList?.visibility = View.GONE
                        binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                    }
                }
                StatusChat.FAILED ->{
                    binding?.gifLayout?.gifList?.visibility = View.GONE
                    binding?.gifLayout?.errorLayout?.visibility = View.VISIBLE
                }
                else ->{

                }
            }
        }
    }

    /**
     * Applies the same accept, insert and follow rules as the STOMP topic handler to messages
     * coming from ChatSocketViewModel. Each emission must be a JSON string that Gson can map to
     * ChatListResponse.
     */
    fun observeMessageData() {
        chatSocketViewModel.observeMessage().observe(this@ChatActivity) {
            val response = Gson().fromJson(it, ChatListResponse::class.java)
            if (isValidChatMessage(response)) {
                dataSource.add(0, response)
                val layoutManager: LinearLayoutManager = binding?.chatList?.layoutManager as LinearLayoutManager
                val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0 || linearLayoutManager.findFirstVisibleItemPosition() == -1) {
                    binding?.newMessage?.visibility = View.GONE
                    chatListAdapter.notifyItemInserted(0)
                    binding?.chatList?.scrollToPosition(0)

                } else {
                    chatListAdapter.notifyItemInserted(0)
                    binding?.newMessage?.visibility = View.VISIBLE
                }
            }
            }
        }

        /**
         * Observed only for games whose name contains constantTextHero. ROUND_WAITING shows the
         * countdown seekbar, with totalMillis as its maximum and millisLeft as its progress.
         * ROUND_PRE_START shows the round area without a coefficient. ROUND_ONGOING shows the live
         * multiplier in white. ROUND_END_WAIT shows the final multiplier in the sh_seekbar colour
         * with the flew text.
         */
        fun observeMultiplier(){
            MultiplierSend.observeMultiplier().observe(this@ChatActivity) {
                val response = Gson().fromJson(
                    it,
                    MultiplierResponse::class.java
                )
                if (response.messageType.equals("ROUND_WAITING")) {
                    binding?.waitingTextLayout?.visibility = View.VISIBLE
                    binding?.ongoing?.visibility = View.GONE
                    binding?.seekbar?.max = response.totalMillis
                    binding?.seekbar?.progress = response.millisLeft
                }
                if (response.messageType.equals("ROUND_PRE_START")) {
                    binding?.waitingTextLayout?.visibility = View.GONE
                    binding?.ongoing?.visibility = View.VISIBLE
                    binding?.coefficient?.visibility = View.GONE
                    binding?.flewText?.visibility = View.GONE
                }
                if (response.messageType.equals("ROUND_ONGOING")) {
                    binding?.coefficient?.visibility = View.VISIBLE
                    binding?.waitingTextLayout?.visibility = View.GONE
                    binding?.ongoing?.visibility = View.VISIBLE
                    binding?.flewText?.visibility = View.GONE
                    binding?.coefficient?.text = response.currentMultiplier.toString() +"x"
                    binding?.coefficient?.setTextColor(ContextCompat.getColor(this, R.color.white))
                }
                if (response.messageType.equals("ROUND_END_WAIT")){
                    binding?.coefficient?.text = response.currentMultiplier.toString() +"x"
                    binding?.coefficient?.visibility = View.VISIBLE
                    binding?.waitingTextLayout?.visibility = View.GONE
                    binding?.ongoing?.visibility = View.VISIBLE
                    binding?.coefficient?.setTextColor(ContextCompat.getColor(this, R.color.sh_seekbar))
                    binding?.flewText?.visibility = View.VISIBLE
                }
            }
        }

        override fun onStop() {
            super.onStop()
        }

    /**
     * Hands nested scrolling to the GIF list and slides the panel up from one own-height below
     * into place over 100 ms.
     */
    private fun slideToAbove() {
        binding?.gifLayout?.gifList?.isNestedScrollingEnabled = true
        binding?.chatList?.isNestedScrollingEnabled = false
        val slide: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            1.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        slide.duration = 100
        binding?.gifLayout?.root?.startAnimation(slide)
    }
    /**
     * Gives nested scrolling back to the chat and restores the message bar. The panel is set to
     * GONE right after the slide-down animation starts, and fill is disabled, so it does not stay
     * drawn at the animation's end position.
     */
    private fun slideToDown() {
        binding?.gifLayout?.gifList?.isNestedScrollingEnabled = false
        binding?.chatList?.isNestedScrollingEnabled = true
        binding?.messageLayout?.visibility = View.VISIBLE
        val slide: Animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            0.0f,
            Animation.RELATIVE_TO_SELF,
            5.0f
        )
        slide.duration = 100
        slide.fillAfter = false
        slide.isFillEnabled = false
        binding?.gifLayout?.root?.startAnimation(slide)
        binding?.gifLayout?.root?.visibility = View.GONE
    }


}
