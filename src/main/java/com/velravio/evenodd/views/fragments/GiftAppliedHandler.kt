/*
 * Handles a chosen gift for the current even-odd bet: it works out the user's share of the bet,
 * records the gift in the view model, and opens a confirmation dialog activity with the bet text,
 * button labels, colours and gift data. It runs as a (GiftItem, Double) callback, where the Double
 * is used as the gift amount. Through a with(fragment) block it reads and writes the
 * EvenOddFragment's binding, viewModel, amountHistory, lastMessage, currency and dialog state.
 * After the dialog is launched, the click-close sound plays and the free-bet gift dialog is
 * closed. Any exception inside is caught, and the remaining steps are skipped.
 */
package com.velravio.evenodd.views.fragments

import android.content.Intent
import androidx.core.content.ContextCompat
import com.velravio.cms.utils.CMSUpdate
import com.velravio.commons.VelraVioManager
import com.velravio.commons.components.SGConfirmDialogActivity
import com.velravio.commons.models.GiftItem
import com.velravio.evenodd.viewmodels.AvailableViewModel
import com.velravio.sglibrary.R
import java.text.DecimalFormat

/**
 * Implements the function type (GiftItem, Double) -> Unit, so an instance can be passed wherever
 * such a callback is expected.
 */
class GiftAppliedHandler(
    private val amountConfigInfo: AvailableViewModel.AmountConfigInfo?,
    private val fragment: EvenOddFragment
) : (GiftItem, Double) -> Unit {

    override fun invoke(giftItem: GiftItem, updateMessage: Double) {
        try {
            with(fragment) {
                // The user's share is the configured bet minus the gift amount; for example, a bet
                // of 10 and a gift of 4 give 6. A null config or bet amount makes !! throw, and
                // the catch ends the handler before anything is stored or shown.
                var userbetamount: Double = amountConfigInfo?.betAmount!!.minus(updateMessage)
                // When the gift exceeds the bet (bet 10, gift 15, giving -5), the share is clamped
                // to 0. The bet box, chip slider and view model are then all set to 15, so the bet
                // equals the gift.
                if (userbetamount < "0".toDouble()) {
                    userbetamount = "0".toDouble()
                    binding?.betAmountbox?.setBetAmount(updateMessage,
                        amountHistory
                    )
                    binding?.chipSlider?.setBetAmount(updateMessage,
                        amountHistory
                    )
                    viewModel?.setBetAmountFromSlider(updateMessage)
                }
                viewModel?.setGiftAppliedDetail(
                    AvailableViewModel.GiftAppliedDetail(
                        giftItem = giftItem,
                        amount = updateMessage,
                        userAmount = userbetamount
                    )
                )
                chatOpened = true
                context?.let {
                    // The dialog text uses the configured bet from amountConfigInfo, not the share
                    // computed above.
                    val betamount: Double = amountConfigInfo?.betAmount!!
                    val intent = Intent(it, SGConfirmDialogActivity::class.java)
                    // This pattern groups digits and keeps two decimals, so 1234.5 becomes
                    // 1,234.50 using the manager's format symbols.
                    var df = DecimalFormat(
                        "#,###.00",
                        VelraVioManager.decimalFormatSymbols
                    )
                    intent.putExtra("sound", gameDetails)
                    // The even CMS key is chosen only when lastMessage equals the even string; any
                    // other value, including null, picks the odd key.
                    var msg = if (lastMessage == getString(R.string.even)) {
                        getString(R.string.place_bet_confirm_even_cms)
                    } else {
                        getString(R.string.place_bet_confirm_odd_cms)
                    }
                    // Below 1 the grouped pattern drops the leading zero (0.5 shows as .50), so
                    // the plain 0.00 pattern is used instead, giving 0.50.
                    if (betamount < 1) {
                        df = DecimalFormat(
                            "0.00",
                            VelraVioManager.decimalFormatSymbols
                        )
                    }
                    // findValue receives the chosen CMS key, a default text built from
                    // redblack_confirm_txt with the currency, formatted bet and lastMessage, and a
                    // map from the currency and amount keys to their values.
                    intent.putExtra(
                        "message", CMSUpdate.findValue(
                            msg, getString(
                                R.string.redblack_confirm_txt,
                                currency,
                                df.format(betamount), lastMessage
                            ), hashMapOf(
                                Pair(getString(R.string.currency_cms), currency),
                                Pair(
                                    getString(R.string.amount_cms),
                                    df.format(betamount)
                                )
                            )
                        )
                    )
                    intent.putExtra("betAmount", betamount)
                    // Placeholder texts are added only when the view model holds a user bet
                    // amount. This inner userbetamount shadows the clamped share, which is still
                    // what the useramount extra sends.
                    if (viewModel?.userBetAmount?.value != null) {
                        var userbetamount: Double? = null
                        userbetamount = viewModel?.userBetAmount?.value
                        if (userbetamount != null) {
                            // df keeps any earlier switch to 0.00, so a bet of 0.5 with a user
                            // amount of 1234.5 shows 1234.50 here, without grouping.
                            if (userbetamount < 1) {
                                df = DecimalFormat(
                                    "0.00",
                                    VelraVioManager.decimalFormatSymbols
                                )
                            }

                            intent.putExtra(
                                "placeHolderMessage",
                                CMSUpdate.findValue(
                                    msg,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        df.format(userbetamount),
                                        lastMessage
                                    ),
                                    hashMapOf(
                                        Pair(getString(R.string.currency_cms), currency),
                                        Pair(getString(R.string.amount_cms), df.format(userbetamount))
                                    )
                                )
                            )
                            // This builds the same message, but the default text has the literal
                            // _AMOUNT_ where the amount would go; the map still carries the
                            // formatted user amount.
                            intent.putExtra(
                                "placeholder",
                                CMSUpdate.findValue(
                                    msg,
                                    getString(
                                        R.string.redblack_confirm_txt,
                                        currency,
                                        "_AMOUNT_",
                                        lastMessage
                                    ),
                                    hashMapOf(
                                        Pair(getString(R.string.currency_cms), currency),
                                        Pair(getString(R.string.amount_cms), df.format(userbetamount))
                                    )
                                )
                            )
                        }
                    }

                    intent.putExtra("color", R.color.toolbar_strip_even_odd)
                    intent.putExtra(
                        "positive",
                        CMSUpdate.findValue(
                            it.getString(R.string.confirm_btn_cms),
                            getString(R.string.confirm_bet),
                            null
                        )
                    )
                    intent.putExtra(
                        "negative",
                        CMSUpdate.findValue(
                            it.getString(R.string.cancel_btn_cms),
                            getString(R.string.cancel_bet),
                            null
                        )
                    )
                    // The gift amount is sent under both updateMessage and amount, and useramount
                    // carries the clamped share.
                    intent.putExtra("gift", promotionGifts)
                    intent.putExtra("updateMessage", updateMessage)
                    intent.putExtra("giftitem", giftItem)
                    intent.putExtra("amount", updateMessage)
                    intent.putExtra("useramount", userbetamount)
                    intent.putExtra(
                        "cancel_btn_color",
                        ContextCompat.getColor(it, R.color.redblack_confirm_dialog_left_button)
                    )
                    intent.putExtra(
                        "confirm_btn_color",
                        ContextCompat.getColor(it, R.color.redblack_confirm_dialog_right_button)
                    )
                    // The dialog's result returns to the fragment under request code 102.
                    startActivityForResult(intent, 102)
                }
                // These run even when context is null and no dialog was launched.
                soundViewModel.play(getString(R.string.click_close))
                freeBetGiftDialog?.closeDialog()
            }
        } catch (e: Exception) {
        }

    }

}
