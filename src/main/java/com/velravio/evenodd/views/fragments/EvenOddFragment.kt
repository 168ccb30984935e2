package com.velravio.evenodd.views.fragments

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.SharedPreferences
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.constants.EvenOddConstant
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.viewmodels.DraveNorViewModel
import com.velravio.evenodd.viewmodels.PlaceBetViewModel
import com.velravio.evenodd.viewmodels.PromotionalGiftViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import contracts.GHSetPasswordState
import io.reactivex.disposables.CompositeDisposable
import app.session.AccountEventListener
import java.util.ArrayList
import java.util.LinkedHashSet

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, EvenOddAnimListener, AccountEventListener, SoundResume {

    private var streakCount = 0
    private var lastBetAmount = 0.00
    private var lastResultIndex: Int = 0
    private var chatRoomId = ""
    private var chatRequested = false
    private var chatOpened = false
    private var betSelection = ""
    private var resultText = ""
    private var addMoneyThreshold = 0.0
    private var balance = 0.0
    private var balanceDelta = 0.0
    private var minBetAmount = 0.0
    private var winAmount = 0.0
    private var lastMessage = ""
    private var roundId = ""
    private var betType = ""
    private var oddClickCount = 0
    private var effectiveMaxAmount: Double? = null
    private var accountChecked = false
    private var betPending = false
    private var preferences: SharedPreferences? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private var isBetPlaced = false
    private var isRoundRunning = false
    private var isResultShown = false
    private var isFirstLaunch = false
    private var oneTap = false

    private var historyList = mutableListOf<String>()
    private var betAmounts = ArrayList<Double>()
    private var gameDetails: GameDetails? = null
    private var gameList: ArrayList<GameDetails>? = null
    private val cmsViewModel :CMSViewModel by viewModels()

    private var promotionGifts: PromotionGiftsResponse?=null
    private var isWinEffectPending: Boolean = false

    private var retryCount = 0
    private val draveNorViewModel by viewModels<DraveNorViewModel>()
    /**
     * registerForActivityResult must run before the fragment reaches STARTED, so it stays a
     * property initializer rather than a call made on click.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        GHSetPasswordState()
    ) { result ->
        handleExitResult(result)
    }
    private var betPlaced: Boolean = false
    private var disposables = CompositeDisposable()
    private var selectedNumbers = LinkedHashSet<Int>()
    private var resultNumbers = LinkedHashSet<Int>()
    private var exiting : Boolean = true
    private val soundViewModel by viewModels<SoundViewModel>()
    private val placeBetViewModel by viewModels<PlaceBetViewModel>()
    private val promotionalGiftViewModel by viewModels<PromotionalGiftViewModel>()
    private var detailResponse: DetailResponse?=null
    private var errorDialog: ErrorDialog?=null
    private var confirmDialog: SGConfirmDialog? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog?=null
    private var draveNor: DraveNor? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private lateinit var cubeRender1: DiceRender
    private lateinit var cubeRender2: Dice2Render
    private lateinit var cubeRender3: Dice3Render
    var loadFragment = 0
    private var placeBetResponse : PlaceBetResponse? = null
    private var addButtonIcon = 0

    companion object {
        @JvmStatic
        fun newInstance(gameDetails: GameDetails) =
            EvenOddFragment().apply {
                // gameDetails is set on the instance directly, not through fragment arguments.
                this.gameDetails = gameDetails
            }
    }

    private fun onChatClick(clickEvent: View) {
        // requireContext and requireActivity throw IllegalStateException once the fragment is
        // detached. The catch then drops the click, but chatRequested and chatOpened are already
        // true.
        try {
            chatRequested = true
            soundViewModel.play(getString(R.string.popup_open))
            chatOpened = true
            val i = Intent(requireContext(), ChatActivity::class.java)
            i.putExtra("roomId", chatRoomId)
            i.putExtra("botId", betSelection)
            // This passes a color resource id, not a resolved color value.
            i.putExtra("color", R.color.toolbar_strip_bottle)
            i.putExtra("gameName", gameDetails?.name)
            i.putExtra("sound", gameDetails)
            // Sound reads as off when the preferences are not loaded or the key was never written.
            i.putExtra("soundOn", preferences?.getBoolean("EVEN_ODD_SOUND",false)?:false)
            requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up)
            requireContext().startActivity(i)
        } catch (ex: Exception) {
        }

    }

    // Only the second label is used to select the bet.
    private fun buttonSelect(label: String, bet: String, flag: Boolean) {
        selectBet(bet, flag)
    }

    private fun exitGame() {
        // This finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    /**
     * Any string other than "1" to "6", including an empty or multi-digit one, falls back to ONE
     * instead of failing.
     */
    private fun getDiceNumber(number: String): EvenOddConstant.DiceNumber {
        return when (number) {
            "1" -> EvenOddConstant.DiceNumber.ONE
            "2" -> EvenOddConstant.DiceNumber.TWO
            "3" -> EvenOddConstant.DiceNumber.THREE
            "4" -> EvenOddConstant.DiceNumber.FOUR
            "5" -> EvenOddConstant.DiceNumber.FIVE
            "6" -> EvenOddConstant.DiceNumber.SIX
            else -> EvenOddConstant.DiceNumber.ONE
        }
    }

    private fun onAmountChangeChipSlider(amount: Double, fromUser: Boolean) {
        if (fromUser) {
            // Only user drags count, and only when the amount differs from the current chip
            // amount. This avoids a repeated slider sound and setter call for the same value. A
            // null view model or amount also passes, because the comparison is not true.
            if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
                soundViewModel.play(getString(R.string.slider))
                viewModel?.setBetAmountFromSlider(amount)
            }
        }
    }

    private fun onAmountChangeStartChipSlider(amount: Double?) {
        // A drag start both stores the amount and re-checks it against the max. The error state is
        // set or cleared here rather than on every move.
        if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
            viewModel?.setBetAmountFromSlider(amount)
            val betAmount = viewModel?.betAmountFromBetChipContainer ?: 0.0
            // With no max amount set, the limit counts as 0.0. When the limit is exceeded, the
            // error text shows and the slider is moved to its maximum.
            if (betAmount > (effectiveMaxAmount ?: 0.0)) {
                binding?.errorText?.setVisibility(View.VISIBLE)
                binding?.betAmountbox?.setErrorBetAmount()
                binding?.chipSlider?.setSeekMax()
            } else {
                binding?.errorText?.setVisibility(View.INVISIBLE)
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }
    }

    private fun onAmountChangeStopChipSlider(amount: Double?) {
        if (viewModel?.betAmountFromBetChipContainer?.equals(amount) != true) {
            if (viewModel?.betAmountFromBetChipContainer != amount) {
                soundViewModel.play(getString(R.string.slider))
            }
            viewModel?.setBetAmountFromSlider(amount)
        }
    }

    private fun startStopMusic(on: Boolean) {
        if (on) {
            // The flag is written before music starts, so the saved setting matches the sound
            // manager state.
            prefsEditor?.putBoolean("EVEN_ODD_MUSIC", true)
            prefsEditor?.apply()
            soundViewModel.mSoundManager.setMusicOn(true)
            // The cast assumes the host is GameMainActivity and throws ClassCastException under
            // any other activity.
            val gameActivity = activity as GameMainActivity
            gameActivity.soundPlayUtils?.initiateWithMusic(gameActivity, false)
        } else {
            prefsEditor?.putBoolean("EVEN_ODD_MUSIC", false)
            soundViewModel.stopInfiniteSound()
            soundViewModel.mSoundManager.setMusicOn(false)
            prefsEditor?.apply()
        }
    }

    private fun startStopSound(on: Boolean) {
        if (on) {
            prefsEditor?.putBoolean("EVEN_ODD_SOUND", true)
            soundViewModel.mSoundManager.setOn(true)
        } else {
            prefsEditor?.putBoolean("EVEN_ODD_SOUND", false)
            soundViewModel.mSoundManager.setOn(false)
        }
        // One apply covers both branches. apply writes to disk asynchronously, and the in-memory
        // value is visible at once.
        prefsEditor?.apply()
    }

    private fun onOddClick(clickEvent: View) {
        // The counter grows with every odd tap and is never reset here; each new value is passed
        // to cubeRender1.fixX.
        oddClickCount++
        cubeRender1.fixX = oddClickCount
        selectBet(getString(R.string.odd), false)
    }

    private fun onMainMenuClick(clickEvent: View) {
        betPending = true
        viewModel?.let {
            it.gameDetails(lastBetAmount)
        }
        subscribeGameDetails()
        soundViewModel.play(getString(R.string.click_main_menu))
        binding?.dice?.let {
            setDiceImage("sporty", it)
        }
        // All three surfaces must render continuously, or the queued sporty images would only
        // appear on the next requested redraw.
        binding?.cubeLayout?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        binding?.cubeLayout3?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        binding?.cubeLayout2?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        val texturesDice1 =
            intArrayOf(
                R.drawable.flat_dice,
                R.drawable.flat_dice,
                R.drawable.sporty,
                R.drawable.sporty,
                R.drawable.flat_dice,
                R.drawable.flat_dice
            )
        val texturesDice2 =
            intArrayOf(
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice_1,
                R.drawable.flat_dice,
                R.drawable.sporty
            )
        // Texture changes go through queueEvent so they run on each surface's GL thread, where its
        // GL context is current. The same two arrays are handed to all three renderers.
        binding?.cubeLayout?.queueEvent {
            cubeRender1.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }
        binding?.cubeLayout2?.queueEvent {
            cubeRender2.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }
        binding?.cubeLayout3?.queueEvent {
            cubeRender3.setSportyImages(texturesDice1,texturesDice2, 1.25f, 0.8f)
        }

        binding?.eoRoundResult?.setVisibility(View.GONE)
        binding?.betAmountbox?.setVisibility(View.VISIBLE)
        binding?.chipSlider?.setVisibility(View.VISIBLE)

        binding?.betchipContainer?.setVisibility(View.VISIBLE)
        binding?.evenoddlay?.setVisibility(View.VISIBLE)
        binding?.evenoddnew?.setVisibility(View.GONE)
        binding?.errorText?.setVisibility(View.INVISIBLE)
        // The dice switch to continuous rendering above so the queued textures get drawn. After
        // 500 ms rendering is paused again, leaving the sporty faces on screen without redrawing
        // every frame.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            pauseCubeRendering()
        }, 500)
    }

}
