package com.velravio.evenodd.views.fragments

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import app.emitter.Emitter
import nl.dionsegijn.konfetti.core.models.Shape
import app.session.AccountEventListener

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, EvenOddAnimListener,
    AccountEventListener, SoundResume {
    private var outcomeType = 0
    private var games: GameDetails? = null
    private var balance: Double? = null
    private var isBetPlaced = false
    private var balance2: Double = 0.toDouble()
    private var betPlaced = false
    private var betPending = false
    private var autoPlay = false
    private var addMoneyThreshold: Double = 0.toDouble()
    private var isReplay = false
    private var isWinEffectPending = false
    private var betPlaced2 = false
    private var betPending2 = false
    private var placeBetResponse: PlaceBetResponse? = null
    private var balanceDelta: Double = 0.toDouble()
    private var addButtonIcon = 0
    private var currency = ""
    private val soundViewModel: SoundViewModel by lazy {
        ViewModelProvider(this@EvenOddFragment).get(SoundViewModel::class.java)
    }

    private lateinit var cubeRender1: DiceRender
    private lateinit var cubeRender2: Dice2Render
    private lateinit var cubeRender3: Dice3Render

    open fun handleExitResult(activityResult: ActivityResult) {
        // Finishes the activity on RESULT_OK or on result code 107. Any other code leaves it open.
        if (activityResult.resultCode == Activity.RESULT_OK || activityResult.resultCode == 107) {
            activity?.finish()
        }
    }

    // Initialize the expected dice set for win check
    private var expectedDice: LinkedHashSet<Int> = linkedSetOf()
    private var selectedNumbers: LinkedHashSet<Int> =
        linkedSetOf() // Keeps track of completed animations

    /**
     * The completion branch runs once per round: only after every expected die has reported
     * (repeated ids are ignored by the set), only for a winning callback, and only while
     * betPlaced2 is false. An empty expectedDice never triggers it because of the size >= 1 check.
     */
    fun onEvenOddAnimComplete(animId: Int, isWin: Boolean) {
        // Mark the animation as completed
        selectedNumbers.add(animId)
        // Check if all dice have been rolled
        if (selectedNumbers.size >= 1 &&
            selectedNumbers.size == expectedDice.size &&
            !betPlaced2 && isWin
        ) {
            // Set before anything else so that a later callback in the same round cannot run this
            // branch a second time.
            betPlaced2 = true
            cubeRender1.listenerCalled = 0
            cubeRender2.listenerCalled = 0
            cubeRender3.listenerCalled = 0
            resetButtons()
            // The UI work waits 200 ms on the fragment's lifecycleScope. Every binding access
            // stays null-safe because the view may be gone by then.
            lifecycleScope.launch {
                delay(200)
                binding?.let {
                    it.gameHeader.setBackImageVisible(View.VISIBLE)
                    binding?.drawerLayout?.setDrawerLockMode(
                        DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat
                            .END
                    )
                }
                //Balance Rendering
                binding?.walletTextView?.setBalance(currency, balance)
                // A null balance counts as 0.0. For example, balance 4.5 against balance2 10.0
                // shows the red mark and the red add button.
                if ((balance ?: 0.0) < balance2) {
                    binding?.gameHeader?.redMark?.visibility = View.VISIBLE
                    addButtonIcon = R.drawable.hamberger_add_more_red
                    binding?.hamburgerMenu?.updateAddButton(R.drawable.hamberger_add_more_red)
                }
                isReplay = false
                // Equal pick and draw slide the wallet up, otherwise down. Both null also count as
                // equal. abs gives only the size, so a balanceDelta of -3.0 moves by 3.0.
                if (placeBetResponse?.userPick == placeBetResponse?.houseDrawDecision) {
                    binding?.walletTextView?.slideToAbove(abs(balanceDelta))
                } else {
                    binding?.walletTextView?.slideToDown(abs(balanceDelta))
                }
                // Emptied so the next round counts its dice from zero.
                selectedNumbers = linkedSetOf()
                //Sound effects Rendering
                if (outcomeType == 1) {
                    soundViewModel.play(getString(R.string.game_win))
                    // betPlaced is cleared here only when no win effect is still pending.
                    if (!isWinEffectPending) {
                        betPlaced = false
                    }
                } else if (outcomeType == 3) {
                    soundViewModel.play(getString(R.string.house_win))
                } else {
                    soundViewModel.play(getString(R.string.game_lose))
                }
                placeBetResponse?.let { binding?.eoRoundResult?.showMessage(it) }

                // Switches the dice views from continuous redraws to drawing only on request.
                binding?.cubeLayout?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                binding?.cubeLayout3?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                binding?.cubeLayout2?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
                if (outcomeType == 1) {
                    val displayMetrics = DisplayMetrics()
                    //getting the screen size i.e., width and height
                    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val v = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // API 26 and above takes a VibrationEffect. Older versions use vibrate(long).
                    // Both run for 200 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        v.vibrate(200)
                    }
                    // Konfetti Rendering
                    val d = Emitter(1L, TimeUnit.SECONDS).max(200)
                    // Two bursts share emitter d. They differ only in the angle and in
                    // the start point: the left edge versus the right edge, both at 80% of the
                    // height.
                    binding?.viewKonfetti?.start(
                        PartyFactory(d).angle(
                            -45
                        ).spread(100).shapes(
                            listOf(
                                Shape.Square,
                                Shape.Circle
                            )
                        ).colors(
                            listOf(
                                0xffffff,
                                0xffd700,
                                0xc0c0c0,
                                0xff6fbd
                            )
                        ).setSpeedBetween(10f, 60f).position(
                            Position.Relative(
                                0.0,
                                0.8
                            )
                        ).build(),
                        PartyFactory(d).angle(
                            225
                        ).spread(100).shapes(
                            listOf(
                                Shape.Square,
                                Shape.Circle
                            )
                        ).colors(
                            listOf(
                                0xffffff,
                                0xffd700,
                                0xc0c0c0,
                                0xff6fbd
                            )
                        ).setSpeedBetween(10f, 60f).position(
                            Position.Relative(
                                1.0,
                                0.8
                            )
                        ).build()
                    )
                    isWinEffectPending = false
                }
                // The result views appear only when no bet is pending.
                if (!betPending) {
                    binding?.eoRoundResult?.visibility = View.VISIBLE
                    binding?.evenoddnew?.visibility = View.VISIBLE
                }
            }
            // Cleared right away, before the delayed UI block runs.
            autoPlay = false
        }
    }

    override fun onActivityPause() {}

    override fun onSoundResume() {}

    companion object {
        fun newInstance(gameDetails: GameDetails): EvenOddFragment {
            return EvenOddFragment().also { fragment ->
                fragment.games = gameDetails
            }
        }
    }
}
