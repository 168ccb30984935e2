/*
 * Shows the fragment's toast with a message styled by status. The toast starts fading after 3
 * seconds and is hidden 3 seconds after that.
 */
package lorritec.ui

import android.view.View
import com.velravio.lorritec.views.LorriTecFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShowToastAction(
    private val fragment: LorriTecFragment,
) : (String, Int) -> Unit {
    override fun invoke(error: String, status: Int) {
        // A call made while the toast is showing or fading is dropped, not queued.
        if (fragment.binding?.toast?.visibility == View.GONE) {
            fragment.binding?.toast?.visibility = View.VISIBLE
            fragment.binding?.toast?.setMessageandBG(status, error)
            fragment.coroutineScope.launch(Dispatchers.Main) {
                delay(3000)
                fragment.binding?.toast?.setFadeOut()
                delay(3000)
                fragment.binding?.toast?.visibility = View.GONE
            }
        }
    }
}
