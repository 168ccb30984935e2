package com.velravio.evenodd.views.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.ErrorDialog
import com.velravio.commons.components.SGConfirmDialog
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.viewmodels.DraveNorViewModel
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.DetailResponse
import com.velravio.evenodd.remote.models.GameAvailableResponse
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.utils.EvenOddErrorHandler
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.evenodd.views.adapter.DraveNorAdapter
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.security.NoSuchAlgorithmException
import app.session.AccountEventListener
import app.analytics2.TrackingEvent

/**
 * Even-Odd game screen. It checks game availability, then validates the user, and offers bet
 * history, how-to-play and a one-tap bet prompt.
 */
class EvenOddFragment : BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier, GameMainActivity.GameFragment,
    EvenOddAnimListener, AccountEventListener, SoundResume {

    private lateinit var errorDialog: ErrorDialog
    private lateinit var oneTapBetDialog: SGConfirmDialog

    private var betPlaced2 = false
    private var resultText = ""
    private var retryCount = 0
    private var lastResultIndex = 0
    private var detailResponse: DetailResponse? = null
    private var chatRoomId = ""
    private var preferences: SharedPreferences? = null
    private val soundViewModel: SoundViewModel by viewModels()
    private val draveNorViewModel: DraveNorViewModel by viewModels()


    private var gameDetails: GameDetails? = null
    private var draveNor: DraveNor? = null
    private var lastMessage: String? = null
    private var isBetPlaced = false
    private var betPending2 = false
    private var chatOpened = false

    /**
     * Returns every betting control to full opacity and enabled, then hides the header loader. It
     * is used after a failed request.
     */
    private fun resetButtons() {
        binding?.selectOddBtn?.alpha = 1.0f
        binding?.selectOddBtn?.isEnabled = true
        binding?.selectEvenBtn?.alpha = 1.0f
        binding?.selectEvenBtn?.isEnabled = true
        binding?.selectEvenBtn?.isClickable = true
        binding?.selectOddBtn?.isClickable = true
        binding?.rebetBtn?.alpha = 1.0f
        binding?.rebetBtn?.isEnabled = true
        binding?.rebetBtn?.isClickable = true
        binding?.newRoundBtn?.alpha = 1.0f
        binding?.newRoundBtn?.isEnabled = true
        binding?.newRoundBtn?.isClickable = true
        binding?.betAmountbox?.alpha = 1.0f
        binding?.betAmountbox?.isEnabled = true
        binding?.betchipContainer?.alpha = 1.0f
        binding?.betchipContainer?.isEnabled = true
        binding?.chipSlider?.alpha = 1.0f
        binding?.chipSlider?.isEnabled = true
        binding?.walletTextView?.alpha = 1.0f
        binding?.chipSlider?.isEnabled = true

        binding?.gameHeader?.spinkitLoader(View.GONE)
    }

    private fun showOneTapBetDialog() {
        var isOneTap = false
        // If the digest algorithm is unavailable, isOneTap stays false, so the dialog is silently
        // skipped.
        try {
            isOneTap =
                LaunchRateAlgo().isOneTapBet(100, gameDetails?.displayName ?: "", this)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        // With no preferences, the one-tap prompt is never offered.
        preferences?.let {
            // Shown only when the one-tap preference has not been set to true (a missing key reads
            // as false) and the rate check picked this launch.
            if (!it.getBoolean("EVEN_ODD_ONE_TAP", false) && isOneTap) {
                // Keeps a second prompt from stacking over one already on screen.
                if (!oneTapBetDialog.isShowing) {
                    val chatMessage = R.string.one_tap_choice_label
                    soundViewModel.play(requireContext().getString(R.string.popup_small_open))
                    context?.getString(chatMessage)?.let { message ->
                        chatOpened = true
                        activity?.also { activity ->
                            val intent = Intent(activity, SGConfirmDialogActivity::class.java)
                            intent.apply {
                                putExtra("message", CMSUpdate.findValue(activity.getString(R.string.otb_dialog_msg_cms), message, null))
                                putExtra(
                                    "positive",
                                    CMSUpdate.findValue(activity.getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null)
                                )
                                putExtra(
                                    "negative",
                                    CMSUpdate.findValue(activity.getString(R.string.no_btn_cms), getString(R.string.no_bet), null)
                                )
                                // "color" carries a resource id, while the two button colours
                                // below are resolved colour ints. The receiving activity must read
                                // them differently.
                                putExtra("color", R.color.toolbar_strip_even_odd)
                                putExtra(
                                    "cancel_btn_color",
                                    ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_left_button)
                                )
                                putExtra(
                                    "confirm_btn_color",
                                    ContextCompat.getColor(activity, R.color.redblack_confirm_dialog_right_button)
                                )
                            }
                            // The dialog is launched only while the fragment is resumed. A call in
                            // any other state drops it; it is not queued for later, although
                            // chatOpened is already set.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                // request code of the one-tap bet confirmation
                                startActivityForResult(intent, 103)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        // Both fetchers share the view model. The paging type tells the normal list apart from the
        // archive list.
        draveNor = DraveNor(requireActivity(), "Even-Odd")
            .setDraveNorFetchRequest { page, pageSize ->
                draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.VIEW_MORE)
            }
            .setDraveNorArchiveFetchRequest { page, pageSize ->
                draveNorViewModel.getDraveNorList(page, pageSize, PagingFetchType.ARCHIVE_MORE)
            }.fullDialog()
            .setEvenOddAdapter(null, DraveNorAdapter(soundViewModel, requireActivity()))
            .callService()

        // Closing the history goes through the same handler as closing an error dialog.
        draveNor?.setOnDismissListener {
            onErrorDialogDismissed(it)
        }
    }

    private fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))

        // Without an attached activity the whole chain is skipped and no dialog or dismiss
        // listener is created.
        activity?.run {
            SGHowToPlayEvenOdd(this)
        }?.also { howToPlay ->
            howToPlay.initDialog(
                gameDetails?.howToPlayBaseUrl ?: "",
                { },
                R.drawable.evenodd_bet_history_bg,
                R.color.redblack_spin_color
            )?.fullDialog()?.loadHowToPlay()
        }?.apply {
            setOnDismissListener {
                playCloseSound(it)
            }
        }
    }

    /**
     * Only stores the detail; nothing is redrawn here.
     */
    fun setBetAmount(detail: DetailResponse) {
        detailResponse = detail
    }

    fun onRollClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        // Marked as placed before selectBet runs. lastMessage may still be null here.
        isBetPlaced = true
        binding?.dice?.let {
            setDiceImage("sporty", it)
        }
        selectBet(lastMessage, false)
    }

    fun onDepositClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Deposit, null)
        soundViewModel.play(getString(R.string.click_primary))
    }

    fun onEvenClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        selectBet(getString(R.string.even), false)
    }

    fun onGameAvailabilityChanged(response: LoadingState) {
        when (response.status) {
            Status.SUCCESS -> {
                // The loading state's data must be an HTTPResponse or null. Any other type fails
                // this cast.
                val data1 = (response.data as HTTPResponse?)?.data as GameAvailableResponse?
                //update game availability status
                when {
                    // Only an explicit false blocks play. Null data or a null flag falls through
                    // to the available branch.
                    data1?.isAvailable == false -> {
                        context?.let {
                            errorDialog.setError(
                                getString(R.string.game_not_available),
                                getString(R.string.label_dialog_exit),
                                { activity?.finish() },
                                { },
                                ContextCompat.getColor(it, R.color.try_again_color)
                            )
                                .fullDialog()
                        }
                    }
                    else -> {
                        // Set before validation starts, so the user-validate handler sees the
                        // reset index.
                        lastResultIndex = 1
                        viewModel?.validateUser()
                        // Subscribes even when viewModel is null and validateUser was not called.
                        subscribeUserValidate(true)
                    }
                }
            }
            Status.FAILED -> {
                // Controls are re-enabled and the loader hidden before any error dialog, so the
                // screen is usable again whatever the error.
                resetButtons()
                context?.let { context ->
                    if (response.error != null) {
                        when {
                            response.error.code == 403 -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() },
                                        color = ContextCompat.getColor(context, R.color.try_again_color)
                                    )
                                }
                            }

                            errorDialog.isShowing -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() },
                                        color = ContextCompat.getColor(context, R.color.try_again_color)
                                    )
                                }
                            }
                            else -> {
                                activity?.let {
                                    EvenOddErrorHandler.showErrorDialog(
                                        it,
                                        soundViewModel,
                                        "Even-Odd",
                                        response.error,
                                        { exitGame() },
                                        color = ContextCompat.getColor(context, R.color.try_again_color)
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
