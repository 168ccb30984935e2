package com.velravio.evenodd.views.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.opengl.GLSurfaceView
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.components.SGHamburgerMenu
import com.velravio.commons.models.LeftMenuButton
import com.velravio.commons.models.MenuIconSize
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.ExitDialogActivity
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.PlaceBetResponse
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.viewmodels.DraveNorViewModel
import com.velravio.evenodd.viewmodels.PlaceBetViewModel
import com.velravio.evenodd.viewmodels.PromotionalGiftViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.session.AccountEventListener

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, EvenOddAnimListener,
    AccountEventListener, SoundResume {

    private var errorDialog : ErrorDialog? = null

    private var detailResponse: DetailResponse? = null
    private var placeBetResponse: PlaceBetResponse? = null

    // 1: the user's pick matches the house draw decision
    // 2: the user's pick lost
    // 3: Triple
    var outcomeType: Int = 0

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    private var draveNor: DraveNor? = null

    private var retryCount = 0

    private var walletRefreshPending = false
    private var numbersShown = false

    private var preferences: SharedPreferences? = null

    private var prefsEditor: SharedPreferences.Editor? = null

    private var chatOpened = false

    private var currency: String = ""
    private var chatRoomId: String = ""
    private var resultText: String = ""
    private var nickName: String = ""
    private var userId: String = ""

    private var drawnNumbers = LinkedHashSet<Int>()
    private var houseDrawValues: List<String> = listOf()

    private var exitGameList: ArrayList<GameDetails>? = null
    private val draveNorViewModel by lazy { DraveNorViewModel() }

    private val soundViewModel by lazy { SoundViewModel() }

    private val placeBetViewModel by lazy { PlaceBetViewModel() }

    private val promotionalGiftViewModel by lazy { PromotionalGiftViewModel() }

    private val cmsViewModel by lazy { CMSViewModel() }


    /**
     * The callback may arrive off the main thread, so it is posted to the UI thread. It is dropped
     * if the fragment has no activity.
     */
    override fun evenOddAnimCompleteListener(indexToPreventEasterEgg: Int, isFastTrack: Boolean) {
        activity?.runOnUiThread {
            handleAnimComplete(this, indexToPreventEasterEgg, isFastTrack)
        }
    }

    /**
     * When an exit game list exists and a context is available, the exit-games screen is shown
     * instead of the confirm dialog. chatOpened is set only on the confirm path. Both screens
     * report back through activityResultLauncher.
     */
    fun exitGameDialog() {
        if (null != exitGameList) {
            context?.let {
                val intent = Intent(context, ExitDialogActivity::class.java)
                intent.putParcelableArrayListExtra("ExitGameList", exitGameList)
                intent.putExtra("color", R.color.sb_black_100)
                activityResultLauncher.launch(intent)
                return
            }
        }
        chatOpened = true
        activity?.let { activity ->
            val intent = Intent(activity, SGConfirmDialogActivity::class.java)
            intent.putExtra(
                "message",
                CMSUpdate.findValue(
                    getString(R.string.exit_confirm_msg_cms),
                    getString(R.string.exit_text),
                    null
                )
            )
            intent.putExtra(
                "positive", CMSUpdate.findValue(
                    getString(R.string.stay_btn_cms),
                    getString(R.string.stay),
                    null
                )
            )
            intent.putExtra("color", R.color.toolbar_strip_even_odd)
            intent.putExtra(
                "negative", CMSUpdate.findValue(
                    getString(R.string.exit_btn_cms), getString(R.string.label_dialog_exit),
                    null
                )
            )
            intent.putExtra(
                "cancel_btn_color",
                ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_left_button)
            )
            intent.putExtra(
                "confirm_btn_color",
                ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_right_button)
            )
            activityResultLauncher.launch(intent)
        }
    }

    fun getPlaceBetViewModel(): PlaceBetViewModel {
        return placeBetViewModel
    }

    fun getPromotionalGiftViewModel(): PromotionalGiftViewModel {
        return promotionalGiftViewModel
    }


    fun getDraveNorViewModel() = draveNorViewModel

    fun getSoundViewModel() =  soundViewModel

    /**
     * requireActivity() throws if the fragment is detached. ANDROID_ID can differ across signing
     * keys and factory resets.
     */
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String = Settings.Secure.getString(
        requireActivity().contentResolver, Settings.Secure.ANDROID_ID
    )

    fun observeDraveNor() {
        getDraveNorViewModel().observeDraveNorData().observe(viewLifecycleOwner) { state ->
            handleDraveNorState(this, state)
        }
        // Marks the history component as not yet registered, right after this fragment has
        // attached its own observer.
        draveNor?.setObserverRegistered(false)
    }

    @SuppressLint("WrongConstant")
    fun initHamburgerMenu() {
        // listOfNotNull only drops the music entry, and only when its CMS label lookup returns
        // null. The other entries are always present, even if their id is null.
        val menuButton = listOfNotNull(
            CMSUpdate.findValue(
                getString(R.string.music_cms),
                getString(R.string.music_menu),
                null
            )?.let { label ->
                LeftMenuButton(
                    groupid = 0,
                    id = label,
                    img = R.drawable.music,
                    iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                    action = {},
                    isToggle = true,
                    toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_MUSIC", true),
                    toggleOnColor = R.color.evenodd_toggle_on_color,
                    toggleOffColor = R.color.evenodd_toggle_off_color,
                    onToggleClick = {
                        startStopMusic(it as Boolean)
                    })
            },
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.sound_cms),
                    getString(R.string.sound_menu),
                    null
                ),
                img = R.drawable.ic_sound,
                iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._12sdp),
                action = {},
                isToggle = true,
                toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_SOUND", true),
                toggleOnColor = R.color.evenodd_toggle_on_color,
                toggleOffColor = R.color.evenodd_toggle_off_color,
                onToggleClick = {
                    startStopSound(it as Boolean)
                    getSoundViewModel().toggleSound(getSoundViewModel().mSoundManager.isOn)
                },
            ),
            LeftMenuButton(
                groupid = 1,
                id = CMSUpdate.findValue(
                    getString(R.string.one_tap_bet_cms),
                    getString(R.string.onetap_bet_menu),
                    null
                ),
                img = R.drawable.ic_one_tap_bet,
                iconSize = MenuIconSize(R.dimen._15sdp, R.dimen._10sdp),
                action = {},
                isToggle = true,
                toggleDefaultValue = preferences?.getBoolean("EVEN_ODD_ONE_TAP", false),
                toggleOnColor = R.color.evenodd_toggle_on_color,
                toggleOffColor = R.color.evenodd_toggle_off_color,
                onToggleClick = {
                    getSoundViewModel().toggleSound(getSoundViewModel().mSoundManager.isOn)
                    if (it as Boolean) {
                        // The in-memory flag is set even when prefsEditor is null, in which case
                        // the choice is lost on restart. apply() writes asynchronously.
                        oneTap = true
                        prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", true)
                    } else {
                        oneTap = false
                        prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", false)
                    }
                    prefsEditor?.apply()
                },
            ),
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.how_to_play_nav_cms),
                    getString(R.string.how_to_play_menu),
                    null
                ),
                img = R.drawable.ic_how_to_play,

                iconSize = MenuIconSize(R.dimen._13sdp, R.dimen._13sdp),
                action = ::showHowToPlay,
                isToggle = false,
                toggleDefaultValue = null,
                toggleOnColor = null,
                toggleOffColor = null,
                onToggleClick = null
            ),
            LeftMenuButton(
                groupid = 0,
                id = CMSUpdate.findValue(
                    getString(R.string.bet_history_cms),
                    getString(R.string.dravenor_menu),
                    null
                ),
                img = R.drawable.ic_dravenor,

                iconSize = MenuIconSize(R.dimen._17sdp, R.dimen._17sdp),
                action = ::showDraveNor,
                isToggle = false,
                toggleDefaultValue = null,
                toggleOnColor = null,
                toggleOffColor = null,
                onToggleClick = null
            ),
        )

        binding?.hamburgerMenu?.setup(
            SGHamburgerMenu.SetUpDetails(soundViewModel = getSoundViewModel(),
                gameName = R.string.evenodd_name,
                gameResult = resultText,
                userName = nickName,
                menuButtonsActions = menuButton,
                closeMenuAction = action@{
                    // The close sound plays before the drawer closes at the END edge.
                    getSoundViewModel().play(
                        getString(R.string.popup_close)
                    )
                    binding?.drawerLayout?.closeDrawer(GravityCompat.END)
                },
                hamburgerSetupAction = {}),

            requireActivity()
        )

        //set drawerlayout width as 72% of screen width
        val displayMetrics = context?.resources?.displayMetrics
        // The drawer takes 72% of the screen width. For example, 1080 px × 0.72 = 777.6, which
        // becomes 777 after toInt(). Without display metrics the width is 0.
        val sideWidth = (displayMetrics?.widthPixels ?: 0) * 0.72
        binding?.navigationView?.layoutParams?.let {
            binding?.navigationView?.run {
                it.width = sideWidth.toInt()
                // The cast only succeeds while the navigation view is a direct child of a
                // DrawerLayout. Otherwise it throws ClassCastException.
                layoutParams = it as DrawerLayout.LayoutParams
            }
        }

        binding?.hamburgerMenu?.setEvenImage()
    }

    fun getCMSViewModel() =  cmsViewModel

    fun deleteAllFiles() {
        getCMSViewModel().deleteCMSFiles()
    }

    /**
     * This returns the whole detail response, not just an amount, and is null until one is stored.
     */
    fun getBetAmount(): DetailResponse? {
        return detailResponse
    }

    fun observePromotionalGift() {
        getPromotionalGiftViewModel().observePromotionalGift().observe(viewLifecycleOwner) { state ->
            handlePromotionalGiftState(this, state)
        }
    }

    fun observeBetAmount() {
        viewModel?.observeBetAmount()?.observe(viewLifecycleOwner) { amount ->
            handleBetAmount(this, amount)
        }
    }

    fun observeGameAvailable() {
        viewModel?.observeGameAvailableData()?.observe(viewLifecycleOwner) { state ->
            handleGameAvailableState(this, state)
        }
    }

    /**
     * Reads the house draw as three ':'-separated values, e.g. "3:5:3", and starts the dice
     * animation. The outcome is worked out after the try block, so it is set even when parsing or
     * the view work fails.
     */
    fun setNumbers() {
        // the house draw holds the three dice values separated by ':'
        val houseDraw = placeBetResponse?.houseDraw ?: ""
        // Starts as a loss, and stays one unless a match or a triple is found below.
        var outcome = 2
        // Any exception here, such as a house draw with fewer than three parts or a part that is
        // not an integer, is swallowed. Steps already taken before the failure, such as making the
        // second and third dice visible, are not undone.
        try {
            if (activity != null) {
                walletRefreshPending = true
                // Observers on the wallet info are removed before the refresh is requested, so
                // none registered earlier react to this result. walletRefreshPending marks that
                // the refresh is under way.
                viewModel?.observeWalletInfo()?.removeObservers(viewLifecycleOwner)
                viewModel?.walletInfo()
                // Bet controls stay disabled while the dice roll.
                setControlsEnabled(false)
                numbersShown = true
                houseDrawValues = houseDraw.split(":")
                binding?.cubeLayout2?.visibility = View.VISIBLE
                binding?.cubeLayout3?.visibility = View.VISIBLE
                // This is a new set on each draw, so values from the previous round never carry
                // over.
                drawnNumbers = LinkedHashSet()
                // Duplicates collapse. "3:5:3" gives {3, 5}, and a triple such as "4:4:4" gives a
                // set of size 1. Insertion order is kept.
                drawnNumbers.add(houseDrawValues[0].toInt())
                drawnNumbers.add(houseDrawValues[1].toInt())
                drawnNumbers.add(houseDrawValues[2].toInt())
                // Continuous rendering is needed so that all three GL views redraw every frame
                // while they animate.
                binding?.cubeLayout?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                binding?.cubeLayout3?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                binding?.cubeLayout2?.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
                // The animation runs in a coroutine, so this method returns before it finishes.
                // Completion comes back through evenOddAnimCompleteListener.
                GlobalScope.launch {
                    animateDice()
                }
            }
        } catch (e: Exception) {
        }
        // The match check comes first, so a decision equal to the user's pick counts as 1 even if
        // it is "triple". This comparison is case-sensitive, while the triple check ignores case.
        if (placeBetResponse?.houseDrawDecision.equals(placeBetResponse?.userPick)) {
            outcome = 1
        } else if (placeBetResponse?.houseDrawDecision.equals("triple", true)) {
            outcome = 3
        }
        outcomeType = outcome
    }

    fun observePlaceBet() {
        getPlaceBetViewModel().observePlaceBet().observe(viewLifecycleOwner) { state ->
            handlePlaceBetState(this, state)
        }
    }
}
