package app.payment

import android.app.Activity
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.country.CountryManager
import app.util.ServiceLocator
import com.elnetia.android.gp.R
import dialogs.ImageInfoDialog
import dialogs.YesNoDialog
import model.SelectionInfo
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Dialogs of the payment (deposit, card, bank transfer) screens, and the request bodies of the card
 * deposit. Nothing is shown once the fragment has no context.
 */
object DialogHelper {

    /**
     * A failed deposit (or withdrawal when isWithdraw) with the server message, or the generic
     * error text when it has none.
     */
    @JvmStatic
    fun showTradeResult(
        isWithdraw: Boolean,
        fragment: Fragment,
        status: Int,
        message: String?,
        tradeId: String?,
        amount: String?
    ) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(if (isWithdraw) R.string.page_withdraw__withdrawal_failed else R.string.page_payment__deposit_failed)
            .setMessage(message?.takeIf { it.isNotEmpty() }
                ?: context.getString(R.string.common_feedback__something_went_wrong))
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    /** The server message with Confirm and Cancel; onConfirm runs only on Confirm (65005: retry). */
    @JvmStatic
    fun showConfirmDialog(fragment: Fragment, message: String?, onConfirm: ImageInfoDialog.ImageInfoConfirmListener) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__confirm) { d, _ ->
                d.dismiss()
                onConfirm.onConfirm()
            }
            .setNegativeButton(R.string.common_functions__cancel) { d, _ -> d.dismiss() }
            .show()
    }

    /** A pending trade's display message (status 76) under an in-progress title. */
    @JvmStatic
    fun showTradeMessage(isWithdraw: Boolean, fragment: Fragment, message: String?, tradeId: String?, amount: String?) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(if (isWithdraw) R.string.g2_payment__withdrawal_in_progress else R.string.g2_payment__deposit_in_progress)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    /** Daily limit reached (62100): the server message, or the limit text when it has none. */
    @JvmStatic
    fun showLimitDialog(activity: Activity?, message: String?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(message?.takeIf { it.isNotEmpty() } ?: activity.getString(
                R.string.page_payment__maximum_daily_transaction_value_is_vcurrency_vthreshold_tip,
                CountryManager.getCurrencyLabel(), "9999999"))
            .setCancelable(false)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    @JvmStatic
    fun showNetworkError(fragment: Fragment) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.common_feedback__no_network_connection_check_and_try_again)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    /** How to add a new card (the help icon of the card form). */
    @JvmStatic
    fun showNewCard(fragment: Fragment) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(R.string.g2_payment__new_card_help_title)
            .setMessage(R.string.g2_payment__new_card_help_text)
            .setPositiveButton(R.string.common_functions__ok) { d, _ -> d.dismiss() }
            .show()
    }

    /** Asks to keep the card saved after the save box was unticked; onConfirm ticks it again. */
    @JvmStatic
    fun showSaveCardDialog(fragment: Fragment, onConfirm: YesNoDialog.YesNoConfirmListener) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.g2_payment__keep_card_saved)
            .setPositiveButton(R.string.common_functions__yes) { d, _ ->
                d.dismiss()
                onConfirm.onConfirm()
            }
            .setNegativeButton(R.string.common_functions__no) { d, _ -> d.dismiss() }
            .show()
    }

    @JvmStatic
    fun showRemoveCardDialog(fragment: Fragment, onRemove: Runnable) {
        showCardRemoval(fragment, R.string.g2_payment__remove_card_text, onRemove)
    }

    @JvmStatic
    fun showDeleteCardDialog(fragment: Fragment, onDelete: Runnable) {
        showCardRemoval(fragment, R.string.g2_payment__delete_card_text, onDelete)
    }

    private fun showCardRemoval(fragment: Fragment, text: Int, onRemove: Runnable) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(text)
            .setPositiveButton(R.string.common_functions__remove) { d, _ ->
                d.dismiss()
                onRemove.run()
            }
            .setNegativeButton(R.string.common_functions__cancel) { d, _ -> d.dismiss() }
            .show()
    }

    /** The PIN page was left without a PIN: the deposit is not made. */
    @JvmStatic
    fun handlePinCancel(fragment: Fragment) {
        val context = fragment.context ?: return
        Toast.makeText(context, R.string.g2_payment__deposit_cancelled, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun dismissDialog(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }

    /**
     * Card deposit body as the form gave it (SelectionInfo of the card form: id amount, title cvv,
     * subtitle expiry, code card number, enabled save card); the card number as displayed.
     */
    @JvmStatic
    fun getCardDisplay(card: SelectionInfo): String = cardJson(0, card, false).toString()

    /** The same body with the card number's digits only. */
    @JvmStatic
    fun getCardFullNumber(card: SelectionInfo): String = cardJson(0, card, true).toString()

    /** Deposit with a saved card (cardId > 0) or a new one, with the OTP token/code and PIN token. */
    @JvmStatic
    fun buildTradeParams(cardId: Int, card: SelectionInfo, token: String?, verifyCode: String?, pinToken: String?): String =
        tradeJson(cardId, card, token, verifyCode, pinToken).toString()

    /** The trade body resent after 65005, charging the card without asking again. */
    @JvmStatic
    fun buildAutoDeductTradeParams(cardId: Int, card: SelectionInfo, token: String?, verifyCode: String?, pinToken: String?): String =
        tradeJson(cardId, card, token, verifyCode, pinToken).put("autoDeductUseCardState", true).toString()

    @JvmStatic
    fun buildCardCheckParams(cardId: Int, card: SelectionInfo): String = cardJson(cardId, card, true).toString()

    @JvmStatic
    fun buildRedirectParams(cardId: Int, card: SelectionInfo?): String =
        (if (card != null) cardJson(cardId, card, true) else JSONObject().put("bankAssetId", cardId)).toString()

    /** Empty when no card is chosen; the order and transaction ids go along once a verification gave them. */
    @JvmStatic
    fun buildVerifyParams(cardId: Int, card: SelectionInfo?, orderId: String?, txId: String?): String {
        if (card == null) return ""
        return cardJson(cardId, card, true).put("orderId", orderId).put("txId", txId).toString()
    }

    @JvmStatic
    fun buildVerifyResultParams(orderId: String?, txId: String?): String =
        JSONObject().put("orderId", orderId).put("txId", txId).toString()

    private fun tradeJson(cardId: Int, card: SelectionInfo, token: String?, verifyCode: String?, pinToken: String?) =
        cardJson(cardId, card, true)
            .put("norreRaUnifyToken", token)
            .put("norreRaUnifyCode", verifyCode)
            .put("pinToken", pinToken)

    /** Amounts travel in units of 1/10000, as in the other payment bodies. */
    private fun cardJson(cardId: Int, card: SelectionInfo, digitsOnly: Boolean): JSONObject {
        val json = JSONObject()
        card.id?.takeIf { it.isNotEmpty() }?.let {
            json.put("payAmount", BigDecimal(it).multiply(BigDecimal.valueOf(10000)).toLong())
        }
        if (cardId > 0) {
            json.put("bankAssetId", cardId).put("payChId", 1)
        } else {
            val number = card.code ?: ""
            json.put("payChId", 22)
                .put("cardNo", if (digitsOnly) number.filter { it.isDigit() } else number)
                .put("expiry", card.subtitle)
                .put("cvv", card.title)
                .put("saveCard", card.isEnabled)
        }
        return json
    }

    /** Opens the payment provider's page through the app router. */
    @JvmStatic
    fun openJumpUrl(url: String) {
        ServiceLocator.getRouter().navigate(url)
    }

    /** Warns that the channel is unstable; onContinue runs only when the user goes on anyway. */
    @JvmStatic
    fun showChannelUnstableDialog(fragment: Fragment, onContinue: Runnable) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setMessage(R.string.page_payment__channel_unstable_text__NG)
            .setPositiveButton(R.string.common_functions__ok) { d, _ ->
                d.dismiss()
                onContinue.run()
            }
            .setNegativeButton(R.string.common_functions__cancel) { d, _ -> d.dismiss() }
            .show()
    }
}
