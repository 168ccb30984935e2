/*
 * Waits the given time, then hides the fragment's toast container while keeping its layout space.
 */
package rush.chat.coroutines

import android.view.View
import com.velravio.rush.view.SgRushChatComponentFragment
import kotlinx.coroutines.delay

suspend fun SgRushChatComponentFragment.showVictoryToast(time:Long) {
    delay(time)
    binding?.toastContainer?.visibility = View.INVISIBLE

}
