/*
 * Keeps one STOMP client over OkHttp for the game socket and exposes each subscribed topic's
 * payload through a LiveData that screens observe. connectStomp must run first: it builds the
 * client with token and country headers, resets the disposables, subscribes to lifecycle and
 * multiplier events, then connects. The other topic methods add their subscriptions to the same
 * CompositeDisposable, and sendCashout publishes a request string. A CLOSED lifecycle event
 * disposes every subscription, so after reconnecting, connectStomp restores only lifecycle and
 * multiplier; any other topic must be requested again.
 */
package com.velravio.lorritec.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velravio.commons.VelraVioManager
import com.velravio.lorritec.utils.Topics
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

@Suppress("DEPRECATION")
class SocketViewModel: ViewModel() {
    /**
     * Replaced on each connectStomp; every method except disconnect reads it without an
     * isInitialized check, so calling them before connectStomp throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mStompClient: StompClient
    /**
     * Holds every Rx subscription and is swapped for a fresh instance in connectStomp and on
     * CLOSED. Before the first connectStomp it is null, and the ?.add calls then add nothing.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Set by disconnect when the client reports not connected, cleared by connectStomp, and read
     * on each multiplier message.
     */
    var forceDisconnect = false
    /**
     * Kept across calls; put overwrites the same two keys, so repeated connects do not add
     * entries.
     */
    private var headers = HashMap<String, String>()
    /**
     * Unlike the other LiveData fields, this one is public and reassignable; it is fed only by
     * multiplier messages.
     */
    var multiplierLiveData = MutableLiveData<String>()
    private val apiCallsLiveData = MutableLiveData<String>()
    private val userInfoLiveData = MutableLiveData<String>()
    private val lastRoundMultiplierLiveData = MutableLiveData<String>()
    private val exceptionLiveData = MutableLiveData<String>()
    private val roundBetLiveData = MutableLiveData<String>()
    private val roundInfoLiveData = MutableLiveData<String>()
    /**
     * Posted true after each completed cashout send; nothing in this class posts false.
     */
    private val cashOutResponseLiveData = MutableLiveData<Boolean>()

    fun connectStomp() {
        // All three values must be present or the method does nothing and no client is built; the
        // user!! below relies on this check.
        if (VelraVioManager.getInstance() != null && VelraVioManager.getInstance().country != null && VelraVioManager.getInstance().user != null) {
            headers.put("sf-access-token", VelraVioManager.getInstance().user!!.accessToken)
            headers.put("country-code", VelraVioManager.getInstance().country)
            // Any previous client is disconnected before the field is pointed at the new one.
            if (::mStompClient.isInitialized) {
                mStompClient.disconnect()
            }
            // The URL is the socket base URL plus a fixed game path; the headers map goes with the
            // handshake.
            mStompClient = Stomp.over(
                Stomp.ConnectionProvider.OKHTTP,
                VelraVioManager.getInstance().getBaseUrlSocket() + "games/sporty-hero/v1/game",
                headers
            )

            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000)
            // Carries the same token and country values as the handshake headers, for the connect(list)
            // call below.
            val list = ArrayList<StompHeader>()
            // The user is checked again, but country is added unconditionally because the outer
            // check already required it.
            if (VelraVioManager.getInstance() != null && VelraVioManager.getInstance().user != null) {
                list.add(StompHeader("sf-access-token", VelraVioManager.getInstance().user!!.accessToken))
            }
            list.add(StompHeader("country-code", VelraVioManager.getInstance().country))
            // This call comes after the 1000 ms settings on the same client, so 0 is the heartbeat
            // value configured when connect(list) runs.
            mStompClient.withClientHeartbeat(0).withServerHeartbeat(0)

            // Disposes subscriptions from any earlier connection before registering the new set.
            disposables?.dispose()
            disposables = CompositeDisposable()
            // The lifecycle and multiplier subscriptions are registered before connect(list) runs.
            val dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { lifecycleEvent -> onLifecycleEvent(this, lifecycleEvent) }
            disposables?.add(dispLifecycle)
            val country = VelraVioManager.getInstance().country
            // The third argument is an empty string here, as it is for the exception,
            // lastRoundMultiplier and room1_info topics; round_bet passes a currency and
            // round_info passes null.
            val dispTopic = mStompClient.topic(Topics.getTopics("multiplier", country, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { topicMessage -> onMultiplierMessage(this, topicMessage) }
                ) { onMultiplierError(it) }
            disposables?.add(dispTopic)
            // Clears any pending forced disconnect so an old request cannot close the new
            // connection on its first multiplier.
            forceDisconnect = false
            mStompClient.connect(list)
        }
    }

    /**
     * Runs on the main thread. OPENED posts "Success" and CLOSED posts "closed" to
     * apiCallsLiveData; every other event type is ignored.
     */
    private fun onLifecycleEvent(socketViewModel: SocketViewModel, lifecycleEvent: LifecycleEvent) {
        when (lifecycleEvent.type) {
            LifecycleEvent.Type.OPENED -> {
                apiCallsLiveData.postValue("Success")
            }
            LifecycleEvent.Type.CLOSED -> {
                // Also disposes the lifecycle subscription that delivered this event, so no later
                // events are seen until connectStomp runs again.
                disposables?.dispose()
                disposables = CompositeDisposable()
                apiCallsLiveData.postValue(("closed"))
            }
            else -> {}
        }
    }

    private fun onMultiplierMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        // A pending forced disconnect is applied once the next multiplier arrives
        if (forceDisconnect) {
            mStompClient.disconnect()
        }
        // Still posted when disconnect() was just called above.
        multiplierLiveData.postValue(topicMessage.payload)
    }

    /**
     * Passing an error consumer keeps RxJava from sending the error to its global handler; after
     * an error, this topic stream has ended and delivers nothing more.
     */
    private fun onMultiplierError(throwable: Throwable) {
    }

    /**
     * If the client was never initialized, this does nothing. Exceptions are swallowed. When isConnected()
     * is false, the close is deferred to the next multiplier message.
     */
    fun disconnect() {
        try {
            if (::mStompClient.isInitialized && mStompClient.isConnected()) {
                mStompClient.disconnect()
            }
            if (::mStompClient.isInitialized && !mStompClient.isConnected()) {
                forceDisconnect = true
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Each call adds another subscription, so calling it twice delivers every exception payload
     * twice.
     */
    fun getException() {
        if(VelraVioManager.getInstance() != null && VelraVioManager.getInstance().country != null) {
            val country = VelraVioManager.getInstance().country
            val dispTopic = mStompClient.topic(Topics.getTopics("exception", country, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { topicMessage -> onExceptionMessage(this, topicMessage) }
                ) { onExceptionError(it) }
            disposables?.add(dispTopic)
        }
    }

    private fun onExceptionMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        CoroutineScope(Dispatchers.Main).launch {
            // setValue must run on the main thread, so the value is written through a coroutine on
            // the Main dispatcher.
            socketViewModel.exceptionLiveData.value = topicMessage.payload
        }
    }

    private fun onExceptionError(throwable: Throwable) {
    }

    /**
     * Uses the country passed in by the caller rather than the manager's country, and has no null
     * check.
     */
    fun getRoundBets(currency: String, country: String) {
        val dispTopic = mStompClient.topic(Topics.getTopics("round_bet", country, currency))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { topicMessage -> onRoundBetMessage(this, topicMessage) }
            ) { onRoundBetError(it) }
            disposables?.add(dispTopic)
    }

    private fun onRoundBetMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        socketViewModel.roundBetLiveData.postValue(topicMessage.payload)
    }

    private fun onRoundBetError(throwable: Throwable) {
    }

    fun getRoundInfo() {
        if (VelraVioManager.getInstance() != null && VelraVioManager.getInstance().country != null) {
            val country = VelraVioManager.getInstance().country
            // Here the third argument is null rather than an empty string.
            val dispTopic = mStompClient.topic(Topics.getTopics("round_info", country, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { topicMessage -> onRoundInfoMessage(this, topicMessage) }
                ) { onRoundInfoError(it) }
            disposables?.add(dispTopic)
        }
    }

    private fun onRoundInfoMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        socketViewModel.roundInfoLiveData.postValue(topicMessage.payload)
    }

    private fun onRoundInfoError(throwable: Throwable) {
    }

    /**
     * With observeOn(Schedulers.io()), the message callback runs on an IO thread.
     */
    fun lastRoundMultiplier() {
        if (VelraVioManager.getInstance() != null && VelraVioManager.getInstance().country != null) {
            val country = VelraVioManager.getInstance().country
            val dispTopic = mStompClient.topic(Topics.getTopics("lastRoundMultiplier", country, ""))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(
                    { topicMessage -> onLastRoundMultiplierMessage(this, topicMessage) }
                ) { onLastRoundMultiplierError(it) }
            disposables?.add(dispTopic)
        }
    }

    private fun onLastRoundMultiplierMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        // Dispatches to Main before posting; postValue itself can be called from any thread.
        CoroutineScope(Dispatchers.Main).launch {
            socketViewModel.lastRoundMultiplierLiveData.postValue(topicMessage.payload)
        }
    }

    private fun onLastRoundMultiplierError(throwable: Throwable) {
    }

    /**
     * Same threading as lastRoundMultiplier. The payload lands in userInfoLiveData, which
     * observeUserInfo exposes.
     */
    fun room1Info(country: String) {
        val dispTopic = mStompClient.topic(Topics.getTopics("room1_info", country, ""))
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .subscribe(
                { topicMessage -> onRoom1InfoMessage(this, topicMessage) }
            ) { onRoom1InfoError(it) }
        disposables?.add(dispTopic)
    }

    private fun onRoom1InfoMessage(socketViewModel: SocketViewModel, topicMessage: StompMessage) {
        CoroutineScope(Dispatchers.Main).launch {
            socketViewModel.userInfoLiveData.value = topicMessage.payload
        }
    }

    private fun onRoom1InfoError(throwable: Throwable) {
    }

    fun sendCashout(request: String) {
        // When isConnected() is false, connect() is called first and the send follows on the same
        // client; a failed send goes to logError.
        if (!mStompClient.isConnected()) {
            // This connect() passes no header list, unlike the connect(list) call in connectStomp.
            mStompClient.connect()
        }
        // The send destination comes from Topics.sendCashOut. Completion calls onCashOutSent on
        // the main thread, and an error only prints a stack trace through logError.
        val dispTopic = mStompClient.send(
            Topics.sendCashOut(), request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onCashOutSent(this) }
            ) { logError(it) }
        disposables?.add(dispTopic)
    }

    private fun onCashOutSent(socketViewModel: SocketViewModel) {
        socketViewModel.cashOutResponseLiveData.postValue(true)
    }

    /**
     * Each observe method returns the mutable instance itself, so a caller holding it can also set
     * values.
     */
    fun observeApiCalls(): MutableLiveData<String> {
        return apiCallsLiveData
    }

    fun observeLastRoundMultiplier(): MutableLiveData<String> {
        return lastRoundMultiplierLiveData
    }

    fun observeMultiplier(): MutableLiveData<String> {
        return multiplierLiveData
    }

    fun observeUserInfo(): MutableLiveData<String> {
        return userInfoLiveData
    }

    fun observeException(): MutableLiveData<String> {
        return exceptionLiveData
    }

    fun observeRoundBet(): MutableLiveData<String> {
        return roundBetLiveData
    }

    fun observeRoundInfo(): MutableLiveData<String> {
        return roundInfoLiveData
    }

    fun observeCashOutResponse(): MutableLiveData<Boolean> {
        return cashOutResponseLiveData
    }

    private fun logError(throwable: Throwable) {
        throwable?.printStackTrace()
    }
}
