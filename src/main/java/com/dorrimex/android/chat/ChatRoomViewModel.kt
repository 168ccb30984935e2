/*
 * Holds the state of one match chat room and carries out its actions through the chat API. Loads
 * go through room(), which looks up the event's room id once and caches it, and then page(); both
 * fetchNewMessages and loadOldMessages feed their pages into addMessages, the only place that
 * merges into the message list. Sending, recalling and leaving need that cached room id, so they
 * do nothing until a load has found the room. Every call is kept in one CompositeDisposable:
 * stopMessageUpdates cancels the calls under way, and onCleared ends them all. Other effects reach
 * the fragment as ChatUiAction values on uiAction, such as keyboard, overlay, login and polling
 * requests.
 */
package com.dorrimex.android.chat

import android.app.Application
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableInt
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.chat.ChatClickAction
import app.chat.ChatUiAction
import app.chat.CountryFilter
import app.chat.api.ChatApi
import app.chat.data.ChatApiProvider
import app.network3.ApiHeaderInterceptor
import app.notification2.DeviceManager
import com.dorrimex.android.chat.data.ChatMessage
import com.dorrimex.android.chat.data.LeaveChatroomData
import com.dorrimex.android.chat.data.LiveShareBetData
import com.dorrimex.android.chat.data.RemoveMessageData
import com.dorrimex.android.chat.data.SendMessageData
import com.elnetia.android.auth.AccountHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.Authenticator
import okhttp3.CookieJar
import okhttp3.Interceptor

/**
 * The match chat room's state: the room of the event named by the host's "eventId" extra, its messages (oldest first,
 * older pages loaded on demand), the message being typed, the country filter and the visibility of the room's views.
 * Messages are read and sent through the chat API; the signed-in user, token and nickname come from the account.
 */
class ChatRoomViewModel(application: Application, state: SavedStateHandle) : AndroidViewModel(application) {

    /**
     * Built once per view model. The base URL is read from the system property "elnetia.api.base",
     * with a built-in default; requests get the header interceptor, no authenticator and no
     * cookies.
     */
    private val api: ChatApi = ChatApiProvider().let {
        it.createRepository(
            it.createApiService(
                System.getProperty("elnetia.api.base", "https://www.app.example"),
                arrayOf<Interceptor>(ApiHeaderInterceptor()), Authenticator.NONE, CookieJar.NO_COOKIES,
            ),
        )
    }
    /**
     * clear() in stopMessageUpdates cancels the current calls and keeps this usable; dispose() in
     * onCleared also cancels any call added afterwards.
     */
    private val disposables = CompositeDisposable()
    /**
     * Empty when the host passes no "eventId" extra.
     */
    private val eventId: String = state.get<String>("eventId") ?: ""
    /**
     * Null until room() succeeds; sendMessage, recallMessage and onChatHidden return early while
     * it is null.
     */
    private var chatroomId: String? = null
    /**
     * The number of the oldest page loaded so far: set back to 1 by a refresh and raised by one
     * after each older page that loads.
     */
    private var oldPage = 1
    /**
     * Set by the list through setAtBottom, and forced to true after a send so the list follows the
     * user's own message.
     */
    private var atBottom = true

    private val messages = MutableLiveData<List<ChatMessage>>(emptyList())
    private val pollingInProgress = MutableLiveData(false)
    private val loadingOldMessages = MutableLiveData(false)
    private val noMoreOldMessages = MutableLiveData(false)
    /**
     * Read once, upper-cased, when the view model is created; later account changes do not update
     * it.
     */
    private val countryCode = MutableLiveData(AccountHelper.getInstance().getCountryCode("").uppercase())
    val uiAction = MutableLiveData<ChatUiAction>()
    val countryFilter = MutableLiveData(CountryFilter.AllCountries)
    val liveShareBet = MutableLiveData<LiveShareBetData?>()
    val messageEvent = MutableLiveData<ChatClickAction>()
    val socketError = MutableLiveData<String?>()
    val searchText = MutableLiveData("")
    var shareImageUri: Uri? = null
    /**
     * The messageNo of the oldest message in the list, or empty when the list is empty; only
     * addMessages sets it.
     */
    var currentFirstMessageNo: String = ""
        private set

    val attachmentVisibility = ObservableInt(View.GONE)
    val replyVisibility = ObservableInt(View.GONE)
    val titleVisibility = ObservableInt(View.GONE)
    val listVisibility = ObservableInt(View.GONE)
    val countryVisibility = ObservableInt(View.VISIBLE)
    val subtitleVisibility = ObservableInt(View.INVISIBLE)
    val hintColor = ObservableInt(0)
    @JvmField
    val progressVisibility = ObservableInt(View.GONE)
    val loadingVisibility: ObservableInt get() = progressVisibility

    /** A country tab of the filter panel: its root's tag is the filter it stands for. */
    val onPanelClick = OnPanelClick()
    val countrySelectListener = CountrySelectListener()
    val sendClickListener = SendClickListener()
    val toggleClickListener = ToggleClickListener()
    val backClickListener = BackClickListener()
    val closeClickListener = CloseClickListener()

    fun messages(): LiveData<List<ChatMessage>> = messages
    fun pollingInProgress(): MutableLiveData<Boolean> = pollingInProgress
    fun loadingOldMessages(): LiveData<Boolean> = loadingOldMessages
    fun noMoreOldMessages(): LiveData<Boolean> = noMoreOldMessages
    fun countryCode(): LiveData<String> = countryCode
    fun inputText(): LiveData<String> = searchText
    /**
     * These accessors return the same observables as the fields above, under other names, so a
     * change through either name shows in both.
     */
    fun inputCounterVisibility(): ObservableInt = subtitleVisibility
    fun emptyViewVisibility(): ObservableInt = titleVisibility
    fun scrollDownVisibility(): ObservableInt = listVisibility
    fun attachPanelVisibility(): ObservableInt = attachmentVisibility
    fun inputIconVisibility(): ObservableInt = countryVisibility

    fun userId(): String = AccountHelper.getInstance().getUserId("") ?: ""
    fun token(): String? = AccountHelper.getInstance().accessToken
    fun nickname(): String = AccountHelper.getInstance().getLastNickName("") ?: ""
    fun siteId(): String? = AccountHelper.getInstance().countryCode
    fun sessionId(): String? = chatroomId
    fun deviceId(): String? = DeviceManager.getInstance().deviceInfo.deviceId

    /**
     * A message with an empty sender id never counts as one's own, even when userId() is also
     * empty.
     */
    fun isOwnMessage(message: ChatMessage): Boolean = message.userInfo.userId.isNotEmpty() && message.userInfo.userId == userId()

    fun shouldScrollToBottom(): Boolean = atBottom

    fun setAtBottom(isAtBottom: Boolean) {
        atBottom = isAtBottom
    }

    /** The room of the event, asked once. */
    private fun room(): Observable<String> = chatroomId?.let { Observable.just(it) }
        ?: api.loadChatRoomInfo(eventId).map { response ->
            response.body()?.chatroomId?.takeIf { it.isNotEmpty() } ?: throw IllegalStateException("no chat room for $eventId")
        }.doOnNext { chatroomId = it }

    /**
     * Each page is reversed before it is returned, so it joins the list oldest first.
     */
    private fun page(offset: Int, page: Int): Observable<List<ChatMessage>> = room().flatMap { id ->
        api.loadChatMessages(id, offset, PAGE_SIZE, false, page).map { it.body().orEmpty().reversed() }
    }

    /** The newest page; a refresh replaces the list, otherwise new messages are added after it. */
    fun fetchNewMessages(isRefresh: Boolean) {
        // doFinally clears pollingInProgress on success, error or disposal; this class never sets
        // the flag to true, so whoever starts a poll sets it through pollingInProgress().
        disposables.add(
            page(0, 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally { pollingInProgress.value = false }
                .subscribe({ list ->
                    if (isRefresh) {
                        // A refresh restarts paging. A newest page shorter than PAGE_SIZE means
                        // there is nothing older: 12 messages sets noMoreOldMessages to true. The
                        // list is emptied first, so addMessages treats every message of the page
                        // as new.
                        oldPage = 1
                        noMoreOldMessages.value = list.size < PAGE_SIZE
                        messages.value = emptyList()
                    }
                    addMessages(list, false)
                }, { socketError.value = it.message }),
        )
    }

    /**
     * The offset is the number of messages already shown, and the page asked for is the next one.
     * After a refresh that loaded 20 messages, the call is page(20, 2), and success raises oldPage
     * to 2.
     */
    fun loadOldMessages() {
        loadingOldMessages.value = true
        disposables.add(
            page(messages.value.orEmpty().size, oldPage + 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { loadingOldMessages.value = false }
                .subscribe({ list ->
                    oldPage++
                    noMoreOldMessages.value = list.size < PAGE_SIZE
                    // Older messages go before the current list.
                    addMessages(list, true)
                }, { socketError.value = it.message }),
        )
    }

    /** Adds messages not yet in the room, older ones before the list and newer ones after it. */
    fun addMessages(list: List<ChatMessage>, isOld: Boolean) {
        val current = messages.value.orEmpty()
        // known.add returns false for a messageNo already seen, so repeats are dropped, both
        // against the list and within the new page. With current [5, 6] and an older page [4, 5],
        // added is [4], merged is [4, 5, 6], and currentFirstMessageNo becomes "4".
        val known = current.map { it.messageNo }.toHashSet()
        val added = list.filter { known.add(it.messageNo) }
        val merged = if (isOld) added + current else current + added
        currentFirstMessageNo = merged.firstOrNull()?.messageNo ?: ""
        messages.value = merged
    }

    /** Polling (no socket): the fragment fetches the newest messages again. */
    fun refreshMessages() {
        uiAction.value = ChatUiAction.POLLING_NEW_MSG
    }

    fun sendMessage() {
        // Sending needs a known room and non-blank text; the text is trimmed before it is sent.
        val id = chatroomId ?: return
        val text = searchText.value.orEmpty().trim()
        if (text.isEmpty()) return
        disposables.add(
            api.sendMessage(SendMessageData(id, text, liveShareBet.value?.shareCode))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        // Runs only on a successful response; an unsuccessful one changes nothing
                        // and sets no error. clearLiveShareBet posts HIDE_OVERLAY, and then
                        // HIDE_INPUT_KEYBOARD and POLLING_NEW_MSG follow. setValue on the main
                        // thread delivers each value to an active observer at once, so all three
                        // arrive, in that order.
                        searchText.value = ""
                        atBottom = true
                        clearLiveShareBet()
                        uiAction.value = ChatUiAction.HIDE_INPUT_KEYBOARD
                        uiAction.value = ChatUiAction.POLLING_NEW_MSG
                    }
                }, { socketError.value = it.message }),
        )
    }

    fun recallMessage(messageNo: String) {
        val id = chatroomId ?: return
        disposables.add(
            api.removeMessage(RemoveMessageData(id, messageNo))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccessful) messages.value = messages.value.orEmpty().filter { it.messageNo != messageNo }
                }, { socketError.value = it.message }),
        )
    }

    fun onMessageEvent(event: ChatClickAction) {
        messageEvent.value = event
    }

    fun setSocketError(message: String?) {
        socketError.value = message
    }

    fun hideInput() {
        uiAction.value = ChatUiAction.HIDE_INPUT_KEYBOARD
    }

    fun requestLogin() {
        uiAction.value = ChatUiAction.LOGIN
    }

    fun requestNicknameSetup() {
        uiAction.value = ChatUiAction.SET_NICKNAME
    }

    fun openShareImage() {
        // Does nothing unless an image Uri has been set.
        if (shareImageUri != null) uiAction.value = ChatUiAction.OPEN_SHARE_IMAGE
    }

    fun clearLiveShareBet() {
        liveShareBet.value = null
        uiAction.value = ChatUiAction.HIDE_OVERLAY
    }

    fun clearShareImage() {
        shareImageUri = null
    }

    /** Stops the calls under way (the room hidden). */
    fun stopMessageUpdates() {
        // Also resets both loading flags here, so the views do not wait on a call that was
        // cancelled.
        disposables.clear()
        pollingInProgress.value = false
        loadingOldMessages.value = false
    }

    /** The room hidden: the user leaves it on the server. */
    fun onChatHidden() {
        val id = chatroomId ?: return
        // This call joins the same disposables, so a stopMessageUpdates after it cancels the
        // leave. There is no observeOn, so the error arrives off the main thread and needs
        // postValue.
        disposables.add(
            api.leaveChatroom(LeaveChatroomData(id)).subscribeOn(Schedulers.io())
                .subscribe({}, { socketError.postValue(it.message) }),
        )
    }

    override fun onCleared() {
        // Any call added after this is disposed at once.
        disposables.dispose()
    }

    inner class OnPanelClick : View.OnClickListener {
        override fun onClick(v: View) {
            (v.tag as? CountryFilter)?.let { countryFilter.value = it }
            replyVisibility.set(View.GONE)
        }
    }

    /** The country icon: opens or closes the filter panel. */
    inner class CountrySelectListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE.
            replyVisibility.set(if (replyVisibility.get() == View.VISIBLE) View.GONE else View.VISIBLE)
        }
    }

    inner class SendClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            sendMessage()
        }
    }

    /** Opens or closes the attachment panel. */
    inner class ToggleClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            attachmentVisibility.set(if (attachmentVisibility.get() == View.VISIBLE) View.GONE else View.VISIBLE)
        }
    }

    inner class BackClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            hideInput()
        }
    }

    /** Drops the bet being shared. */
    inner class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            clearLiveShareBet()
        }
    }

    private companion object {
        /**
         * Used both as the page length asked for and as the threshold: a shorter page means there
         * are no older messages.
         */
        const val PAGE_SIZE = 20
    }
}
