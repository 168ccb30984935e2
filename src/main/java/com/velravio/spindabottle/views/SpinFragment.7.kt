package com.velravio.spindabottle.views

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.viewModels
import com.velravio.commons.components.DraveNor
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.remote.models.DetailResponse
import com.velravio.spindabottle.remote.models.PlaceBetResponse
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.DraveNorViewModel
import com.velravio.spindabottle.views.adapter.DraveNorAdapter
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import app.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import app.session.AccountEventListener
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, AccountEventListener {


    private var draveNor: DraveNor? = null
    private var diceVisible = false
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    private var pendingCount: Int = 0
    private var pendingBetAmount: Double = 0.0
    private var maxBetAmount: Double? = null

    lateinit var soundViewModel: SoundViewModel

    private var balanceDifference: Double = 0.0
    private var currentBetAmount: Double = 0.0
    private var minAmount = 0.0
    private var pendingState = 0
    private var chatRoomId = ""
    private var betMode = 0
    private var gameDetails: GameDetails ?= null
    private var lastStatus: String? = null
    private var detailResponse: DetailResponse? = null
    private var placeBetResponse: PlaceBetResponse? = null
    private var autoPlay = false
    private var addMoneyShown = false
    private var currency: String? = ""

    fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        // draveNor stays null when the fragment has no activity. In that case no dialog opens
        // and no dismiss listener is set.
        draveNor = activity?.let { activity ->
            val draveNorAdapter = DraveNorAdapter(soundViewModel, activity)
            DraveNor(requireActivity(), "Spin da' Bottle")
                .setDraveNorFetchRequest({ pageSize, lastIdentifier ->
                    draveNorViewModel.getDraveNorList(
                        pageSize,
                        lastIdentifier,
                        PagingFetchType.VIEW_MORE
                    )
                }).setDraveNorArchiveFetchRequest({ pageSize, lastIdentifier ->
                    draveNorViewModel.getDraveNorList(pageSize, lastIdentifier, PagingFetchType.ARCHIVE_MORE)
                })
                .fullDialog()
                .setBottleAdapter(null,draveNorAdapter )
                .callService()
        }
        draveNor?.setOnDismissListener {
            playCloseSounds(it)
        }
    }


    fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        val howToPlay = activity?.let { activity -> SGHowToPlaySpinDaBottle(activity) }
        // With no game details, the how-to-play dialog gets an empty base URL.
        howToPlay?.initDialog(gameDetails?.howToPlayBaseUrl ?: "",
            {
            },R.drawable.modal_bottle,R.color.redblack_spin_color)
            ?.fullDialog()?.loadHowToPlay()
        howToPlay?.setOnDismissListener { playCloseSounds(it) }
    }

    /**
     * This only stores the response and updates no view.
     */
    fun setBetAmount(detailResponse: DetailResponse?) {
        this.detailResponse = detailResponse
    }

    fun spinAnimCompleteListener(gameRestart: Boolean) {
        resetButtons()
        binding?.gameHeader?.setBackImageVisible(View.VISIBLE)
        binding?.walletTextView?.setBalance(currency, maxBetAmount)
        // A null maxBetAmount counts as 0.0, so an unknown balance also shows the red mark and the
        // red add button whenever minAmount is above zero.
        if (maxBetAmount?:0.0 < minAmount){
            binding?.gameHeader?.redMark?.visibility = View.VISIBLE
            binding?.hamburgerMenu?.updateAddButton(
                R.drawable.hamberger_add_more_red)
        }
        if (addMoneyShown) {
            binding?.addMoney?.visibility = View.VISIBLE
        }
        autoPlay = false
        // The wallet slides up when the pick matches the house draw and down otherwise. abs() is
        // used because the slide direction, not the sign, shows gain or loss.
        if (placeBetResponse?.userPick.equals(placeBetResponse?.houseDraw)){
            binding?.walletTextView?.slideToAbove(abs(balanceDifference))
        } else {
            binding?.walletTextView?.slideToDown(abs(balanceDifference))
        }

        val parties = mutableSetOf<Party>()
        // Only the sounds are skipped on a game restart. The vibration and confetti below still
        // run when pendingCount is 1.
        if (!gameRestart) {
            // pendingCount 1 plays the win sound, 3 plays the house-win sound, and any other value
            // plays the lose sound.
            if (pendingCount == 1) {
                soundViewModel.play(getString(R.string.game_win))
            } else if (pendingCount == 3) {
                soundViewModel.play(getString(R.string.house_win))
            } else {
                soundViewModel.play(getString(R.string.game_lose))
            }
        }
        if (pendingCount == 1) {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // VibrationEffect needs API 26. Older devices fall back to the millisecond overload,
            // so both paths vibrate for 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(
                    VibrationEffect.createOneShot(
                        200, VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            } else {
                vibrator.vibrate(200)
            }
            // Confetti bursts from the left and right edges on a win
            val emitterConfig = Emitter(
                duration = 1,
                TimeUnit.SECONDS
            ).perSecond(200)
            // Both parties share one emitter of 1 s at 200 per second, about 200 pieces each. The
            // angles -45 and 225 mirror each other, so the left and right bursts aim up and inward
            // from 70% of the height.
            binding!!.bottleKonfetti.start(
                PartyFactory(emitterConfig)
                    .angle(-45)
                    .spread(100)
                    .shapes(listOf(Shape.Square, Shape.Circle))
                    .colors(listOf(0xFFFFFF, 0xFFD700, 0xC0C0C0, 0xFF6FBD))
                    .setSpeedBetween(10f, 50f)
                    .position(Position.Relative(0.0, 0.7))
                    .build(),
                PartyFactory(emitterConfig)
                    .angle(225)
                    .spread(100)
                    .shapes(listOf(Shape.Square, Shape.Circle))
                    .colors(listOf(0xFFFFFF, 0xFFD700, 0xC0C0C0, 0xFF6FBD))
                    .setSpeedBetween(10f, 50f)
                    .position(Position.Relative(1.0, 0.7))
                    .build()
            )
        }
        // onNewRoundClick sets pendingState to 1, so the even/odd result views come back only
        // while no new round has been started.
        if (pendingState==0){
            binding?.evenoddnew?.visibility = View.VISIBLE
            binding?.eoRoundResult?.visibility = View.VISIBLE
        }
    }

    private fun onNewRoundClick(view: View?) {
        pendingState = 1
        betMode = 0
        setBetControlsEnabled(true)
        // This runs before resetBetAmount, so the request uses the amount as it stands before the
        // reset.
        viewModel?.gameDetails(currentBetAmount)
        resetBetAmount()
        soundViewModel.play(getString(R.string.click_main_menu))
        binding?.dice2?.animate()?.alpha(0f)?.setDuration(300)
        // The hide runs at 400 ms, after the 300 ms fade has finished. The reset follows at 500
        // ms, so it always comes after the hide.
        Handler(Looper.getMainLooper()).postDelayed({ hideDice() }, 400)
        Handler(Looper.getMainLooper()).postDelayed({ resetDice() }, 500)
        binding?.betAmountbox?.visibility = View.VISIBLE
        binding?.chipSlider?.visibility = View.VISIBLE
        binding?.betchipContainer?.visibility = View.VISIBLE
        binding?.uplay?.visibility = View.VISIBLE
        binding?.evenoddnew?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        binding?.eoRoundResult?.visibility = View.GONE
    }

    private fun showDiceResult() {
        // This fades the dice back in over the same 300 ms used for the fade-out in
        // onNewRoundClick.
        binding?.dice2?.animate()?.alpha(1f)?.setDuration(300)
        showRoundStatus(lastStatus, diceVisible)
    }
}
