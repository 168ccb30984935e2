package com.velravio.redblack.views.fragments

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.CMSViewModel
import com.velravio.commons.viewmodels.PromotionalGiftViewModel
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.utils.RedBlackErrorHandler
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionViewModel
import com.velravio.redblack.viewmodels.UserViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import kotlin.jvm.internal.Ref
import navigation.SportyBetPage
import app.session.AccountEventListener
import app.session.LoginDialogEvent
import app.session.UserSession

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {
    /**
     * Both are nullable, and every write uses ?., so preference changes are dropped while they are
     * null.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var sharedPreferencesEditor: SharedPreferences.Editor? = null
    private var loginDialog: LoginDialog? = null
    private var accountChangePending = false
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var exitDialog: SGConfirmDialogFragment? = null
    private var oneTap = 0
    private var balanceChange: Double = 0.0
    private lateinit var soundViewModel: SoundViewModel

    private var gameDetailsList: MutableList<GameDetails>? = null
    private lateinit var soundManager: SGSoundPool

    private var currencyCode: String = ""

    private var gameName = ""
    private var roundId: String = ""

    /**
     * Each view model is scoped to this fragment and created on first use, which must happen while
     * the fragment is attached.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }
    private val roundViewModel: RoundViewModel by lazy {
        ViewModelProvider(this).get(RoundViewModel::class.java)
    }
    private val userActionViewModel: UserActionViewModel by lazy {
        ViewModelProvider(this).get(UserActionViewModel::class.java)
    }
    private val promotionalGiftViewModel: PromotionalGiftViewModel by lazy {
        ViewModelProvider(this).get(PromotionalGiftViewModel::class.java)
    }
    private val cmsViewModel: CMSViewModel by lazy {
        ViewModelProvider(this).get(CMSViewModel::class.java)
    }

    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        val hamburgerList = arrayOf(
            LeftMenuButton(
                Gravity.NO_GRAVITY,
                CMSUpdate.findValue(
                    getString(R.string.music_cms),
                    getString(R.string.music_menu),
                    null
                ),
                R.drawable.music,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.MUSIC,
                    true
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    if (isOn) {
                        // The flag is put and applied before playMusic runs, so the in-memory
                        // preference already reads true when that call, which is handed the MUSIC
                        // key, is made.
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.MUSIC, true)
                        sharedPreferencesEditor?.apply()
                        (activity as GameMainActivity).playMusic(
                            RedBlackConstant.BLACK,
                            getString(R.string.redblack_name),
                            RedBlackConstant.SOUND,
                            RedBlackConstant.MUSIC,
                            SGSoundPool.SoundFileCategory.REDBLACK
                        )
                    } else {
                        // Turning music off stops the looping track through soundViewModel. The
                        // write is applied by the apply after the if.
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.MUSIC, false)
                        soundViewModel.stopInfiniteSound()
                    }
                    sharedPreferencesEditor?.apply()
                }
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY,
                CMSUpdate.findValue(
                    getString(R.string.sound_cms),
                    getString(R.string.sound_menu),
                    null
                ),
                R.drawable.ic_sound,
                MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.SOUND,
                    true
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    if (isOn) {
                        // The manager is switched before toggleSound so the isOn value read just
                        // below matches the new state.
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.SOUND, true)
                        soundViewModel.mSoundManager.setOn(true)
                    } else {
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.SOUND, false)
                        soundViewModel.mSoundManager.setOn(false)
                    }
                    sharedPreferencesEditor?.apply()
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                }
            ),
            LeftMenuButton(
                Gravity.CENTER_HORIZONTAL,
                CMSUpdate.findValue(
                    getString(R.string.one_tap_bet_cms),
                    getString(R.string.onetap_bet_menu),
                    null
                ),
                R.drawable.ic_one_tap_bet,
                MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                {},
                true,
                sharedPreferences?.getBoolean(
                    RedBlackConstant.ONE_TAP,
                    false
                ),
                R.color.redblack_toggle_on_color,
                R.color.redblack_toggle_off_color,
                { isOn: Boolean ->
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn)
                    if (isOn) {
                        // oneTap mirrors the toggle as 1 or 0 and is kept in step with the ONE_TAP
                        // preference.
                        oneTap = 1
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.ONE_TAP, true)
                    } else {
                        oneTap = 0
                        sharedPreferencesEditor?.putBoolean(RedBlackConstant.ONE_TAP, false)
                    }
                    sharedPreferencesEditor?.apply()
                }
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY, CMSUpdate.findValue(
                    getString(R.string.how_to_play_nav_cms),
                    getString(R.string.how_to_play_menu),
                    null
                ),
                R.drawable.ic_how_to_play, MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                {
                    // How-to-play is not opened while a confirm dialog occupies flContent.
                    if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showHowToPlay()
                    }
                },
                false, null, null, null, null
            ),
            LeftMenuButton(
                Gravity.NO_GRAVITY, CMSUpdate.findValue(
                    getString(R.string.bet_history_cms),
                    getString(R.string.dravenor_menu),
                    null
                ), R.drawable.ic_dravenor, MenuIconSize(R.dimen._17sdp, R.dimen._17sdp), {
                    // Bet history is held back for the same reason as how-to-play: a confirm
                    // dialog in flContent blocks it.
                    if (requireActivity().supportFragmentManager.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment) {
                        showDraveNor()
                    }
                },
                false, null, null, null, null
            )
        )
        // currencyCode and gameName are read at call time, so they must be set before the menu is
        // built.
        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(
                this.soundViewModel,
                R.string.redblack_name,
                this.currencyCode,
                this.gameName,
                listOf(*hamburgerList),
                {
                    soundViewModel.play(getString(R.string.popup_close))
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                },
                {
                    soundViewModel.play(getString(R.string.click_primary))
                    VelraVioManager.getInstance().gotoElneTia(SportyBetPage.Deposit, null)
                }), requireActivity()
        )

        binding?.hamburgerMenu?.setRBImage()
    }

    fun observeEndRound() {
        // Tied to the view lifecycle, so this must be called after the view exists. The observer
        // is removed when the view is destroyed.
        roundViewModel.observeEndRoundResponse().observe(this.viewLifecycleOwner) { state ->
            onCashOutState(state = state)
        }
    }

    fun observeBetAmount() {
        roundViewModel.observeBetAmountResponse().observe(this.viewLifecycleOwner) { state ->
            onBetAmountState(state)
        }
    }

    fun observeGameAvailable() {
        // If viewModel is null, no observer is registered.
        viewModel?.observeGameAvailableData()
            ?.observe(this.viewLifecycleOwner) { state -> onGameAvailableStateChanged(state) }
    }

    fun observePlaceBet() {
        userActionViewModel.observePlaceBet().observe(this.viewLifecycleOwner) { state ->
            onPlaceBetState(state)
        }
    }

    fun moveImageToRightToCenter(img: FrameLayout, type: Int) {
        try {
            // shared with the animation listener
            val animationFlag = Ref.BooleanRef()
            val start: Long = 0
            val time: Long = 700
            val xValue = 0f
            val yValue = 0f
            val zValue = 0f
            val _rotation = 0f
            val scaleY: Float = 1f
            val scaleX: Float = 1f
            // Start pose: 500 px right, 38 px down, raised 125 px in z, tilted -15° and turned 70°
            // on Y, scaled to 0.35 wide and 0.25 high. The animation below returns every value to
            // rest (0 offset, 0° rotation, scale 1) in 700 ms with no delay.
            img.translationX = 500f
            img.translationY = 38f
            img.translationZ = 125f
            img.rotation = -15f
            img.rotationY = 70f
            img.scaleY = 0.25f
            img.scaleX = 0.35f

            // The listener gets the shared flag, this fragment and type, so it can react when the
            // card reaches the centre.
            img.animate().translationX(xValue).translationY(yValue).translationZ(zValue)
                .setDuration(time)
                .rotation(_rotation).rotationY(_rotation)
                .scaleY(scaleY).scaleX(scaleX)
                .setStartDelay(start).setListener(MoveToCenterAnimatorListener(animationFlag, this, type))
        } catch (e: Exception) {
        }
    }

    fun observePromotionalGift() {
        promotionalGiftViewModel.observePromotionalGift().observe(
            this.viewLifecycleOwner
        ) { state -> onPromotionalGiftState(state) }
    }

    fun observeRoundInitialize() {
        roundViewModel.observeRoundInitializeData()
            .observe(this@RedBlackFragment.viewLifecycleOwner) { state ->
                onRoundStateChanged(state)
            }
    }

    fun observeFiles() {
        // This observer is tied to the fragment, not its view, so it stays registered until the
        // fragment is destroyed. Each call adds another observer.
        cmsViewModel.observeCMSData().observe(this) { state ->
            onCmsLoaded(state)
        }
    }

    override fun onAccountChanged(userSession: UserSession) {
        accountChangePending = false
        // soundManager is lateinit. It must be assigned before any account callback arrives, or
        // this line throws.
        soundViewModel.setSoundManager(soundManager)
        // When the app language has changed, CMS pages are reloaded for the new language instead
        // of checking game availability.
        if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance()
                .getLanguageCode()
        ) {
            VelraVioManager.setCurrentLanguageCode(
                VelraVioManager.getInstance().languageCode
            )
            val currentActivity = activity
            // With no attached activity the CMS reload is skipped, and game availability is not
            // requested on this path either.
            if (currentActivity != null) {
                cmsViewModel.getCMSPages(
                    currentActivity, arrayListOf(
                        "sg_red_black",
                        "sg_common_dialog_message",
                        "sg_chat",
                        "sg_dravenor",
                        "sg_fbg_dialog",
                        "sg_ham_menu",
                        "sg_common",
                        "sg_exit_dialog",
                        "sg_game_common"
                    )
                )
            }
        } else {
            viewModel?.gameAvailableStatus()
        }
    }

    override fun onAccountEvent(loginDialogEvent: LoginDialogEvent) {
        // The !! needs an attached activity. With none, this line throws instead of skipping.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
            accountChangePending = false
            val ctx = context
            if (ctx != null) {
                loginDialog = LoginDialog(
                    ctx,
                    "Red-Black"
                )
                val errorMessage: String?
                errorMessage = getString(R.string.game_not_available)
                if (errorMessage != null) {
                    loginDialog?.setError(
                        errorMessage,
                        getString(R.string.label_dialog_exit),
                        { activity?.finish() },
                        {},
                        ContextCompat.getColor(
                            ctx,
                            R.color.try_again_color
                        )
                    )?.fullDialog()
                }
                // The deck is made visible even though the game-unavailable dialog covers the
                // screen.
                binding?.deckFrame?.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResume() {
        // Any login dialog still open is closed whenever the activity resumes.
        RedBlackErrorHandler.closeLoginDialog()
    }
}
