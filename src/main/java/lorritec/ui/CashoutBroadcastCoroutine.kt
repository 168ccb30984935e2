/*
 * Sends an in-process broadcast that describes a cashout for one bet slot. The slot's currency
 * comes from the fragment's game details, and the multiplier and amounts come from the socket bet.
 * Nothing is sent if the fragment is detached, has no context or has broadcasting switched off.
 * Gift details are added only when the bet carries a positive gift amount.
 */
package lorritec.ui

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velravio.commons.utils.AmountFormat
import com.velravio.sglibrary.R
import com.velravio.lorritec.constants.Constant
import com.velravio.lorritec.remote.models.UserInfoResponseSocket
import com.velravio.lorritec.views.LorriTecFragment

class CashoutBroadcastCoroutine(
    private val fragment: LorriTecFragment,
    private val betIndex: Int,
    private val cashoutAmount: Double,
    private val socket: UserInfoResponseSocket,
) {

    fun send() {
        // getString below needs an attached fragment, which these checks ensure.
        if (fragment.isAdded) {
            fragment.context?.let {
                val gameDetailResponse = fragment.gameDetailResponse
                val cashoutViewText =
                    " ${gameDetailResponse[betIndex].currency} ${AmountFormat.trailingWithDecimal(cashoutAmount)}"
                val displayMultiplier = socket.bet.cashoutCoefficientStr
                if (fragment.broadcastEnabled) {
                    val intent = Intent(Constant.BROADCAST_EVENT).apply {
                        putExtra("cashoutAmount", cashoutViewText)
                        putExtra("cashoutCoeff", displayMultiplier)
                        putExtra("betIndex", betIndex)
                        socket.bet.giftAmount.let { value ->
                            if ((value ?: 0.0) > 0) {
                                putExtra(
                                    "winAmount",
                                    fragment.getString(
                                        R.string.currency,
                                        gameDetailResponse[betIndex].currency,
                                        AmountFormat.amountDisplay(socket.bet.payoutAmount - socket.bet.stakeAmount),
                                    ),
                                )
                                putExtra(
                                    "totalAmount",
                                    fragment.getString(
                                        R.string.currency,
                                        gameDetailResponse[betIndex].currency,
                                        AmountFormat.trailingWithDecimal(cashoutAmount),
                                    ),
                                )
                                putExtra(
                                    "giftAmount",
                                    fragment.getString(
                                        R.string.currency,
                                        gameDetailResponse[betIndex].currency,
                                        socket.bet.giftAmount?.let { gift -> AmountFormat.trailingWithDecimal(gift) },
                                    ),
                                )
                            }
                        }
                    }
                    // LocalBroadcastManager delivers the intent only to receivers in this app's
                    // process.
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        }
    }
}
