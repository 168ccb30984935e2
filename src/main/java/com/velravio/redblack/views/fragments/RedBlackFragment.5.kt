package com.velravio.redblack.views.fragments

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.slider.RangeSlider
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.setSafeOnClickListener
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.enums.BetCardDecision
import com.velravio.redblack.viewmodels.DraveNorViewModel
import com.velravio.redblack.viewmodels.CMSViewModel
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.viewmodels.RoundViewModel
import com.velravio.redblack.viewmodels.UserActionsViewModel
import com.velravio.redblack.viewmodels.UserViewModel
import com.velravio.redblack.views.adapters.UserHistoryAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import app.session.AccountEventListener
import java.util.ArrayList
import java.util.HashMap

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    private var betAmountList: ArrayList<Double>? = null
    private var currentBetAmount: Double? = null
    val userViewModel: UserViewModel by viewModels()
    val roundViewModel: RoundViewModel by viewModels()
    val cmsViewModel: CMSViewModel by viewModels()
    var betAmount: BetAmountVO? = null
    private var isFirstRound: Boolean = false
    private val draveNorViewModel: DraveNorViewModel by viewModels()
    private val userActionViewModel: UserActionsViewModel by viewModels()
    private var sharedPreferences: SharedPreferences? = null
    private var sharedPreferencesEditor: SharedPreferences.Editor? = null
    private var errorDialog: ErrorDialog? = null
    var loginDialog: LoginDialog? = null
    private var betMode: Int = 0
    private var clampedBetAmount: Double = 0.0
    private var lastSliderValue: Double = 0.0
    private var width: Int = 0
    private var broadcastReceiver: BroadcastReceiver? = null
    private var confirmDialog: SGConfirmDialogFragment? = null
    private var exitDialog: SGConfirmDialogFragment? = null
    private var balanceChange: Double = 0.0
    private lateinit var soundViewModel: SoundViewModel
    private var userHistoryAdapter: UserHistoryAdapter? = null
    private var gameDetails: GameDetails? = null
    private lateinit var soundManager: SGSoundPool
    private var primaryAnimatorSet: AnimatorSet? = null
    private var secondaryAnimatorSet: AnimatorSet? = null
    private var height = 0
    private var currencyCode: String = ""
    private var gameName: String = ""
    private var roundId: String = ""

    companion object {
        /**
         * gameDetails is stored in a field rather than in the fragment arguments.
         */
        fun newInstance(gameDetails: GameDetails): RedBlackFragment {
            val fragment = RedBlackFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivBackground?.let { imageView ->
            Glide.with(this)
                .load(R.drawable.red_black_bg)
                .placeholder(R.color.redblack_ham_menu_header_color)
                .error(R.color.redblack_ham_menu_header_color)
                .into(imageView)
        }

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        sharedPreferencesEditor = sharedPreferences?.edit()
        // On API 25 and below these labels get a fixed 18sp text size.
        if(Build.VERSION.SDK_INT <= 25){
            binding?.red?.textSize = 18f
            binding?.black?.textSize = 18f
            binding?.nextHandText?.textSize = 18f
        }
        // The sound view model is scoped to the activity, so it is shared with other screens of
        // the same activity.
        soundViewModel = ViewModelProvider(requireActivity())
            .get(SoundViewModel::class.java)
        observeFiles()
        VelraVioManager.getInstance().addAccountUpdatedListener(this)
        val soundPoolListTmp = HashMap<String, SGSoundPool.SoundFile>()
        for (file in gameDetails?.gameSounds
            .orEmpty()) {
            // Game sounds are keyed by their generated file name with the "Red Black/" prefix
            // removed. A later file with the same key replaces the earlier one.
            soundPoolListTmp[SoundFileName(requireContext()).setsoundFileName(file)] =
                SGSoundPool.SoundFile(
                    file,
                    file.substringAfter("Red Black/"), false, SGSoundPool.SoundFileCategory.REDBLACK,
                    -1, null
                )
        }
        // Common sounds are added after game sounds, so a common file that maps to an existing key
        // overwrites the game entry. A null gameDetails leaves both lists empty.
        for (file in gameDetails?.commonSounds.orEmpty()) {
            soundPoolListTmp[SoundFileName(requireContext())
                .setsoundFileName(file)] = SGSoundPool.SoundFile(
                file,
                file.substringAfter("common/"), false, SGSoundPool.SoundFileCategory.COMMON,
                -1, null
            )
        }
        soundManager = SGSoundPool(
            requireContext(),
            getString(R.string.redblack_name).lowercase(),
            soundPoolListTmp,
            sharedPreferences?.getBoolean(RedBlackConstant.SOUND, true) ?: true,
            sharedPreferences?.getBoolean(RedBlackConstant.MUSIC, true) ?: true
        )
        gameName = getString(R.string.guest_username)
        val displayMetrics = context?.resources?.displayMetrics
        val screenWidth = displayMetrics?.widthPixels ?: 0
        // The cast throws if the navigation view's layout params are missing or are not
        // DrawerLayout params.
        val params = binding?.navigationView?.layoutParams as DrawerLayout.LayoutParams
        // The drawer takes 72% of the screen width with integer division, so 1080 px gives 777.
        params.width = screenWidth * 72 / 100
        binding?.navigationView?.layoutParams = params
        errorDialog = ErrorDialog(requireActivity(), soundViewModel, "Red-Black")
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Each broadcast hands the sound manager to the shared view model, and background
                // music starts in the callback.
                soundViewModel.setSoundManagerWithCallBack(soundManager) {
                    soundManager.playBgMusic()
                }
            }
        }
        loginDialog = activity?.let { LoginDialog(it, "Red-Black") }
        width = resources.displayMetrics.widthPixels * 7 / 10
        requireActivity().window.run {
            lockControls(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(
                    requireActivity(),
                    R.color.toolbar_strip_red_black
                )
            }
        }
        binding?.drawerLayout?.setScrimColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.trans_black_60
            )
        )
        binding?.gameHeader?.chat?.setOnClickListener {
            openChat(it)
        }
        binding?.gameHeader?.setBackListener { exitGameDialog() }
        binding?.betchipContainer?.setColor(R.color.chip_bg_rb)
        binding?.addMoney?.setOnClickListener { openDeposit(it) }
        // API 25 only gets a smaller deposit label.
        if(Build.VERSION.SDK_INT == 25){
            binding?.addMoney?.textSize = 14f
        }
        binding?.gameHeader?.spinkitLoader(View.VISIBLE)
        height = getScreenHeight(requireActivity())
        // This replaces the 70% width set earlier with the full screen width.
        width = getScreenWidth(requireActivity())

        primaryAnimatorSet = AnimatorInflater.loadAnimator(
            requireContext(),
            R.animator.out_image
        ) as AnimatorSet
        secondaryAnimatorSet = AnimatorInflater.loadAnimator(
            requireContext(),
            R.animator.flip_image
        ) as AnimatorSet
        binding?.gameHeader?.alpha = 0.5f
        val scale: Float = resources.displayMetrics.density
        // Camera distance is scaled by display density so the card flip keeps the same perspective
        // on every screen. A density of 3 gives 24000.
        binding?.cardFront?.cameraDistance = scale * 8000
        binding?.cardBack?.cameraDistance = scale * 8000
        binding?.gameHeader?.setNavigationListener {
            // The navigation drawer does not open while isFirstRound is true.
            if (!isFirstRound) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
            }
        }
        userHistoryAdapter = UserHistoryAdapter(requireContext())
        binding?.turnCards?.adapter = userHistoryAdapter
        binding?.turnCards?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.selectBlackBtn?.setSafeOnClickListener {
            try {
                // Colour taps are ignored until a user bet amount exists. Any exception is printed
                // and swallowed, so a failed selection leaves the screen as it was.
                if (roundViewModel.getUserBetAmount().value != null) {
                    setLoader = true
                    buttonSelect(
                        "Black",
                        getString(R.string.black),
                        BetCardDecision.BLACK
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding?.selectRedBtn?.setSafeOnClickListener {
            try {
                if (roundViewModel.getUserBetAmount().value != null) {
                    setLoader = true
                    buttonSelect(
                        "Red",
                        getString(R.string.red),
                        BetCardDecision.RED
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding?.nextHandBtn?.setOnClickListener { onNewRoundClick(it) }
        binding?.anotherBtn?.setOnClickListener { onPlayAgainClick(it) }
        binding?.newRoundButton?.setOnClickListener {
            onNewRoundClicked(it)
        }
        binding?.betchipContainer?.setBetAmountAddListener { value ->
            soundViewModel.play(getString(R.string.click_chip))
            // Chip input sets betMode to 1. The slider listener uses this to tell chip-driven
            // changes apart from drags.
            betMode = 1
            binding?.redChipSlider?.setBetAmount(value, betAmountList)
            // This reads the box amount before the chip value is forwarded, so a box of 10 plus a
            // chip of 5 gives 15. The !! throws if the amount box binding is missing.
            lastSliderValue = binding?.betAmountbox?.betAmount!! + value
            roundViewModel.setBetAmountFromBetChipContainer(value)
            val chipAmount = roundViewModel.getBetAmountFromBetChipContainer() ?: 0.0
            // A chip total above the balance shows the error state, and a null balance counts as
            // 0.
            if (chipAmount > (currentBetAmount ?: 0.0)) {
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            } else {
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }

        // Previous slider position, kept between slider change callbacks
        var previousSliderValue = 0.0
        binding?.redChipSlider?.setAmountChangeListener(
            { amount, isDeselection ->
                onAmountChangeChipSlider(amount, isDeselection)
            },
            RangeSlider.OnChangeListener { _, value, fromUser ->
                val couldBePlus = previousSliderValue < value

                // The preset amount is clamped between MIN_BET_AMOUNT and the balance, with a null
                // balance counting as 0. For example, with a balance of 50, a preset of 80 becomes
                // 50. A missing preset gives 0.0.
                clampedBetAmount = betAmount?.betAmount?.coerceIn(
                    RedBlackConstant.MIN_BET_AMOUNT, currentBetAmount ?: 0.0
                )?.toDouble() ?: 0.0

                lastSliderValue = value.toDouble()
                binding?.betAmountbox?.setBetAmount(lastSliderValue)
                roundViewModel.setBetAmountFromBetChipContainer(lastSliderValue)
                val maxConst: Double = currentBetAmount ?: 0.0

                // An amount above the balance is shown as an error, and the slider, amount box and
                // chips are all pulled back to the balance.
                if ((roundViewModel.getBetAmountFromBetChipContainer() ?: 0.0) > maxConst) {
                    binding?.errorText?.visibility = View.VISIBLE
                    binding?.betAmountbox?.setErrorBetAmount()
                    binding?.redChipSlider?.value = maxConst.toFloat()
                    binding?.betAmountbox?.setBetAmount(maxConst)
                    binding?.betchipContainer?.updateUI(maxConst)
                } else {
                    binding?.errorText?.visibility = View.INVISIBLE
                    binding?.betAmountbox?.setErrorBetAmountLayout()
                }
                // This branch runs when the value lies between the preset amount and the balance.
                // Only user drags outside chip mode are copied to the chip container, because in
                // chip mode the chip listener has already set the slider.
                if (!(value < (betAmount?.betAmount ?: 0.0) ||
                            value > (currentBetAmount ?: 0.0))) {
                    if (fromUser && betMode != 1) {
                        binding?.betchipContainer?.updateUI(value.toDouble())
                    }
                } else {
                    // Out of range and moving up: chip mode rounds the value with roundUp5, and
                    // other modes fall back to the clamped preset or reset to zero. Out of range
                    // and moving down changes nothing but the stored position.
                    if (couldBePlus)
                        if (betMode != 0 && value > 0) {
                            binding?.redChipSlider?.value = roundUp5(value.toDouble())?.toFloat() ?: 0f
                        } else {
                            if (lastSliderValue > clampedBetAmount) {
                                binding?.betchipContainer?.updateUI(clampedBetAmount)
                                binding?.betAmountbox?.setBetAmount(clampedBetAmount)
                                binding?.redChipSlider?.value = clampedBetAmount.toFloat()
                                roundViewModel.setBetAmountFromBetChipContainer(clampedBetAmount)
                            } else {
                                binding?.betchipContainer?.updateUI(0.0)
                                roundViewModel.setBetAmountFromBetChipContainer(0.0)
                                binding?.redChipSlider?.value = 0f
                                binding?.betAmountbox?.setBetAmountNull()
                            }
                        }
                    // The stored position only advances in the out-of-range branch, so in-range
                    // moves leave couldBePlus comparing against an older value.
                    previousSliderValue = value.toDouble()
                }
            },
            { value ->
                onAmountChangeStopChipSlider(value)
            }
        )
        initHamburgerMenu()
        getViewModel()?.gameAvailableStatus()
        observeGameAvailable()
        observeUserValidation(true)
        observeRoundInitialize()
        observePlaceBet3()
        observeBetAmount3()
        observeEndRound()
        observeDraveNor()
        observePromotionalGift3()
        binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
                // State 2 is DrawerLayout.STATE_SETTLING. The sound is chosen from the END-gravity
                // check: true plays the close sound, false plays the open sound.
                if (newState == 2) {
                    if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
                        soundViewModel.play(getString(R.string.popup_close))
                    } else {
                        soundViewModel.play(getString(R.string.popup_open))
                    }
                }
            }
        })
    }


}
