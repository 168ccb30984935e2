package com.velravio.spindabottle.views

import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.databinding.SpindabottleGameFragmentBinding
import com.velravio.spindabottle.constants.SpinDaBottleConstant
import com.velravio.spindabottle.viewmodels.AvailableViewModel
import com.velravio.spindabottle.viewmodels.DraveNorViewModel
import com.velravio.spindabottle.viewmodels.PlaceBetViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SpinFragment : BaseFragment<AvailableViewModel, SpindabottleGameFragmentBinding>(), LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment, AccountEventListener {

    private var editor: SharedPreferences.Editor? = null
    private var promotionGifts: PromotionGiftsResponse? = null
    private var betCount = 0
    private var gameList: List<GameDetails>? = null
    private var spinAnimation: RotateAnimation? = null
    private var confirmDialog2: SGConfirmDialogFragment? = null
    private var confirmDialog3: SGConfirmDialogFragment? = null
    private var gameDetails: GameDetails? = null
    private lateinit var soundViewModel: SoundViewModel

    private var bottleSpinCount: Int = 0
    private var pendingBetAmount: Double = 0.0
    private var chatRoomId = ""
    private var description = ""
    private var currency = ""

    companion object {
        fun newInstance(gameDetails: GameDetails): SpinFragment {
            val fragment = SpinFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }
    }

    /**
     * Gift results only act when betCount is 1; any other count leaves the UI alone. A handled
     * SUCCESS or any FAILED resets betCount to 0, but SUCCESS with null data or betCount other
     * than 1 leaves it unchanged.
     */
    private val promotionalObserver = Observer<LoadingState<*>> { state ->
        when (state.status) {
            Status.SUCCESS -> {
                val promotionGiftResponse = state.data as HTTPResponse<*>?
                promotionGiftResponse?.data?.let {
                    promotionGifts = it as PromotionGiftsResponse
                    // No gifts on the first bet falls back to the one-tap confirm dialog.
                    if (promotionGifts?.entityList?.isEmpty() == true && betCount == 1) {
                        showOneTapConfirmDialog()
                        betCount = 0
                    }else if (!promotionGifts?.entityList.isNullOrEmpty() && betCount == 1) {
                        if ((promotionGifts?.entityList?.isNotEmpty() == true)) {
                            val giftValue = com.velravio.commons.utils.Utility.calculatePrice(
                                promotionGifts?.entityList ?: listOf()
                            )
                            // Currency comes from the first gift only. If it is null the toast
                            // text is not set, but the bar is still shown.
                            promotionGifts?.entityList?.get(
                                0
                            )?.currency?.let { currency ->
                                binding?.giftToastBar?.setToastText(
                                    currency, giftValue
                                )
                            }
                            binding?.giftToastBar?.visibility = View.VISIBLE
                            binding?.giftToastBar?.startAnimation(
                                AnimationUtils.loadAnimation(
                                    context,
                                    com.velravio.sglibrary.R.anim.fade_in_fade_out_toast
                                )
                            )
                        }
                        // Once gifts exist, the one-tap preference is written as false. Nothing is
                        // written while editor is null.
                        editor?.putBoolean(SpinDaBottleConstant.SPIN_DA_BOTTLE_ONE_TAP, false)
                        editor?.apply()
                        initHamburgerMenu()
                        // Hides the gift toast after 2000 ms. The activity check skips the view
                        // change if the fragment has been detached during the wait.
                        lifecycleScope.launch {
                            delay(2000L)
                            if (activity != null) binding?.giftToastBar?.visibility = View.GONE
                        }
                        betCount = 0
                    }
                }
            }
            // Failure shows the one-tap dialog only for the first bet. Both branches clear
            // betCount.
            Status.FAILED -> {
                if (betCount == 1) {
                    showOneTapConfirmDialog()
                    betCount = 0
                }else {
                    betCount = 0
                }
            }
            else -> {
                /** ignore loading */
            }
        }
    }

    private val draveNorViewModel: DraveNorViewModel by viewModels()
    private val cmsViewModel: CMSViewModel by viewModels()
    private val placeBetViewModel: PlaceBetViewModel by viewModels()

    /**
     * Locks every bet and menu input while a dialog is up. Both exit-dialog callbacks call
     * enableButtons to undo this.
     */
    fun disableButtons(){
        binding?.chipSlider?.seekBarEnable(false)
        binding?.hamburgerMenu?.isClickable = false
        binding?.gameHeader?.setListener(false)
        binding?.chipSlider?.isEnabled = false
        binding?.betchipContainer?.setChipsClick(false)
        binding?.addMoney?.isClickable = false
    }

    fun exitGameDialog() {
        // The condition is true, and the fallback confirm dialog is built, when gameList is null,
        // when context or activity is null, or when no exit dialog was committed. commit() returns
        // a non-null Int, so a committed ExitDialogFragment makes the let chain non-null and skips
        // the fallback.
        if (gameList == null
            || (context?.let {
                val exitDialog = gameList?.let { games ->
                    ExitDialogFragment.newInstance(
                        games
                    )
                }
                activity?.let { fragmentActivity ->
                    val supportFragmentManager = fragmentActivity.supportFragmentManager
                    exitDialog?.let { dialog ->
                        supportFragmentManager.beginTransaction()
                            .replace(com.velravio.sglibrary.R.id.flContent, dialog)
                            .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                            .commit()
                    }
                }
            })
            == null
        ) {
            soundViewModel.play(getString(com.velravio.sglibrary.R.string.popup_small_open))
            disableButtons()
            // Without a context no dialog is created, yet the buttons stay disabled.
            context?.let {
                confirmDialog2 = SGConfirmDialogFragment.newInstance(soundViewModel,
                    "Spin da' Bottle",
                    "exit",
                    null,
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.exit_confirm_msg_cms),
                        getString(com.velravio.sglibrary.R.string.exit_text),
                        null),
                    "",
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.stay_btn_cms),
                        getString(com.velravio.sglibrary.R.string.stay),
                        null),
                    CMSUpdate.findValue(getString(com.velravio.sglibrary.R.string.exit_btn_cms),
                        getString(com.velravio.sglibrary.R.string.label_dialog_exit),
                        null),
                    { updateCMS ->
                        if (!updateCMS) {
                            enableButtons()
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_close))
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_primary))
                            activity?.finish()
                        } else {
                            enableButtons()
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_close))
                            soundViewModel.play(getString(com.velravio.sglibrary.R.string.click_secondary))
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    }, {},
                    ContextCompat.getColor(
                        it,
                        com.velravio.sglibrary.R.color.redblack_confirm_dialog_left_button
                    ),
                    ContextCompat.getColor(
                        it,
                        com.velravio.sglibrary.R.color.redblack_confirm_dialog_right_button
                    ), showInGameDialog = true
                )
                // requireActivity throws if the fragment is no longer attached, even though
                // context was non-null just above.
                val supportFragmentManager = requireActivity().supportFragmentManager
                confirmDialog2?.let { dialog ->
                    supportFragmentManager.beginTransaction()
                        .replace(com.velravio.sglibrary.R.id.flContent, dialog)
                        .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                        .commit()
                }
            }
        }
    }
}
