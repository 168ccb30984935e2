package com.velravio.redblack.views.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import androidx.core.content.ContextCompat
import app.session.AccountEventListener
import com.velravio.chat.views.ChatActivity
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGHowToPlay
import com.velravio.commons.models.enums.PagingFetchType
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.SGSoundPool
import com.velravio.commons.viewmodels.SoundViewModel
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.redblack.constants.RedBlackConstant
import com.velravio.redblack.remote.models.BetAmountVO
import com.velravio.redblack.remote.models.PlaceBetResponse
import com.velravio.redblack.viewmodels.GameViewModel
import com.velravio.redblack.views.adapters.DraveNorAdapter
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.RedblackMainGameFragmentBinding
import java.security.NoSuchAlgorithmException

class RedBlackFragment : BaseFragment<GameViewModel, RedblackMainGameFragmentBinding>(),
    GameMainActivity.GameFragment, AccountEventListener, LaunchRateAlgo.ReturnDeviceIdentifier {

    var placeBetResponse: PlaceBetResponse? = null
    var betAmount: BetAmountVO? = null
    var sharedPreferences: SharedPreferences? = null
    var sharedPreferencesEditor: SharedPreferences.Editor? = null
    var height = 0
    var width = 0
    var confirmDialog: SGConfirmDialogFragment? = null
    var exitDialog: SGConfirmDialogFragment? = null
    var balanceChange = 0.0
    lateinit var soundViewModel: SoundViewModel
    var draveNor: DraveNor? = null
    var gameDetails : GameDetails? = null
    var gameDetailsList : List<GameDetails>? = null

    var soundPool: SGSoundPool? = null

    /**
     * roomId and botId start empty and are passed to the chat screen as they are.
     */
    var roomId: String = ""
    var botId: String = ""

    companion object {
        @JvmStatic
        fun newInstance(gameDetails: GameDetails): RedBlackFragment {
            val fragment = RedBlackFragment()
            // gameDetails is set directly on the field, and callers read it with null fallbacks
            // such as an empty display name or base URL.
            fragment.gameDetails = gameDetails
            return fragment
        }

        // Click handler that opens the game chat screen.
        @JvmStatic
        fun openChat(fragment : RedBlackFragment, view: View) {
            // Any exception while building or starting the chat intent is swallowed. This includes
            // requireContext or requireActivity on a detached fragment, so the click then does
            // nothing.
            try {
                fragment.soundViewModel.play(fragment.getString(R.string.popup_open))
                val intent = Intent(fragment.requireContext(), ChatActivity::class.java)
                intent.putExtra("roomId", fragment.roomId)
                intent.putExtra("botId", fragment.botId)
                // The colour resource id is passed, not a resolved colour value.
                intent.putExtra("color", R.color.toolbar_strip_bottle)
                intent.putExtra("gameName", fragment.gameDetails?.name)
                intent.putExtra("sound", fragment.gameDetails)
                // This falls back to false when preferences are null or the SOUND key was never
                // written.
                intent.putExtra("soundOn", fragment.sharedPreferences?.getBoolean(RedBlackConstant.SOUND, false) ?: false)
                fragment.requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_up)
                fragment.requireContext().startActivity(intent)
            } catch (e: Exception) {
            }
        }

        // Click handler that starts a new round.
        @JvmStatic
        fun onNewRoundClick(fragment : RedBlackFragment, view: View) {
            fragment.playNewRound()
        }
    }

    fun showOneTapDialog() {
        // A NoSuchAlgorithmException counts as not eligible, so the one-tap offer is skipped
        // instead of failing.
        val isOnTapBet = try {
            LaunchRateAlgo().isOneTapBet(100, gameDetails?.displayName ?: "", this)
        } catch (e: NoSuchAlgorithmException){
            e.printStackTrace()
            false
        }
        // The dialog appears only when ONE_TAP is stored as false or is absent. If
        // sharedPreferences is null, the comparison is null == false, so no dialog is shown.
        if(sharedPreferences?.getBoolean(RedBlackConstant.ONE_TAP, false) == false && isOnTapBet) {
            soundViewModel.play(getString(R.string.popup_small_open))
            val msg = context?.getString(R.string.one_tap_choice_label)
            context?.let { context ->
                msg?.let { msg ->
                    if(exitDialog?.isVisible != true) {
                        val sgConfirmDialogFragment = SGConfirmDialogFragment.newInstance(
                            null,
                            "Red-Black",
                            "one tap bet",
                            null,
                            CMSUpdate.findValue(
                                getString(R.string.otb_dialog_msg_cms),
                                msg, null
                            ),
                            "",
                            CMSUpdate.findValue(getString(R.string.yes_btn_cms), getString(R.string.yes_bet), null),
                            CMSUpdate.findValue(getString(R.string.no_btn_cms), getString(R.string.no_bet), null),
                            onConfirm = { enableBet ->
                                run {
                                    // Buttons and bet controls are re-enabled whatever the player
                                    // answers, before the answer is examined.
                                    enableButtons()
                                    enableBetControls()
                                    if (enableBet) {
                                        soundViewModel.toggleSound(soundViewModel.mSoundManager.isOn())
                                        if (enableBet) {
                                            oneTap = 1
                                            sharedPreferencesEditor?.putBoolean(
                                                RedBlackConstant.ONE_TAP,
                                                true
                                            )
                                        } else {
                                            oneTap = 0
                                            sharedPreferencesEditor?.putBoolean(
                                                RedBlackConstant.ONE_TAP,
                                                false
                                            )
                                        }
                                        // apply() writes asynchronously. If the editor is null,
                                        // oneTap still changes in memory but the choice is not
                                        // persisted.
                                        sharedPreferencesEditor?.apply()
                                        // The menu is rebuilt only after the new ONE_TAP value has
                                        // been handed to the editor.
                                        initHamburgerMenu()
                                        // This pops the dialog entry that was added under
                                        // "CONFIRM_DIALOG_FRAGMENT".
                                        activity?.supportFragmentManager?.popBackStackImmediate()
                                    } else {
                                        // Declining never writes ONE_TAP, so it stays false and
                                        // the offer can come back on a later call.
                                        soundViewModel.play(context.getString(R.string.click_close))
                                        soundViewModel.play(context.getString(R.string.click_secondary))
                                        activity?.supportFragmentManager?.popBackStackImmediate()
                                    }
                                }
                            }, onDismissed = {},
                            ContextCompat.getColor(context, R.color.redblack_confirm_dialog_left_button),
                            ContextCompat.getColor(context, R.color.redblack_confirm_dialog_right_button)
                        )
                        // The dialog goes into flContent as a back-stack entry, so either answer
                        // or the back key removes it.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .replace(R.id.flContent, sgConfirmDialogFragment)
                            .addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                            .commit()
                    }
                }
            }

        }
    }

    fun showDraveNor() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        context?.let {
            // draveNor stays null when the fragment has no activity, and no dismiss listener is
            // attached in that case.
            draveNor = activity?.let { activity ->
                DraveNor(activity, "Red-Black")
                    .setDraveNorFetchRequest { pageNumber, pageSize ->
                        draveNorViewModel.getDraveNorList(
                            pageNumber,
                            pageSize,
                            PagingFetchType.VIEW_MORE
                        )
                    }
                    .setDraveNorArchiveFetchRequest{ pageNumber, pageSize ->
                        draveNorViewModel.getDraveNorList(
                            pageNumber,
                            pageSize,
                            PagingFetchType.ARCHIVE_MORE
                        )
                    }
                    .fullDialog().setAdapter(
                        null,
                        DraveNorAdapter(soundViewModel, requireActivity())
                    ).callService()
            }

            // Dismissing the history dialog routes to onHistoryDialogDismissed.
            draveNor?.setOnDismissListener(::onHistoryDialogDismissed)
        }

    }

    fun showHowToPlay() {
        soundViewModel.play(getString(R.string.popup_open))
        soundViewModel.play(getString(R.string.click_main_menu))
        val sgHowToPlay = activity?.let { it -> SGHowToPlay(it) }
        sgHowToPlay?.let { it ->
            it.initDialog(
                gameDetails?.howToPlayBaseUrl ?: "",
                {},
                R.drawable.redblack_bet_history_bg,
                R.color.redblack_spin_color
            )?.fullDialog()?.loadHowToPlay()
        }
        // This is a no-op when no activity was available to build the dialog.
        sgHowToPlay?.setOnDismissListener(::playCloseSounds)
    }
}
