package com.velravio.spin2win.view

import android.content.SharedPreferences
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.GameDetailsResponse
import com.velravio.spin2win.model.response.GameInfoResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import com.velravio.spin2win.viewmodel.Spin2WinViewModel
import java.util.ArrayList
import java.util.HashMap
import listener.FragmentListener

class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, FragmentListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    companion object {
        /**
         * gameDetails is lateinit, so reading it throws unless the fragment was created here.
         */
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            val spin2WinFragment = Spin2WinFragment()
            spin2WinFragment.gameDetails = gameDetails
            return spin2WinFragment
        }
    }
    private var gameInfo: GameInfoResponse? = null
    private var gameDetailsResponse: GameDetailsResponse? = null
    private lateinit var gameDetails: GameDetails
    private var binding: FragmentSpin2WinBinding? = null
    private val spin2WinViewModel: Spin2WinViewModel by lazy {
        ViewModelProvider(this)[Spin2WinViewModel::class.java]
    }
    private val soundViewModel: SoundViewModel by lazy {
        ViewModelProvider(this)[SoundViewModel::class.java]
    }
    private val betList: ArrayList<LocalGameDetailsEntity>? = ArrayList()
    private var preferences: SharedPreferences? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var placeBetDialog : SGConfirmDialogFragment? = null
    private var placeBetRequested = false
    private var gameInfoLoaded = false
    private var walletInfo : WalletInfoResponse? = null

    private fun onPlaceBetState(state: LoadingState<HTTPResponse<GameInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.progressMeterComponent?.updateTimeByProgress(2)
                val response: HTTPResponse<GameInfoResponse>? = state.data
                gameInfo = response?.data

                // The flag is cleared before any bet or dialog, so a later success from a plain
                // refresh neither places a bet nor opens the dialog again.
                if (placeBetRequested) {
                    placeBetRequested = false
                    // With one-tap betting the bet is placed directly, otherwise the user confirms it first
                    if (preferences?.getBoolean("spin2win_one_tap", false) == true) {
                        // Without a known wallet currency, one-tap mode places nothing. The
                        // request flag is already cleared, so the bet is dropped.
                        if (walletInfo?.currency.orEmpty().isNotEmpty()) {
                            spin2WinViewModel.placeBet(buildPlaceBetPayload())
                        }
                    } else {
                        context?.let { context_ ->
                            var amount = 0.0
                            // Null amounts count as zero. For example, 10.0, null and 5.5 give
                            // 15.5.
                            betList?.forEach {
                                amount += it.betAmount ?: 0.0
                            }
                            placeBetDialog = SGConfirmDialogFragment.newInstance(soundViewModel,
                                "Spin2Win",
                                "place bet",
                                null,
                                CMSUpdate.findValue(getString(R.string.key_place_bet_confirm),
                                    context_.getString(R.string.sg_spin2win_place_bet_text,"${CMSUpdate.getCurrencySymbol(walletInfo?.currency.orEmpty())} ${
                                        AmountFormat.addCommas(
                                            Utility.round(
                                                amount
                                            )
                                        )
                                    }"),
                                    HashMap<String, String>().also {
                                        it[getString(R.string.currency_cms)] = CMSUpdate.getCurrencySymbol(walletInfo?.currency.orEmpty())
                                        it[getString(R.string.amount_cms)] = Utility.round(amount)
                                    }),
                                "",
                                CMSUpdate.findValue(getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null),
                                CMSUpdate.findValue(getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null),
                                {
                                    // The payload is built when the user confirms, so it reflects
                                    // the bet list at that moment rather than when the dialog
                                    // opened.
                                    spin2WinViewModel.placeBet(buildPlaceBetPayload())
                                },
                                {},
                                ContextCompat.getColor(context_, R.color.redblack_confirm_dialog_left_button),
                                ContextCompat.getColor(context_, R.color.redblack_confirm_dialog_right_button),
                                true)

                            val fragmentManager = activity?.supportFragmentManager
                            val dialog = placeBetDialog
                            // If the fragment has no activity, no dialog is shown and the bet is
                            // not placed.
                            if (dialog != null && fragmentManager != null) {
                                fragmentManager.beginTransaction()
                                    ?.replace(R.id.flContent, dialog)
                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                    ?.commit()
                            }
                        }
                    }
                }
                // This is set after every successful load, whether or not a bet was requested.
                gameInfoLoaded = true
                binding?.invisibleBoard?.visibility = View.GONE
            }

            Status.FAILED -> {
                // When detached, the failure is ignored entirely and the boards are not reset.
                if (activity == null) return
                val context = context ?: return
                binding?.progressMeterComponent?.updateProgressBar(100)
                resetBoards()
                showGenericError(context, state.error)
            }

            Status.RUNNING -> {
                // Boards are left as they are while a bet is being placed, so the player's chips
                // stay visible during the request.
                if(!placeBetRequested) {
                    resetBoards()
                }
            }

            else -> {}
        }
    }

    private fun scheduleInitialBet(onBoard: Int) {
        // An onBoard value below 1 never schedules a default bet.
        if(onBoard < 1) return
        // Any exception from setting up the listener is printed and swallowed, and no default bet
        // is placed.
        try {
            // Null amounts count as zero. Any positive total means the player already has a bet,
            // and no default chip is added.
            val hasInitialBet = (betList?.sumOf { it.betAmount ?: 0.0 } ?: 0.0) > 0.0
            if(hasInitialBet) return

            // Once the board is drawn, select number 22 and put a chip from the bet chip list on it
            binding?.numberBoardLayout?.binding?.tv22?.viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding?.numberBoardLayout?.binding?.tv22?.performClick()
                    gameDetailsResponse?.betChipList?.let { list ->
                        if (list.isNotEmpty()) {
                            val result = list.sorted()[0].toDouble()
                            // A chip value of zero adds no chip.
                            if (result != 0.0) {
                                addChip(result)
                            }
                        }
                    }

                    // The listener removes itself after its first pass, so the click on 22 and the
                    // default chip happen once per call. Left attached, every redraw would click
                    // again and stack more chips.
                    binding?.numberBoardLayout?.binding?.tv22?.viewTreeObserver?.removeOnPreDrawListener(this)

                    // Returning true lets the current frame draw.
                    return true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
