package rush.chat.coroutines

import com.velravio.rush.model.response.RushPlaceBetResponse
import com.velravio.rush.view.RushFragment
import com.velravio.sglibrary.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The settled bet's payout, run in its own coroutine: once the coefficient has counted up to the
 * round's (1.5 s, as animateCoefficients runs it), the win sound when the round reached the
 * coefficient aimed at, else the lost sound.
 */
fun PayoutCoroutine(response: RushPlaceBetResponse?, fragment: RushFragment): suspend CoroutineScope.() -> Unit = {
    delay(1500)
    if (fragment.context != null && response != null) {
        val won = (response?.houseCoefficient ?: 0.0) >= (response?.userCoefficient ?: 0.0)
        fragment.playSound(fragment.getString(if (won) R.string.sg_rush_bet_win else R.string.sg_rush_bet_lost))
    }
}
