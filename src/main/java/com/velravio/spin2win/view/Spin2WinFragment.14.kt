package com.velravio.spin2win.view

import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.DraveNor
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.AmountFormat
import com.velravio.commons.utils.Analytics
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.viewmodels.FbgData
import com.velravio.commons.viewmodels.FbgLiveData
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.FragmentSpin2WinBinding
import com.velravio.spin2win.model.local.BetList
import com.velravio.spin2win.model.local.LocalGameDetailsEntity
import com.velravio.spin2win.model.response.Spin2WinPlaceBetResponse
import com.velravio.spin2win.model.response.WalletInfoResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.FragmentListener

/**
 * Displays the UI for the Spin2Win game.
 */
class Spin2WinFragment : Fragment(), GameMainActivity.GameFragment, FragmentListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {

    companion object {
        /**
         * This key is read and written through preferences and preferencesEditor to record the
         * one-tap state.
         */
        const val ONE_TAP_PREF_KEY = "spin2win_one_tap"
        /**
         * gameDetails is set directly on the field, not passed through fragment arguments.
         */
        fun newInstance(gameDetails: GameDetails): Spin2WinFragment {
            val fragment = Spin2WinFragment()
            fragment.gameDetails = gameDetails
            return fragment
        }

        fun handlePromotionGifts(
            spin2winFragment: Spin2WinFragment,
            loadingState: LoadingState<HTTPResponse<PromotionGiftsResponse>>
        ) {
            // Only SUCCESS is handled; loading and error states leave the screen unchanged.
            when (loadingState.status) {
                Status.SUCCESS -> {
                    loadingState.data?.data?.let { gifts ->
                        val entityList = gifts.entityList as ArrayList<GiftItem?>
                        // Null entries are dropped first so the emptiness check below counts only
                        // real gifts.
                        entityList.removeAll { it == null }
                        // The stored response carries the cleaned list, so later readers of
                        // promotionGifts never see null entries.
                        val response = gifts.copy(entityList = entityList)
                        // Store a local instance of the promotion gifts
                        spin2winFragment.promotionGifts = response
                        // Show the free bet gift toast when there are gifts to show
                        if (!response.entityList.isNullOrEmpty() && spin2winFragment.flagT) {
                            // The total is computed over the cleaned list, or over an empty list
                            // if the response is null.
                            val totalPrice = Utility.calculatePrice(spin2winFragment.promotionGifts?.entityList ?: listOf<GiftItem>())
                            spin2winFragment.promotionGifts?.entityList?.let { giftItem ->
                                giftItem[0]?.currency?.let {
                                    // Toast text and the live-data notice use the first gift's
                                    // currency and are skipped when that currency is null.
                                    spin2winFragment.binding?.giftToastBar?.setToastText(CMSUpdate.getCurrencySymbol(it), totalPrice)
                                    spin2winFragment.binding?.giftToastBar?.setClickable(true)
                                    FbgLiveData.showFbgLiveData.setValue(FbgData(true, totalPrice, CMSUpdate.getCurrencySymbol(it)))
                                }
                            }
                            spin2winFragment.binding?.giftToastBar?.visibility = View.VISIBLE
                            val animation = AnimationUtils.loadAnimation(
                                spin2winFragment.context,
                                R.anim.fade_in_fade_out_toast
                            )
                            spin2winFragment.binding?.giftToastBar?.startAnimation(animation)
                            // This resets the one-tap flag to false, so the prompt check in the
                            // other branch can pass on a later call.
                            spin2winFragment.preferencesEditor?.putBoolean(ONE_TAP_PREF_KEY, false)
                            spin2winFragment.preferencesEditor?.apply()
                            spin2winFragment.setupSideMenu()
                            // Hide the gift toast again after a short delay
                            spin2winFragment.lifecycleScope.launch {
                                // The toast stays visible for 1800 ms before it is hidden.
                                delay(1800)
                                // The view work is skipped if the fragment has lost its activity
                                // during the delay. flagT is still cleared.
                                if (spin2winFragment.activity != null) {
                                    spin2winFragment.binding?.giftToastBar?.visibility = View.GONE
                                    spin2winFragment.binding?.giftToastBar?.setClickable(false)
                                    FbgLiveData.stopFbgLiveData.setValue(true)
                                }
                                // In this branch flagT is cleared only after the delay, so a
                                // second SUCCESS within those 1.8 s still sees it set.
                                spin2winFragment.flagT = false
                            }
                        } else {
                            // No prompt is shown while the fragment is being removed.
                            if (!spin2winFragment.isRemoving && spin2winFragment.flagT) {
                                // A null display name or any exception from the check means no
                                // prompt.
                                val onTapBetReq = try{
                                    spin2winFragment.gameDetails?.displayName?.let {  LaunchRateAlgo().isOneTapBet(100, it,spin2winFragment) } ?: false
                                }catch(e:java.lang.Exception){
                                    false
                                }
                                // This compares against false, so a null preferences object never
                                // shows the prompt.
                                if (spin2winFragment.preferences?.getBoolean(ONE_TAP_PREF_KEY, false) == false && onTapBetReq) {
                                    val onTapLabel = spin2winFragment.context?.getString(R.string.one_tap_choice_label) ?: ""
                                    spin2winFragment.context?.let { context ->
                                        val fragmentManager = spin2winFragment.activity?.supportFragmentManager
                                        val dialogMessage = spin2winFragment.getString(R.string.otb_dialog_msg_cms)
                                        val yesButtonText = spin2winFragment.getString(R.string.yes_btn_cms)
                                        val noButtonText = spin2winFragment.getString(R.string.no_btn_cms)
                                        val confirmDialog = SGConfirmDialogFragment.newInstance(
                                            btnCloseListener = null,
                                            gameTitle = "Spin2Win",
                                            dialogTitle = "one tap bet",
                                            messageTextColorCode = null,
                                            message = CMSUpdate.findValue(
                                                dialogMessage,
                                                onTapLabel,
                                                null
                                            ),
                                            messageHighlight = "",
                                            yesButton = CMSUpdate.findValue(
                                                yesButtonText,
                                                spin2winFragment.getString(R.string.yes_bet),
                                                null
                                            ),
                                            noButton = CMSUpdate.findValue(
                                                noButtonText,
                                                spin2winFragment.getString(R.string.no_bet),
                                                null
                                            ),
                                            onConfirm = spin2winFragment.onOneTapBetListener(),
                                            onDismiss = {},
                                            leftButtonBackgroundColor = ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_left_button
                                            ),
                                            rightButtonBackgroundColor = ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_right_button
                                            )
                                        )
                                        // The dialog is added only if flContent does not already
                                        // host a confirm dialog and the stored confirmDialog field
                                        // is not visible.
                                        if ((spin2winFragment.activity?.supportFragmentManager?.findFragmentById(R.id.flContent) !is SGConfirmDialogFragment)) {
                                            //confirm dialog is not visible
                                            if (spin2winFragment.confirmDialog?.isVisible != true && fragmentManager != null) {
                                                // The dialog goes on the back stack, so back
                                                // navigation pops it.
                                                fragmentManager.beginTransaction()
                                                    ?.replace(R.id.flContent, confirmDialog)
                                                    ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                                    ?.commit()
                                            }
                                        }
                                    }
                                }
                            }
                            // Unlike the gift branch, flagT is cleared at once here, whether or
                            // not a prompt was shown.
                            spin2winFragment.flagT = false
                        }
                    }
                }

                else -> {}
            }
        }

        /**
         * Sends the popup-close analytics event, with an empty game name when gameDetails or its
         * name is null.
         */
        fun sendPopupCloseEvent(spin2winFragment: Spin2WinFragment, dialogInterface: DialogInterface) {
            Analytics.sendEvents(
                "PopupAction",
                spin2winFragment.gameDetails?.name ?: "",
                "Logged in",
                "Top win",
                "Close"
            )
        }
    }

    private var promotionGifts: PromotionGiftsResponse? = null
    private var placeBetResponse: Spin2WinPlaceBetResponse? = null

    var gameDetails: GameDetails? = null

    // Used to manage UI elements of this screen
    private var binding: FragmentSpin2WinBinding? = null

    //used to manage user preferences
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null

    // Dialog with options to provide confirmation to the user
    private var confirmDialog: SGConfirmDialogFragment? = null

    // Dialog for free bet gifts
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null

    // Provides functionality for showing betting history
    private var draveNor: DraveNor? = null

    private var count: Int = 0
    /**
     * handlePromotionGifts acts only while this is true and then sets it back to false.
     */
    private var flagT = false
    private var walletInfo: WalletInfoResponse? = null

    val spin2WinViewModel: Lazy<*>
    val soundViewModel: Lazy<*>

    /**
     * This is declared nullable but starts as an empty list.
     */
    private val betList: ArrayList<LocalGameDetailsEntity>? = ArrayList()
    /**
     * Only entries with a positive amount are included; a null amount counts as 0 and is skipped.
     */
    private fun buildBetList(): ArrayList<BetList> {
        val betsList: ArrayList<BetList> = ArrayList()
        betList?.forEach {
            // An entry with betAmount 0.0 or null produces no row.
            if ((it.betAmount ?: 0.0) > 0) {
                // The amount text is the wallet currency symbol, a space, then the rounded amount
                // with commas. playerId is always empty.
                betsList.add(
                    BetList(
                        color = it.color ?: "",
                        amount = CMSUpdate.getCurrencySymbol(walletInfo?.currency.toString()) + " " + AmountFormat.addCommas(it.betAmount?.let { amount ->
                            Utility.round(
                                amount
                            )
                        } ?: ""),
                        playerId = "",
                        playerName = it.localizedTitle ?: "",
                        betTypeId = it.betTypeId.toString(),
                        "",
                    )
                )
            }
        }
        return betsList
    }

    /**
     * Locks the undo, clear-all and spin controls while they cannot be used: they are disabled,
     * dimmed to half opacity, and the stake group is hidden.
     */
    private fun lockSpinControls() {
        binding?.undoLayout?.isEnabled = false
        binding?.clearAllLayout?.isEnabled = false
        binding?.spinLayout?.isEnabled = false
        binding?.stakeGroup?.visibility = View.GONE
        binding?.undoLayout?.alpha = 0.5f
        binding?.clearAllLayout?.alpha = 0.5f
        binding?.spinLayout?.alpha = 0.5f
        ConstraintSet().let { constraints ->
            constraints.clone(binding?.spinLayout)
            // tvSpin's bottom is tied to spinLayout's bottom. When binding is null, both ids fall
            // back to 0.
            constraints.connect(
                binding?.tvSpin?.id ?: 0,
                ConstraintSet.BOTTOM,
                binding?.spinLayout?.id ?: 0,
                ConstraintSet.BOTTOM
            )
            constraints.applyTo(binding?.spinLayout)
        }
    }
}
