package com.velravio.rush.view

import android.content.SharedPreferences
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.components.SGConfirmDialogFragment
import com.velravio.commons.models.GiftItem
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.remote.model.HTTPResponse
import com.velravio.commons.remote.model.LoadingState
import com.velravio.commons.remote.model.Status
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.utils.Utility
import com.velravio.commons.views.GameMainActivity
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.rush.model.entity.DetailResponseEntity
import com.velravio.rush.model.response.ChatRoomResponse
import com.velravio.rush.model.response.UserValidateResponse
import com.velravio.rush.model.response.WalletInfoResponse
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.SgFragmentRushBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RushFragment : Fragment(), GameMainActivity.GameFragment, AccountEventListener,
    LaunchRateAlgo.ReturnDeviceIdentifier {
    private var binding: SgFragmentRushBinding? = null
    private var balance: Double? = null
    private var roundCount: Int = 0
    private var minBet = 0.0
    private var minMultiplier = 0.0
    private var maxMultiplier = 0.0
    private var maxPayout = 0.0
    private var defaultAmount = 0.0
    private var currentMultiplier = 0.0
    private var retryCount = 0
    private var autoBetOn = false
    private var isActive = false
    private var preferences: SharedPreferences? = null
    private var preferencesEditor: SharedPreferences.Editor? = null
    private var userValidate: UserValidateResponse? = null
    private var walletInfo: WalletInfoResponse? = null
    private var chatRooms: List<ChatRoomResponse>? = null
    private var confirmDialog2: SGConfirmDialogFragment? = null
    private var amountInput: String = ""
    private var promotionGifts: PromotionGiftsResponse? = null
    private var gameDetails: GameDetails? = null
    private var detailResponse: DetailResponseEntity? = null
    private var loadingState = MutableLiveData<Boolean>()
    private val betAmounts = mutableMapOf<Int, Double?>()
    private val coefficientCache = mutableMapOf<Int, Double?>()

    companion object {
        fun newInstance(gameDetails: GameDetails) = RushFragment().apply {
            this.gameDetails = gameDetails
        }
    }

    /**
     * Shows the header loader while the wallet request runs and also after it fails; on success it
     * hides the loader and refreshes the header.
     */
    private fun handleWalletInfo(state: LoadingState<HTTPResponse<WalletInfoResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.INVISIBLE
                lifecycleScope.launch {
                    delay(1200L)
                    // Difference between the previously known balance and the refreshed one
                    var balanceDifference = 0.0
                    balance?.let { previous ->
                        state.data?.data?.balance?.let {
                            // Positive when the balance dropped, negative when it rose; e.g.
                            // previous 100.0 and refreshed 150 give -50.0. It stays 0.0 when no
                            // earlier balance is known or the response has none, so the first load
                            // and an unchanged balance play no animation.
                            balanceDifference = previous - it.toDouble()
                        }
                    }
                    // Both branches play the same header animation, so any change in either
                    // direction triggers it.
                    if (balanceDifference < 0.0) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding?.header?.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                            )
                        }
                    } else if (balanceDifference > 0.0) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding?.header?.startAnimation(
                                AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                            )
                        }
                    }
                    // Wallet, details and bet state are refreshed in this order, 1.2 s after the
                    // success.
                    updateWalletInfo(state.data?.data)
                    updateDetails(detailResponse)
                    updateBetState()
                }
            }
            Status.RUNNING -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.VISIBLE
            }
            Status.FAILED -> {
                binding?.header?.getBinding()?.spinKitLoader?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun handleChatRooms(state: LoadingState<HTTPResponse<List<ChatRoomResponse>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                chatRooms = state.data?.data
                // Chat is available only when the first room has an id
                isActive = chatRooms?.isEmpty() != true &&
                    !chatRooms?.get(0)?.chatRoomId.isNullOrEmpty()
                updateChatVisibility()
                val fragmentManager = parentFragmentManager
                // Every successful room load removes any existing "Chat" fragment from the parent
                // manager.
                fragmentManager.findFragmentByTag("Chat")?.let {
                    fragmentManager.beginTransaction().remove(it).commit()
                }
            }
            Status.RUNNING, Status.FAILED -> {
                isActive = false
                updateChatVisibility()
            }
            else -> {}
        }
    }

    private fun updateMaxMultiplierButtons(maxMultiplier: Double, currentMultiplier: Double) {
        val isEnabled = when {
            // The first operand is the parameter and the second the field of the same name; e.g.
            // 2.0 × 50.0 = 100.0 against a maxPayout of 80.0 disables the buttons.
            maxMultiplier * this.maxMultiplier > maxPayout -> false
            // Otherwise they are enabled only while the current multiplier is still below the
            // field maximum.
            currentMultiplier < this.maxMultiplier -> true
            else -> false
        }
        binding?.bgMaxMulti?.isEnabled = isEnabled
        binding?.tvMaxMulti?.isEnabled = isEnabled
    }

    /**
     * Only a successful response with non-null data updates the list; every other state is
     * ignored.
     */
    private fun handleListResponse(state: LoadingState<HTTPResponse<List<Any>>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.data?.let { updateList(it) }
            }
            else -> {}
        }
    }

    private fun handlePromotionGifts(state: LoadingState<HTTPResponse<PromotionGiftsResponse>>) {
        when (state.status) {
            Status.SUCCESS -> {
                state.data?.data?.let { response ->
                    val list = response.entityList as ArrayList<GiftItem>
                    // compareValues orders null currencies first, so the item read with get(0)
                    // below may have no currency, and then the toast text is not set.
                    list.sortWith(Comparator { first, second ->
                        compareValues(first.currency, second.currency)
                    })
                    promotionGifts = response.copy(entityList = list)
                    if (!promotionGifts?.entityList.isNullOrEmpty() && autoBetOn) {
                        val totalPrice = Utility.calculatePrice(promotionGifts?.entityList ?: emptyList())
                        promotionGifts?.entityList?.get(0)?.currency?.let { currency ->
                            binding?.giftToastBar?.setToastText(currency, totalPrice)
                        }
                        binding?.giftToastBar?.visibility = View.VISIBLE
                        binding?.giftToastBar?.startAnimation(
                            AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out_toast)
                        )
                        // Receiving gifts clears the stored one-tap choice, so the one-tap prompt
                        // can be offered again.
                        preferencesEditor?.putBoolean("rush_one_tap", false)
                        preferencesEditor?.apply()
                        setUserProfile(userValidate?.nickName ?: "", userValidate?.avatarUrl ?: "")
                        // Hide the gift toast after it has been shown for a while
                        lifecycleScope.launch {
                            delay(1800L)
                            // The delay may outlive the view, so the toast is hidden only while
                            // the fragment is still attached.
                            if (activity != null) {
                                getBinding()?.giftToastBar?.visibility = View.GONE
                            }
                            // In this branch autoBetOn is cleared only after the delay, not at
                            // once.
                            autoBetOn = false
                        }
                    } else {
                        // The prompt is considered only on the first attempt, while the fragment
                        // is not being removed, and only when autoBetOn is set.
                        if (retryCount == 0 && !isRemoving && autoBetOn) {
                            // A missing display name or any exception from the check counts as not
                            // one-tap.
                            val isOneTapBet = try {
                                gameDetails?.displayName?.let {
                                    LaunchRateAlgo().isOneTapBet(100, it, this)
                                } ?: false
                            } catch (e: Exception) {
                                false
                            }
                            // Comparing with false means a null preferences object never shows the
                            // prompt.
                            if (preferences?.getBoolean("rush_one_tap", false) == false && isOneTapBet) {
                                context?.getString(R.string.one_tap_choice_label)?.let { label ->
                                    context?.let { context ->
                                        val fragmentManager = activity?.supportFragmentManager
                                        val dialog = SGConfirmDialogFragment.newInstance(
                                            null,
                                            "Rush",
                                            "one tap bet",
                                            null,
                                            CMSUpdate.findValue(getString(R.string.otb_dialog_msg_cms), label, null),
                                            "",
                                            CMSUpdate.findValue(
                                                getString(R.string.yes_btn_cms),
                                                getString(R.string.yes_bet),
                                                null
                                            ),
                                            CMSUpdate.findValue(
                                                getString(R.string.no_btn_cms),
                                                getString(R.string.no_bet),
                                                null
                                            ),
                                            {
                                                // Only Yes stores the choice; No stores nothing, so
                                                // the prompt can appear again later.
                                                preferencesEditor?.putBoolean("rush_one_tap", true)
                                                preferencesEditor?.apply()
                                            },
                                            {},
                                            ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_left_button
                                            ),
                                            ContextCompat.getColor(
                                                context,
                                                R.color.redblack_confirm_dialog_right_button
                                            )
                                        )
                                        val current = activity?.supportFragmentManager
                                            ?.findFragmentById(R.id.flContent)
                                        // Show the dialog only if no confirm dialog is already on screen
                                        if (current !is SGConfirmDialogFragment &&
                                            confirmDialog2?.isVisible != true
                                        ) {
                                            // Added to the back stack so Back closes the dialog
                                            // and restores the previous content of flContent.
                                            fragmentManager?.beginTransaction()
                                                ?.replace(R.id.flContent, dialog)
                                                ?.addToBackStack("CONFIRM_DIALOG_FRAGMENT")
                                                ?.commit()
                                        }
                                    }
                                }
                            }
                        }
                        // Cleared here immediately, whether or not the prompt was shown.
                        autoBetOn = false
                    }
                }
            }
            else -> {}
        }
    }

}
