package com.velravio.spindabottle.views

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.utils.SoundFileName
import com.velravio.commons.utils.setSafeOnClickListener
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.viewmodels.AvailableViewModel

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    AccountEventListener {
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var currentBetAmount: Double = 0.0
    private var diceVisible: Boolean = false
    private var gameDetails: GameDetails? = null
    private var chatRoomId = ""
    private var errorDialog: ErrorDialog? = null  // Error Dialog
    private var description = ""
    private var amountHistory: ArrayList<Double>? = null
    private var maxBetAmount: Double? = null
    private var isRulesCalled: Boolean = false
    private var spinAnimation: RotateAnimation? = null
    private var receiver: BroadcastReceiver? = null
    private var pendingBetAmount = 0.0
    private var enabled: Boolean = false
    private var bottleSpinCount = 0

    companion object {
        fun newInstance(gameDetails: GameDetails) =
        SpinFragment().apply {
            this.gameDetails = gameDetails
        }
    }

    private lateinit var soundViewModel: SoundViewModel
    private lateinit var soundManager: SGSoundPool
    private var confirmDialog3: SGConfirmDialogFragment? = null

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window: Window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val requireActivity1 = requireActivity()
        window.statusBarColor = ContextCompat.getColor(requireActivity1, R.color.toolbar_strip_bottle)
        val displayMetrics = getContext()?.resources?.displayMetrics
        val widthPixels = displayMetrics?.widthPixels
        val drawerlayoutParams = binding?.navigationView?.layoutParams as (DrawerLayout.LayoutParams)
        // The drawer takes 72% of the screen width, e.g. 1080 px gives 77760 / 100 = 777 px with
        // integer division; a null width gives 0.
        drawerlayoutParams.width = (widthPixels?.times(72))?.div(100) ?: 0
        binding?.navigationView?.layoutParams = drawerlayoutParams
        val lp: RelativeLayout.LayoutParams
        // Either way the table is 22/50 (44%) of the full screen height, e.g. 2400 px gives 52800
        // / 50 = 1056 px, using system metrics rather than this context's.
        if (Resources.getSystem().displayMetrics.heightPixels < 1800) {
            lp = RelativeLayout.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                (Resources.getSystem().displayMetrics.heightPixels.times(22)).div(50)
            )
        } else {
            lp = RelativeLayout.LayoutParams(
                Resources.getSystem().displayMetrics.widthPixels,
                (Resources.getSystem().displayMetrics.heightPixels.times(22)).div(50)
            )
        }
        soundViewModel = ViewModelProvider(requireActivity()).get(SoundViewModel::class.java)
        // The game name is set before observeFiles so the CMS files observed belong to this game.
        CMSUpdate.setGameName("sg_spin_da_bottle")
        observeFiles()
        binding?.tableImage?.layoutParams = lp
        errorDialog = activity?.let { ErrorDialog(it, soundViewModel, "Spin da' Bottle") }!!
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        editor = preferences?.edit()
        description = getString(R.string.guest_username)
        // This fragment receives account updates from the shared manager from here on.
        VelraVioManager.getInstance().addAccountUpdatedListener(this@SpinFragment)
        // The availability request is sent before its observer is attached, so the observer must
        // still get a result that arrives earlier.
        viewModel?.gameAvailableStatus() //Calling the game availability status
        binding?.betchipContainer?.setColor(R.color.chip_bg_bottle)
        // Controls stay disabled from the start until the availability result is observed.
        disableControls(true)
        binding?.chipSlider?.setTooltipColor(R.drawable.trans_bottle_round) //Setting Tooltip color
        observeGameAvailable()
        initHamburgerMenu() //setup the menu
        observePlaceBet4()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Each broadcast hands the existing sound manager back to the view model with an
                // empty callback.
                soundViewModel.setSoundManagerWithCallBack(soundManager) { }
            }
        }
        try {
            val soundFiles = HashMap<String, SGSoundPool.SoundFile>()
            gameDetails?.gameSounds?.forEach {
                // Keys come from SoundFileName, so two paths giving the same key keep only the
                // later entry, and common sounds, added second, win over game sounds.
                soundFiles[SoundFileName(requireContext()).setsoundFileName(it)] = SGSoundPool.SoundFile(
                    it,
                    it.substringAfter("Bottle/"),
                    false,
                    SGSoundPool.SoundFileCategory.BOTTLE,
                    -1,
                    null
                )
            }
            gameDetails?.commonSounds?.forEach {
                soundFiles[SoundFileName(requireContext()).setsoundFileName(it)] = SGSoundPool.SoundFile(
                    it,
                    it.substringAfter("common/"),
                    false,
                    SGSoundPool.SoundFileCategory.COMMON,
                    -1,
                    null
                )
            }
            // Sound and music both default to on when no preference has been stored.
            soundManager = SGSoundPool(
                requireActivity(),
                getString(R.string.sdb_name).lowercase(),
                soundFiles,
                preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_SOUND, true) ?: true,
                preferences?.getBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_MUSIC, true)
                    ?: true,
            )
        } catch (e: Exception) {
        }
        // The navigation icon starts half transparent.
        binding?.gameHeader?.navigation?.alpha = 0.5f
        binding?.drawerLayout?.setScrimColor(ContextCompat.getColor(requireContext(), R.color.trans_black_60))
        binding?.gameHeader?.setNavigationListener {
            // The menu opens only while enabled is false.
            if (!enabled) {
                binding?.drawerLayout?.openDrawer(GravityCompat.END)
            }
        }
        binding?.gameHeader?.setBackListener {
            exitGameDialog()
        }
        binding?.drawerLayout?.addDrawerListener(
            object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerOpened(drawerView: View) {
                }

                override fun onDrawerClosed(drawerView: View) {
                }

                override fun onDrawerStateChanged(newState: Int) {
                    // The drawer is checked as this state change begins, so an open drawer means
                    // it is now closing and plays the close sound, and a closed one plays the open
                    // sound.
                    if (newState == 2) {
                        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.END) == true) {
                            soundViewModel.play(getString(R.string.popup_close))
                        } else {
                            soundViewModel.play(getString(R.string.popup_open))
                        }
                    }
                }
            }
        )
        binding?.addMoney?.setOnClickListener {
            onDepositClick(this@SpinFragment, it)
        }
        // On API level 25 the deposit button text is set to 14.
        if (Build.VERSION.SDK_INT == 25) {
            binding?.addMoney?.setTextSize(14f)
        }
        binding?.newRoundBtn?.setOnClickListener {
            onSpinClick(this@SpinFragment, it)
        }

        binding?.selectUpBtn?.run {
            setSafeOnClickListener {
                // Both direction buttons clear diceVisible and pass it with the chosen direction.
                diceVisible = false
                submitBet(getString(R.string.up), diceVisible)
            }
        }
        binding?.rebetBtn?.setOnClickListener {
            onDiceClick(this@SpinFragment, it)
        }
        binding?.selectDownBtn?.run {
            setSafeOnClickListener {
                diceVisible = false
                submitBet(getString(R.string.down), diceVisible)
            }
        }
        binding?.gameHeader?.chat?.setOnClickListener {
            openChat(this@SpinFragment, it)
        }
        //set amount of chip
        binding?.betchipContainer?.setBetAmountAddListener {
            soundViewModel.play(getString(R.string.click_chip))
            // Tapping a chip resets the spin count to 1, as starting a slider drag does.
            bottleSpinCount = 1
            binding?.chipSlider?.setBetAmount(it, amountHistory)
            binding?.betAmountbox?.setBetAmount(it, amountHistory)
            viewModel?.betAmountFromBetChipContainer = it
            // A missing maxBetAmount counts as 0.0, so any positive chip amount shows the error
            // text until a maximum is known.
            if ((viewModel?.betAmountFromBetChipContainer ?: 0.0) > (maxBetAmount ?: 0.0)) {
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            } else {
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()
            }
        }
        //after slide the chip
        binding?.chipSlider?.setAmountChangeListener(
            { value, byUser ->
                onAmountChangeChipSlider(value, byUser)
            },
            {
                bottleSpinCount = 1
                onAmountChangeStartChipSlider(it)
            },
            {
                onAmountChangeStopChipSlider(it)
            }
        )
        observeDraveNor()
    }
}
