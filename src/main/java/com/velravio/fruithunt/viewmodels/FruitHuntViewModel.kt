package com.velravio.fruithunt.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.fruithunt.network.models.FHPlaceBetRequest
import com.velravio.fruithunt.network.models.FHPlaceBetResponse
import com.velravio.fruithunt.network.models.FHUserDataResponse
import com.velravio.fruithunt.network.repositories.FHRemoteRepo
import com.velravio.fruithunt.utils.objects.FruitMap
import com.velravio.fruithunt.utils.objects.KNIFE
import com.velravio.lorritec.remote.models.WalletInfo
import com.velravio.spindabottle.remote.models.DetailResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Fruit Hunt's game state: whether the round is on, the knife's mode and angle, the stake
 * slider, and the server calls (player check, wallet, game details, gifts, the bet on a hit fruit).
 */
class FruitHuntViewModel : ViewModel() {

    private val repo = FHRemoteRepo

    private val enabled = MutableStateFlow(false)
    val isEnabled: StateFlow<Boolean> = enabled

    private val knifeMode = MutableStateFlow(KNIFE.IDLE)
    val uiKnifeMode: StateFlow<KNIFE> = knifeMode

    /** -1 left, 0 centre, 1 right. */
    private val knifeAngle = MutableStateFlow(0)
    val uiKnifeAngle: StateFlow<Int> = knifeAngle

    /** 0 open (stakes may be picked), 1 closed while a throw is on. */
    private val sliderState = MutableStateFlow(0)
    val uiSliderState: StateFlow<Int> = sliderState

    private val collidedFruit = MutableStateFlow<FruitMap?>(null)
    val collidedFruitItem: StateFlow<FruitMap?> = collidedFruit

    private val placeBetState = MutableSharedFlow<LoadingState<HTTPResponse<FHPlaceBetResponse>>>(extraBufferCapacity = 4)
    val placeBetResponse: SharedFlow<LoadingState<HTTPResponse<FHPlaceBetResponse>>> = placeBetState

    private val walletState = MutableStateFlow<LoadingState<HTTPResponse<WalletInfo>>?>(null)
    val walletInfoResponse: StateFlow<LoadingState<HTTPResponse<WalletInfo>>?> = walletState

    private val validateState = MutableStateFlow<LoadingState<HTTPResponse<Any>>?>(null)
    val userValidateResponse: StateFlow<LoadingState<HTTPResponse<Any>>?> = validateState

    private val detailsState = MutableStateFlow<LoadingState<HTTPResponse<DetailResponse>>?>(null)
    val gameDetailsResponse: StateFlow<LoadingState<HTTPResponse<DetailResponse>>?> = detailsState

    private val giftsState = MutableStateFlow<LoadingState<HTTPResponse<PromotionGiftsResponse>>?>(null)
    val promotionalGifts: StateFlow<LoadingState<HTTPResponse<PromotionGiftsResponse>>?> = giftsState

    /** The stakes allowed and offered, once the game's details have loaded. */
    lateinit var gameDetails: DetailResponse

    fun isInitialized() = this::gameDetails.isInitialized

    /** The free-bet gift that pays the next throw, if one was chosen. */
    var giftId: String? = null

    var userWalletBalance: Double? = null
    private var fixedOdds = false
    private var refreshNeeded = true
    val needsGameDataRefresh: Boolean get() = refreshNeeded

    fun setEnabled(enable: Boolean) { enabled.value = enable }

    /** 0 the knife is ready, 1 thrown, 2 in a fruit, 3 too little money, 4 a gift pays; -1 ready again. */
    fun uiOnKnifeMoved(step: Int) {
        knifeMode.value = when (step) {
            1 -> KNIFE.FIRED
            2 -> KNIFE.COLLIDED
            3 -> KNIFE.LOW_BALANCE
            4 -> KNIFE.FBG_BALANCE
            else -> KNIFE.IDLE
        }
    }

    fun uiChangeKnifeAngle(angle: Int) { knifeAngle.value = angle }

    fun uiChangeSliderState(state: Int) { sliderState.value = state }

    fun setFixedCoEff(fixed: Boolean) {
        fixedOdds = fixed
        viewModelScope.launch { repo.userUpdate(FHUserDataResponse(fixed)) }
    }

    fun setNeedsGameDataRefresh(refresh: Boolean) { refreshNeeded = refresh }

    /** The knife hit a fruit: the stake is bet on it. */
    fun onCollisionDetected(fruitMap: FruitMap, amount: Double) {
        collidedFruit.value = fruitMap
        viewModelScope.launch {
            placeBetState.emit(LoadingState(Status.RUNNING, null, null, null))
            val record = fruitMap.fruitItem
            val gift = giftId
            giftId = null
            placeBetState.emit(toState(repo.placeBet(FHPlaceBetRequest(record?.fruitId, record?.fruitObj, amount, fixedOdds, gift))))
            // A gift that paid the throw is spent: the gifts are read again, as Red-Black does after a bet.
            if (gift != null) getPromotionalGifts()
        }
    }

    fun walletInfo() {
        viewModelScope.launch {
            val state = toState(repo.walletInfo())
            state.data?.data?.balance?.let { userWalletBalance = it }
            walletState.value = state
        }
    }

    fun userValidate() {
        viewModelScope.launch { validateState.value = toState(repo.userValidate()) }
    }

    fun getGameDetails() {
        viewModelScope.launch {
            val result = repo.getGameDetails()
            val state = toState(result)
            val details = state.data?.data?.firstOrNull()
            if (details != null) {
                gameDetails = details
                refreshNeeded = false
            }
            detailsState.value = LoadingState(state.status, state.data?.let { HTTPResponse(it.bizCode, it.message, it.total, details, it.error, it.partialError) }, state.error, state.networkError)
        }
    }

    fun getPromotionalGifts() {
        viewModelScope.launch { giftsState.value = toState(repo.getPromotionalGifts()) }
    }

    private fun <T> toState(result: ResultWrapper<T>): LoadingState<T> = when (result) {
        is ResultWrapper.Success -> LoadingState(Status.SUCCESS, result.value, null, null)
        is ResultWrapper.NetworkError -> LoadingState(Status.FAILED, null, null, result)
        is ResultWrapper.GenericError -> LoadingState(Status.FAILED, null, result, null)
    }
}
