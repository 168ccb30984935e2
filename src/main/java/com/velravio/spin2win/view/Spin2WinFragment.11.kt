package com.velravio.spin2win.view

import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import callbacks.GameCallback
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.viewmodel.SoundViewModel
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.response.Spin2WinIndividualBetResponse
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.util.Spin2WinErrorHandler
import com.velravio.spin2win.view.adapters.Spin2WinBetListAdapter
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.SportyBetPage

/**
 * Game screen for Spin2Win. It drives the board, wheel and bet list from the bet-placement state
 * held in the view model.
 */
class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, GameCallback,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    var placeBetResponse: Spin2WinPlaceBetResponse? = null
    var gameDetails: GameDetails? = null

    var binding: FragmentSpin2WinBinding? = null
    var preferences: SharedPreferences? = null

    val spin2WinViewModel by viewModels<Spin2WinViewModel>()
    val soundViewModel by viewModels<SoundViewModel>()
    var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private var draveNor: DraveNor? = null
    private var count: Int = 0
    private var chatVisible = false

    private var spinJob: Job? = null
    private var wheelSpinning = false

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * added again for a new view.
     */
    private fun observeAllLiveData() {
        spin2WinViewModel.betState.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    placeBetResponse = it.data?.data as Spin2WinPlaceBetResponse?
                    if ((it.data?.data as Spin2WinPlaceBetResponse?)?.giftAmount ?: 0.0 > 0.0) {
                        // A null gift amount counts as 0.0, so promotional gifts are fetched only
                        // when the response reports a positive gift.
                        spin2WinViewModel.getPromotionalGifts()
                    }
                    // Gift selection is cleared after every bet result, on both success and
                    // failure.
                    spin2WinViewModel.setGiftValues(null, null)

                    binding?.wheelLayout?.setPlaceBetApiResponse(placeBetResponse)
                    val gameName = gameDetails?.name
                    val data = java.lang.StringBuilder()
                    val individualBetResponseList =
                        placeBetResponse?.individualBetResponseList
                    // Builds the analytics label with one segment per individual bet, joined by
                    // "/". For example, a number bet plus a RED bet gives "Number/Red". An unknown
                    // or null bet type adds an empty segment.
                    individualBetResponseList?.forEach { individualBetResponse: Spin2WinIndividualBetResponse ->
                        val betCategoryStr = individualBetResponse.betCategory
                        val betTypeStr = individualBetResponse.betType
                        data.append(
                            when {
                                // The category is checked before the bet type, so every
                                // WHEEL_NUMBERS bet is labelled "Number" whatever its bet type.
                                betCategoryStr == "WHEEL_NUMBERS" -> {
                                    "Number"
                                }
                                betTypeStr == null -> {
                                    ""
                                }
                                else -> {
                                    when (betTypeStr) {
                                        "RED" -> "Red"
                                        "BLACK" -> "Black"
                                        "GREEN" -> "Green"
                                        "ODD" -> "Odd"
                                        "EVEN" -> "Even"
                                        "LOW" -> "Low"
                                        "HIGH" -> "High"
                                        "LOW_RED" -> "LowRed"
                                        "HIGH_RED" -> "HighRed"
                                        "LOW_BLACK" -> "LowBlack"
                                        "HIGH_BLACK" -> "HighBlack"
                                        "A",
                                        "B",
                                        "C",
                                        "D",
                                        "E",
                                        "F" -> "Alphabet"

                                        "1-12",
                                        "13-24",
                                        "25-36" -> "Range"

                                        else -> ""
                                    }
                                }
                            }
                        )
                        data.append("/")
                    }
                    // Drops the trailing separator. An empty or null bet list sends an empty
                    // label.
                    if (data.isNotEmpty() && data[data.length - 1] == '/') data.deleteCharAt(data.length - 1)
                    Analytics.sendEvents("BetPlaced", gameName, arrayOf("$data"))
                }

                Status.FAILED -> {
                    // The error dialog needs both an activity and a context for its colour, so
                    // nothing is reset when the fragment is detached or being removed.
                    val ctx = context ?: return@observe
                    val act = activity ?: return@observe
                    if (isRemoving) return@observe
                    // Restores the betting board and hides the wheel and bet list, reversing what
                    // RUNNING showed.
                    binding?.wheelLayout?.resetWheel()
                    binding?.betButtonLayout?.visibility = View.VISIBLE
                    binding?.betChips?.visibility = View.VISIBLE
                    binding?.numberBoardLayout?.visibility = View.VISIBLE
                    binding?.buttonBoardLayout?.visibility = View.VISIBLE
                    binding?.boardHeaderLayout?.visibility = View.VISIBLE
                    binding?.gameHeader?.showHideMenuAndBack(false)
                    binding?.wheelGroup?.visibility = View.GONE
                    binding?.betListGroup?.visibility = View.GONE
                    binding?.newBetLayout?.visibility = View.GONE
                    spin2WinViewModel.setGiftValues(null, null)
                    // Clears the spinning state here and on the wheel view so a later RUNNING
                    // state starts from a stopped wheel.
                    wheelSpinning = false
                    binding?.wheelLayout?.setWheelSpinning(false)
                    spinJob?.cancel()
                    soundViewModel.brightenBgMusic()
                    spin2WinViewModel.updateStopMusicLiveData(true)

                    // A 403 sends the user to the login page, and no error dialog is shown.
                    if (it.error?.code == 403) {
                        VelraVioManager.getInstance().gotoElneTia(SportyBetPage.Login, null)
                        return@observe
                    }

                    Spin2WinErrorHandler.showErrorDialog(
                        act,
                        soundViewModel,
                        "Spin2Win",
                        it.error,
                        { onExitClicked(true, "error_alert", "Exit") },
                        {
                            spin2WinViewModel.gameAvailableStatus()
                        },
                        {
                            // For bizCode -11 this action does not re-check game availability.
                            if (!listOf(-11).contains(it.error?.error?.bizCode)) {
                                spin2WinViewModel.gameAvailableStatus()
                            }
                        },
                        tryAgainBg = ContextCompat.getColor(ctx, R.color.try_again_color),
                        closeCallback = {},
                        dismissCallback = {
                            if (!listOf(8009, -11).contains(it.error?.error?.bizCode)) {
                                // Dismissing the dialog re-checks availability unless bizCode is
                                // 8009 or -11.
                                spin2WinViewModel.gameAvailableStatus()
                            }
                        }
                    ) { exitGameDialog(it) }

                }

                Status.RUNNING -> {
                    binding?.betButtonLayout?.visibility = View.GONE
                    binding?.betChips?.visibility = View.GONE
                    binding?.numberBoardLayout?.visibility = View.GONE
                    binding?.buttonBoardLayout?.visibility = View.GONE
                    binding?.boardHeaderLayout?.visibility = View.GONE
                    binding?.newBetLayout?.visibility = View.GONE
                    binding?.gameHeader?.showHideMenuAndBack(true)
                    context?.let {
                        binding?.betList?.apply {
                            // The bet list is laid out in two columns.
                            layoutManager = GridLayoutManager(context, 2)
                            val list = buildBetList()
                            adapter = Spin2WinBetListAdapter(list)
                        }
                    }
                    binding?.wheelLayout?.resetWheel()

                    // The drop-down animation runs only on the first bet, while the wheel is
                    // hidden. Later bets reuse the visible wheel.
                    if (binding?.wheelGroup?.visibility != View.VISIBLE) {
                        binding?.wheelGroup?.visibility = View.VISIBLE
                        binding?.betListGroup?.visibility = View.VISIBLE
                        resetWheelShadow()
                        val bringWheelDown = AnimationUtils.loadAnimation(
                            VelraVioManager.getApplicationContext(),
                            R.anim.sg_spin2win_wheel_down
                        )
                        binding?.wheelLayout?.startAnimation(bringWheelDown)
                        // The listener is attached in the same main-thread pass as startAnimation,
                        // before any frame runs, so it still receives the animation callbacks.
                        bringWheelDown?.setAnimationListener(BringWheelDownListener(this))
                    } else {
                        // Wheel is already on screen: start spinning after a short pause
                        CoroutineScope(Dispatchers.Main).launch {
                            setWheelCardParams(binding?.wheelLayout)
                            // The wait is 900 ms before the wheel starts turning.
                            delay(900)
                            binding?.wheelLayout?.startSpinningWheel()
                        }
                    }
                }

                else -> {}
            }
        }

    }
}
