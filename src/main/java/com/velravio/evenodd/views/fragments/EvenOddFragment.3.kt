package com.velravio.evenodd.views.fragments

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.LoginDialog
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.constants.EvenOddConstant
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.utils.Dice2Render
import com.velravio.evenodd.utils.Dice3Render
import com.velravio.evenodd.utils.DiceRender
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.utils.EvenOddErrorHandler
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import app.session.AccountEventListener
import app.session.LoginDialogEvent
import app.session.UserSession

class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
        LaunchRateAlgo.ReturnDeviceIdentifier,
        GameMainActivity.GameFragment,
        EvenOddAnimListener,
        AccountEventListener,
        SoundResume {
    lateinit var cubeRender1: DiceRender
    lateinit var cubeRender2: Dice2Render
    lateinit var cubeRender3: Dice3Render

    private var chatOpened: Boolean = false
    private var lastBetAmount:Double = 0.0
    private var addMoneyThreshold:Double = 0.0

    private var account_checked: Boolean = false
    lateinit var mServiceReceiver: BroadcastReceiver
    private var promotionGifts: PromotionGiftsResponse? = null

    private var prefsEditor: SharedPreferences.Editor? = null

    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    private lateinit var lastMessage: String
    private var balance: Double?= null

    // this variable is used to determine whether a bet has been placed or not
    var isBetPlaced: Boolean = false
    private var betAmount: Double = 0.0
    private var betPlaced: Boolean = false
    private var betPlaced2: Boolean = false
    private var chatRoomId: String = ""
    private var betSelection = ""
    private var resultText = ""

    private var currency: String = ""

    fun setupCubes() {
        cubeRender1.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender2.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        cubeRender3.diceNumberSetter(EvenOddConstant.DiceNumber.SPORTY)
        // Set the sporty image on the dice faces.
        val diceImg1 = intArrayOf(
            R.drawable.flat_dice,
            R.drawable.flat_dice,
            R.drawable.sporty,
            R.drawable.sporty,
            R.drawable.flat_dice,
            R.drawable.flat_dice
        )

        val diceImg2 = intArrayOf(
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice_1,
            R.drawable.flat_dice,
            R.drawable.sporty
        )

        // Renderer calls are queued through each cube view so that they run on that view's render
        // thread rather than the main thread. All three dice get the same two face tables and
        // scale values.
        binding?.cubeLayout?.queueEvent { cubeRender1.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.cubeLayout2?.queueEvent { cubeRender2.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.cubeLayout3?.queueEvent { cubeRender3.setSportyImages(diceImg1, diceImg2, 1.25f, 0.8f) }
        binding?.evenoddnew?.visibility = View.GONE
        binding?.errorText?.visibility = View.INVISIBLE
        // The dice setup runs 100 ms later on the main looper, after the image updates above have
        // been queued.
        Handler(Looper.getMainLooper()).postDelayed({
            setupDiceCubes(this@EvenOddFragment)
        },100)
        // Cleared here so that the next bet confirmation under request 102 takes the branch that
        // sends the applied gift.
        isBetPlaced = false
    }

    /**
     * Set in onPause only while betPlaced is true, so the win effect can be shown later.
     */
    private var isWinEffectPending = false

    fun observeFiles() {
        cmsViewModel.observeCMSData().observe(this) { state ->
           updateCmsTexts(state)
        }
    }

    override fun onAccountChanged(userSession: UserSession?) {
        // Runs only for a session with a non-empty access token. A null session or an empty token
        // leaves everything unchanged.
        if (!userSession?.accessToken.isNullOrEmpty()) {
            account_checked = false

            activity?.let { e ->
                (e as GameMainActivity).soundPlayUtils?.initiateWithMusic(
                    e
                )
            }

            // On a language change, the new code is stored, cached files are deleted and all CMS
            // pages are fetched again. Game availability is re-checked only when the language is
            // unchanged.
            if (VelraVioManager.getCurrentLanguageCode() != VelraVioManager.getInstance().languageCode) {
                VelraVioManager.setCurrentLanguageCode(VelraVioManager.getInstance().languageCode)
                deleteAllFiles()

                activity?.let {
                    cmsViewModel.getCMSPages(
                        it,
                        setOf(
                            "sg_even_odd",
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
    }

    override fun onAccountEvent(event: LoginDialogEvent) {
        // The dialog is shown only while the host activity is neither finishing nor destroyed.
        if (!activity?.isFinishing!! && !activity?.isDestroyed!!) {
            account_checked = false
            val ctx =  context
            if (ctx != null) {
                LoginDialog(ctx,
                    "Even-Odd")
                    .setError(
                        getString(R.string.game_not_available),
                        getString(R.string.label_dialog_exit),
                        { activity?.finish() },
                        {},
                        ContextCompat.getColor(
                            ctx,
                            R.color.try_again_color
                        )
                    )
                    .fullDialog()
            }
        }
    }

    /**
     * The request code picks the dialog that returned, and the result code picks the action. Every
     * branch plays its sounds before acting.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            101 -> {
                if (resultCode == 107) {
                    soundViewModel.play(getString(R.string.click_close))
                    soundViewModel.play(getString(R.string.click_primary))
                    activity?.finish()
                } else {
                    soundViewModel.play(getString(R.string.click_close))
                    soundViewModel.play(getString(R.string.click_secondary))
                }
            }
            102 -> {
                soundViewModel.play(getString(R.string.popup_small_close))
                soundViewModel.play(getString(R.string.click_close))
                when (resultCode) {
                    106 -> {
                        soundViewModel.play(getString(R.string.click_primary))
                        // A missing user bet amount becomes 0.0.
                        val amount = viewModel?.userBetAmount?.value) ?: 0.0
                        betAmount = amount
                        setControlsLoading(true)

                        // When isBetPlaced is true, the last selection is sent unchanged and
                        // without a gift. Otherwise it is uppercased and sent with the applied
                        // gift's id and amount, either of which may be null.
                        if (isBetPlaced) {
                            placeBetViewModel.placeBet(
                                PlaceBetRequest(
                                    lastMessage,
                                    betAmount,
                                    currency,
                                    null,
                                    null
                                )
                            )
                            binding?.evenoddnew?.visibility = View.GONE
                            binding?.eoRoundResult?.visibility = View.GONE
                        } else {
                            placeBetViewModel.placeBet(
                                PlaceBetRequest(
                                    lastMessage.uppercase(),
                                    betAmount,
                                    currency,
                                    viewModel?.giftAppliedDetail?.value)?.giftItem?.giftId,
                                    viewModel?.giftAppliedDetail?.value)?.amount
                                )
                            )
                        }
                        // The amount is remembered here, before the betting controls are hidden
                        // and the loader is shown.
                        lastBetAmount = betAmount
                        binding?.gameHeader?.setBackImageVisible(View.GONE)
                        binding?.evenoddlay?.visibility = View.GONE
                        binding?.errorText?.visibility = View.INVISIBLE
                        binding?.chipSlider?.visibility = View.GONE
                        binding?.betchipContainer?.visibility = View.GONE
                        binding?.betAmountbox?.visibility = View.GONE
                        binding?.gameHeader?.spinkitLoader(View.VISIBLE)
                        binding?.gameHeader?.setBackImageVisible(View.GONE)
                        // The end drawer stays locked closed while the bet request is running.
                        binding?.drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END)
                        return
                    }

                    108 -> {
                        soundViewModel.play(getString(R.string.click_secondary))
                        soundViewModel.play(getString(R.string.popup_open))
                        // The dialog opens only if it is not already added, so a repeated result
                        // cannot stack a second copy.
                        if (!freeBetGiftDialog?.isAdded!!) {
                            // The config is read once here and captured by the populate callback.
                            // Any null limit or balance falls back to 0.0.
                            val amountConfig = viewModel?.amountConfig
                            freeBetGiftDialog?.openDialog(requireActivity().supportFragmentManager,
                                {
                                    promotionGifts?.entityList?.let {
                                        freeBetGiftDialog?.setGiftItems(
                                            it,
                                            amountConfig?.maxAmount ?: 0.0,
                                            amountConfig?.minAmount ?: 0.0,
                                            amountConfig?.walletBalance ?: 0.0,
                                            amountConfig?.betAmount ?: 0.0
                                        )
                                    }
                                },
                                GiftAppliedHandler(amountConfig, this),
                                {
                                   buttonSelect("Red", lastMessage, true)
                                })
                        }
                        return
                    }

                    else -> {
                        // Any other result from request 102 clears isBetPlaced.
                        if (isBetPlaced) {
                            isBetPlaced = false
                        }
                        soundViewModel.play(getString(R.string.click_secondary))
                        return
                    }
                }
            }
            103 -> {
                if (resultCode == 106) {
                    soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                    // The flag is written to preferences before the hamburger menu is rebuilt, so
                    // the new menu reads the updated value.
                    prefsEditor?.putBoolean("EVEN_ODD_ONE_TAP", true)
                    prefsEditor?.apply()
                    initHamburgerMenu()
                } else {
                    soundViewModel.play(requireContext().getString(R.string.click_close))
                    soundViewModel.play(requireContext().getString(R.string.click_secondary))
                }
            }
        }
    }


    override fun onActivityResume() {
        EvenOddErrorHandler.closeLoginDialog()
    }
    /**
     * Dialogs, listeners, observers and the receiver are all released before
     * super.onDestroyView(), while viewLifecycleOwner can still be read.
     */
    override fun onDestroyView() {
        EvenOddErrorHandler.clearErrorDialog()
        VelraVioManager.getInstance().removeAccountUpdatedListener(this)
        viewModel?.observeGameAvailableData()?.removeObservers(viewLifecycleOwner)
        draveNorViewModel.observeDraveNorData().removeObservers(viewLifecycleOwner)
        promotionalGiftViewModel.observePromotionalGift().removeObservers(viewLifecycleOwner)
        // The check is needed because reading an uninitialized lateinit throws. The receiver is
        // released only if it was ever assigned.
        if (::mServiceReceiver.isInitialized) {
            context?.let { it1 -> androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(it1).unregisterReceiver(mServiceReceiver) }
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        soundViewModel.setScreenPause(true)
        // The three dice views are paused only when the chat is not open.
        if (!chatOpened) {
            binding?.cubeLayout?.onPause()
            binding?.cubeLayout2?.onPause()
            binding?.cubeLayout3?.onPause()
        }
        if (betPlaced) {
            isWinEffectPending = true
        }
    }
}
