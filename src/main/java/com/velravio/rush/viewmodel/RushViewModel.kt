/*
 * Wraps each Rush game request in a coroutine and publishes its progress through its own LiveData
 * for the screen to observe. Every fetch method launches in viewModelScope, so the work is
 * cancelled when the ViewModel is cleared. Each one posts a RUNNING state, awaits one repository
 * call, and turns the ResultWrapper into a LoadingState. Success puts the value in the second
 * slot, GenericError fills the third slot and NetworkError fills the fourth. The observe accessors
 * hand out the same holders, while betAmount, giftId and giftAmount are plain fields that only
 * their setters write.
 */
package com.velravio.rush.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.data.RushRepository
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.request.PlaceBetPayload
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.GameAvailableResponse
import com.velravio.rush.model.response.RushCoeffListResponse
import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import kotlinx.coroutines.launch

/**
 * Keeps no cache: every fetch call goes back to the repository, and the holders keep only the
 * latest posted state.
 */
class RushViewModel: ViewModel(){

    /**
     * Holds the RushRepository object itself rather than a new instance, and being a var it can be
     * replaced. Every fetch method reads it at the moment its coroutine runs.
     */
    private var repository : RushRepository = RushRepository
    /**
     * getWalletInfo, getUpdatedWalletInfo and updateWallet all call repository.walletInfo, but
     * each posts only to its own holder, so observers of one never see results started by another.
     */
    private val walletInfoLiveData = MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>>()
    private val updatedWalletInfoLiveData = MutableLiveData<LoadingState<HTTPResponse<WalletInfoResponse>>>()
    /**
     * Declared var, so assigning a new instance would leave observers that were added earlier
     * attached to the old one, since observeIsGameAvailable returns whatever instance is current.
     */
    private var gameAvailableLiveData = MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>>()
    private val userValidateLiveData = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    private val gameDetailDataLiveData = MutableLiveData<LoadingState<HTTPResponse<DetailResponseEntity>>>()
    private val chatRoomLiveData = MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>>()
    private val coeffListLiveData = MutableLiveData<LoadingState<HTTPResponse<List<RushCoeffListResponse>>>>()
    private val placeBetLiveData = MutableLiveData<LoadingState<HTTPResponse<RushPlaceBetResponse>>>()
    /**
     * Declared var like gameAvailableLiveData, so the same warning about detached observers
     * applies to observePromotionalGift.
     */
    private var promotionalGiftLiveData = MutableLiveData<LoadingState<HTTPResponse<PromotionGiftsResponse>>>()
    private val updatedWalletLiveData = MutableLiveData< LoadingState<HTTPResponse<WalletInfoResponse>>>()
    private val exitGamesLiveData = MutableLiveData< LoadingState<HTTPResponse<List<GameDetails>>>>()
    /**
     * Only setBetAmountValue assigns it in this class, and placeBet never reads it; it is public,
     * so screens can read or write it directly.
     */
    var betAmount: String? = null
    /**
     * Set together with giftAmount by setGiftValues and stays null until that runs; placeBet takes
     * its own gift arguments instead of this field.
     */
    var giftId: String? = null
    var giftAmount: Double? = null

    fun getWalletInfo() {
        viewModelScope.launch {
            // postValue delivers on the main thread later, and LiveData keeps only the last
            // pending value. If the result is posted before that delivery, observers may never see
            // RUNNING.
            walletInfoLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            // The repository call suspends here, and the state is not updated again until it
            // returns.
            when(val response =  repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    // On success the payload takes the second slot, and both error slots stay
                    // null.
                    walletInfoLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    // A GenericError goes into the third slot with a null value, so observers must
                    // read that slot and not the payload.
                    walletInfoLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    // A NetworkError uses the fourth slot. This lets an observer tell a network
                    // failure from a generic error even though both carry Status.FAILED.
                    walletInfoLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Same request and mapping as getWalletInfo, but the result reaches only observers of
     * observeUpdatedWalletInfo.
     */
    fun getUpdatedWalletInfo() {
        viewModelScope.launch {
            updatedWalletInfoLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    updatedWalletInfoLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    updatedWalletInfoLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    updatedWalletInfoLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Each call starts a separate coroutine. If two overlap, the holder ends with the result of
     * whichever finishes last, not whichever started last.
     */
    fun gameAvailableStatus() {
        viewModelScope.launch {
            gameAvailableLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.isGameAvailable()) {
                is ResultWrapper.Success -> {
                    gameAvailableLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    gameAvailableLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    gameAvailableLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Uses the same RUNNING, SUCCESS and FAILED mapping as the other fetches, posting to
     * userValidateLiveData.
     */
    fun validateUser() {
        viewModelScope.launch {
            userValidateLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.userValidate()) {
                is ResultWrapper.Success -> {

                    userValidateLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    userValidateLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    userValidateLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * The success value is a DetailResponseEntity taken directly from the repository, with no
     * conversion here.
     */
    fun getGameDetails() {
        viewModelScope.launch {
            gameDetailDataLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.gameDetails()) {
                is ResultWrapper.Success -> {

                    gameDetailDataLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    gameDetailDataLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    gameDetailDataLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * On success the payload is the full list of ChatRoomResponse, which may be empty. An empty
     * list still counts as SUCCESS.
     */
    fun getChatRoom() {
        viewModelScope.launch {
            chatRoomLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.getChatRoom()) {
                is ResultWrapper.Success -> {

                    chatRoomLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    chatRoomLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    chatRoomLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Loads the list of RushCoeffListResponse. As with the chat rooms, an empty list is still
     * reported as SUCCESS.
     */
    fun getCoeffList() {
        viewModelScope.launch {
            coeffListLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.getCoeffList()) {
                is ResultWrapper.Success -> {

                    coeffListLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    coeffListLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    coeffListLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Loads the promotional gifts into promotionalGiftLiveData, which observePromotionalGift
     * returns.
     */
    fun getPromotionalGifts() {
        viewModelScope.launch {
            promotionalGiftLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.getPromotionalGifts()) {
                is ResultWrapper.Success -> {

                    promotionalGiftLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    promotionalGiftLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    promotionalGiftLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Uses only its arguments, not the betAmount, giftId and giftAmount fields. Callers that used
     * the setters must pass those values in themselves.
     */
    fun placeBet(currency: String, amount: String, coeff: String, giftId: String?, giftAmount: Double?) {
        viewModelScope.launch {
            placeBetLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            // PlaceBetPayload takes coeff, amount, currency, giftId, giftAmount in that order,
            // which differs from this method's parameter order. Swapping arguments here would put
            // strings in the wrong fields without a compile error.
            when(val response =  repository.placeBet(PlaceBetPayload(coeff, amount, currency, giftId, giftAmount))) {
                is ResultWrapper.Success -> {
                    placeBetLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    placeBetLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    placeBetLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Only stores the value and triggers no request; a null clears an earlier amount.
     */
    fun setBetAmountValue(betAmount: String?){
        this.betAmount = betAmount
    }

    /**
     * The giftUseAmount argument is stored in giftAmount, and both fields are replaced together,
     * so passing nulls clears any earlier gift.
     */
    fun setGiftValues(giftId: String?, giftUseAmount: Double?) {
        this.giftId = giftId
        this.giftAmount = giftUseAmount
    }

    /**
     * This is the third wallet fetch; its result goes only to updatedWalletLiveData, read through
     * observeUpdatedWallet.
     */
    fun updateWallet() {
        viewModelScope.launch {
            updatedWalletLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    updatedWalletLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    updatedWalletLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    updatedWalletLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /**
     * Passes gameName through to repository.getExitGames unchanged, with no check here on blank or
     * unknown names.
     */
    fun getExitGameList(gameName:String) {
        viewModelScope.launch {
            exitGamesLiveData.postValue(LoadingState(Status.RUNNING, null, null, null))
            when(val response =  repository.getExitGames(gameName)) {
                is ResultWrapper.Success -> {
                    exitGamesLiveData.postValue( LoadingState(Status.SUCCESS,response.value, null, null))
                }
                is ResultWrapper.GenericError -> {
                    exitGamesLiveData.postValue( LoadingState(Status.FAILED, null,  response, null))
                }
                is ResultWrapper.NetworkError -> {
                    exitGamesLiveData.postValue( LoadingState(Status.FAILED,  null, null,response))
                }
            }
        }
    }

    /*LiveData methods to observe the data*/
    fun observeWalletInfo() = walletInfoLiveData
    /**
     * Like every accessor in this list, it returns the MutableLiveData itself, so a caller holding
     * it could also post values.
     */
    fun observeUpdatedWalletInfo() = updatedWalletInfoLiveData
    fun observeIsGameAvailable() = gameAvailableLiveData
    fun observeUserValidateLiveData() = userValidateLiveData
    fun observeGameDetailData() = gameDetailDataLiveData
    fun observeChatRoom() = chatRoomLiveData
    fun observeCoeffList() = coeffListLiveData
    fun observePlaceBet() = placeBetLiveData
    fun observePromotionalGift() = promotionalGiftLiveData
    fun observeUpdatedWallet() = updatedWalletLiveData
    fun observeExitGames() = exitGamesLiveData
}
