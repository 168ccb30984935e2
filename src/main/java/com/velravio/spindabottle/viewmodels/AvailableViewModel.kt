/*
 * Fetches Spin da Bottle lobby data (game availability, round details, user validation, chat
 * rooms, wallet info and exit games) from SpinDaBottleRepository and publishes each request
 * through its own LiveData as a LoadingState. Every fetch sets RUNNING first, then SUCCESS with
 * the response, or FAILED with a GenericError in the third slot or a NetworkError in the fourth.
 * The ViewModel also keeps the bet amount, the applied gift and the latest round and wallet data.
 * gameDetails picks the starting bet from walletDetail, so walletInfo should finish first or the
 * balance counts as 0.0.
 */
package com.velravio.spindabottle.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velravio.commons.models.GiftItem
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.ResultWrapper
import com.velravio.commons.remote.model.Status
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.spindabottle.remote.models.ChatRoomResponse
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.GameAvailableResponse
import com.velravio.spindabottle.remote.models.UserValidateResponse
import com.velravio.spindabottle.remote.models.WalletInfo
import com.velravio.spindabottle.repositories.SpinDaBottleRepository
import kotlinx.coroutines.launch

class AvailableViewModel : ViewModel() {
    /**
     * The repository is an object referenced directly, so every instance of this ViewModel shares
     * it.
     */
    private var repository = SpinDaBottleRepository
    /**
     * Written by gameDetails and by the chip and slider setters, and read by getAmountConfig as
     * the current bet.
     */
    var userBetAmount : MutableLiveData<Double?> = MutableLiveData()
    var giftAppliedDetail : MutableLiveData<GiftAppliedDetail?> = MutableLiveData()
    private var gameAvailableData: MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> =
        MutableLiveData()
    private val userValidateData = MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>>()
    private val gameDetailData: MutableLiveData<LoadingState<HTTPResponse<DetailResponse>>> =
        MutableLiveData()

    private val chatRoomData: MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> =
        MutableLiveData()

    /**
     * Set only by a successful gameDetails, after its defaultAmount may have been clamped;
     * getAmountConfig reads min and max from it.
     */
    var roundDetail = MutableLiveData<DetailResponse?>()
    private val walletInfoData: MutableLiveData<LoadingState<HTTPResponse<WalletInfo>>> =
        MutableLiveData()
    /**
     * Set only by a successful walletInfo; gameDetails and getAmountConfig read its balance.
     */
    var walletDetail = MutableLiveData<WalletInfo?>()
    private val exitGamesData: MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> = MutableLiveData()

    /* GAME AVAILABLE */
    fun observeGameAvailableData(): MutableLiveData<LoadingState<HTTPResponse<GameAvailableResponse>>> = gameAvailableData

    fun gameAvailableStatus() {
        viewModelScope.launch {
            // RUNNING is published before the request so observers can show progress. The else
            // branch casts, so it relies on any result other than Success or NetworkError being a
            // GenericError.
            gameAvailableData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.isGameAvailable()) {
                is ResultWrapper.Success -> {
                    gameAvailableData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    gameAvailableData.value = (LoadingState(Status.FAILED, null, null, response))
                }
                else -> {
                    gameAvailableData.value =
                        (LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    /*GAME DETAILS*/
    fun observeGameDetailData(): MutableLiveData<LoadingState<HTTPResponse<DetailResponse>>> = gameDetailData

    /**
     * Picks the starting bet from the wallet balance, the round limits and the chip already
     * selected (0.0 means none). If balance > min, a chip is capped at the balance: balance 50,
     * min 10, chip 100 gives 50. Otherwise, if balance < default, the chip is used as is, or min
     * with no chip: balance 5, min 10, default 20, no chip gives 10. Any other case takes the
     * chip, or the default.
     */
    fun gameDetails(selectedBetAmountChip: Double) {
        viewModelScope.launch {
            gameDetailData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.gameDetails()) {
                is ResultWrapper.Success -> {
                    // This is 0.0 until walletInfo has posted a wallet, which sends the
                    // balance-below-minimum branches.
                    val walletBalance = walletDetail.value?.balance ?: 0.0
                    val data = response.value.data
                    // Balance above the minimum: a selected chip is combined with the balance
                    if (walletBalance > (data?.minAmount ?: 0.0)) {
                        if (selectedBetAmountChip > 0.0) {
                            userBetAmount.value = walletBalance.coerceAtMost(selectedBetAmountChip)
                            // Writes the clamped chip back into the response so the DetailResponse
                            // published below carries the bet that was chosen.
                            data?.defaultAmount = (walletDetail.value?.balance ?: 0.0).coerceAtMost(selectedBetAmountChip)
                        }else{
                            userBetAmount.value = minOf(walletBalance, data?.defaultAmount ?: 0.0)
                        }
                    } else if (walletBalance < (data?.defaultAmount ?: 0.0)) {
                        if (selectedBetAmountChip > 0.0) {
                            userBetAmount.value = selectedBetAmountChip
                            data?.defaultAmount = selectedBetAmountChip
                        }else {
                            userBetAmount.value = data?.minAmount
                        }
                    }
                    else {
                        if (selectedBetAmountChip > 0.0) {
                            userBetAmount.value = selectedBetAmountChip
                            data?.defaultAmount = selectedBetAmountChip
                        }else {
                            userBetAmount.value = data?.defaultAmount
                        }
                    }
                    gameDetailData.value = (LoadingState(Status.SUCCESS, response.value, null, null))
                    // roundDetail is set through postValue, so it changes on a later main-thread
                    // pass after the SUCCESS state is delivered.
                    roundDetail.postValue(response.value.data)
                }
                is ResultWrapper.NetworkError -> {
                    gameDetailData.value =
                        LoadingState(Status.FAILED, null, null, response)
                }
                else -> {
                    gameDetailData.value =
                        LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }

        }
    }

    /*USER VALIDATE*/
    fun observeUserValidateLiveData(): MutableLiveData<LoadingState<HTTPResponse<UserValidateResponse>>> = userValidateData

    fun validateUser() {
        viewModelScope.launch {
            userValidateData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.userValidate()) {
                is ResultWrapper.Success -> {
                    userValidateData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    userValidateData.value = (LoadingState(Status.FAILED, null, null, response))
                }
                else -> {
                    userValidateData.value =
                        (LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    /*CHAT ROOM*/
    fun observeChatRoom(): MutableLiveData<LoadingState<HTTPResponse<List<ChatRoomResponse>>>> = chatRoomData

    fun getChatRoom(gameName: String) {
        viewModelScope.launch {
            chatRoomData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.getChatRoom(gameName)) {
                is ResultWrapper.Success -> {
                    chatRoomData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    chatRoomData.value = (LoadingState(Status.FAILED, null, null, response))
                }
                else -> {
                    chatRoomData.value =
                        (LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null))
                }
            }
        }
    }

    /*WALLET INFO*/
    fun observeWalletInfo(): MutableLiveData<LoadingState<HTTPResponse<WalletInfo>>> = walletInfoData

    fun walletInfo() {
        viewModelScope.launch {
            walletInfoData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.walletInfo()) {
                is ResultWrapper.Success -> {
                    // The wallet is posted before SUCCESS so later gameDetails and getAmountConfig
                    // calls can read its balance.
                    walletDetail.postValue(response.value.data)
                    walletInfoData.value = (LoadingState(Status.SUCCESS, response.value, null, null))
                }

                is ResultWrapper.NetworkError -> {
                    walletInfoData.value =
                        (LoadingState(Status.FAILED, null, null, response))
                }
                else -> {
                    walletInfoData.value =
                        (LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null))
                }
            }

        }
    }

    /*EXIT GAMES*/
    fun observeExitGames(): MutableLiveData<LoadingState<HTTPResponse<List<GameDetails>>>> = exitGamesData

    /**
     * Same RUNNING, SUCCESS and FAILED sequence as the other fetches, with the game name passed
     * through to the repository.
     */
    fun getExitGameList(gameName: String) {
        viewModelScope.launch {
            exitGamesData.value = LoadingState(Status.RUNNING, null, null, null)
            when (val response = repository.getExitGames(gameName)) {
                is ResultWrapper.Success -> {
                    exitGamesData.value = LoadingState(Status.SUCCESS, response.value, null, null)
                }
                is ResultWrapper.NetworkError -> {
                    exitGamesData.value = LoadingState(Status.FAILED, null, null, response)
                }

                else -> {
                    exitGamesData.value =
                        LoadingState(Status.FAILED, null, response as ResultWrapper.GenericError, null)
                }
            }
        }
    }

    /*Bet Amount*/
    fun observeBetAmount(): MutableLiveData<Double?> = userBetAmount

    fun getBetAmountFromBetChipContainer() : Double? = userBetAmount.value
    /**
     * Adds a chip value to the current bet. A null amount is ignored, and if no bet is set yet,
     * plus on null gives null, so null is posted.
     */
    fun setBetAmountFromBetChipContainer(amount: Double?) {
        if (amount != null) {
            userBetAmount.postValue(userBetAmount.value?.plus(amount))
        }
    }
    /**
     * Posts only when the value differs from the current bet. With no current bet, any value,
     * including null, is posted.
     */
    fun setBetAmountFromSlider(betAmount: Double?){
        val betAmountFromSet = userBetAmount.value
        if (betAmountFromSet?.equals(betAmount) != true) {
            userBetAmount.postValue(betAmount)
        }
    }

    /**
     * A snapshot for the bet controls. Any value not yet loaded is reported as 0.0.
     */
    data class AmountConfigInfo(val betAmount: Double, val minAmount : Double, val maxAmount : Double,val walletBalance : Double)
    fun getAmountConfig() = AmountConfigInfo(userBetAmount.value ?: 0.0, roundDetail.value?.minAmount ?: 0.0, roundDetail.value?.maxAmount ?: 0.0, walletDetail.value?.balance ?: 0.0)

    /**
     * Holds the chosen gift item with the two amounts given by the caller.
     */
    data class GiftAppliedDetail(val giftItem : GiftItem, val amount : Double, val userAmount : Double )
    /**
     * Posting null clears the applied gift for observers.
     */
    fun setGiftAppliedDetail(giftAppliedDetail: GiftAppliedDetail?) = this.giftAppliedDetail.postValue(giftAppliedDetail)

}
