package com.velravio.rush.view

import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.session.AccountEventListener
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.cms.viewmodel.CMSViewModel
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.ExitDialogFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.rush.viewmodel.DraveNorViewModel
import com.velravio.rush.viewmodel.RushViewModel
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import java.text.DecimalFormat

class RushFragment : Fragment(), GameMainActivity.GameFragment,AccountEventListener,LaunchRateAlgo.ReturnDeviceIdentifier {

    private var isActive = false
    private var autoBetActive = false

    private var loadingState = MutableLiveData<Boolean>()

    private var gameDetails: GameDetails? = null
    private var roundCount = 0
    private val exitResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var gameDetailsList:List<GameDetails>? = null

    private var chatRooms: List<ChatRoomResponse>? = null

    private var minBet:Double = 0.0
    private var minMultiplier:Double = 0.0
    private var walletInfo: WalletInfoResponse? = null
    private var maxPayout:Double = 0.0
    private var defaultAmount:Double  = 0.0
    var binding: SgFragmentRushBinding? = null
    private var currentMultiplier: Double = 0.0
    private var multiplierInput = ""
    private var amountInput = ""
    private var preferences: SharedPreferences? = null

    // Field the keypad is editing: 1 = amount, 2 = multiplier
    private var keypadTarget: Int = 0

    // Selectable multiplier steps, keyed by their index
    private var multiplierSteps: Map<Int, Double> = LinkedHashMap()

    val formatter: DecimalFormat = DecimalFormat()

    private fun onReduceMultiplierClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        try {
            // The shown text ends with a one-character suffix such as "2.5X", which is dropped
            // before parsing to give 2.5. Text that does not parse throws, and the empty catch
            // leaves the field unchanged.
            val multiplier = binding?.tvMulti?.text.toString()
                .substring(0, binding?.tvMulti?.text.toString().length - 1).toDouble()
            if (multiplierSteps.containsValue(multiplier)) {
                // step down to the previous multiplier step
                val index = multiplierSteps.filterValues { it == multiplier }.keys.first()
                binding?.tvMulti?.text = "${multiplierSteps[index - 1]?.let { Utility.round(it) }}X"
            } else {
                // nearest step below the typed value, or the minimum multiplier
                val lower = multiplierSteps.filterValues { it < multiplier }.values.lastOrNull()
                    ?: Utility.round(minMultiplier)
                binding?.tvMulti?.text = "${lower}X"
            }
            Analytics.sendEvents("ReduceTargetCoefficientClicked", gameDetails?.name)
        } catch (e: Exception) {
        }
    }

    private fun onChatClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        try {
            // Does nothing while the fragment has no context or no chat rooms have been loaded.
            context?.let { context ->
                chatRooms?.let {
                    // Only the first room is passed on, with empty strings for its missing ids.
                    if (it.isNotEmpty()) {
                        Analytics.sendEvents("ChatClicked", gameDetails?.name)
                        // These extra steps are taken only while auto-bet is running.
                        if (autoBetActive) loadingState.postValue(true)
                        val intent = Intent(context, ChatActivity::class.java)
                        intent.putExtra(getString(R.string.room_id), chatRooms?.get(0)?.chatRoomId ?: "")
                        intent.putExtra(getString(R.string.bot_id), chatRooms?.get(0)?.botUserId ?: "")
                        intent.putExtra(getString(R.string.color), R.color.toolbar_strip_bottle)
                        intent.putExtra(getString(R.string.game_name), gameDetails?.name ?: "")
                        intent.putExtra(getString(R.string.sound), gameDetails)
                        intent.putExtra("currency", walletInfo?.currency ?: "")
                        // Sound defaults to on when the key is absent, and to off when there are
                        // no preferences.
                        intent.putExtra(getString(R.string.sound_on), preferences?.getBoolean("rush_sound", true) ?: false)
                        if (autoBetActive) intent.putExtra("fragment_to_load", "fragment_rush_component")
                        // The result callback is empty, so whatever the chat screen returns is
                        // ignored.
                        exitResultLauncher.launch(intent)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun onMultiplierClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        // A tap while the keypad is open only hides it, whichever field opened it, and does not
        // restore the saved text.
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
        } else {
            keypadTarget = 2
            binding?.keypad?.visibility = View.VISIBLE
            // The current text is kept so that closing the keypad can put it back.
            multiplierInput = binding?.tvMulti?.text.toString()
        }
    }

    private fun onAmountClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
        } else {
            keypadTarget = 1
            binding?.keypad?.visibility = View.VISIBLE
            // The current text is kept so that closing the keypad can put it back.
            amountInput = binding?.tvAmt?.text.toString()
        }
    }

    // Hides the keypad and restores the text the edited field had before it opened
    private fun onKeypadCloseClick(@Suppress("UNUSED_PARAMETER") unusedView: View) {
        if (binding?.keypad?.visibility == View.VISIBLE) {
            binding?.keypad?.visibility = View.GONE
            // Any target other than 2, including the initial 0, restores the amount field.
            if (keypadTarget == 2) {
                binding?.tvMulti?.text = multiplierInput
            } else {
                binding?.tvAmt?.text = amountInput
            }
        }
    }

    // Delegate Initialization
    private val viewModel: Lazy<RushViewModel> = viewModels()
    /**
     * Scoped to this fragment, so each instance gets its own copy.
     */
    private val draveNorViewModel: Lazy<DraveNorViewModel> = viewModels()
    /**
     * Scoped to the host activity, so these are shared with other fragments of that activity.
     */
    private val soundViewModel: Lazy<SoundViewModel> = activityViewModels()
    private val cmsViewModel: Lazy<CMSViewModel> = activityViewModels()

    // Accessing the Values
    private val viewModelValue: RushViewModel
        get() = viewModel.value

    private val draveNorViewModelValue: DraveNorViewModel
        get() = draveNorViewModel.value

    private val cmsViewModelValue: CMSViewModel
        get() = cmsViewModel.value

    fun deleteAllFiles() {
        cmsViewModelValue.deleteCMSFiles()
    }

    private val soundViewModelValue: SoundViewModel
        get() = soundViewModel.value

    private var confirmDialog2: SGConfirmDialogFragment? = null

    companion object {
        fun newInstance(gameDetails: GameDetails) = RushFragment().apply { this.gameDetails = gameDetails }
    }

    override fun getDeviceId(): String {
        return Settings.Secure.getString(
            activity?.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    /**
     * The fallback below runs whenever the block above yields null, as it does when
     * gameDetailsList is null, so the list picks the exit dialog.
     */
    fun exitGameDialog() {
        val confirmDialog = if (gameDetailsList != null) {
            ExitDialogFragment.newInstance(gameDetailsList!!)
        } else {
            null
        }

        activity?.let {
            val supportFragmentManager = it.supportFragmentManager
            confirmDialog?.let { dialog ->
                supportFragmentManager.beginTransaction().replace(R.id.flContent, dialog)
                    .addToBackStack("CONFIRM_DIALOG_FRAGMENT").commit()
            }
        } ?: run {
            activity?.let { act ->
                Analytics.sendEvents("BackInGame", gameDetails?.name)
                confirmDialog2 = SGConfirmDialogFragment.newInstance(
                    soundViewModel = soundViewModelValue,
                    serverName = "Rush",
                    page = "exit",
                    header = null,
                    body = CMSUpdate.findValue(
                        getString(R.string.exit_confirm_msg_cms),
                        getString(R.string.exit_text),
                        null
                    ),
                    extraText = "",
                    leftButtonText = CMSUpdate.findValue(
                        getString(R.string.stay_btn_cms),
                        getString(R.string.stay),
                        null
                    ),
                    rightButtonText = CMSUpdate.findValue(
                        getString(R.string.exit_btn_cms),
                        getString(R.string.label_dialog_exit),
                        null
                    ),
                    buttonClicked = {
                        if (!it) {
                            // A false result finishes the whole activity, while a true result
                            // forwards a back press to the activity's dispatcher.
                            activity?.finish()
                        } else {
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        }
                    },
                    dialogSelection = {},
                    leftButtonBgColor = ContextCompat.getColor(
                        act,
                        R.color.redblack_confirm_dialog_left_button
                    ),
                    rightButtonBgColor = ContextCompat.getColor(
                        act,
                        R.color.redblack_confirm_dialog_right_button
                    ),
                    isExitDialog = true
                )
                confirmDialog2?.let { dialog ->
                    activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.flContent, dialog)
                        ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")?.commit()
                }
            }
        }
    }
}
