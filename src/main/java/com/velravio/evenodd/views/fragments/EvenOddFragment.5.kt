package com.velravio.evenodd.views.fragments

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.NotifySourceImpl
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.commons.views.NavigationActivity
import com.velravio.evenodd.constants.EvenOddConstant
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import io.reactivex.disposables.CompositeDisposable

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment, EvenOddAnimListener, AccountEventListener,
    SoundResume {

    private var prefsEditor: SharedPreferences.Editor? = null

    private var preferences: SharedPreferences? = null

    lateinit var cubeRender1: DiceRender
    lateinit var cubeRender2: Dice2Render
    lateinit var cubeRender3: Dice3Render

    private var chatOpened: Boolean = false

    private lateinit var confirmDialog: SGConfirmDialog

    private var addButtonIcon = 0

    private var serviceReceiver: BroadcastReceiver? = null

    private var gameDetails: GameDetails? = null

    private var errorDialog: ErrorDialog? = null

    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    private var draveNor: DraveNor? = null

    var balance: Double? = null

    private var retryCount = 0

    var chatRoomId: String = ""

    private var resultText: String = ""

    private var nickName: String = ""

    private var selectedNumbers: LinkedHashSet<Int>? = null

    private var amountHistory: ArrayList<Double>? = null

    private var exiting = false

    private val disposables = CompositeDisposable()

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // update the status bar according the current game color
        val window = requireActivity().window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(requireActivity(), R.color.toolbar_strip_even_odd)

        // the navigation drawer takes 72% of the screen width
        val width = context?.resources?.displayMetrics?.widthPixels ?: 0
        // The cast is to a non-null type, so this throws if the binding or its navigation view is
        // absent.
        val params = binding?.navigationView?.layoutParams as DrawerLayout.LayoutParams
        // Multiplying before dividing keeps integer precision: 1080 px gives 77760 / 100 = 777 px.
        // An unknown width falls back to 0 and gives a zero-width drawer.
        params.width = 72 * width / 100
        binding?.navigationView?.layoutParams = params
        // The CMS game name is set before the pages for this screen are requested.
        CMSUpdate.setGameName("sg_even_odd")
        activity?.let { activity1 ->
            cmsViewModel.getCMSPages(
                activity1,
                arrayListOf("sg_even_odd", "sg_common_dialog_message", "sg_chat", "sg_dravenor", "sg_fbg_dialog", "sg_ham_menu", "sg_common")
            )
        }
        observeFiles()

        errorDialog = ErrorDialog(
            requireActivity(),
            getSoundViewModel(),
            "Even-Odd"
        )
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())
        prefsEditor = preferences?.edit()
        nickName = getString(R.string.guest_username)
        setControlsLoading(true)
        VelraVioManager.getInstance().addAccountUpdatedListener(this)
        getViewModel()?.gameAvailableStatus()
        confirmDialog = SGConfirmDialog(requireContext(), "Even-Odd", "one tap bet")
        binding?.betchipContainer?.setColor(R.color.chip_bg_eo)
        serviceReceiver = defindBroadCastReceiver()

        binding?.chipSlider?.setTooltipColor(R.drawable.trans_eo_round)
        observeGameAvailable()

        initHamburgerMenu()

        observeBetAmount()

        observePlaceBet2()

        // This cast is unchecked, so the fragment must be hosted by GameMainActivity.
        var mainActivity: GameMainActivity = (activity as GameMainActivity);
        mainActivity?.soundPlayUtils?.initiateWithMusic(mainActivity, true);
        mainActivity?.soundPlayUtils?.soundViewModel?.let { soundViewModel ->
            getSoundViewModel().setSoundManager(soundViewModel.mSoundManager,false)
        }

        binding?.gameHeader?.alpha = 0.5f

        binding?.drawerLayout?.setScrimColor(ContextCompat.getColor(requireContext(), R.color.trans_black_60));

        binding?.gameHeader?.setNavigationListener {
            // chatOpened is set here and blocks a second launch until it is cleared. Nothing
            // launches once exiting is set.
            if (!exiting && !chatOpened) {
                this.chatOpened = true
                var chatIn = Intent(requireContext(), NavigationActivity::class.java)
                chatIn.putExtra("color",R.color.toolbar_strip_even_odd)
                chatIn.putExtra("gameName",gameDetails?.name)
                chatIn.putExtra("sound",gameDetails)
                chatIn.putExtra("userImage",resultText)
                chatIn.putExtra("userName",nickName)
                chatIn.putExtra("addMoneyBg",addButtonIcon)
                chatIn.putExtra("gameDetail", gameDetails)
                // 109 is the request code that the result from NavigationActivity returns with.
                startActivityForResult(chatIn, 109)
                getSoundViewModel().play(getString(R.string.popup_open))
            } }

        binding?.gameHeader?.chat?.setOnClickListener {
            onChatClick(it)
        }

        // GLSurfaceView accepts a config chooser only before setRenderer. The 8-bit alpha channel
        // and the translucent holder format let the layout show through around the dice. Depth is
        // 16 bits and there is no stencil buffer.
        binding?.cubeLayout?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        binding?.cubeLayout2?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout2?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        binding?.cubeLayout3?.setEGLConfigChooser(8,8,8,8,16,0);
        binding?.cubeLayout3?.holder?.setFormat(PixelFormat.TRANSLUCENT)

        cubeRender1 = DiceRender(requireContext(),this)
        cubeRender2 = Dice2Render(requireContext(),this)
        cubeRender3 = Dice3Render(requireContext(),this)
        binding?.cubeLayout?.setRenderer(cubeRender1)
        // All three surfaces sit above the window so the translucent dice draw over the rest of
        // the layout.
        binding?.cubeLayout?.setZOrderOnTop(true);

        binding?.cubeLayout2?.setZOrderOnTop(true);
        binding?.cubeLayout3?.setZOrderOnTop(true);

        binding?.cubeLayout2?.setRenderer(cubeRender2)

        binding?.cubeLayout3?.setRenderer(cubeRender3)

        // setRenderMode only works after setRenderer has started the render thread, so these lines
        // must stay below the setRenderer calls. With WHEN_DIRTY a frame is drawn only on request,
        // not continuously.
        binding?.cubeLayout?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        binding?.cubeLayout3?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        binding?.cubeLayout2?.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY

        // This keeps the GL context across pause where the device allows it, so the renderers need
        // not rebuild it on every resume.
        binding?.cubeLayout?.preserveEGLContextOnPause = true
        binding?.cubeLayout2?.preserveEGLContextOnPause = true
        binding?.cubeLayout3?.preserveEGLContextOnPause = true

        // All three dice show the SPORTY face until a roll sets them.
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)

        freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(getSoundViewModel())

        binding?.gameHeader?.setBackListener {
            getSoundViewModel().play(getString(R.string.popup_small_open))
            exitGameDialog()
        }

        binding?.drawerLayout?.addDrawerListener(object : DrawerLayout.DrawerListener{
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Between 0.5 and 0.8 nothing changes, so small jitter near one threshold does not
                // flip visibility back and forth. The GL surfaces are z-ordered above the window
                // and would draw over the drawer, so past 0.8 the static dice views replace them.
                if (slideOffset > 0.8){
                    binding?.dice?.visibility = View.VISIBLE
                    binding?.cubeLayout2?.visibility = View.INVISIBLE
                    binding?.cubeLayout?.visibility = View.INVISIBLE
                    binding?.dice2?.visibility = View.VISIBLE
                    binding?.dice3?.visibility = View.VISIBLE
                    binding?.cubeLayout3?.visibility = View.INVISIBLE
                }else if(slideOffset <= 0.5){
                    binding?.dice?.visibility = View.INVISIBLE
                    binding?.dice3?.visibility = View.INVISIBLE
                    binding?.dice2?.visibility = View.INVISIBLE
                    binding?.cubeLayout?.visibility = View.VISIBLE
                    binding?.cubeLayout3?.visibility = View.VISIBLE
                    binding?.cubeLayout2?.visibility = View.VISIBLE
                }
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {
                resetButtons()
            }

            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_SETTLING) {
                    // The drawer is either opening or closing
                    val isOpening = binding?.drawerLayout?.isDrawerOpen(Gravity.END) ?: false
                    if (isOpening) {
                        getSoundViewModel().play(getString(R.string.popup_close))
                    } else {
                        getSoundViewModel().play(getString(R.string.popup_open))
                    }
                }
            }

        })

        binding?.addMoney?.setOnClickListener {
            onDepositClick(it)
        }
        // On API 25 and below the deposit label uses a smaller 14sp text.
        if (Build.VERSION.SDK_INT <= 25) {
            binding?.addMoney?.setTextSize(14F)
        }
        binding?.newRoundBtn?.setOnClickListener {
            onMainMenuClick(it)
        }
        binding?.selectEvenBtn?.setOnClickListener {
            onEvenClick(it)
        }
        binding?.rebetBtn?.setOnClickListener {
            onRollClick(it)
        }
        binding?.selectOddBtn?.setOnClickListener {
            onOddClick(it)
        }
        binding?.betchipContainer?.setBetAmountAddListener { amountAdded ->
            getSoundViewModel().play(getString(R.string.click_chip))
            // Any bet-amount change, from the chip container or the slider, resets retryCount to
            // 1.
            retryCount = 1
            // The slider is updated before the view model, so both hold the same added amount
            // before the total is read back.
            binding?.chipSlider?.setBetAmount(amountAdded, amountHistory)
            getViewModel()?.setBetAmountFromBetChipContainer(amountAdded)
            val totalBetPlaceAmount = getViewModel()?.getBetAmountFromBetChipContainer() ?: 0.0
            // A null balance counts as 0.0, so any positive total is flagged until the balance is
            // known. The test is strict: with balance 10.0, a total of 10.0 passes and 10.5 shows
            // the error.
            if(totalBetPlaceAmount > (balance ?: 0.0)){
                binding?.errorText?.visibility = View.VISIBLE
                binding?.betAmountbox?.setErrorBetAmount()
            }else{
                binding?.errorText?.visibility = View.INVISIBLE
                binding?.betAmountbox?.setErrorBetAmountLayout()

            }
        }
        binding?.chipSlider?.setAmountChangeListener(
            { amount: Double, selected: Boolean ->  onAmountChangeChipSlider(amount,selected) },
            { amount -> retryCount = 1;onAmountChangeStartChipSlider(amount)},
            { amount -> onAmountChangeStopChipSlider(amount)},
        )

        observeDraveNor()

        // Each notification is passed through extractNotifyVal before loadSoundPreference.
        // Failures go to logError.
        disposables.add(
            NotifySourceImpl.instance.observable
                .map { notifyMsg -> extractNotifyVal(notifyMsg) }
                .subscribe(this::loadSoundPreference, this::logError)
        )
    }

    companion object {
        fun newInstance(gameDetails: GameDetails): EvenOddFragment {
            val fragment = EvenOddFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }
}
