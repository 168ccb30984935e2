package com.velravio.evenodd.views.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.session.AccountEventListener
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.components.SGFreeBetGiftDialog
import com.velravio.commons.models.PromotionGiftsResponse
import com.velravio.commons.utils.LaunchRateAlgo
import com.velravio.commons.views.BaseFragment
import com.velravio.commons.views.GameMainActivity
import com.velravio.evenodd.remote.models.PlaceBetRequest
import com.velravio.evenodd.utils.EvenOddAnimListener
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.evenodd.views.SoundResume
import com.velravio.lobby.remote.models.GameDetails
import com.velravio.sglibrary.R
import com.velravio.sglibrary.databinding.EvenoddGameFragmentBinding
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

public class EvenOddFragment :
    BaseFragment<AvailableViewModel, EvenoddGameFragmentBinding>(),
    LaunchRateAlgo.ReturnDeviceIdentifier,
    GameMainActivity.GameFragment,
    EvenOddAnimListener, AccountEventListener, SoundResume {

    private var preferences: SharedPreferences? = null
    private var freeBetGiftDialog: SGFreeBetGiftDialog? = null
    public var chatOpened: Boolean = false
    private var betPending = false
    private var betAmount: Double = 0.0
    private var isBetPlaced = false
    private var lastBetAmount: Double = 0.0
    public var openActiveBets: Boolean = false
    public var currency: String? = ""
    public var lastMessage: String? = null
    public var resultText: String = ""

    private var promotionGifts : PromotionGiftsResponse? = null
    private var gameDetails: GameDetails? = null

    fun selectBet(betType: String, sfx: Boolean) {
        betPending = false
        lastMessage = betType
        if (!sfx) {
            soundViewModel.play(getString(R.string.click_main_menu))
        }
        // Without one-tap betting the bet has to be confirmed in a dialog first
        val changeBetButton =
            preferences?.getBoolean("EVEN_ODD_ONE_TAP", false)?.not() ?: false
        // If preferences is null the flag resolves to false, so the bet is placed directly with no
        // confirmation dialog.
        if (changeBetButton) {
            if (currency == null) return
            if (!sfx) {
                soundViewModel.play(getString(R.string.popup_small_open))
            }

            val symbols: DecimalFormatSymbols = VelraVioManager.decimalFormatSymbols
            var decimalFormat = DecimalFormat("#,###.00", symbols)
            // "#,###.00" writes 0.5 as ".50". Amounts below 1.0 switch to "0.00" so they show as
            // "0.50". 1234.5 shows as "1,234.50", with separators taken from the shared symbols.
            if ((viewModel?.userBetAmount?.value
                    ?: 0.0) < 1.0
            ) decimalFormat = DecimalFormat("0.00", symbols)
            // If no bet amount is set, nothing further happens, but the click sound has already
            // played and betPending is already cleared.
            viewModel?.userBetAmount?.value?.let {
                getString(R.string.redblack_confirm_txt, currency, decimalFormat.format(it), betType)
                    ?.let {
                        chatOpened = true
                        context?.let { ctx ->
                            freeBetGiftDialog = SGFreeBetGiftDialog.newInstance(soundViewModel)
                            // Any bet type other than the even string uses the odd CMS key.
                            val gameType = if (betType == getString(R.string.even))
                                getString(R.string.place_bet_confirm_even_cms)
                            else getString(R.string.place_bet_confirm_odd_cms)
                            val variableHashMap = HashMap<String, String>()
                            variableHashMap[getString(R.string.currency_cms)] = currency!!
                            variableHashMap[getString(R.string.amount_cms)] =
                                decimalFormat.format(viewModel?.userBetAmount?.value)

                            val i = Intent(ctx, SGConfirmDialogActivity::class.java)
                            i.putExtra("sound", gameDetails)
                            // The text comes from CMS, with the local formatted string as
                            // fallback. "placeholder" below receives the same value.
                            i.putExtra(
                                "message",
                                CMSUpdate.findValue(
                                    gameType,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        decimalFormat.format(viewModel?.userBetAmount?.value), betType
                                    ),
                                    variableHashMap
                                )
                            )
                            i.putExtra(
                                "color",
                                R.color.toolbar_strip_even_odd
                            )
                            i.putExtra(
                                "placeholder",
                                CMSUpdate.findValue(
                                    gameType,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        decimalFormat.format(viewModel?.userBetAmount?.value), betType
                                    ),
                                    variableHashMap
                                )
                            )
                            i.putExtra(
                                "positive", CMSUpdate.findValue(
                                    ctx.getString(R.string.confirm_btn_cms),
                                    getString(R.string.confirm_bet),
                                    null
                                )
                            )
                            i.putExtra(
                                "negative", CMSUpdate.findValue(
                                    ctx.getString(R.string.cancel_btn_cms),
                                    getString(R.string.cancel_bet),
                                    null
                                )
                            )
                            i.putExtra(
                                "cancel_btn_color",
                                ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_left_button)
                            )
                            i.putExtra(
                                "confirm_btn_color",
                                ContextCompat.getColor(ctx, R.color.redblack_confirm_dialog_right_button)
                            )
                            // The promotion gift is attached only while isBetPlaced is false.
                            if (!isBetPlaced) {
                                i.putExtra(
                                    "gift",
                                    promotionGifts
                                )
                            }
                            // No bet is placed on this path. The dialog's outcome returns under
                            // request code 102.
                            startActivityForResult(i, 102)
                        }
                    }
            }

        } else {
            if (currency == null) return
            // A missing amount is sent as 0.0 rather than aborting.
            betAmount = viewModel?.userBetAmount?.value ?: 0.0
            lastBetAmount = betAmount
            setControlsLoading(true)

            // Once isBetPlaced is true, the gift id and amount are sent as null. The previous
            // round's result views are also hidden.
            if (isBetPlaced) {
                placeBetViewModel.placeBet(
                    PlaceBetRequest(
                        betType,
                        betAmount,
                        currency!!,
                        null,
                        null
                    )
                )
                binding?.evenoddnew?.setVisibility(View.GONE)
                binding?.eoRoundResult?.setVisibility(View.GONE)
            } else {
                if (currency == null) return
                placeBetViewModel.placeBet(
                    PlaceBetRequest(
                        betType,
                        betAmount,
                        currency!!,
                        viewModel?.giftAppliedDetail?.value?.giftItem?.giftId,
                        viewModel?.giftAppliedDetail?.value?.amount
                    )
                )
            }

            // These calls hide the betting controls and lock the end drawer closed while the
            // request is pending, so a second bet can't be started from them.
            binding?.gameHeader?.setBackImageVisible(View.GONE)
            binding?.evenoddlay?.setVisibility(View.GONE)
            binding?.errorText?.setVisibility(View.INVISIBLE)
            binding?.chipSlider?.setVisibility(View.GONE)
            binding?.betchipContainer?.setVisibility(View.GONE)
            binding?.betAmountbox?.setVisibility(View.GONE)
            binding?.gameHeader?.spinkitLoader(View.VISIBLE)
            binding?.gameHeader?.setBackImageVisible(View.GONE)
            binding?.drawerLayout?.setDrawerLockMode(
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                GravityCompat.END
            )
        }
    }


    /**
     * Only the exact strings "1" to "6" show a face on the given view. Anything else resets all
     * three dice to the blank image at 85dp, centred, and ignores the dice argument. Any exception
     * is caught and ignored, leaving the views as they were.
     */
    fun setDiceImage(num: String, dice: ImageView) {
        try {
            context?.let {
                var drawableId = when (num) {
                    "1" -> R.drawable.one
                    "2" -> R.drawable.two
                    "3" -> R.drawable.three
                    "4" -> R.drawable.four
                    "5" -> R.drawable.five
                    "6" -> R.drawable.six
                    else -> null
                }

                if (drawableId == null) {
                    binding?.dice?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )
                    binding?.dice2?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )
                    binding?.dice3?.setImageDrawable(
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.dice
                        )
                    )

                    var params = RelativeLayout.LayoutParams(dpToPx(85), dpToPx(85))
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

                    var params2 = RelativeLayout.LayoutParams(dpToPx(85), dpToPx(85))
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    // dice gets its own params object, while dice2 and dice3 are given the same
                    // one.
                    binding?.dice?.layoutParams = params2

                    binding?.dice2?.layoutParams = params
                    binding?.dice3?.layoutParams = params

                } else {
                    dice.setImageDrawable(ContextCompat.getDrawable(it, drawableId))
                    var params = RelativeLayout.LayoutParams(dpToPx(60), dpToPx(60))

                    // The first die is aligned right and centred, with a 30px right margin. That
                    // margin is raw pixels, not converted by dpToPx like the 60dp size.
                    if (dice == binding?.dice) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        params.setMargins(0, 0, 30, 0)
                    } else {
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                    }
                    dice.layoutParams = params
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The value is rounded to the nearest pixel. For example, 85dp at density 2.75 is 233.75,
     * which becomes 234px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).roundToInt()
    }
}
