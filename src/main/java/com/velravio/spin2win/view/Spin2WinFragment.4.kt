package com.velravio.spin2win.view

import android.content.DialogInterface
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.IndividualBetRequest
import com.velravio.spin2win.model.PlaceBetPayload
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.viewmodel.DraveNorViewModel
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import androidx.core.content.ContextCompat
import com.velravio.sglibrary.R
import app.session.AccountEventListener

class Spin2WinFragment : Fragment(),
        GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    /**
     * The view models are resolved on first access of value; touching any of them before they are
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var spin2WinViewModel: Lazy<Spin2WinViewModel>
    private lateinit var cmsViewModel: Lazy<CMSViewModel>
    private lateinit var soundViewModel: Lazy<SoundViewModel>
    private lateinit var draveNorViewModel: Lazy<DraveNorViewModel>
    private var gameDetails: GameDetails? = null
    private var binding: FragmentSpin2WinBinding? = null
    private var gameInfo: GameInfoResponse? = null
    private var walletInfo: WalletInfoResponse? = null
    private var preferences: SharedPreferences? = null
    private var gameDetailsResponse: GameDetailsResponse? = null
    /**
     * Declared nullable but always initialised to an empty list and never reassigned.
     */
    private val betList: ArrayList<LocalGameDetailsEntity>? = arrayListOf()
    private var gameDetailsList: List<GameDetails>? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var errorDialog: ErrorDialog? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var showExitConfirmation = false
    private var skipExitConfirmation = false
    fun deleteAllFiles() {
       cmsViewModel.value.deleteCMSFiles()
    }

    fun exitGameDialog(GameAPIError: String?) {
        var openDialogFragmentSpin2Win: ExitDialogFragment? = null
        // Without an error the game is closed directly unless the exit confirmation applies
        if (!skipExitConfirmation && showExitConfirmation || GameAPIError != null) {
            var confirmTransaction : Int? = null
            gameDetailsList?.let { list ->
                openDialogFragmentSpin2Win = ExitDialogFragment.newInstance(
                    list,
                    gameDetails?.name ?: "",
                    GameAPIError
                )
            }
            // Holds the commit id of the exit fragment transaction; it is null when no exit list
            // was available or the host is not a FragmentActivity, which triggers the fallback
            // dialog below.
            confirmTransaction = openDialogFragmentSpin2Win?.let { fragment ->
                (activity as? FragmentActivity)?.supportFragmentManager
                    ?.beginTransaction()
                    ?.replace(R.id.flContent, fragment)
                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                    ?.commit()
            }

            if (confirmTransaction == null) {
                context?.let {
                    activity?.let {context->
                        Analytics.sendEvents("BackInGame", gameDetails?.name)
                        if (GameAPIError == null) {
                            confirmDialog = SGConfirmDialogFragment.newInstance(
                                viewModel = soundViewModel.value,
                                gameKey = "Spin2Win",
                                audioKey = "exit",
                                title = null,
                                header = CMSUpdate.findValue(getString(R.string.exit_confirm_msg_cms), getString(R.string.exit_text), null),
                                subHeader = "",
                                leftButtonText = CMSUpdate.findValue(getString(R.string.stay_btn_cms), getString(R.string.stay), null),
                                rightButtonText = CMSUpdate.findValue(getString(R.string.exit_btn_cms), getString(R.string.label_dialog_exit), null),
                                confirmCallback = { okay ->
                                    if (okay == false) {
                                        activity?.finish()
                                    } else {
                                        (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
                                    }
                                },
                                dialogDismissListener = DialogInterface.OnDismissListener {
                                },
                                leftButtonColor = ContextCompat.getColor(
                                    context,
                                    R.color.redblack_confirm_dialog_left_button),
                                rightButtonColor = ContextCompat.getColor(
                                    context,
                                    R.color.redblack_confirm_dialog_right_button
                                ),
                                isSpin2Win = true)

                            confirmDialog?.let { dialog ->
                                (activity as? FragmentActivity)?.supportFragmentManager
                                    ?.beginTransaction()
                                    ?.replace(R.id.flContent, dialog)
                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    ?.commit()
                            }
                        } else {
                            // The error path offers only the exit action, which reports the error
                            // alert through onExitClicked; the second callback does nothing.
                            errorDialog?.setError(GameAPIError, getString(R.string.label_dialog_exit), {
                                onExitClicked(true, "error_alert", "Exit")
                            }, {}, ContextCompat.getColor(context, R.color.try_again_color))?.fullDialog()
                        }
                        Analytics.sendEvents("BackClicked", gameDetails?.name)
                    }
                }
            }
        } else {
            // With no error and no confirmation required, leaving the game closes the activity at
            // once.
            activity?.finish()
        }
    }
    fun getSpin2WinViewModel(): Spin2WinViewModel {
        return spin2WinViewModel.value
    }
    fun buildPlaceBetPayload(): PlaceBetPayload {
        val gameName = walletInfo?.currency ?: ""
        // Round id 0 is sent when game info has not arrived yet.
        val roundId = gameInfo?.roundId ?: 0L

        val giftId = getSpin2WinViewModel().giftId
        val giftAmount = getSpin2WinViewModel().giftAmount

        // Stays null unless at least one bet has a positive amount, so a board with no stakes
        // yields a payload whose bets are null rather than an empty list.
        var individualBets: ArrayList<IndividualBetRequest>? = null

        betList?.forEach { bet ->
            val betAmount = bet.betAmount ?: 0.0
            if (betAmount > 0.0) {
                if (individualBets == null) individualBets = ArrayList()

                val betTypeId = bet.betTypeId ?: 0
                // Only bets of the first bet type carry a selected number in their title
                val selectedValue = try {
                    // Elvis binds tighter than ==, so the bet type is compared with the first
                    // listed bet type's id, or with 0 when no bet types are loaded.
                    if (bet.betTypeId == gameDetailsResponse?.betTypesAndPayouts?.firstOrNull()?.id ?: 0) {
                        // A title that is not a whole number throws NumberFormatException, which
                        // the catch turns into a null selected value instead of failing the
                        // payload.
                        bet.localizedTitle?.toInt()
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }

                individualBets?.add(
                        IndividualBetRequest(
                                betTypeId = betTypeId,
                                selectedValue = selectedValue,
                                betAmount = betAmount
                        )
                )
            }
        }

        return PlaceBetPayload(
                gameName = gameName,
                roundId = roundId,
                giftId = giftId,
                giftAmount = giftAmount,
                bets = individualBets
        )
    }
    override fun getAndroidDeviceId(): String {
        return Settings.Secure.getString(
            activity?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    fun getSoundViewModel(): SoundViewModel {
        return this.soundViewModel.value
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so this must run after the view exists; the
     * observers are dropped when the view is destroyed.
     */
    fun observeViewModels() {
        getSpin2WinViewModel().observeRecentWins().observe(viewLifecycleOwner) { result ->
            onRecentWinsState(result)
        }
        getSpin2WinViewModel().observePlaceBet().observe(viewLifecycleOwner) { result ->
            handleBetState(result)
        }
        draveNorViewModel.value.observeDraveNorData().observe(viewLifecycleOwner) { result ->
            onDraveNorStateChanged(result)
        }
        cmsViewModel.value.observeCMSData().observe(viewLifecycleOwner) { result ->
            handleLoadingState(result)
        }
        getSpin2WinViewModel().observeIsGameAvailable().observe(viewLifecycleOwner) { result ->
            onGameAvailabilityChanged(result)
        }
        getSpin2WinViewModel().observeUserValidateLiveData().observe(viewLifecycleOwner) { result ->
            onUserValidateState(result)
        }
        getSpin2WinViewModel().observeGameDetailData().observe(viewLifecycleOwner) { result ->
            onGameDetailsState(result)
        }
        getSpin2WinViewModel().observeGameInfoData().observe(viewLifecycleOwner) { result ->
            onGameInfoState(result)
        }
        getSpin2WinViewModel().observeWalletInfo().observe(viewLifecycleOwner) { result ->
            onWalletInfoChanged(result)
        }
        getSpin2WinViewModel().observeChatRoom().observe(viewLifecycleOwner) { result ->
            onChatRoomState(result)
        }
        getSpin2WinViewModel().observeExitGames().observe(viewLifecycleOwner) { result ->
            onGameDetailsListState(result)
        }
        getSpin2WinViewModel().observePromotionalGift().observe(viewLifecycleOwner) { result ->
            handlePromotionGifts(result)
        }
        getSpin2WinViewModel().observeStopMusicOnPlaceBetFailed().observe(viewLifecycleOwner) { result ->
            onSpinFinished(result)
        }
    }

    /**
     * Clears both the stake history and the current amount of every bet, then redraws the boards
     * and resets the chip strip to its first position with zero limits.
     */
    fun resetBets() {
        betList?.forEach { bet ->
            bet.allBetAmountList?.clear()
            bet.betAmount = 0.0
        }
        updateBoards(betList)
        binding?.betChips?.setScrollPosition(0)
        binding?.betChips?.setMinMaxChip(0.0, 0.0)
        binding?.betChips?.setBetAmount(0.0, 0.0)
    }

    fun calculatePayout(betType: String): Double{
        val bet = betList?.firstOrNull { it.betAmount?:0.0 > 0.00 && it.betType == betType }
        // Uses only the first staked bet of that type, e.g. a stake of 10.0 at multiplier 35.0
        // gives 350.0; with no staked bet of that type the payout is 0.0.
        return if (bet != null) (bet.betAmount?:0.00) * (bet.payMultiplier?:0.00) else 0.00
    }

    /**
     * Bets are zeroed before the boards are cleared, so both boards are redrawn from empty stakes;
     * NUMBER bets go to the number board and all others to the button board.
     */
    fun resetBoards() {
        binding?.invisibleBoard?.visibility = View.VISIBLE
        resetBets()
        lockSpinControls()
        binding?.numberBoardLayout?.clearNumberBoard(
                betList?.filter { it.category == "NUMBER" } as ArrayList<LocalGameDetailsEntity>?,gameDetailsResponse?.betChipList
        )
        binding?.buttonBoardLayout?.clearButtonBoard(
                betList?.filter { it.category != "NUMBER" } as ArrayList<LocalGameDetailsEntity>?,gameDetailsResponse?.betChipList
        )
        binding?.buttonBoardLayout?.hideAllGlows()
        binding?.numberBoardLayout?.hideAllGlows()
    }
    companion object {
        /**
         * The game details are stored straight on the new instance rather than in fragment
         * arguments.
         */
        @JvmStatic
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            val sportFragment = Spin2WinFragment()
            sportFragment.gameDetails = gameDetails
            return sportFragment
        }
    }

}
